/*
 * Lists the services of one booking category and passes the user's choices up to the parent
 * fragment. onAttach requires the host activity to supply currency and brand-color providers, and
 * onCreate requires the parent fragment to supply the two listeners. onViewCreated builds an
 * adapter over the mServices list, which the fragment refills in place. setCategory and
 * updateItems post their work to a Handler, so it runs after the call returns. Back clicks and
 * each row's add button are relayed to the parent, and an add also carries the current category.
 */
package com.ralvevex.app1298.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.booking.BookingCategoryModel;
import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.recyclers.BookingServiceItemsAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BookingServiceItemsFragment extends Fragment implements BookingServiceItemsAdapter.OnAddClickedListener {

    private static final String TAG = BookingServiceItemsFragment.class.getSimpleName();

    @BindView(R.id.category_title)
    TextView mCategoryTitle;
    @BindView(R.id.services_recycler)
    RecyclerView mRecycler;

    /**
     * Created in onViewCreated. updateItems and onCategoryReceived dereference it, so their posted
     * runnables need the view to exist by the time they run.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * The adapter holds this same list object. It is cleared and refilled rather than replaced, so
     * the adapter sees new contents without being rebuilt.
     */
    private List<BookingServiceModel> mServices = new ArrayList<>();
    /**
     * Stays null until setCategory's runnable runs. Every added service is reported together with
     * it.
     */
    private BookingCategoryModel mCategory;

    private OnSwitchedToServiceCategoryListener mOnSwitchedToServiceCategoryListener;
    private OnServiceAddedListener mOnServiceAddedListener;

    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;

    /**
     * The argument bundle is empty. The category arrives later through setCategory.
     */
    public static BookingServiceItemsFragment newInstance() {
        BookingServiceItemsFragment fragment = new BookingServiceItemsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host activity to both provider interfaces and rethrows a failed cast with a
     * message naming the missing one. Both providers are later handed to the adapter.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * Casting null does not throw in Java, so with no parent fragment both listeners simply stay
     * null.
     */
    private void onParentAttachFragment(Fragment parent) {
        try {
            mOnSwitchedToServiceCategoryListener = (OnSwitchedToServiceCategoryListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnBackToServiceCategoriesClickedListener");
        }
        try {
            mOnServiceAddedListener = (OnServiceAddedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnServiceAddedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Running this in onCreate sets both listeners before any view or click can exist.
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_booking_service_items, container, false);
        // Fills mCategoryTitle and mRecycler and hooks up the back click. It must run before
        // onViewCreated touches mRecycler.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Tells RecyclerView that its own size does not depend on the item count, so item changes
        // need no relayout of the recycler itself.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);
        // Passing this fragment as the listener routes each row's add click to onAddClicked.
        mAdapter = new BookingServiceItemsAdapter(mServices, mBrandColorProvider, this, mCurrencyProvider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    /**
     * Only rebinds rows from the current mServices contents. The list itself is left unchanged.
     */
    public void updateItems() {
        new Handler().post(new Runnable() { // deferred to the next main loop pass
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * category is final so the posted runnable can capture it. The title and list change after
     * this call returns, not during it.
     */
    public void setCategory(final BookingCategoryModel category) {
        new Handler().post(new Runnable() { // deferred to the next main loop pass
            @Override
            public void run() {
                onCategoryReceived(category);
            }
        });
    }

    /**
     * Plain services come first, then group services. For example, 3 services and 2 group services
     * give 5 rows in that order. One notifyDataSetChanged then redraws them all.
     */
    private void onCategoryReceived(BookingCategoryModel category) {
        mCategory = category;
        mCategoryTitle.setText(category.name());
        mServices.clear();
        mServices.addAll(category.services());
        mServices.addAll(category.groupServices());
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_to_categories)
    public void onBackToCategoriesClicked() {
        mOnSwitchedToServiceCategoryListener.onSwitchedToServiceCategory();
    }

    @Override
    public void onAddClicked(BookingServiceModel model, BookingServiceItemsAdapter.AddServiceButton v) {
        mOnServiceAddedListener.onServiceAdded(model, mCategory, v);
    }
}
