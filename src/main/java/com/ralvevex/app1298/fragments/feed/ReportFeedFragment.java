/*
 * Shows a screen where the user picks one of three report reasons for a feed item and submits it.
 * newInstance stores the feed id in the arguments. onCreateView binds the views, and
 * onActivityCreated injects the RequestManager and styles the button in the host activity's brand
 * color, which onAttach requires the activity to supply. A click sends the feed id and the checked
 * option's index through RequestManager, one request at a time. On success the fragment leaves the
 * back stack either at once or on its next resume, and onDestroyView cancels any pending request
 * and clears the bindings.
 */
package com.ralvevex.app1298.fragments.feed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.models.feed.ReportModel;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class ReportFeedFragment extends Fragment implements OnDrawerOptionEnabled {

    public static final String TAG = ReportFeedFragment.class.getSimpleName();
    /**
     * Argument key for the feed id, written by newInstance and read back in onReportClicked.
     */
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    private BrandColorProvider mBrandColorProvider;

    @BindView(R.id.report_button) TextView mReportButton;
    @BindViews({R.id.report_option_1, R.id.report_option_2, R.id.report_option_3})
                                        List<AppCompatRadioButton> mRadioButtons;

    @Inject RequestManager mRequestManager;
    private ResponseSubscriber<ResponseBody> mReportFeedSubscriber;
    /**
     * Set when a report succeeds while the fragment is not resumed; onResume consumes it and pops
     * the back stack then.
     */
    private boolean mPopOnResume;
    private Unbinder mUnbinder;

    public static ReportFeedFragment newInstance(int feedId) {
        ReportFeedFragment reportFeedFragment = new ReportFeedFragment();

        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        reportFeedFragment.setArguments(args);

        return reportFeedFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast with a clearer message if the host cannot supply the brand color that the
            // button styling in onActivityCreated depends on.
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_report_feed, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        // Injection needs the activity's application object, so it runs here once the activity
        // exists, before the button is styled.
        MainApplication app = (MainApplication) getActivity().getApplication();
        app.getInjector().inject(this);

        mReportButton.setBackground(reportButtonBg());
        mReportButton.setTextColor(reportButtonTextColor());
    }

    /**
     * Builds the button background. When pressed or focused, it uses the pressed shape filled with
     * the brand color; in any other state, the normal shape with only a 3-pixel brand-colored
     * stroke. States are matched in the order added, so the empty catch-all set must come last or
     * it would shadow the others.
     */
    private StateListDrawable reportButtonBg() {
        StateListDrawable states = new StateListDrawable();
        GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal);
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());

        states.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[] {android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[] {}, normalDrawable);

        return states;
    }

    /**
     * Text is white when disabled, pressed or focused, and brand-colored otherwise. The first
     * matching row wins, so a disabled button stays white even while pressed, and the enabled row
     * only applies when none of the earlier ones match.
     */
    private ColorStateList reportButtonTextColor() {
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_enabled}, // disabled
                new int[] {android.R.attr.state_pressed}, // pressed
                new int[] {android.R.attr.state_focused},
                new int[] { android.R.attr.state_enabled}, // enabled
        };
        int[] colors = new int[] {
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };

        return new ColorStateList(states, colors);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.REPORT_POST);
        // Completes a pop deferred by the success callback while the fragment was not resumed. The
        // flag is cleared first so the pop happens only once.
        if (mPopOnResume) {
            mPopOnResume = false;
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Unsubscribing keeps a late response from calling back into a fragment whose views are
        // gone. Unbinding then nulls the bound view fields, and mUnbinder is nulled so a repeated
        // call skips it.
        if (mReportFeedSubscriber != null && !mReportFeedSubscriber.isUnsubscribed()) {
            mReportFeedSubscriber.unsubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * True if any of the three options is checked, false when none is.
     */
    private boolean isSomethingChosen() {
        for (AppCompatRadioButton radioButton : mRadioButtons) {
            if (radioButton.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the position of the first checked option in bind order (0 to 2), or -1 when none is
     * checked. For example, a checked third option gives 2.
     */
    private int getChosenIndex() {
        for (int i = 0; i < mRadioButtons.size(); i++) {
            if (mRadioButtons.get(i).isChecked()) {
                return i;
            }
        }

        return -1;
    }

    @OnClick(R.id.report_button)
    public void onReportClicked() {
        Logger.v(TAG, "onReportClicked");

        // Without a choice, only a toast is shown and no request is made.
        if (!isSomethingChosen()) {
            Toast.makeText(getContext(), R.string.REPORT_PLEASE_CHOOSE, Toast.LENGTH_SHORT).show();
        } else {
            if (mReportFeedSubscriber != null && !mReportFeedSubscriber.isUnsubscribed()) {
                return;
            }
            int feedId = getArguments().getInt(FEED_ID_EXTRA);
            // isSomethingChosen has just passed in this same call, so this index is 0 to 2, never
            // -1.
            int reason = getChosenIndex();

            ReportModel reportModel = new ReportModel(feedId, reason);
            // A click while a request is still pending is ignored, so the field holds the only
            // live subscriber, which is unsubscribed in onDestroyView.
            mReportFeedSubscriber = createReportFeedSubscriber();
            mRequestManager.reportFeed(reportModel, mReportFeedSubscriber);
        }
    }

    /**
     * The callbacks use the fragment's context and fragment manager, which is why onDestroyView
     * unsubscribes this subscriber when the view goes away.
     */
    private ResponseSubscriber<ResponseBody> createReportFeedSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                Logger.v(TAG, "reportFeed, onSuccess");
                Toast.makeText(getContext(), R.string.FEED_WAS_REPORTED, Toast.LENGTH_SHORT).show();
                // On success the fragment pops itself and returns to the previous screen, on resume
                // if the app is away, as its state is saved then.
                if (isResumed()) {
                    getFragmentManager().popBackStack();
                } else {
                    mPopOnResume = true;
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorMsgId, String errorMsg) {
                Logger.v(TAG, "reportFeed, onError");
                // Only a toast is shown; the fragment stays open with the current choice, so the
                // user can press the button again.
                ErrorHelper.showToast(getContext(), errorMsgId, errorMsg);
            }
        };
    }

    @Override
    public boolean isDrawerEnabled() {
        // Always false for this screen, as reported through OnDrawerOptionEnabled.
        return false;
    }
}
