/*
 * Reports when a fragment's entry transition starts and ends to one TransitionListener. Call
 * onCreate from the fragment's onCreate to hook the shared-element enter transition, and call
 * onViewCreated once the view exists. The listener must be set before onViewCreated and before the
 * transition ends. On API 21 and up, the end comes from the transition itself; below that, the end
 * follows the start at once.
 */
package com.ralvevex.app1298.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.transition.Transition;

import com.ralvevex.app1298.utils.listeners.SimpleTransitionListener;

public class FragmentTransitionHelper {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private final Fragment mFragment;
    private TransitionListener mTransitionListener;

    public interface TransitionListener {
        void onTransitionStart();
        void onTransitionEnd();
    }

    public FragmentTransitionHelper(Fragment fragment) {
        mFragment = fragment;
    }

    public void onCreate() {
        if (isLollipop()) {
            Object transition = mFragment.getSharedElementEnterTransition();
            // On API 21+ with no shared-element transition set, no end event is reported.
            if (transition != null && transition instanceof Transition) {
                ((Transition) mFragment.getSharedElementEnterTransition())
                        .addListener(new SimpleTransitionListener() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        notifyLollipopTransitionEnd();
                    }
                });
            }
        }
    }

    public void onViewCreated() {
        notifyTransitionStart();
        if (!isLollipop()) {
            // Below Lollipop there are no shared-element transitions, so the end is reported right
            // after the start.
            notifyPreLollipopTransitionEnd();
        }
    }

    public void setOnTransitionEndListener(TransitionListener listener) {
        mTransitionListener = listener;
    }

    private void notifyLollipopTransitionEnd() {
        // The end callback is posted to the main looper, so it runs after the framework's
        // transition callback returns rather than inside it.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mTransitionListener.onTransitionEnd();
            }
        });
    }

    private void notifyPreLollipopTransitionEnd() {
        mTransitionListener.onTransitionEnd();
    }

    private void notifyTransitionStart() {
        mTransitionListener.onTransitionStart();
    }

    private boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

}
