/*
 * Runs a two-step dialog that fills in an account's missing contact data and then confirms a newly
 * entered email with a code. onActivityCreated injects the managers, reads the stored account and
 * shows only the name, phone and email blocks whose data is empty, plus the code block when the
 * email is missing. Each Done tap goes through attemptSetInfo, which uses the blocks' enabled
 * state to pick a step: send contact info, send the code, or close. The two ResponseSubscriber
 * callbacks move that state forward, and onDestroyView cancels any request still pending.
 */
package com.ralvevex.app1298.fragments.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.MainApplication;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.AccountManager;
import com.ralvevex.app1298.components.network.RequestManager;
import com.ralvevex.app1298.components.network.ResponseSubscriber;
import com.ralvevex.app1298.components.network.RetrofitException;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.account.Account;
import com.ralvevex.app1298.models.account.ClientContactInfo;
import com.ralvevex.app1298.utils.ErrorHelper;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;
import com.ralvevex.app1298.utils.ValidationUtils;
import com.ralvevex.app1298.views.EditTextUtils;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/*
 * Dialog that asks the user for missing contact info (name, phone, email)
 * and then confirms the email with a verification code.
 */
public class PersonalInfoSetterFragment extends DialogFragment {
    public static final String TAG = PersonalInfoSetterFragment.class.getSimpleName();

    @Inject
    AccountManager mAccountManager;
    @Inject
    RequestManager mRequestManager;

    @BindView(R.id.done)
    TextView mDoneView;
    @BindView(R.id.cancel)
    TextView mCancelView;

    @BindView(R.id.first_name_edit)
    EditText mFirstNameEdit;
    @BindView(R.id.last_name_edit)
    EditText mLastNameEdit;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.verification_code)
    EditText mVerificationCodeEdit;

    @BindView(R.id.user_name_block)
    View mUserNameBlock;
    @BindView(R.id.phone_block)
    View mPhoneBlock;
    @BindView(R.id.email_block)
    View mEmailBlock;
    @BindView(R.id.verification_block)
    View mVerificationBlock;

    /**
     * Set from the host activity in onAttach; supplies the text color for the two buttons.
     */
    private BrandColorProvider mBrandColorProvider;

    /**
     * Held so onDestroyView can cancel a request still in flight.
     */
    private ResponseSubscriber<ResponseBody> mChangeContactInfoSubscriber;
    private ResponseSubscriber<ResponseBody> mVerifyEmailSubscriber;

    /**
     * The email sent with the contact-info request; it is saved to the account only after the code
     * is confirmed.
     */
    private String mSentEmail;

    /**
     * The arguments bundle is left empty; the dialog reads everything it needs from
     * AccountManager.
     */
    public static PersonalInfoSetterFragment newInstance() {
        PersonalInfoSetterFragment fragment = new PersonalInfoSetterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that lacks the interface fails at attach time with a message naming the activity,
        // instead of later in onCreateDialog.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        // Inflated without a parent; the AlertDialog supplies the container through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_email_verification, null);
        // Binding must come before the color calls below, which use mCancelView and mDoneView.
        ButterKnife.bind(this, view);

        int brandColor = mBrandColorProvider.provideBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        AlertDialog dialog = builder.create();
        // Requested on the window before the dialog is shown, since a window feature can't be
        // added once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // The injection on the line above fills mAccountManager and mRequestManager, which are
        // null until then. The views were bound in onCreateDialog, which the dialog fragment runs
        // earlier.
        Account account = mAccountManager.restoreAccount();
        boolean isNameMissing = Utils.isEmpty(account.firstName()) || Utils.isEmpty(account.lastName());
        // Both flags are true when the stored field is empty, so a block shows only when its data
        // is missing. For example, an account with a name and a phone but no email shows only the
        // email and code blocks.
        boolean isPhoneAvailable = Utils.isEmpty(account.phoneNumber());
        boolean isEmailAvailable = Utils.isEmpty(account.email());

        setViewVisibility(mUserNameBlock, isNameMissing);
        setViewVisibility(mPhoneBlock, isPhoneAvailable);
        setViewVisibility(mEmailBlock, isEmailAvailable);
        // The code step is needed only when an email will be sent, so it shares the email block's
        // visibility.
        setViewVisibility(mVerificationBlock, isEmailAvailable);

        // The contact blocks start enabled even when GONE, because attemptSetInfo tests enabled
        // state, not visibility, to choose the step.
        setContactInfoBlockEnabled(true);
        // Stays disabled until the contact request succeeds, so the first Done always takes the
        // contact branch.
        mVerificationBlock.setEnabled(false);
    }

    private void setContactInfoBlockEnabled(boolean enabled) {
        mUserNameBlock.setEnabled(enabled);
        mPhoneBlock.setEnabled(enabled);
        mEmailBlock.setEnabled(enabled);
    }

    private boolean isContactInfoBlockEnabled() {
        // True only during the first step; setContactInfoBlockEnabled always switches all three
        // blocks together.
        return mUserNameBlock.isEnabled() && mPhoneBlock.isEnabled() && mEmailBlock.isEnabled();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Cancels pending requests so their callbacks don't run against views and a dialog being
        // torn down.
        if (mChangeContactInfoSubscriber != null && !mChangeContactInfoSubscriber.isUnsubscribed()) {
            mChangeContactInfoSubscriber.unsubscribe();
        }
        if (mVerifyEmailSubscriber != null && !mVerifyEmailSubscriber.isUnsubscribed()) {
            mVerifyEmailSubscriber.unsubscribe();
        }
    }

    private void setViewVisibility(View view, boolean visibility) {
        int viewVisibility = visibility ? View.VISIBLE : View.GONE;
        view.setVisibility(viewVisibility);
    }

    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private void closeDialog() {
        Logger.v(TAG, "closeDialog");
        // Dismisses the dialog directly; used by Cancel and by both finishing paths.
        getDialog().dismiss();
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        Logger.v(TAG, "onCancelClicked");
        closeDialog();
    }

    @OnClick(R.id.done)
    public void onDoneClicked() {
        Logger.v(TAG, "onDoneClicked");
        attemptSetInfo();
    }

    private String firstName() {
        return EditTextUtils.trimEditText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextUtils.trimEditText(mLastNameEdit);
    }

    private String phoneNumber() {
        // The names go through EditTextUtils, but phone and email are taken as raw field text, and
        // that exact text is validated and sent.
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }

    private boolean isFirstNameValid() {
        // Each validator shows its error on the field and moves focus there before returning
        // false.
        String firstName = firstName();
        boolean isValid = false;
        if (firstName.isEmpty()) {
            Logger.v(TAG, "areInputsValid, firstName[" + firstName + "] is empty");
            mFirstNameEdit.setError(getResources().getString(R.string.WRONG_FIRST_NAME_VALIDATION));
            mFirstNameEdit.requestFocus();
        } else {
            isValid = true;
        }

        return isValid;
    }

    private boolean isLastNameValid() {
        String lastName = lastName();
        boolean isValid = false;
        if (lastName.isEmpty()) {
            Logger.v(TAG, "areInputsValid, lastName[" + lastName + "] is empty");
            mLastNameEdit.setError(getResources().getString(R.string.WRONG_LAST_NAME_VALIDATION));
            mLastNameEdit.requestFocus();
        } else {
            isValid = true;
        }

        return isValid;
    }

    private boolean isPhoneValid() {
        String phone = phoneNumber();
        boolean isValid = ValidationUtils.isValidCellPhone(phone);
        if (!isValid) {
            Logger.v(TAG, "isPhoneValid, phone[" + phone + "] is wrong");
            mPhoneEdit.setError(getResources().getString(R.string.WRONG_PHONE_NUMBER_VALIDATION));
            mPhoneEdit.requestFocus();
        }
        return isValid;
    }

    private boolean isEmailValid() {
        String email = email();
        boolean isValid = ValidationUtils.isValidEmail(email);
        if (!isValid) {
            Logger.v(TAG, "isEmailValid, email[" + email + "] is wrong");
            mEmailEdit.setError(getResources().getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
        }
        return isValid;
    }

    private boolean isVerificationCodeValid() {
        String verificationCode = mVerificationCodeEdit.getText().toString();
        boolean isValid = ValidationUtils.isValidVerificationCode(verificationCode);
        if (!isValid) {
            Logger.v(TAG, "isVerificationCodeValid, verificationCode[" + verificationCode + "] is wrong");
            mVerificationCodeEdit.setError(getResources().getString(R.string.WRONG_VERIFICATION_CODE_VALIDATION));
            mVerificationCodeEdit.requestFocus();
        }
        return isValid;
    }

    private void attemptSetInfo() {
        Logger.v(TAG, "attemptSetInfo");
        // Step one: collect the fields of the visible blocks. The first invalid field aborts the
        // step with its error shown, and nothing is sent. Fields of hidden blocks are never set on
        // the request.
        if (isContactInfoBlockEnabled()) {
            ClientContactInfo clientContactInfo = new ClientContactInfo();
            if (isViewVisible(mUserNameBlock)) {
                // The && stops at the first bad name, so each tap shows one error. With both names
                // empty, only the first name is flagged.
                if (isFirstNameValid() && isLastNameValid()) {
                    clientContactInfo.setFirstName(firstName());
                    clientContactInfo.setLastName(lastName());
                } else {
                    return;
                }
            }
            if (isViewVisible(mPhoneBlock)) {
                if (isPhoneValid()) {
                    clientContactInfo.setPhoneNumber(phoneNumber());
                } else {
                    return;
                }
            }
            if (isViewVisible(mEmailBlock)) {
                if (isEmailValid()) {
                    // Remembered for the verify step, because the user may edit the field after
                    // this point.
                    mSentEmail = email();
                    clientContactInfo.setEmail(mSentEmail);
                } else {
                    return;
                }
            }

            // Each send stores a new subscriber in the field that onDestroyView checks.
            mChangeContactInfoSubscriber = createChangeContactInfoSubscriber();
            mRequestManager.changeContactInfo(clientContactInfo, mChangeContactInfoSubscriber);
        } else if (mVerificationBlock.isEnabled()) {
            if (isVerificationCodeValid()) {
                requestEmailVerification();
            }
        } else {
            // Step three: nothing is enabled any more, as after a confirmed code, so Done just
            // closes.
            closeDialog();
        }
    }

    private ResponseSubscriber<ResponseBody> createChangeContactInfoSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "createChangeContactInfoSubscriber, onSuccess");
                // Moves to the code step when an email was sent, so the next Done goes to the
                // verification branch; without one the dialog is done. Contact fields can no
                // longer be resent.
                setContactInfoBlockEnabled(false);
                // Enabled only when the code block is shown, which means the email block was shown
                // too, since the two share visibility.
                mVerificationBlock.setEnabled(isViewVisible(mVerificationBlock));
                // Runs before the close check, so the name and phone are saved whether or not a
                // code step follows.
                updateAccountInfo();
                if (!mVerificationBlock.isEnabled()) {
                    closeDialog();
                    return;
                }
                Toast.makeText(getContext(), R.string.WE_SEND_YOU_CONFIRMATION_CODE, Toast.LENGTH_SHORT).show();
                mVerificationCodeEdit.requestFocus();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "createChangeContactInfoSubscriber, onError");
                // The step state is left unchanged, so the next Done resends the same contact
                // request.
                ErrorHelper.showToast(getActivity(), errorId, errorMsg);
            }
        };
    }

    private void updateAccountInfo() {
        // Saves locally only the blocks that were shown and sent; the email is saved in the verify
        // callback instead.
        if (isViewVisible(mUserNameBlock)) {
            mAccountManager.setAccountUserName(firstName(), lastName());
        }
        if (isViewVisible(mPhoneBlock)) {
            mAccountManager.setAccountPhoneNumber(phoneNumber());
        }
    }

    private void requestEmailVerification() {
        Logger.v(TAG, "requestEmailVerification");
        // Sent exactly as typed, the same text isVerificationCodeValid just accepted.
        String confirmationCode = mVerificationCodeEdit.getText().toString();
        mVerifyEmailSubscriber = createVerifyEmailSubscriber();
        mRequestManager.confirmEmail(confirmationCode, mVerifyEmailSubscriber);
    }

    private ResponseSubscriber<ResponseBody> createVerifyEmailSubscriber() {
        return new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                Logger.v(TAG, "verifyEmail, onSuccess");
                // The email is the one sent in the earlier request, not the edit field's current
                // text.
                mAccountManager.setAccountEmail(mSentEmail);
                mVerificationBlock.setEnabled(false);
                // With the contact blocks already disabled and the code block now disabled, this
                // call takes the closing branch. So an account missing only an email sends the
                // email, then the code, and then closes.
                attemptSetInfo();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "verifyEmail, onError");
                // The code block stays enabled, so the user can correct the code and tap Done
                // again.
                ErrorHelper.showToast(getActivity(), errorId, errorMsg);
            }
        };
    }
}
