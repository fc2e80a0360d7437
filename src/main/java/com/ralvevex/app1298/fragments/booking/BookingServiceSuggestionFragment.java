/*
 * Presents a list of suggested services one at a time, showing name, duration and price. Yes marks
 * the service as a suggestion, reports it as added and moves on. No just moves on. Once the index
 * passes the last suggestion, the parent is told to switch to the category's item list. setData
 * resets the index and list through a posted Handler runnable, so the text views must already be
 * bound when it runs.
 */
package com.ralvevex.app1298.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.booking.BookingCategoryModel;
import com.ralvevex.app1298.models.booking.BookingServiceModel;
import com.ralvevex.app1298.models.tools.CurrencyProvider;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class BookingServiceSuggestionFragment extends Fragment {

    private static final String TAG = BookingServiceSuggestionFragment.class.getSimpleName();

    @BindView(R.id.service_name)
    TextView mServiceNameView;
    @BindView(R.id.duration)
    TextView mDurationView;
    @BindView(R.id.price)
    TextView mPriceView;

    private CurrencyProvider mCurrencyProvider;

    /**
     * Holds its own copy of the element references, so later structural changes to the caller's
     * list are not seen here.
     */
    private List<BookingServiceModel> mSuggestions = new ArrayList<>();
    private BookingCategoryModel mCategory;
    /**
     * Ranges from 0 to the list size. A value equal to the size means every suggestion has been
     * answered.
     */
    private int mSuggestionIndex;

    private OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;
    private OnServiceAddedListener mOnServiceAddedListener;

    public static BookingServiceSuggestionFragment newInstance() {
        BookingServiceSuggestionFragment fragment = new BookingServiceSuggestionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the currency provider is needed here. It is read when each price is formatted.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
    }

    /**
     * Casting a null parent does not throw, so without a parent fragment both listeners remain
     * null.
     */
    private void onParentAttachFragment(Fragment parent) {
        try {
            mOnSwitchedToServiceCategoryItemsListener = (OnSwitchedToServiceCategoryItemsListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnServiceCategoryClickedListener");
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
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_booking_service_suggestion, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    /**
     * With an empty list the index starts at 0, which is not below 0. showSuggestion therefore
     * switches straight to the category items.
     */
    public void setData(final List<BookingServiceModel> suggestions, final BookingCategoryModel category) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mCategory = category;
                mSuggestions.clear();
                mSuggestions.addAll(suggestions);
                mSuggestionIndex = 0;
                showSuggestion();
            }
        });

    }

    /**
     * True while the index points at a suggestion that has not been answered yet.
     */
    private boolean isNextSuggestionAvailable() {
        return mSuggestionIndex < mSuggestions.size();
    }

    private void showSuggestion() {
        Logger.v(TAG, "showSuggestion mSuggestionIndex " + mSuggestionIndex);
        if (isNextSuggestionAvailable()) {
            BookingServiceModel service = mSuggestions.get(mSuggestionIndex);
            mServiceNameView.setText(service.name());
            // service.duration() serves both as the count that picks the plural form and as the
            // number formatted into it.
            String durationQuantity = mDurationView.getContext().getResources().
                    getQuantityString(R.plurals.MIN, service.duration(), service.duration());
            mDurationView.setText(durationQuantity);
            mPriceView.setText(PriceFormatter.format(mCurrencyProvider.provideCurrency(), service));
        } else {
            // Reached once every suggestion is answered, or when none were given. It passes the
            // stored category so the parent can open its items.
            mOnSwitchedToServiceCategoryItemsListener.onSwitchedToServiceCategoryItems(mCategory);
        }
    }

    @OnClick(R.id.button_yes)
    void onYesClicked() {
        // The guard stops taps that come after the last answer from reading past the end. With 2
        // suggestions, the index reaches 2 after two answers and further taps do nothing.
        if (isNextSuggestionAvailable()) {
            BookingServiceModel service = mSuggestions.get(mSuggestionIndex);
            // The service is flagged before being reported. The null view argument marks that no
            // list add button was involved.
            service.setIsSuggestionTrue();
            mOnServiceAddedListener.onServiceAdded(service, mCategory, null);
            mSuggestionIndex++;
            showSuggestion();
        }
    }

    @OnClick(R.id.button_no)
    void onNoClicked() {
        if (isNextSuggestionAvailable()) {
            // Skips the suggestion without reporting it, then shows the next one or switches to
            // the items.
            mSuggestionIndex++;
            showSuggestion();
        }
    }
}
