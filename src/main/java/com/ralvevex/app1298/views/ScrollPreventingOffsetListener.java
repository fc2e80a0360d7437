package com.ralvevex.app1298.views;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;

/**
 * Limits how far the app bar can scroll up. It can move up at most by the amount it is taller than
 * its parent.
 */
public final class ScrollPreventingOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The casts below need a CoordinatorLayout parent and an AppBarLayout.Behavior on the
        // layout params.
        if (!(appBarLayout.getParent() instanceof CoordinatorLayout)) {
            throw new IllegalStateException("Parent must be CoordinatorLayout!");
        }

        int parentHeight = ((CoordinatorLayout) appBarLayout.getParent()).getHeight();
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();

        // Example: parent 1000 px, app bar 1200 px gives -200. An offset of -300 is pushed back to
        // -200. An app bar shorter than its parent gives 0, so it stays in place.
        int textAlignmentInitOffsetCompensation = Math.min(0, parentHeight - appBarLayout.getHeight());

        // clamp the offset so the app bar can't scroll beyond this limit
        if (verticalOffset < textAlignmentInitOffsetCompensation) {
            behavior.setTopAndBottomOffset(textAlignmentInitOffsetCompensation);
        }
    }
}
