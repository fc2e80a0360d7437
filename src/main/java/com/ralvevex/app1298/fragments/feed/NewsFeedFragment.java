/*
 * Shows a scrolling feed and a composer for posting text with an optional photo or video. Posting
 * loops through attemptCommentPosting: a pending picture or video is uploaded first, its returned
 * file name is stored, and the method runs again until only the text post is left; success clears
 * the composer and reloads the list. Picked media arrive in onActivityResult, and storage
 * permission is requested with a pair of runnables that onRequestPermissionsResult runs once and
 * discards. Scroll-focus changes, resume and pause reach the adapter as item-change payloads for
 * the focused row.
 */
package com.ralvevex.app1298.fragments.feed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.activities.VideoTrimmerActivity;
import com.ralvevex.app1298.asynctasks.VideoCompressionAsyncTask;
import com.ralvevex.app1298.components.AppBrandManager;
import com.ralvevex.app1298.components.AppSettingsManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.components.network.ProgressResponseSubscriber;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnAttemptShowRateDialog;
import com.ralvevex.app1298.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1298.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app1298.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app1298.models.event.bus.FeedFocusLostEvent;
import com.ralvevex.app1298.models.event.bus.FeedFocusReachedEvent;
import com.ralvevex.app1298.models.feed.FeedModel;
import com.ralvevex.app1298.models.feed.NewFeedModel;
import com.ralvevex.app1298.models.files.UploadedFileModel;
import com.ralvevex.app1298.models.settings.NavigationItem;
import com.ralvevex.app1298.models.templates.TemplateProvider;
import com.ralvevex.app1298.recyclers.FeedAdapter;
import com.ralvevex.app1298.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app1298.utils.BitmapUtils;
import com.ralvevex.app1298.utils.CameraStorageHelper;
import com.ralvevex.app1298.utils.ColorFilterHelper;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.ImagePicker;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.MultiplyClickPreventor;
import com.ralvevex.app1298.utils.PendingUIExecutor;
import com.ralvevex.app1298.utils.RecyclerScrollFocusAdapter;
import com.ralvevex.app1298.utils.ShareHelper;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.utils.UriHelper;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.utils.VideoPicker;
import com.ralvevex.app1298.video.processing.VideoMetadataHelper;
import com.ralvevex.app1298.video.processing.VideoTranscoder;
import com.ralvevex.app1298.views.FeedView;
import com.ralvevex.app1298.views.PlaceholderView;
import com.ralvevex.app1298.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * The fragment is its own share, refresh, scroll-focus and text-watcher listener, and it is handed
 * to the feed adapter in two argument slots.
 */
public class NewsFeedFragment extends Fragment implements OnDrawerOptionEnabled, FeedView.OnShareClickedListener,
        ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener, RecyclerScrollFocusAdapter.OnFocusScrollListener,
        TextWatcher {

    /**
     * A shared-preference flag that makes the next onActivityCreated reload the list even when
     * items are already held; requestFeedList resets it to false.
     */
    private static final String REFRESH_ON_NEXT_START_PREF = "REFRESH_ON_NEXT_START_PREF";
    /**
     * A bundle key that keeps the camera target URI across recreation, because the picker result
     * can arrive in a new fragment instance.
     */
    private static final String PHOTO_PICKER_URI_EXTRA = "PHOTO_PICKER_URI_EXTRA";

    public static final String TAG = NewsFeedFragment.class.getSimpleName();
    /**
     * A main-looper handler that moves adapter notifications out of the scroll callbacks.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * These are request codes for startActivityForResult. The permission request code below is
     * also 0, but it comes back through a separate callback, so the two cannot collide.
     */
    private static final int REQUEST_IMAGE_PICKER = 0;
    private static final int REQUEST_VIDEO_PICKER = 1;
    private static final int REQUEST_VIDEO_TRIMMER = 2;
    private static final int WRITE_EXTERNAL_STORAGE_PERM_REQUEST = 0;

    /**
     * The camera output location chosen when the picker opens; onActivityResult ignores an image
     * result while this is null.
     */
    private Uri mPhotoPickerUri;
    private VideoPicker mVideoPicker;
    private FeedAdapter mAdapter;
    /**
     * The adapter is given this same list instance, so the list is refilled in place with clear
     * and addAll; a new list object would never reach the adapter.
     */
    private List<FeedModel> mFeedList = new ArrayList<>();
    /**
     * Kept so onDestroyView can unsubscribe any request still in flight; requestFeedList also
     * cancels the previous list request before it starts another.
     */
    private ProgressResponseSubscriber<List<UploadedFileModel>> mUploadedFeedImageSubscriber;
    private ProgressResponseSubscriber<List<UploadedFileModel>> mUploadFeedVideoSubscriber;
    private ResponseSubscriber<ResponseBody> mPostFeedSubscriber;
    private ResponseSubscriber<List<FeedModel>> mGetFeedListSubscriber;
    private ShareHelper mShareHelper;
    /**
     * Only focus-reached notifications go through this executor; focus-lost ones are posted
     * straight to the handler.
     */
    private PendingUIExecutor mPendingFocusExecutor = new PendingUIExecutor(200L);

    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    RequestManager mRequestManager;
    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;
    @Inject
    AppSettingsManager mAppSettingsManager;
    /**
     * Holds the refresh-on-next-start flag.
     */
    @Inject
    SharedPreferences mSharedPreferences;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are usable only while the
     * view exists.
     */
    @BindView(R.id.comment_container)
    LinearLayout mCommentContainer;
    @BindView(R.id.comment_pic_container)
    FrameLayout mUserPicContainer;
    @BindView(R.id.comment_pic)
    ImageView mUserPicView;
    @BindView(R.id.comment_text)
    EditText mCommentView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.send_image)
    ImageView mSendImage;
    @BindView(R.id.send_text)
    TextView mSendText;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    @BindString(R.string.NEWS_FEED)
    String mTitle;

    /**
     * This is the composer state. mComment holds the trimmed text from afterTextChanged. A URI
     * with no matching name is media that still has to be uploaded; once an upload returns, the
     * name is set while the URI stays, and that is how attemptCommentPosting tells pending media
     * from uploaded media.
     */
    private String mComment;
    private Uri mCommentPicUri;
    private Uri mCommentVideoUri;
    private String mCommentImageName;
    private String mCommentVideoName;
    /**
     * Set when send is tapped; onCommentPosted logs the elapsed seconds measured from it.
     */
    private long mCommentPostingStartTime;
    private ProgressDialog mPostingProgressDialog;
    private VideoCompressionAsyncTask mVideoCompressionAsyncTask;

    private RecyclerScrollFocusAdapter mRecyclerScrollFocusAdapter;

    private TemplateProvider mTemplateProvider;
    private BrandColorProvider mBrandColorProvider;
    private OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private OnAttemptShowRateDialog mOnAttemptShowRateDialog;
    private OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private OnFeedReportClickedListener mOnFeedReportClickedListener;

    /**
     * Set just before a storage permission request and run by onRequestPermissionsResult. Each new
     * attempt overwrites both, so only the most recent image or video request gets its follow-up.
     */
    private Runnable mOnWriteStorageGrantedRunnable = null;
    private Runnable mOnWriteStorageDeniedRunnable = null;

    /**
     * The arguments bundle is empty, so nothing is passed through it.
     */
    public static NewsFeedFragment newInstance() {
        NewsFeedFragment fragment = new NewsFeedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static so callers can ask for a reload without a fragment instance; apply writes the value
     * asynchronously.
     */
    public static void setRefreshOnNextStart(SharedPreferences sharedPreferences, boolean doRefresh) {
        sharedPreferences.edit().putBoolean(REFRESH_ON_NEXT_START_PREF, doRefresh).apply();
    }

    private boolean shouldRefreshOnStart() {
        return mSharedPreferences.getBoolean(REFRESH_ON_NEXT_START_PREF, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mPhotoPickerUri = savedInstanceState.getParcelable(PHOTO_PICKER_URI_EXTRA);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnFeedCommentsClickedListener = (OnFeedCommentsClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedCommentsClickedListener");
        }
        try {
            mOnFeedLikesClickedListener = (OnFeedLikesClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikesClickedListener");
        }
        try {
            mOnFeedLikeToggledListener = (OnFeedLikeToggledListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikeToggledListener");
        }
        try {
            mOnFeedPhotoClickedListener = (OnFeedPhotoClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenPhotoListener");
        }
        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
        try {
            mOnProductDescriptionClickListener = (OnProductDescriptionClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnProductDescriptionClickListener");
        }
        try {
            mOnFeedReportClickedListener = (OnFeedReportClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedReportClickedListener");
        }
        try {
            mOnAttemptShowRateDialog = (OnAttemptShowRateDialog) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnAttemptShowRateDialog");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // The root is inflated without attaching it, because the fragment manager adds the root
        // itself.
        View root = inflater.inflate(R.layout.fragment_news_feed, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated, mCommentPicUri " + mCommentPicUri + ", mCommentVideoUri " + mCommentVideoUri);
        mCommentView.addTextChangedListener(this);

        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(),
                R.drawable.feed_recycler_divider));
        // The placeholder becomes the recycler's empty view, so it appears while mFeedList has no
        // items.
        mRecycler.setEmptyView(mPlaceholder);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // The scroll-focus adapter tracks which row counts as focused and reports changes back
        // through onFocusReached and onFocusLost.
        mRecyclerScrollFocusAdapter = new RecyclerScrollFocusAdapter();
        mRecyclerScrollFocusAdapter.setOnFocusScrollListener(this);
        mRecycler.addOnScrollListener(mRecyclerScrollFocusAdapter);

        // The adapter receives mFeedList itself, so a later clear and addAll followed by
        // notifyDataSetChanged refreshes what it shows. The three nulls and the argument order
        // follow the template's getFeedAdapter signature.
        mAdapter = mTemplateProvider.provideTemplate().getFeedAdapter(getContext(), mFeedList, null, null, null,
                mOnOpenProfileClickedListener, mBrandColorProvider, this, mOnFeedLikeToggledListener,
                mOnFeedCommentsClickedListener, mOnFeedLikesClickedListener, mOnFeedPhotoClickedListener,
                mOnFeedReportClickedListener, this, mOnProductDescriptionClickListener);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        if (mCommentPicUri != null) {
            showCommentPic(mCommentPicUri);
        }
        // The progress dialog is rebuilt with the current context each time the view is created,
        // and it must exist before any show or dismiss call, including the one in onPause.
        initPostingProgress();
    }

    @Override
    public void onFocusReached(final int position) {
        Logger.v(TAG, "Focus reached at position: " + position);
        // Posted to the main looper instead of notifying inside the scroll callback
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPendingFocusExecutor.runPending(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemChanged(position, new FeedFocusReachedEvent());
                    }
                });
            }
        });
    }

    @Override
    public void onFocusLost(final int position) {
        Logger.v(TAG, "Focus lost at position: " + position);
        // Posted to the main looper instead of notifying inside the scroll callback
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(position, new FeedFocusLostEvent());
            }
        });
    }

    /**
     * Sends focus again to whichever row the scroll adapter last marked as focused, so that row is
     * told when the fragment resumes.
     */
    private void notifyVideoFeedViewOnResume() {
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusReachedEvent());
    }

    /**
     * Tells the same focused row that it lost focus while the fragment is paused.
     */
    private void notifyVideoFeedViewOnPause() {
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusLostEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.v(TAG, "onActivityResult, intent " + data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                Logger.v(TAG, "onActivityResult, RESULT_OK");

                switch (requestCode) {
                    case REQUEST_IMAGE_PICKER:
                        Logger.v(TAG, "REQUEST_IMAGE_PICKER");
                        if (mPhotoPickerUri != null) {
                            // The compressed image path is wrapped as a file URI and shown in the
                            // composer, which makes it the pending upload.
                            String imagePath = ImagePicker.getCompressedImageFromResult(getContext(), resultCode,
                                    data, mPhotoPickerUri, null, null);
                            Logger.v(TAG, "onActivityResult, imagePath " + imagePath);
                            showCommentPic(Uri.fromFile(new File(imagePath)));
                        }
                        break;
                    case REQUEST_VIDEO_PICKER:
                        Logger.v(TAG, "REQUEST_VIDEO_PICKER");
                        // The picker is not kept across recreation; a new one reads the result then.
                        if (mVideoPicker == null) {
                            mVideoPicker = new VideoPicker();
                        }
                        String videoPath = mVideoPicker.getCompressedVideoFromResult(getContext(), resultCode, data);

                        Logger.v(TAG, "onActivityResult, videoPath " + videoPath);
                        // The duration comes in milliseconds, and integer division floors it: 15
                        // 999 ms gives 15 and is kept, while 16 000 ms gives 16.
                        int durationSec = VideoMetadataHelper.getDuration(videoPath) / 1000;
                        Logger.v(TAG, "onActivityResult, durationSec " + durationSec);

                        // Clips longer than 15 whole seconds go to the trimmer first; its result
                        // returns here as REQUEST_VIDEO_TRIMMER and then takes the same
                        // setCommentVideoUri path.
                        if (durationSec > 15) {
                            final Uri videoUri = Uri.fromFile(new File(videoPath));
                            VideoTrimmerActivity.startForResult(this, REQUEST_VIDEO_TRIMMER, videoUri);
                        } else {
                            setCommentVideoUri(videoPath);
                        }
                        break;
                    case REQUEST_VIDEO_TRIMMER:
                        Logger.v(TAG, "REQUEST_VIDEO_TRIMMER");
                        // The trimmer returns its output as the intent's data URI, and only the
                        // path of that URI is used.
                        final Uri trimmedUri = data.getData();
                        Logger.v(TAG, "onActivityResult, trimmedUri " + trimmedUri.getPath());
                        setCommentVideoUri(trimmedUri.getPath());
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                Logger.v(TAG, "onActivityResult, RESULT_CANCELED");
                break;
        }
    }

    /**
     * Shows a frame of the video as the preview and stores the file URI. The picture URI is left
     * as it is, so a picture and a video can both be pending, and attemptCommentPosting then
     * uploads the picture first.
     */
    private void setCommentVideoUri(String videoPath) {
        Logger.v(TAG, "setCommentVideoUri, " + videoPath);
        final Bitmap thumbBitmap = BitmapUtils.getThumbnailFromVideo(videoPath);
        mUserPicContainer.setVisibility(View.VISIBLE);
        mUserPicView.setImageBitmap(thumbBitmap);
        mCommentVideoUri = Uri.fromFile(new File(videoPath));
    }

    /**
     * Stores the URI that attemptCommentPosting later uploads and shows it in the preview slot,
     * which it shares with video thumbnails.
     */
    private void showCommentPic(Uri photoUri) {
        Logger.v(TAG, "showCommentPic, " + photoUri.toString());
        mCommentPicUri = photoUri;
        mUserPicContainer.setVisibility(View.VISIBLE);
        mUserPicView.setImageURI(mCommentPicUri);
    }

    /**
     * When write-storage permission is already held, this opens the picker straight away.
     * Otherwise it sets the granted and denied runnables and requests the permission, and
     * onRequestPermissionsResult carries on from there.
     */
    private void attemptGettingImage() {
        Logger.v(TAG, "attemptGettingImage");
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptGettingImage, do request permission");
            mOnWriteStorageGrantedRunnable = new Runnable() {
                @Override
                public void run() {
                    openImagePicker();
                }
            };
            mOnWriteStorageDeniedRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), R.string.PERMISSION_STORAGE_TO_PICK, Toast.LENGTH_LONG).show();
                }
            };
            requestPermissions(new String[] { permission }, WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptGettingImage, permission granted");
            openImagePicker();
        }
    }

    private void openImagePicker() {
        Logger.v(TAG, "openImagePicker");
        // A fresh camera file URI is made for each opening; onSaveInstanceState saves it and
        // onActivityResult reads it back to find a camera capture.
        mPhotoPickerUri = CameraStorageHelper.getPhotoCameraFileUri();
        final Intent chooseImageIntent = ImagePicker.getPickImageIntent(getContext(), mPhotoPickerUri);
        // No activity is started when the picker helper returns no intent.
        if (chooseImageIntent != null) {
            startActivityForResult(chooseImageIntent, REQUEST_IMAGE_PICKER);
        }
    }

    @OnClick(R.id.pick_gallery_photo_btn)
    public void onPickGalleryPhotoClicked() {
        Logger.v(TAG, "onPickGalleryPhotoClicked");
        attemptGettingImage();
    }

    @OnClick(R.id.pick_gallery_video_btn)
    public void onPickGalleryVideoClicked() {
        Logger.v(TAG, "onPickGalleryVideoClicked");
        attemptGettingVideo();
    }

    /**
     * Uses the same permission flow as the image path, with the video picker as the follow-up and
     * its own denial message.
     */
    private void attemptGettingVideo() {
        Logger.v(TAG, "attemptGettingVideo");
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptGettingVideo, do request permission");
            mOnWriteStorageGrantedRunnable = new Runnable() {
                @Override
                public void run() {
                    openVideoPicker();
                }
            };
            mOnWriteStorageDeniedRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), R.string.PERMISSION_STORAGE_TO_VIDEO_PICK, Toast.LENGTH_LONG).show();
                }
            };
            requestPermissions(new String[] { permission }, WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptGettingVideo, permission granted");
            openVideoPicker();
        }
    }

    private void openVideoPicker() {
        Logger.v(TAG, "openVideoPicker");
        // The picker that opens the chooser is also the one that reads the result in
        // onActivityResult, unless the fragment was recreated meanwhile.
        mVideoPicker = new VideoPicker();
        final Intent chooseVideoIntent = mVideoPicker.getPickVideoIntent(getContext());
        if (chooseVideoIntent != null) {
            startActivityForResult(chooseVideoIntent, REQUEST_VIDEO_PICKER);
        }
    }

    @OnClick(R.id.comment_pic_container)
    public void onUserPicClicked() {
        Logger.v(TAG, "onUserPicClicked");
        mUserPicContainer.setVisibility(View.GONE);
        mCommentPicUri = null;
        mCommentImageName = null;
        mCommentVideoUri = null;
        mCommentVideoName = null;
    }

    @OnClick(R.id.send_button)
    public void onSendButtonClicked() {
        Logger.v(TAG, "onSendButtonClicked");
        SoftKeyboardUtils.hideKeyboard(getActivity());

        mCommentPostingStartTime = System.currentTimeMillis();
        attemptCommentPosting();
    }

    /**
     * The dialog shows a horizontal bar from 0 to 100, which matches the percent values the upload
     * subscribers pass to setProgress. It is cancelable, but cancelling only hides it because
     * nothing listens for the cancel.
     */
    private void initPostingProgress() {
        Logger.v(TAG, "initPostingProgress");
        mPostingProgressDialog = new ProgressDialog(getContext());
        mPostingProgressDialog.setCancelable(true);
        mPostingProgressDialog.setMax(100);
        mPostingProgressDialog.setProgress(0);
        mPostingProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mPostingProgressDialog.setMessage("Comment is posting");
    }

    private void showPostingProgress() {
        Logger.v(TAG, "showPostingProgress");
        if (!mPostingProgressDialog.isShowing()) {
            mPostingProgressDialog.show();
        }
    }

    /**
     * Progress is reset to 0 only when the dialog was showing, so the next upload's bar starts
     * empty.
     */
    private void dismissPostingProgress() {
        Logger.v(TAG, "dismissPostingProgress");
        if (mPostingProgressDialog.isShowing()) {
            mPostingProgressDialog.dismiss();
            mPostingProgressDialog.setProgress(0);
        }
    }

    /**
     * Picks the next step from the current state and is called again after each upload finishes.
     * Text that Utils.isEmpty rejects stops everything with a toast, even when media is attached.
     * Otherwise a picture with no uploaded name goes first, then a video with no uploaded name,
     * and the text post goes out only when neither is pending. Example: text plus a new picture
     * runs postImage, and its success sets mCommentImageName and calls back here, which now
     * reaches postFeed.
     */
    private void attemptCommentPosting() {
        Logger.v(TAG, "attemptCommentPosting, mCommentPicUri " + mCommentPicUri +
                ", mCommentImageName " + mCommentImageName);
        Logger.v(TAG, "attemptCommentPosting, mCommentVideoUri " + mCommentVideoUri +
                ", mCommentVideoName " + mCommentVideoName);
        final boolean isCommentEmpty = Utils.isEmpty(mComment);
        final boolean shouldUploadPicture = mCommentPicUri != null && mCommentImageName == null;
        final boolean shouldUploadVideo = mCommentVideoUri != null && mCommentVideoName == null;

        if (isCommentEmpty) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_COMMENT, Toast.LENGTH_SHORT).show();
        } else if (shouldUploadPicture) {
            Logger.v(TAG, "attemptCommentPosting, postImage");
            // The picture URI is resolved to a real file path before the upload; when the flow
            // comes back here, the name check keeps the picture from being uploaded twice.
            mCommentPicUri = Uri.fromFile(new File(Utils.getRealImagePathFromURI(getContext(), mCommentPicUri)));
            postImage();
        } else if (shouldUploadVideo) {
            Logger.v(TAG, "attemptCommentPosting, postVideo");
            postVideo();
        } else {
            // With no media attached, both names are null and the post carries text only.
            NewFeedModel newFeedModel = new NewFeedModel();
            newFeedModel.setText(mComment);
            newFeedModel.setImageName(mCommentImageName);
            newFeedModel.setVideoName(mCommentVideoName);
            postFeed(newFeedModel);
        }
    }

    /**
     * Deletes leftovers at the fixed transcoding output paths, then transcodes the video in the
     * background. On success the compressed file replaces mCommentVideoUri and is uploaded; on
     * failure the dialog closes and a toast shows the error. onPause cancels the task if it is
     * still running.
     */
    private void startCompressionTask() {
        Logger.v(TAG, "startCompressionTask");
        clearCachedVideos();
        final String inputVideoPath = UriHelper.contentUriToFilePath(getContext(), mCommentVideoUri);
        mVideoCompressionAsyncTask = new VideoCompressionAsyncTask(getContext(), inputVideoPath,
                new VideoTranscoder.TranscodeResultListener() {
                    @Override
                    public void onSuccess(String transcodedPath) {
                        Logger.v(TAG, "startCompressionTask, onSuccess, " + transcodedPath);
                        mCommentVideoUri = Uri.fromFile(new File(transcodedPath));
                        postVideo();
                    }
                    @Override
                    public void onFailure(String error) {
                        Logger.v(TAG, "startCompressionTask, onFailure, " + error);
                        dismissPostingProgress();
                        Toast.makeText(getContext(), "Video processing failed: " + error, Toast.LENGTH_SHORT).show();
                    }
        });
        mVideoCompressionAsyncTask.execute();
    }

    /**
     * Shows the dialog and starts the upload. The subscriber field is replaced on each call, so
     * onDestroyView can reach only the latest subscriber.
     */
    private void postImage() {
        Logger.v(TAG, "postImage, mCommentPicUri " + mCommentPicUri);
        showPostingProgress();
        mUploadedFeedImageSubscriber = createUploadFeedImageSubscriber();
        mRequestManager.uploadImage(mCommentPicUri, mUploadedFeedImageSubscriber);
    }

    /**
     * Upload percents drive the dialog. Success takes the first uploaded file's name and re-enters
     * attemptCommentPosting, while a null or empty response ends the flow there. An error closes
     * the dialog and shows a toast.
     */
    private ProgressResponseSubscriber<List<UploadedFileModel>> createUploadFeedImageSubscriber() {
        return new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percents) {
                Logger.v(TAG, "uploadImage, onProgress " + percents);
                mPostingProgressDialog.setProgress(percents);
            }
            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                Logger.v(TAG, "uploadImage, onSuccess");
                if (response != null && !response.isEmpty()) {
                    mCommentImageName = response.get(0).fileName();
                    attemptCommentPosting();
                }
            }
            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "uploadImage, onError");
                dismissPostingProgress();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    private void postVideo() {
        Logger.v(TAG, "postVideo, mCommentVideoUri " + mCommentVideoUri);
        showPostingProgress();
        mUploadFeedVideoSubscriber = createUploadFeedVideoSubscriber();
        mRequestManager.uploadVideo(mCommentVideoUri, mUploadFeedVideoSubscriber);
    }

    /**
     * The video upload returns both the video file name and a thumbnail name; the thumbnail name
     * becomes the post's image name, replacing any picture name set earlier. The cached transcode
     * outputs are deleted once the server has the file.
     */
    private ProgressResponseSubscriber<List<UploadedFileModel>> createUploadFeedVideoSubscriber() {
        return new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percents) {
                Logger.v(TAG, "uploadVideo, onProgress " + percents);
                mPostingProgressDialog.setProgress(percents);
            }
            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                Logger.v(TAG, "uploadVideo, onSuccess");
                if ((response != null) && !response.isEmpty()) {
                    final UploadedFileModel fileModel = response.get(0);
                    mCommentVideoName = fileModel.fileName();
                    mCommentImageName = fileModel.thumbnail();
                    clearCachedVideos();
                    attemptCommentPosting();
                }
            }
            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "uploadVideo, onError");
                dismissPostingProgress();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }
    
    /**
     * Deletes the files at the two fixed paths in Configuration if they exist, and ignores the
     * result of each delete.
     */
    private void clearCachedVideos() {
        Logger.v(TAG, "clearCachedVideos");
        File transcoded = new File(Configuration.TRANSCODED_VIDEO_PATH);
        if (transcoded.exists()) {
            transcoded.delete();
        }
        File rotated = new File(Configuration.ROTATED_VIDEO_PATH);
        if (rotated.exists()) {
            rotated.delete();
        }
    }
    
    /**
     * The dialog stays in whatever state an earlier upload left it, because a text-only post never
     * shows it.
     */
    private void postFeed(NewFeedModel newFeedModel) {
        Logger.v(TAG, "postFeed, " + newFeedModel);
        mPostFeedSubscriber = createPostFeedSubscriber();
        mRequestManager.postFeed(newFeedModel, mPostFeedSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createPostFeedSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "postFeed, onSuccess");
                onCommentPosted();
            }
            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "postFeed, onError");
                dismissPostingProgress();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        };
    }

    /**
     * The elapsed time is (now minus start) / 1000F, so 2 500 ms logs 2.5. After the dialog
     * closes, the composer is reset, the list is reloaded from the server and the activity may
     * show its rate dialog.
     */
    private void onCommentPosted() {
        Logger.v(TAG, "onCommentPosted");
        Toast.makeText(getActivity(), R.string.COMMENT_WAS_POSTED, Toast.LENGTH_SHORT).show();
        
        float elapsedTimeSec = (System.currentTimeMillis() - mCommentPostingStartTime) / 1000F;
        Logger.v(TAG, "onCommentPosted, elapsed time " + elapsedTimeSec);

        dismissPostingProgress();
        clearCommentView();
        requestFeedList();
        mOnAttemptShowRateDialog.attemptShowRateDialog();
    }

    /**
     * Clearing the EditText fires afterTextChanged with empty text, and mComment is then nulled as
     * well, so an immediate second tap on send gets the empty-text toast.
     */
    private void clearCommentView() {
        mCommentView.getText().clear();
        SoftKeyboardUtils.hideKeyboard(getActivity());
        mUserPicContainer.setVisibility(View.GONE);
        mCommentPicUri = null;
        mCommentImageName = null;
        mCommentVideoUri = null;
        mCommentVideoName = null;
        mComment = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");

        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERM_REQUEST:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (mOnWriteStorageGrantedRunnable != null) {
                        mOnWriteStorageGrantedRunnable.run();
                    }
                } else {
                    if (mOnWriteStorageDeniedRunnable != null) {
                        mOnWriteStorageDeniedRunnable.run();
                    }
                }
                // Both are cleared after one result, so a later share's permission result does
                // not open a picker that was denied before.
                mOnWriteStorageGrantedRunnable = null;
                mOnWriteStorageDeniedRunnable = null;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        String serverTitle = mNavigationItemsOrderManager.getNavigationItemTitle(NavigationItem.MenuType.FEED);
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
        notifyVideoFeedViewOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
        if (mVideoCompressionAsyncTask != null && !mVideoCompressionAsyncTask.isCancelled()) {
            mVideoCompressionAsyncTask.cancel(true);
        }
        notifyVideoFeedViewOnPause();
        dismissPostingProgress();
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState");
        outState.putParcelable(PHOTO_PICKER_URI_EXTRA, mPhotoPickerUri);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        if (mUploadedFeedImageSubscriber != null && !mUploadedFeedImageSubscriber.isUnsubscribed()) {
            mUploadedFeedImageSubscriber.unsubscribe();
        }
        if (mUploadFeedVideoSubscriber != null && !mUploadFeedVideoSubscriber.isUnsubscribed()) {
            mUploadFeedVideoSubscriber.unsubscribe();
        }
        if (mPostFeedSubscriber != null && !mPostFeedSubscriber.isUnsubscribed()) {
            mPostFeedSubscriber.unsubscribe();
        }
        if (mGetFeedListSubscriber != null && !mGetFeedListSubscriber.isUnsubscribed()) {
            mGetFeedListSubscriber.unsubscribe();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        Logger.v(TAG, "onActivityCreated, savedInstanceState[" + savedInstanceState +
                "], feedCount[" + mFeedList.size() + "], mShouldRefreshFeedList[" + shouldRefreshOnStart() + "]");

        // A list that is already held is shown again without a network call unless the refresh
        // flag was set; an empty list always triggers a fetch.
        if (mFeedList.isEmpty() || shouldRefreshOnStart()) {
            requestFeedList();
        } else {
            onFeedReceived();
        }

        // Composer visibility comes from the stored app settings, so users who cannot post see
        // only the feed.
        boolean canUserPost = mAppSettingsManager.restore().canUserPostFeed();
        mCommentContainer.setVisibility(canUserPost ? View.VISIBLE : View.GONE);

        mSendText.setTextColor(mBrandColorProvider.provideBrandColor());
        ColorFilterHelper.colorifyDrawable(mSendImage.getDrawable(), mBrandColorProvider.provideBrandColor());
    }

    /**
     * The refresh flag is cleared first, so a failed request does not repeat on the next start. A
     * request that is already running is cancelled so that only the newest response fills the
     * list.
     */
    private void requestFeedList() {
        Logger.v(TAG, "requestFeedList");
        setRefreshOnNextStart(mSharedPreferences, false);
        if (mGetFeedListSubscriber != null && !mGetFeedListSubscriber.isUnsubscribed()) {
            mGetFeedListSubscriber.unsubscribe();
        }
        mGetFeedListSubscriber = createGetFeedListSubscriber();
        mRequestManager.getFeedList(mGetFeedListSubscriber);
    }

    /**
     * Both outcomes stop the spinner and switch the placeholder to its text. On success the shared
     * list is replaced in place, while a null response keeps the old items. On error the old items
     * stay and the adapter is refreshed anyway.
     */
    private ResponseSubscriber<List<FeedModel>> createGetFeedListSubscriber() {
        return new ResponseSubscriber<List<FeedModel>>() {
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "getFeedList, onSuccess");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                if (response != null) {
                    mFeedList.clear();
                    mFeedList.addAll(response);
                    onFeedReceived();
                }
            }
            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getFeedList, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                onFeedReceived();
            }
        };
    }

    private void onFeedReceived() {
        Logger.v(TAG, "onFeedReceived");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onShareClicked(View shareView, FeedModel model) {
        Logger.v(TAG, "onShareClicked");
        MultiplyClickPreventor.prevent(shareView);
        mShareHelper = new ShareHelper(this, model.text(), model.imageName(), model.videoName(), mRequestManager,
                mAppBrandManager);
        mShareHelper.share();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mComment = s.toString().trim();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestFeedList();
    }
}
