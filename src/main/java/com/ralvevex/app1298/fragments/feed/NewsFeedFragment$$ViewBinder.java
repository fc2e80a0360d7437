/*
 * Binds a news-feed fragment's views, click handlers and title string when bind is called, and
 * undoes that in unbind. bind reads the Resources from the finder's context for the source and
 * hands everything to InnerUnbinder, whose constructor does all the lookups. The returned Unbinder
 * keeps the target and the four clickable views so it can later detach their listeners. Each
 * lookup uses a required-view call, so a layout that lacks one of these ids fails during binding
 * rather than later. unbind works once per binder; a second call finds the target cleared and
 * throws.
 */
package com.ralvevex.app1298.fragments.feed;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

/**
 * Holds no state, so one instance can serve any number of fragments; each bind call creates a
 * fresh InnerUnbinder.
 */
public class NewsFeedFragment$$ViewBinder<T extends com.ralvevex.app1298.fragments.feed.NewsFeedFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The Resources are used only for the title string that is resolved at the end of the
        // constructor.
        Resources res = finder.getContext(source).getResources();
        return new InnerUnbinder<T>(target, finder, source, res);
    }

    /**
     * Keeps the bound target plus every view that got a click listener, so unbind can reach views
     * that have no field on the target.
     */
    protected static class InnerUnbinder<T extends com.ralvevex.app1298.fragments.feed.NewsFeedFragment> implements Unbinder {

        protected T target;

        /**
         * Kept only so unbind can clear their listeners; the photo, video and send buttons are not
         * stored on the target at all.
         */
        private View viewUserPicContainer;
        private View viewPickGalleryPhoto;
        private View viewPickGalleryVideo;
        private View viewSendButton;

        protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
            this.target = target;

            View view;
            target.mCommentContainer = finder.findRequiredViewAsType(source, R.id.comment_container, "field 'mCommentContainer'", LinearLayout.class);
            // The user-pic container is both a field and a click source, so it is found untyped,
            // then cast for the field, and the same view gets the listener; the description names
            // both uses for the error message.
            view = finder.findRequiredView(source, R.id.comment_pic_container, "field 'mUserPicContainer' and method 'onUserPicClicked'");
            target.mUserPicContainer = (FrameLayout) finder.castView(view, R.id.comment_pic_container, "field 'mUserPicContainer'");
            viewUserPicContainer = view;
            // The library's debouncing listener ignores taps that follow one another too quickly,
            // so a double tap calls the target handler once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onUserPicClicked();
                }
            });
            target.mUserPicView = finder.findRequiredViewAsType(source, R.id.comment_pic, "field 'mUserPicView'", ImageView.class);
            target.mCommentView = finder.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentView'", EditText.class);
            target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
            target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
            target.mSendImage = finder.findRequiredViewAsType(source, R.id.send_image, "field 'mSendImage'", ImageView.class);
            target.mSendText = finder.findRequiredViewAsType(source, R.id.send_text, "field 'mSendText'", TextView.class);
            target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
            view = finder.findRequiredView(source, R.id.pick_gallery_photo_btn, "method 'onPickGalleryPhotoClicked'");
            viewPickGalleryPhoto = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onPickGalleryPhotoClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.pick_gallery_video_btn, "method 'onPickGalleryVideoClicked'");
            viewPickGalleryVideo = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onPickGalleryVideoClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.send_button, "method 'onSendButtonClicked'");
            viewSendButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onSendButtonClicked();
                }
            });
            // The title comes from resources rather than from a view, and unbind leaves it in
            // place.
            target.mTitle = res.getString(R.string.NEWS_FEED);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a repeated call throws here instead of
            // touching views that are already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mCommentContainer = null;
            target.mUserPicContainer = null;
            target.mUserPicView = null;
            target.mCommentView = null;
            target.mRefreshLayout = null;
            target.mRecycler = null;
            target.mSendImage = null;
            target.mSendText = null;
            target.mPlaceholder = null;

            // Listeners are removed before the references are dropped because each anonymous
            // listener captures the target, and leaving them would keep the fragment reachable
            // from its views.
            viewUserPicContainer.setOnClickListener(null);
            viewUserPicContainer = null;
            viewPickGalleryPhoto.setOnClickListener(null);
            viewPickGalleryPhoto = null;
            viewPickGalleryVideo.setOnClickListener(null);
            viewPickGalleryVideo = null;
            viewSendButton.setOnClickListener(null);
            viewSendButton = null;

            this.target = null;
        }
    }
}
