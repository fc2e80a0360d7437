/*
 * Shows a single comment row built in code: the constructor inflates the layout, finds the four
 * views and installs one shared click listener on logo and name. setData stores the comment and
 * fills the views, so the listener reads the comment last passed in; the image downloader and the
 * profile listener are set separately and may be null.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.utils.Formatters;
import com.ralvevex.app1298.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One comment: author logo and name (in the brand colour), date and text. The logo and name open
 * the author's profile for client authors only.
 */
public class CommentView extends LinearLayout {

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mDateView;
    private TextView mCommentView;

    private ImageDownloader mImageDownloader;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private FeedModel mComment;

    public CommentView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Fills the parent's width and wraps its height; a parent adding the view with its own
        // params replaces these.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View root = inflate(getContext(), R.layout.comment_layout, this);
        mUserLogoView = (CircleImageView) root.findViewById(R.id.user_logo);
        mUserNameView = (TextView) root.findViewById(R.id.user_name);
        mDateView = (TextView) root.findViewById(R.id.date);
        mCommentView = (TextView) root.findViewById(R.id.user_comment);

        OnClickListener onProfileClicked = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener or for a comment whose author isn't a client.
                if (mOnOpenProfileClickedListener != null && mComment.isClient()) {
                    mOnOpenProfileClickedListener.onOpenProfileClickedListener(mComment.userId());
                }
            }
        };
        mUserLogoView.setOnClickListener(onProfileClicked);
        mUserNameView.setOnClickListener(onProfileClicked);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setOnOpenProfileClickedListener(OnOpenProfileClickedListener onOpenProfileClickedListener) {
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
    }

    public void setData(FeedModel comment, int brandColor) {
        mComment = comment;
        // An empty image name shows the user placeholder; with a name but no downloader the logo
        // keeps whatever image it had.
        if (Utils.isEmpty(comment.userImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(comment.userImageName(), R.drawable.image_placeholder, mUserLogoView);
        }
        // A missing name is shown as "Unknown"; the name takes the brand colour passed in.
        mUserNameView.setText(Utils.isEmpty(comment.userName()) ? "Unknown" : comment.userName());
        mUserNameView.setTextColor(brandColor);
        mDateView.setText(Formatters.formatDate(comment.createdOn()));
        mCommentView.setText(comment.text());
    }
}
