/*
 * Declares a void callback that passes the tapped ImageView along with its FeedModel, so the
 * implementer gets both.
 */
package com.ralvevex.app1298.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app1298.models.feed.FeedModel;

public interface OnFeedPhotoClickedListener {

    void onFeedPhotoClicked(ImageView sender, FeedModel feedModel);

}
