/*
 * A FrameLayout that inflates its own text labels and a circular spinner, and swaps between them
 * to show a loading, success or error state. startProgress hides the default text, shows the
 * spinner and disables the view, and stopProgress undoes this. showSuccess and showError end
 * loading with a timed sequence instead. The result text fades in and the background may
 * cross-fade to a result drawable. After DURATION_MESSAGE the background reverses, the result text
 * fades out, the default text fades back in, the view is re-enabled and the caller's listener
 * runs. The success and error drawables start null and are only set through their setters.
 */
package com.ralvevex.app1298.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevex.app1298.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class ProgressButton extends FrameLayout {

    /**
     * Milliseconds for each background cross-fade, used for both the forward and the reverse
     * transition.
     */
    private static final int DURATION_TRANSITION = 400;
    /**
     * Milliseconds from the start of a result display until the fade back begins, so the result
     * text stays up for about this long.
     */
    private static final int DURATION_MESSAGE = 1000;

    private TextView mDefaultText;
    private TextView mSuccessText;
    private Drawable mSuccessDrawable;
    private TextView mErrorText;
    private Drawable mErrorDrawable;
    private Drawable mDefaultDrawable;
    private CircularProgressView mProgress;

    /**
     * Callback that runs once the result sequence has restored the default text and re-enabled the
     * view.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public ProgressButton(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.content_progress_button, this);

        mDefaultText = (TextView) findViewById(R.id.default_text);
        mSuccessText = (TextView) findViewById(R.id.success_text);
        mErrorText = (TextView) findViewById(R.id.error_text);
        mProgress = (CircularProgressView) findViewById(R.id.progress_bar);

        // Only the three texts come from XML attributes. The hasValue checks keep the inflated
        // layout's text when an attribute is absent, and the one-argument constructor passes null
        // attrs, so nothing is read.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.ProgressButton, defStyleAttr, defStyleRes);
            if (a.hasValue(R.styleable.ProgressButton_defaultText)) {
                mDefaultText.setText(a.getText(R.styleable.ProgressButton_defaultText));
            }
            if (a.hasValue(R.styleable.ProgressButton_successText)) {
                mSuccessText.setText(a.getText(R.styleable.ProgressButton_successText));
            }
            if (a.hasValue(R.styleable.ProgressButton_errorText)) {
                mErrorText.setText(a.getText(R.styleable.ProgressButton_errorText));
            }
            a.recycle();
        }
    }

    public void startProgress() {
        mProgress.setVisibility(VISIBLE);
        mProgress.startAnimation();
        mDefaultText.setVisibility(INVISIBLE);
        // This disabled state ends either through stopProgress or when a showSuccess or showError
        // sequence finishes in restoreDefaultFromResult.
        setEnabled(false);
    }

    public void stopProgress() {
        mProgress.stopAnimation();
        mProgress.setVisibility(INVISIBLE);

        mDefaultText.setVisibility(VISIBLE);
        setEnabled(true);
    }

    public void showSuccess(OnAnimationEndListener onAnimationEndListener) {
        showResult(mSuccessText, mSuccessDrawable, onAnimationEndListener);
    }

    public void showError(OnAnimationEndListener onAnimationEndListener) {
        showResult(mErrorText, mErrorDrawable, onAnimationEndListener);
    }

    /**
     * Only the result text is faded in here, so the default text is expected to be hidden already,
     * as startProgress leaves it. The restore step makes the default text visible again either
     * way.
     */
    private void showResult(final TextView resultTextView, Drawable resultDrawable, final OnAnimationEndListener animationEndListener) {
        // The original background is cached on the first call only. Later calls would otherwise
        // read back the TransitionDrawable installed below and wrap it again.
        if (mDefaultDrawable == null) {
            mDefaultDrawable = getBackground();
        }

        mProgress.setVisibility(GONE);
        mProgress.stopAnimation();

        resultTextView.setAlpha(0.0f);
        resultTextView.setVisibility(VISIBLE);
        // This fade uses the view's default ViewPropertyAnimator duration, not
        // DURATION_TRANSITION.
        resultTextView.animate().alpha(1.0f);

        final TransitionDrawable drawable;
        // With no drawable set for this outcome, the background is left unchanged and only the
        // texts animate.
        if (resultDrawable != null) {
            drawable = new TransitionDrawable(new Drawable[]{mDefaultDrawable, resultDrawable});
            setBackground(drawable);
            drawable.startTransition(DURATION_TRANSITION);
        } else {
            drawable = null;
        }

        // The delay counts from now, so with the constants above the forward cross-fade ends at
        // 400 ms and the fade back starts at 1000 ms.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (drawable != null) {
                    // Reversing fades back to layer 0, the cached default background, but the
                    // TransitionDrawable stays installed as the background.
                    drawable.reverseTransition(DURATION_TRANSITION);
                }
                restoreDefaultFromResult(resultTextView, animationEndListener);
            }
        }, DURATION_MESSAGE);
    }


    private void restoreDefaultFromResult(final TextView resultTextView, final OnAnimationEndListener animationEndListener) {
        // The fades run in two steps: the result text fades out, and only when that animation ends
        // does the default text fade in.
        final ViewPropertyAnimator animator = resultTextView.animate().alpha(0.0f);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resultTextView.setVisibility(INVISIBLE);

                mDefaultText.setAlpha(0.0f);
                mDefaultText.setVisibility(VISIBLE);
                mDefaultText.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // View.animate() returns the same ViewPropertyAnimator for a view each
                        // time, so this listener would stay attached. Clearing it stops the next
                        // fade-in of this result text in showResult from rerunning the whole
                        // restore chain.
                        animator.setListener(null);
                        // The view is re-enabled only after both fades have ended, not when the
                        // message delay expires.
                        ProgressButton.this.setEnabled(true);
                        if (animationEndListener != null) {
                            animationEndListener.onAnimationEnd();
                        }
                    }
                });
            }
        });
    }

    public void setProgressColor(int progressColor) {
        mProgress.setColor(progressColor);
    }

    public void setTextColor(ColorStateList textColor) {
        mDefaultText.setTextColor(textColor);
    }

    public void setSuccessDrawable(Drawable successDrawable) {
        // The drawable is only stored here and takes effect from the next showSuccess call.
        mSuccessDrawable = successDrawable;
    }

    public void setErrorText(String error) {
        mErrorText.setText(error);
    }

    public void setErrorDrawable(Drawable errorDrawable) {
        // The drawable is only stored here and takes effect from the next showError call.
        mErrorDrawable = errorDrawable;
    }
}
