/*
 * Runs the service step of a booking. The parent calls showServiceCategories when the staff
 * changes, which drops earlier picks and asks RequestManager for that staff's services. The reply
 * fills the category list. A category click shows the items child. Adding a service records it,
 * tells the parent and may switch to the suggestion child, and depicking reverses this.
 * mPickedServices is one list shared with the picked-services adapter and with callers of
 * pickedServices, and whether it is empty decides both the schedule tab's colour and whether that
 * tab reacts. The activity must implement two interfaces and the parent fragment four, checked
 * when attached and created.
 */
package com.ralvevex.app1298.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.booking.calendar.OnServicesUpdatedListener;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.booking.BookingCategoryModel;
import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.models.booking.BookingServicesModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.recyclers.BookingServiceItemsAdapter;
import com.ralvevex.app1298.recyclers.PickedServicesAdapter;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Booking step where the user picks the services of the picked staff: a list of categories, the
 * services of one category (BookingServiceItemsFragment) and the suggestions of an added service
 * (BookingServiceSuggestionFragment). The picked services show above as tags that can be removed.
 */
public class BookingServiceFragment extends Fragment implements OnSwitchedToServiceCategoryListener,
        OnSwitchedToServiceCategoryItemsListener, OnServiceAddedListener, OnServiceDepickedListener,
        OnNextTabEnabledListener, PickedServicesProvider {

    private static final String TAG = BookingServiceFragment.class.getSimpleName();

    /**
     * The tags let onViewCreated find existing children after recreation instead of adding second
     * copies.
     */
    private static final String ITEMS_FRAGMENT_TAG = "ITEMS_FRAGMENT_TAG";
    private static final String SUGGESTION_FRAGMENT_TAG = "SUGGESTION_FRAGMENT_TAG";

    /**
     * These view fields are set by ButterKnife.bind in onCreateView and are used from
     * onViewCreated onward.
     */
    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;
    @BindView(R.id.service)
    ImageView mServiceTabPicture;
    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;
    @BindView(R.id.categories_list)
    ListView mCategoriesList;
    @BindView(R.id.picked_services_recycler)
    RecyclerView mPickedServicesRecycler;

    /**
     * Painted on the schedule tab while no service is picked.
     */
    @BindColor(R.color.image_placeholder)
    int mDisabledColor;

    /**
     * Set by injection in onActivityCreated, so it is null before then; requestStaffServices
     * relies on it.
     */
    @Inject
    RequestManager mRequestManager;

    /**
     * The brand colour and currency come from the activity (onAttach); the staff provider and the
     * three listeners come from the parent fragment (onCreate).
     */
    private BrandColorProvider mBrandColorProvider;
    private CurrencyProvider mCurrencyProvider;
    private PickedStaffProvider mPickedStaffProvider;
    private OnServicesUpdatedListener mOnServicesUpdatedListener;
    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;

    /**
     * The child references are refreshed in onViewCreated, either found by tag or newly created.
     */
    private BookingServiceItemsFragment mItemsFragment;
    private BookingServiceSuggestionFragment mSuggestionFragment;
    private PickedServicesAdapter mPickedServicesAdapter;
    private ArrayAdapter<String> mCategoriesAdapter;

    /**
     * At most one services request is tracked. A new request or view destruction unsubscribes the
     * previous one.
     */
    private ResponseSubscriber<BookingServicesModel> mGetStaffServicesSubscriber;

    /**
     * Kept across view recreation; the adapters hold these same instances.
     */
    private final List<BookingCategoryModel> mCategories = new ArrayList<>();
    /**
     * Parallel to mCategories: index i holds the name of category i, which is what lets a list
     * click position map back to a category.
     */
    private final List<String> mCategoryNames = new ArrayList<>();
    /**
     * This same instance is held by the picked-services adapter and returned by pickedServices, so
     * it is only ever cleared or edited in place, never reassigned.
     */
    private final List<BookingServiceModel> mPickedServices = new ArrayList<>();

    /**
     * Arguments are an empty bundle; the fragment reads nothing from it.
     */
    public static BookingServiceFragment newInstance() {
        BookingServiceFragment fragment = new BookingServiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A host activity missing either interface fails here with a message naming it, not later at
     * the first colour or price lookup.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
    }

    /**
     * Four separate casts so the exception names the exact interface the parent lacks.
     */
    private void onParentAttachFragment(Fragment parent) {
        try {
            mPickedStaffProvider = (PickedStaffProvider) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement PickedStaffProvider");
        }
        try {
            mOnServicesUpdatedListener = (OnServicesUpdatedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnServicesUpdatedListener");
        }
        try {
            mOnStaffTabClickedListener = (OnStaffTabClickedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnStaffTabClickedListener");
        }
        try {
            mOnScheduleTabClickedListener = (OnScheduleTabClickedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnScheduleTabClickedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The parent is looked up in onCreate, after attachment, so the listeners are ready before
        // any view callback needs them.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service, container, false);
        // Binding happens before returning the root, so the fields are set when onViewCreated
        // runs.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The service tab shows its pressed image because this fragment is the current step.
        mServiceTabPicture.setImageResource(R.drawable.ic_service_pressed);

        // The adapter wraps mCategoryNames itself, so later clear or add calls followed by
        // notifyDataSetChanged are enough to refresh the list.
        mCategoriesAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mCategoryNames);
        mCategoriesList.setAdapter(mCategoriesAdapter);
        mCategoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes mCategories directly, relying on mCategoryNames
                // being built in the same order.
                onCategoryClicked(mCategories.get(position));
            }
        });

        mPickedServicesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the same mPickedServices instance, so additions and removals here
        // only need a notify.
        mPickedServicesAdapter = new PickedServicesAdapter(mPickedServices, mBrandColorProvider, this, mCurrencyProvider);
        mPickedServicesRecycler.setAdapter(mPickedServicesAdapter);

        // One transaction both restores and creates. Each child is reused if found by tag, else
        // newly added to the same container. Both are then hidden, so the category list is what
        // shows.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        mItemsFragment = (BookingServiceItemsFragment) getChildFragmentManager().findFragmentByTag(ITEMS_FRAGMENT_TAG);
        if (mItemsFragment == null) {
            mItemsFragment = BookingServiceItemsFragment.newInstance();
            ft.add(R.id.service_container, mItemsFragment, ITEMS_FRAGMENT_TAG);
        }
        mSuggestionFragment = (BookingServiceSuggestionFragment) getChildFragmentManager().findFragmentByTag(SUGGESTION_FRAGMENT_TAG);
        if (mSuggestionFragment == null) {
            mSuggestionFragment = BookingServiceSuggestionFragment.newInstance();
            ft.add(R.id.service_container, mSuggestionFragment, SUGGESTION_FRAGMENT_TAG);
        }
        ft.hide(mItemsFragment).hide(mSuggestionFragment).commit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // Staff and service tabs always take the brand colour; only the schedule tab's colour
        // depends on the picks.
        mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        updateScheduleTab();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Cancelling an unfinished request keeps a late reply from updating adapters whose views
        // are gone.
        if (mGetStaffServicesSubscriber != null && !mGetStaffServicesSubscriber.isUnsubscribed()) {
            mGetStaffServicesSubscriber.unsubscribe();
        }
    }

    /**
     * Called by the parent right after its commit, when the staff changed: the picks of the
     * former staff are dropped and the new staff's categories are loaded. The work is posted so
     * that it runs once the view exists.
     */
    public void showServiceCategories() {
        Logger.v(TAG, "showServiceCategories");
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Picks belong to the former staff. Clearing them first means the following
                // updateScheduleTab greys the schedule tab (0 picks → mDisabledColor).
                mPickedServices.clear();
                mPickedServicesAdapter.notifyDataSetChanged();
                mCategories.clear();
                mCategoryNames.clear();
                mCategoriesAdapter.notifyDataSetChanged();
                updateScheduleTab();
                // Returns to the category list with both children hidden while the new categories
                // load.
                onSwitchedToServiceCategory();
                requestStaffServices();
            }
        });
    }

    private void requestStaffServices() {
        Logger.v(TAG, "requestStaffServices");
        // An earlier unfinished request is cancelled so a late reply for a former staff cannot
        // overwrite the new list.
        if (mGetStaffServicesSubscriber != null && !mGetStaffServicesSubscriber.isUnsubscribed()) {
            mGetStaffServicesSubscriber.unsubscribe();
        }
        mGetStaffServicesSubscriber = createGetStaffServicesSubscriber();
        // The staff id comes from the parent at call time, and mRequestManager must already be
        // injected.
        mRequestManager.getStaffServices(mPickedStaffProvider.pickedStaff().id(), mGetStaffServicesSubscriber);
    }

    private ResponseSubscriber<BookingServicesModel> createGetStaffServicesSubscriber() {
        return new ResponseSubscriber<BookingServicesModel>() {
            @Override
            public void onSuccess(BookingServicesModel services) {
                Logger.v(TAG, "getStaffServices, onSuccess");
                mCategories.clear();
                mCategoryNames.clear();
                // A reply with null categories leaves both lists empty. Otherwise the names are
                // rebuilt in the categories' order to keep the indexes aligned.
                if (services.categories() != null) {
                    mCategories.addAll(services.categories());
                }
                for (BookingCategoryModel category : mCategories) {
                    mCategoryNames.add(category.name());
                }
                mCategoriesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getStaffServices, onError");
                // Only a toast is shown. The lists stay as they were, which is empty after
                // showServiceCategories.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void onCategoryClicked(BookingCategoryModel category) {
        Logger.v(TAG, "onCategoryClicked, " + category);
        // The items child is first shown and refreshed, and only then given the clicked category.
        onSwitchedToServiceCategoryItems(category);
        mItemsFragment.setCategory(category);
    }

    @Override
    public void onSwitchedToServiceCategory() {
        Logger.v(TAG, "onSwitchedToServiceCategory");
        // Back to the category level: the list becomes visible and both children are hidden in one
        // transaction.
        mCategoriesList.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().hide(mItemsFragment).hide(mSuggestionFragment).commit();
    }

    @Override
    public void onSwitchedToServiceCategoryItems(BookingCategoryModel category) {
        Logger.v(TAG, "onSwitchedToServiceCategoryItems, " + category);
        // The list is removed from layout while the items child is shown and the suggestion child
        // hidden.
        mCategoriesList.setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction().hide(mSuggestionFragment).show(mItemsFragment).commit();
        mItemsFragment.updateItems();
    }

    @Override
    public void onServiceAdded(BookingServiceModel service, BookingCategoryModel category,
                               BookingServiceItemsAdapter.AddServiceButton addButton) {
        Logger.v(TAG, "onServiceAdded, " + service);
        // The checked flag is set on the model object itself. contains uses equals, so adding the
        // same service twice keeps one entry.
        service.setChecked(true);
        if (!mPickedServices.contains(service)) {
            mPickedServices.add(service);
        }
        // The adapter, the schedule tab and the parent are updated even when the service was
        // already present.
        mPickedServicesAdapter.notifyDataSetChanged();
        updateScheduleTab();
        mOnServicesUpdatedListener.onServicesUpdated();
        // Suggestions are offered for a service added from the list; a suggestion's own
        // suggestions are not chained.
        if (addButton != null) {
            // Disabling the row's button stops the same service from being added again from that
            // row.
            addButton.setEnabled(false);
            if (service.hasSuggestions()) {
                // The switch to suggestions happens only when the service has some. Otherwise the
                // items child stays in view.
                getChildFragmentManager().beginTransaction().hide(mItemsFragment).show(mSuggestionFragment).commit();
                mSuggestionFragment.setData(service.suggestions(), category);
            }
        }
    }

    @Override
    public void onServiceDepicked(BookingServiceModel depickedService) {
        Logger.v(TAG, "onServiceDepicked, " + depickedService);
        // Unchecked on the model, then removed by equals; removing a service that is not in the
        // list changes nothing.
        depickedService.setChecked(false);
        mPickedServices.remove(depickedService);
        mPickedServicesAdapter.notifyDataSetChanged();
        // The items child is refreshed so the depicked service's row can reflect the change.
        mItemsFragment.updateItems();
        updateScheduleTab();
        mOnServicesUpdatedListener.onServicesUpdated();
    }

    private void updateScheduleTab() {
        // For example, with 0 picks the tab gets mDisabledColor, and with 1 or more it gets the
        // brand colour.
        mScheduleTabPicture.setBackgroundColor(onNextTabEnabled() ? mBrandColorProvider.provideBrandColor() : mDisabledColor);
    }

    @OnClick(R.id.choose_staff_button)
    public void onStaffTabClicked() {
        Logger.v(TAG, "onStaffTabClicked");
        // Forwarded to the parent without any condition.
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    /**
     * The schedule needs at least one service (HourPickerFragment reads the first one).
     */
    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        Logger.v(TAG, "onScheduleTabClicked");
        // With an empty pick list the click is ignored, matching the grey tab colour.
        if (onNextTabEnabled()) {
            mOnScheduleTabClickedListener.onScheduleTabClicked();
        }
    }

    @Override
    public boolean onNextTabEnabled() {
        // The one rule used both for the tab colour and for the click guard.
        return !mPickedServices.isEmpty();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        // Returns the live list, not a copy, so callers see later changes and their edits reach
        // this fragment and its adapter.
        return mPickedServices;
    }
}
