package com.ralvevex.app1298.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages without an end: the page at a position is made by the factory, which gets the position
 * itself (the pager starts at 0).
 */
public class InfiniteHorizontalPagerAdapter extends PagerAdapter {

    private final InfiniteViewFactory mViewFactory;

    public InfiniteHorizontalPagerAdapter(InfiniteViewFactory viewFactory) {
        mViewFactory = viewFactory;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewFactory.makeView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
