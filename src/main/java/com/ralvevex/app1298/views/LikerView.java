/*
 * One row in a list of users who liked a post: a horizontal row of fixed height with side padding,
 * showing avatar, name and a view-profile button. setData fills the row from a LikeModel and wires
 * the button to a callback. An ImageDownloader set beforehand is needed for avatar images to load.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.models.feed.LikeModel;
import com.ralvevex.app1298.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int HEIGHT_DP = 60;
    private static final int SIDE_PADDINGS_DP = 15;

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    private ImageDownloader mImageDownloader;

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Padding and a MATCH_PARENT by 60 dp layout size are set before inflating liker_layout into
     * this row.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        int sidePaddings = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePaddings, 0, sidePaddings, 0);

        int height = dp2px(HEIGHT_DP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        setLayoutParams(params);

        View root = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = (CircleImageView)root.findViewById(R.id.user_logo);
        mUserNameView = (TextView)root.findViewById(R.id.user_name);
        mViewProfileButton = (TextView)root.findViewById(R.id.view_profile_button);
    }

    /**
     * Must be set before setData; otherwise a non-empty avatar name leaves the avatar unchanged.
     */
    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    /**
     * The button is visible only for clients, and its click listener is replaced on each call, so
     * a reused row reports the liker from its latest bind.
     */
    public void setData(final LikeModel liker, final OnProfileClickedListener onProfileClickedListener) {
        if (Utils.isEmpty(liker.ownerImageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(liker.ownerImageName(), R.drawable.image_placeholder, mUserLogoView);
        }

        mUserNameView.setText(Utils.isEmpty(liker.ownerName()) ? "Unknown" : liker.ownerName());

        mViewProfileButton.setVisibility(liker.isClient() ? VISIBLE : GONE);
        mViewProfileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileClickedListener.onProfileClicked(liker);
            }
        });
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: density 2.0 turns 15
     * dp into 30.5, giving 30 px, and turns 60 dp into 120 px.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }

    public interface OnProfileClickedListener {

        void onProfileClicked(LikeModel liker);

    }

}
