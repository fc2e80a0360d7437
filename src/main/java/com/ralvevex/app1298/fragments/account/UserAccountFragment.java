/*
 * Shows the signed-in user's profile for editing and sends changes to the server. The account
 * comes from RequestManager, or from the saved instance state after recreation, and
 * onAccountReceived copies it into the form. On save, inputs are validated, then requests are
 * chained: an optional photo upload, then the account save, then an optional password change, and
 * finally a toast and navigation to the feed. The chain shares mAccount, mPendingPhoto and
 * mPendingBirthday, and it disables the save button until an error or the end of the chain.
 * Injection in onActivityCreated must happen before any request runs.
 */
package com.ralvevex.app1298.fragments.account;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.NavigationItemsOrderManager;
import com.ralvevex.app1298.components.network.ImageDownloader;
import com.ralvevex.app1298.components.network.ProgressResponseSubscriber;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.DatePickerFragment;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app1298.models.account.Account;
import com.ralvevex.app1298.models.account.AccountAddress;
import com.ralvevex.app1298.models.files.UploadedFileModel;
import com.ralvevex.app1298.models.tools.CurrenciesManager;
import com.ralvevex.app1298.utils.CameraStorageHelper;
import com.ralvevex.app1298.utils.ColorFilterHelper;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.ImagePicker;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.SoftKeyboardUtils;
import com.ralvevex.app1298.utils.TimeUtils;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.utils.ValidationUtils;
import com.ralvevex.app1298.views.AddressContainer;
import com.ralvevex.app1298.views.EditTextUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Subscription;

public class UserAccountFragment extends Fragment implements DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Arguments are an empty bundle; the fragment reads no arguments.
     */
    public static UserAccountFragment newInstance() {
        UserAccountFragment fragment = new UserAccountFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String TAG = UserAccountFragment.class.getSimpleName();

    /**
     * Bundle keys written in onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String ACCOUNT_EXTRA = "ACCOUNT_EXTRA";
    private static final String PENDING_BIRTHDAY_EXTRA = "PENDING_BIRTHDAY_EXTRA";
    private static final String PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA";

    /**
     * All three conversions format the same Calendar argument. A day of 5, month index 2 and year
     * 1990 gives "05 Mar 1990" in an English locale.
     */
    private static final String DATE_FORMAT = "%1$td %1$tb %1$tY";

    /**
     * REQUEST_IMAGE_PICKER is matched in onActivityResult, and WRITE_EXTERNAL_STORAGE_PERM_REQUEST
     * in onRequestPermissionsResult.
     */
    private static final int REQUEST_IMAGE_PICKER = 1;
    private static final int WRITE_EXTERNAL_STORAGE_PERM_REQUEST = 0;

    /**
     * Handed to the picker's compression step in onActivityResult.
     */
    private static final Point USER_LOGO_SIZE = new Point(400, 400);

    /**
     * The injected fields stay null until onActivityCreated runs the injector, so nothing that
     * uses them may run earlier.
     */
    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    AccountManager mAccountManager;
    @Inject
    NavigationItemsOrderManager mNavigationItemsOrderManager;

    /**
     * These views are filled by ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.content_container)
    LinearLayout mContentContainer;
    @BindView(R.id.photo)
    CircleImageView mPhotoView;
    @BindView(R.id.photo_button)
    ImageView mPhotoButton;
    @BindView(R.id.photo_button_remove)
    ImageView mPhotoButtonRemove;
    @BindView(R.id.first_name)
    EditText mFirstNameView;
    @BindView(R.id.last_name)
    EditText mLastNameView;
    @BindView(R.id.email)
    TextView mEmailView;
    @BindView(R.id.phone_number)
    EditText mPhoneNumberView;
    @BindView(R.id.gender_spinner)
    Spinner mGenderSpinner;
    @BindView(R.id.birthday_text)
    TextView mBirthdayView;
    @BindView(R.id.address_container)
    AddressContainer mAddressContainer;
    @BindView(R.id.change_password_switcher)
    SwitchCompat mChangePasswordSwitcher;
    @BindView(R.id.change_password_container)
    LinearLayout mChangePasswordContainer;
    @BindView(R.id.current_password)
    EditText mCurrentPasswordEdit;
    @BindView(R.id.new_password)
    EditText mNewPasswordEdit;
    @BindView(R.id.confirm_new_password)
    EditText mConfirmNewPasswordEdit;
    @BindView(R.id.save_account)
    TextView mSaveAccountButton;
    @BindString(R.string.MY_SETTINGS)
    String mTitle;

    /**
     * Each request kind has one subscription. onResume checks them to decide whether to re-enable
     * save, and onDestroyView cancels any still running.
     */
    private Subscription mGetAccountSubscription;
    private Subscription mUploadImageSubscriber;
    private Subscription mChangePasswordSubscription;
    private Subscription mSaveAccountSubscription;

    /**
     * Holds the account shown on screen. updateAccountObject copies the form into it before a
     * save, and it is written to the instance state bundle, where it may be null if loading had
     * not finished.
     */
    private Account mAccount;
    /**
     * Zero means no date was picked in this session. Otherwise it holds the value from
     * TimeUtils.timeByDate, which is copied into the account only on save.
     */
    private long mPendingBirthday;
    /**
     * Non-null means a new photo should be uploaded on save. Set before launching the picker,
     * cleared on cancel, removal or successful upload.
     */
    private Uri mPendingPhoto;

    private BrandColorProvider mBrandColorProvider;
    private OnNavigateToFeedListener mOnNavigateToFeedListener;

    /**
     * Both casts fail early with a message naming the missing interface, instead of a bare
     * ClassCastException on first use.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mOnNavigateToFeedListener = (OnNavigateToFeedListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " should implement OnNavigateToFeedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_user_account, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Both photo button backgrounds are tinted with the brand color supplied by the activity.
        ColorFilterHelper.colorifyDrawable(mPhotoButton.getBackground(), mBrandColorProvider.provideBrandColor());
        ColorFilterHelper.colorifyDrawable(mPhotoButtonRemove.getBackground(), mBrandColorProvider.provideBrandColor());

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // Flipping the switch shows or hides the password fields. onPasswordChanged relies on this
        // listener when it turns the switch off.
        mChangePasswordSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleChangePasswordInputs(isChecked);
            }
        });

        Utils.setInputTextLayoutColor(mFirstNameView, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mLastNameView, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mPhoneNumberView, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mCurrentPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mNewPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mConfirmNewPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated, savedInstanceState " + savedInstanceState);
        
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // State is restored only when an account was saved. When the bundle exists but the account
        // in it is null, because loading had not finished, the account is fetched again.
        if (savedInstanceState != null && savedInstanceState.getSerializable(ACCOUNT_EXTRA) != null) {
            mAccount = (Account) savedInstanceState.getSerializable(ACCOUNT_EXTRA);
            mPendingBirthday = savedInstanceState.getLong(PENDING_BIRTHDAY_EXTRA);
            mPendingPhoto = savedInstanceState.getParcelable(PENDING_PHOTO_URI_EXTRA);

            // onAccountReceived shows the server photo or the placeholder. The next check then
            // replaces it with a picked photo that has not been uploaded yet, if that file is
            // still on disk.
            onAccountReceived(mAccount);

            if (mPendingPhoto != null && new File(Configuration.PICKED_USER_PIC_PATH).exists()) {
                mPhotoView.setImageBitmap(BitmapFactory.decodeFile(Configuration.PICKED_USER_PIC_PATH));
                showPhoto();
            }
        } else {
            requestAccount();
        }

        mSaveAccountButton.setBackground(saveAccountBg());
        mSaveAccountButton.setTextColor(saveAccountTextColor());

        initSwitchCompat(mChangePasswordSwitcher);
    }

    /**
     * A ColorStateList uses the first state that matches, so index 0 is unchecked and index 1 is
     * checked. The thumb is light grey when off and the brand color when on, while the track stays
     * the same grey in both states. DrawableCompat.wrap makes the tint work on older platform
     * versions.
     */
    private void initSwitchCompat(SwitchCompat switchCompat) {
        int states[][] = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};

        int colorDisabled = Color.parseColor("#b2b2b2");
        int colorEnabled = Color.parseColor("#ececec");
        int thumbColors[] = {colorEnabled, mBrandColorProvider.provideBrandColor()};
        int trackColors[] = {colorDisabled, colorDisabled}; // make track unique color

        Drawable thumb = DrawableCompat.wrap(switchCompat.getThumbDrawable());
        switchCompat.setThumbDrawable(thumb);
        DrawableCompat.setTintList(thumb, new ColorStateList(states, thumbColors));
        Drawable track = DrawableCompat.wrap(switchCompat.getTrackDrawable());
        switchCompat.setTrackDrawable(track);
        DrawableCompat.setTintList(track, new ColorStateList(states, trackColors));
    }

    /**
     * StateListDrawable also picks the first matching entry, so pressed and focused must be added
     * before the empty set, which matches every state. When pressed or focused the button is
     * filled with the brand color; otherwise it only has a 3-pixel brand-colored border.
     */
    private StateListDrawable saveAccountBg() {
        StateListDrawable states = new StateListDrawable();

        GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal);
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());

        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[]{}, normalDrawable);

        return states;
    }

    /**
     * Disabled is listed first, so a disabled button keeps the brand color even while pressed.
     * White is used when pressed or focused, on the filled background.
     */
    private ColorStateList saveAccountTextColor() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{android.R.attr.state_pressed},  // pressed
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled} // enabled
        };

        int[] colors = new int[]{
                mBrandColorProvider.provideBrandColor(),
                 Color.WHITE,
                 Color.WHITE,
                 mBrandColorProvider.provideBrandColor()
        };

        return new ColorStateList(states, colors);
    }

    /**
     * The keyboard is hidden on every toggle. GONE also takes the password fields out of the
     * layout.
     */
    private void toggleChangePasswordInputs(boolean isVisible) {
        Logger.v(TAG, "toggleChangePasswordInputs " + isVisible);

        SoftKeyboardUtils.hideKeyboard(getActivity());
        if (isVisible) {
            mChangePasswordContainer.setVisibility(View.VISIBLE);
        } else {
            mChangePasswordContainer.setVisibility(View.GONE);
        }
    }

    private void requestAccount() {
        Logger.v(TAG, "requestAccount");

        // Both callbacks stop the pull-to-refresh spinner; on success the account is stored before
        // it is shown. A request still pending is cancelled first.
        if (mGetAccountSubscription != null && !mGetAccountSubscription.isUnsubscribed()) {
            mGetAccountSubscription.unsubscribe();
        }
        mGetAccountSubscription = mRequestManager.getAccount(new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");

                mRefreshLayout.setRefreshing(false);
                mAccountManager.storeAccount(account);
                onAccountReceived(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAccount, onError");
                mRefreshLayout.setRefreshing(false);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    /**
     * Fills every form field from the given account and stores it as mAccount. An empty image name
     * shows the placeholder, and an empty email hides the email view, which makes
     * updateAccountObject send an empty email. A birthday of 0 leaves the birthday text untouched.
     */
    private void onAccountReceived(Account account) {
        Logger.v(TAG, "onAccountReceived, " + account);

        mAccount = account;
        mContentContainer.setVisibility(View.VISIBLE);

        if (!Utils.isEmpty(mAccount.imageName())) {
            mImageDownloader.downloadArtyGeekImage(mAccount.imageName(), R.drawable.image_placeholder, mPhotoView);
            showPhoto();
        } else {
            showPhotoPlaceholder();
        }

        mFirstNameView.setText(account.firstName());
        mLastNameView.setText(account.lastName());
        String email = account.email();
        if (Utils.isEmpty(email)) {
            mEmailView.setVisibility(View.GONE);
        } else {
            mEmailView.setText(email);
        }
        mPhoneNumberView.setText(account.phoneNumber());
        if (account.birthday() != 0) {
            mBirthdayView.setText(formatDate(account.birthday()));
        }
        initGenderSpinner(account.gender());

        // The address is read without a null check, so the account must always carry an address
        // object.
        AccountAddress address = account.address();
        mAddressContainer.setCountry(address.country());
        mAddressContainer.setCity(address.city());
        mAddressContainer.setAddress(address.address());
        mAddressContainer.setZipCode(address.zipCode());
    }

    /**
     * The gender value is used directly as a spinner index: 0 selects MALE and 1 selects FEMALE.
     * updateAccountObject reads the selected index back, so the saved value uses the same
     * numbering.
     */
    private void initGenderSpinner(int position) {
        String[] genders = new String[] {
                getResources().getString(R.string.MALE),
                getResources().getString(R.string.FEMALE),
        };

        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, genders);
        mGenderSpinner.setAdapter(genderAdapter);
        mGenderSpinner.setSelection(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Save is disabled while a request runs; resuming re-enables it only when none runs.
        if ((mUploadImageSubscriber == null || mUploadImageSubscriber.isUnsubscribed())
                && (mChangePasswordSubscription == null || mChangePasswordSubscription.isUnsubscribed())
                && (mSaveAccountSubscription == null || mSaveAccountSubscription.isUnsubscribed())) {
            mSaveAccountButton.setEnabled(true);
        }
        // The activity title is set on every resume, so it is restored after another screen
        // changes it.
        getActivity().setTitle(R.string.EDIT_PROFILE);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // Stops the refresh indicator so it does not stay visible when the screen returns.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }

        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Cancelling here stops callbacks that touch the destroyed views. A save chain cut off this
     * way leaves no subscription running, so onResume re-enables save.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        if (mGetAccountSubscription != null && !mGetAccountSubscription.isUnsubscribed()) {
            mGetAccountSubscription.unsubscribe();
        }
        if (mUploadImageSubscriber != null && !mUploadImageSubscriber.isUnsubscribed()) {
            mUploadImageSubscriber.unsubscribe();
        }
        if (mChangePasswordSubscription != null && !mChangePasswordSubscription.isUnsubscribed()) {
            mChangePasswordSubscription.unsubscribe();
        }
        if (mSaveAccountSubscription != null && !mSaveAccountSubscription.isUnsubscribed()) {
            mSaveAccountSubscription.unsubscribe();
        }
    }

    /**
     * monthOfYear is zero-based, as Calendar.set in formatDate expects. The date is only shown and
     * kept pending here, and it reaches the account in updateAccountObject.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        mBirthdayView.setText(formatDate(year, monthOfYear, dayOfMonth));
        mPendingBirthday = TimeUtils.timeByDate(year, monthOfYear, dayOfMonth);
    }

    @OnClick(R.id.photo_holder)
    public void onPhotoHolderClicked() {
        Logger.v(TAG, "onMakePhotoClicked");
        attemptMakingPhoto();
    }

    /**
     * Only local state changes here. The account loses its image name and any picked photo is
     * discarded, and the server sees the change on the next save.
     */
    @OnClick(R.id.photo_button_remove)
    public void onPhotoButtonRemoveClicked() {
        Logger.v(TAG, "onPhotoButtonRemoveClicked");
        mAccount.setImageName(null);
        mPendingPhoto = null;
        showPhotoPlaceholder();
    }

    private void showPhoto() {
        mPhotoButton.setVisibility(View.GONE);
        mPhotoButtonRemove.setVisibility(View.VISIBLE);
    }

    private void showPhotoPlaceholder() {
        mPhotoView.setImageResource(R.drawable.placeholder_user_image);
        mPhotoButton.setVisibility(View.VISIBLE);
        mPhotoButtonRemove.setVisibility(View.GONE);
    }

    /**
     * mPendingPhoto is set before launch so onActivityResult can pass the camera file Uri to the
     * picker helper. It also makes shouldChangeImage true until the pick is cancelled or uploaded.
     */
    private void openImagePicker() {
        mPendingPhoto = CameraStorageHelper.getPhotoCameraFileUri();
        Intent chooseImageIntent = ImagePicker.getPickImageIntent(getContext(), mPendingPhoto);
        if (chooseImageIntent != null) {
            startActivityForResult(chooseImageIntent, REQUEST_IMAGE_PICKER);
        }
    }

    /**
     * Without the storage permission, the request goes through the fragment's requestPermissions,
     * so the answer arrives in this fragment's onRequestPermissionsResult. That method then opens
     * the picker on a grant.
     */
    private void attemptMakingPhoto() {
        Logger.v(TAG, "attemptMakingPhoto");

        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptMakingPhoto, do request permission");
            requestPermissions(new String[]{permission}, WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptMakingPhoto, permission granted, openImagePicker");
            openImagePicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERM_REQUEST:
                // Only one permission is requested, so only the first result is checked. An empty
                // result array, as from an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    final int length = Toast.LENGTH_LONG;
                    Toast.makeText(getActivity(), "Please grant 'Storage' permission to pick a photo", length).show();
                }
                break;
        }
    }

    @OnClick(R.id.birthday_text)
    public void onBirthdayTextClicked() {
        Logger.v(TAG, "onBirthdayTextClicked");
        // This fragment is passed as the date listener, so onDateSet receives the chosen date. The
        // dialog is shown through the child fragment manager.
        DialogFragment newFragment = DatePickerFragment.newInstance(this);
        newFragment.show(getChildFragmentManager(), "datePickerTag");
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        saveChanges();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // All three values are written even when they are null or 0. onActivityCreated checks the
        // account before using any of them.
        outState.putSerializable(ACCOUNT_EXTRA, mAccount);
        outState.putLong(PENDING_BIRTHDAY_EXTRA, mPendingBirthday);
        outState.putParcelable(PENDING_PHOTO_URI_EXTRA, mPendingPhoto);
    }

    /**
     * Text fields are trimmed before they are stored. The birthday is replaced only when a date
     * was picked, and the address is rebuilt as a new object from the container each time.
     */
    private void updateAccountObject() {
        Logger.v(TAG, "updateAccountObject");

        mAccount.setFirstName(EditTextUtils.trimEditText(mFirstNameView));
        mAccount.setLastName(EditTextUtils.trimEditText(mLastNameView));
        mAccount.setEmail((mEmailView.getVisibility() != View.GONE) ? mEmailView.getText().toString() : "");
        mAccount.setPhoneNumber(EditTextUtils.trimEditText(mPhoneNumberView));
        mAccount.setGender(mGenderSpinner.getSelectedItemPosition());
        if (mPendingBirthday != 0) {
            mAccount.setBirthday(mPendingBirthday);
        }

        AccountAddress address = new AccountAddress();
        address.setCountry(mAddressContainer.country());
        address.setCity(mAddressContainer.city());
        address.setAddress(mAddressContainer.address());
        address.setZipCode(mAddressContainer.zipCode());
        mAccount.setAddress(address);
    }

    private void requestChangeImage() {
        Logger.v(TAG, "postImage");

        // The upload reads the compressed file at PICKED_USER_PIC_PATH, not the mPendingPhoto Uri.
        // onActivityResult writes the picked image to that path.
        mUploadImageSubscriber = mRequestManager.uploadImage(Uri.fromFile(new File(Configuration.PICKED_USER_PIC_PATH)),
                new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percents) {
                Logger.v(TAG, "uploadImage, onProgress " + percents);
            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                Logger.v(TAG, "uploadImage, onSuccess");
                // A null or empty list ends the chain here, so no account save follows. Otherwise
                // the first uploaded file's name becomes the account image.
                if (response == null || response.isEmpty()) {
                    return;
                }

                onImageChanged(response.get(0).fileName());
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "uploadImage, onError");
                onSaveAccountError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void requestChangePassword() {
        Logger.v(TAG, "requestChangePassword");

        // The passwords are sent as typed, without trimming, which matches what
        // areChangePasswordInputsValid checked.
        String currentPassword = mCurrentPasswordEdit.getText().toString();
        String newPassword = mNewPasswordEdit.getText().toString();

        mChangePasswordSubscription = mRequestManager.changePassword(currentPassword, newPassword, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "changePassword, onSuccess");
                onPasswordChanged();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "changePassword, onError");
                onSaveAccountError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void requestSaveAccount() {
        Logger.v(TAG, "requestSaveAccount");

        // The form is copied into mAccount first, so both the request and the later storeAccount
        // use the edited values.
        updateAccountObject();
        mSaveAccountSubscription = mRequestManager.saveAccount(mAccount, new ResponseSubscriber<Account>() {
            @Override
            public void onSuccess(Account response) {
                Logger.v(TAG, "requestSaveAccount, onSuccess, " + response);
                onAccountSaved();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestSaveAccount, onError");
                onSaveAccountError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private boolean shouldChangeImage() {
        return (mPendingPhoto != null);
    }

    private boolean shouldChangePassword() {
        return mChangePasswordSwitcher.isChecked();
    }

    /**
     * Profile inputs are checked first, and password inputs only when the switch is on. For
     * example, with the switch on and mismatched new passwords, nothing is sent, the confirm field
     * shows an error and the button keeps its current state. A valid form starts the chain at the
     * upload or at the save and disables the button until the chain ends.
     */
    private void saveChanges() {
        Logger.v(TAG, "saveChanges, shouldChangeImage " + shouldChangeImage() + ", shouldChangePassword" + shouldChangePassword());

        if (areInputsValid()) {
            if (!shouldChangePassword() || areChangePasswordInputsValid()) {
                if (shouldChangeImage()) {
                    requestChangeImage();
                } else {
                    requestSaveAccount();
                }

                mSaveAccountButton.setEnabled(false);
            }
        } else {
            mSaveAccountButton.setEnabled(true);
        }
    }

    private void onImageChanged(String imageName) {
        Logger.v(TAG, "onImageChanged, imageName " + imageName);

        // The local picked file is deleted and mPendingPhoto is cleared before the save. If that
        // save fails, a retry does not upload the photo again.
        File pickedPicture = new File(Configuration.PICKED_USER_PIC_PATH);
        if (pickedPicture.exists()) {
            pickedPicture.delete();
        }
        mPendingPhoto = null;

        mAccount.setImageName(imageName);
        requestSaveAccount();
    }

    private void onAccountSaved() {
        Logger.v(TAG, "onAccountSaved");
        // The locally edited mAccount is stored, not the server's response object.
        mAccountManager.storeAccount(mAccount);

        // The password inputs are validated again because the fields may have changed while the
        // save was running.
        if (shouldChangePassword() && areChangePasswordInputsValid()) {
            requestChangePassword();
        } else {
            onSaveAccountSuccess();
        }
    }

    private void onPasswordChanged() {
        Logger.v(TAG, "onPasswordChanged");
        Toast.makeText(getContext(), R.string.YOUR_PASSWORD_WAS_CHANGED, Toast.LENGTH_SHORT).show();
        // Unchecking the switch fires its listener, which hides the password fields and the
        // keyboard.
        mChangePasswordSwitcher.setChecked(false);
        mCurrentPasswordEdit.getText().clear();
        mNewPasswordEdit.getText().clear();
        mConfirmNewPasswordEdit.getText().clear();
        onSaveAccountSuccess();
    }

    private void onSaveAccountSuccess() {
        mSaveAccountButton.setEnabled(true);
        Toast.makeText(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, Toast.LENGTH_SHORT).show();
        mOnNavigateToFeedListener.navigateToFeed();
    }

    /**
     * The button is re-enabled so the user can retry. Steps of the chain that already succeeded
     * are not undone.
     */
    private void onSaveAccountError() {
        mSaveAccountButton.setEnabled(true);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one field shows an
     * error and gets focus. For example, an empty first name together with a bad phone number
     * flags only the first name. The address container reports its own errors.
     */
    private boolean areInputsValid() {
        boolean areAllValid = true;
        String firstName = EditTextUtils.trimEditText(mFirstNameView);
        String lastName = EditTextUtils.trimEditText(mLastNameView);
        String phoneNumber = EditTextUtils.trimEditText(mPhoneNumberView);

        if (firstName.isEmpty()) {
            Logger.v(TAG, "areInputsValid, firstName[" + firstName + "] is empty");
            mFirstNameView.setError(getResources().getString(R.string.WRONG_FIRST_NAME_VALIDATION));
            mFirstNameView.requestFocus();
            areAllValid = false;
        } else if (lastName.isEmpty()) {
            Logger.v(TAG, "areInputsValid, lastName[" + lastName + "] is empty");
            mLastNameView.setError(getResources().getString(R.string.WRONG_LAST_NAME_VALIDATION));
            mLastNameView.requestFocus();
            areAllValid = false;
        } else if (!ValidationUtils.isValidCellPhone(phoneNumber)) {
            Logger.v(TAG, "areInputsValid, phoneNumber[" + phoneNumber + "] is wrong");
            mPhoneNumberView.setError(getResources().getString(R.string.WRONG_PHONE_NUMBER_VALIDATION));
            mPhoneNumberView.requestFocus();
            areAllValid = false;
        } else if (!mAddressContainer.areInputsValid()) {
            Logger.v(TAG, "areInputsValid, mAddressContainer is wrong");
            areAllValid = false;
        }

        return areAllValid;
    }

    /**
     * Each of the three fields must pass isValidPassword before the new and confirm values are
     * compared. A mismatch is reported on the confirm field.
     */
    private boolean areChangePasswordInputsValid() {
        boolean areAllValid = true;
        String currentPassword = mCurrentPasswordEdit.getText().toString();
        String newPassword = mNewPasswordEdit.getText().toString();
        String confirmNewPassword = mConfirmNewPasswordEdit.getText().toString();

        if (!ValidationUtils.isValidPassword(currentPassword)) {
            Logger.v(TAG, "areInputsValid, currentPassword is wrong");
            mCurrentPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mCurrentPasswordEdit.requestFocus();
            areAllValid = false;
        } else if (!ValidationUtils.isValidPassword(newPassword)) {
            Logger.v(TAG, "areInputsValid, newPassword is wrong");
            mNewPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mNewPasswordEdit.requestFocus();
            areAllValid = false;
        } else if (!ValidationUtils.isValidPassword(confirmNewPassword)) {
            Logger.v(TAG, "areInputsValid, confirmNewPassword is wrong");
            mConfirmNewPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mConfirmNewPasswordEdit.requestFocus();
            areAllValid = false;
        } else if (!Utils.equalsObjects(newPassword, confirmNewPassword)) {
            Logger.v(TAG, "areInputsValid, passwords are different");
            mConfirmNewPasswordEdit.setError(getResources().getString(R.string.TYPE_THE_SAME_NEW_PASSWORD));
            mConfirmNewPasswordEdit.requestFocus();
            areAllValid = false;
        }

        return areAllValid;
    }

    /**
     * The pull-to-refresh gesture reloads the account, and requestAccount cancels any load still
     * pending.
     */
    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestAccount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isResultOk = (resultCode == Activity.RESULT_OK);
        Logger.v(TAG, "onActivityResult, isResultOk " + isResultOk + ", requestCode " + requestCode);

        if (isResultOk) {
            switch (requestCode) {
                case REQUEST_IMAGE_PICKER:
                    Logger.v(TAG, "REQUEST_IMAGE_PICKER, pendingPhoto " + mPendingPhoto);

                    // The helper receives both the result intent and the camera Uri, and writes a
                    // compressed image sized by USER_LOGO_SIZE to PICKED_USER_PIC_PATH. The
                    // preview is shown only if the resulting file exists.
                    String imagePath = ImagePicker.getCompressedImageFromResult(getContext(), resultCode, data, mPendingPhoto,
                            Configuration.PICKED_USER_PIC_PATH, USER_LOGO_SIZE);
                    File pickedPicture = new File(imagePath);
                    if (pickedPicture.exists()) {
                        Logger.v(TAG, "REQUEST_IMAGE_PICKER, picked image exists");
                        mPhotoView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        showPhoto();
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_IMAGE_PICKER:
                    Logger.v(TAG, "REQUEST_IMAGE_PCIKER, image picker canceled");
                    // On a cancelled pick the pending photo is cleared, so a save does not try to
                    // upload.
                    mPendingPhoto = null;
                    break;
            }
        }
    }

    /**
     * The calendar starts at the current time in the GMT zone, and only the date fields are
     * replaced. For example, 1990, 2, 5 formats as "05 Mar 1990" in an English locale, because
     * month 2 is March.
     */
    private static String formatDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.set(year, monthOfYear, dayOfMonth);
        return String.format(Locale.getDefault(), DATE_FORMAT, calendar);
    }

    /**
     * Millisecond values are read in the same GMT zone as the other overload, so both paths format
     * dates in one zone.
     */
    private static String formatDate(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return String.format(Locale.getDefault(), DATE_FORMAT, calendar);
    }

}
