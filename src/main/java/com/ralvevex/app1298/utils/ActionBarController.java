/*
 * Switches the toolbar between a drawer toggle and a back arrow for one DrawerLayout. The
 * constructor wires an ActionBarDrawerToggle to the drawer and toolbar, and turnOn and turnOff
 * then flip that same toggle between the two modes. In back-arrow mode this object is the
 * navigation click listener and pops the fragment back stack. Both modes call getSupportActionBar,
 * so the toolbar must already be the activity's support action bar.
 */
package com.ralvevex.app1298.utils;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.templates.AbstractTemplate;

public class ActionBarController implements View.OnClickListener {
    private final DrawerLayout mDrawer;
    private final Toolbar mToolbar;
    private final ActionBarDrawerToggle mDrawerToggle;
    private final AppCompatActivity mActivity;
    private final AbstractTemplate mTemplate;

    public ActionBarController(final AppCompatActivity activity, DrawerLayout drawer, Toolbar toolbar, AbstractTemplate template) {
        mActivity = activity;
        mDrawer = drawer;
        mToolbar = toolbar;
        mTemplate = template;
        mDrawerToggle = new ActionBarDrawerToggle(
                activity, mDrawer, mToolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Closing the soft keyboard as the drawer opens keeps it from covering the drawer
                // content.
                SoftKeyboardUtils.hideKeyboard(activity);
            }
        };
        mDrawer.addDrawerListener(mDrawerToggle);
        // Brings the indicator in line with the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    public void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.setToolbarNavigationClickListener(null);
        mDrawerToggle.syncState();
        // syncState resets the toolbar navigation icon to the toggle's own drawable, so a template
        // icon has to be set after it; a value of 0 keeps the default icon.
        int iconRes = mTemplate.drawerIconId();
        if (iconRes != 0)
            mToolbar.setNavigationIcon(iconRes);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With the indicator off, taps on the toolbar navigation button reach onClick below
        // instead of opening the drawer.
        mDrawerToggle.setToolbarNavigationClickListener(this);
        mDrawerToggle.syncState();
        // Locking the drawer closed stops a swipe from opening it while the back arrow is shown.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClick(View v) {
        mActivity.getSupportFragmentManager().popBackStack();
    }
}
