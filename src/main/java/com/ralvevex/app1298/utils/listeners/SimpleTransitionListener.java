/*
 * Lets callers override just the transition callbacks they care about, such as onTransitionEnd,
 * when handing a listener to Transition.addListener; the callbacks left alone ignore their events.
 */
package com.ralvevex.app1298.utils.listeners;

import android.transition.Transition;

/**
 * A Transition.TransitionListener whose methods do nothing; override the ones needed.
 */
public abstract class SimpleTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
