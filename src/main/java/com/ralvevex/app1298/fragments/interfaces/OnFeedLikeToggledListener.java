/*
 * Declares a callback that passes a FeedModel together with a RecyclerView.Adapter, so the
 * implementer can act on that adapter directly.
 */
package com.ralvevex.app1298.fragments.interfaces;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app1298.models.feed.FeedModel;

public interface OnFeedLikeToggledListener {

    void onFeedLikeToggled(FeedModel feed, RecyclerView.Adapter adapter);

}
