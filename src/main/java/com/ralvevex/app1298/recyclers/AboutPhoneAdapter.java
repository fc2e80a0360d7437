/*
 * Shows a list of PhoneNumber entries, one row each, and reports the tapped row's number to an
 * OnPhonePickedListener. onCreateViewHolder gives the single listener to every holder.
 * onBindViewHolder passes the model at the position to ViewHolder.bind, which stores it so a later
 * click reports that same number. The list is kept by reference, so the adapter must be notified
 * after the list changes.
 */
package com.ralvevex.app1298.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.about.PhoneNumber;

import java.util.List;

public class AboutPhoneAdapter extends RecyclerView.Adapter<AboutPhoneAdapter.ViewHolder> {

    private final List<PhoneNumber> mPhoneNumbers;
    private final OnPhonePickedListener mOnPhonePickedListener;

    public AboutPhoneAdapter(List<PhoneNumber> phoneNumbers, OnPhonePickedListener onPhonePickedListener) {
        mPhoneNumbers = phoneNumbers;
        mOnPhonePickedListener = onPhonePickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout params.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_item, parent, false);
        return new ViewHolder(root, mOnPhonePickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mPhoneNumbers.get(position));
    }

    @Override
    public int getItemCount() {
        return mPhoneNumbers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.phone_text) TextView mPhoneText;

        private PhoneNumber mPhoneNumber;
        private final OnPhonePickedListener mOnPhonePickedListener;

        public ViewHolder(View root, OnPhonePickedListener onPhonePickedListener) {
            super(root);
            ButterKnife.bind(this, root);
            mOnPhonePickedListener = onPhonePickedListener;
        }

        public void bind(PhoneNumber phoneNumber) {
            // The model is stored, not just its text, so a click after recycling reports the row's
            // current number.
            mPhoneNumber = phoneNumber;

            mPhoneText.setText(phoneNumber.phoneNumber());
        }

        @OnClick(R.id.phone)
        public void onPhoneClicked() {
            mOnPhonePickedListener.onPhonePicked(mPhoneNumber.phoneNumber());
        }
    }

    /**
     * Receives the phone string of the tapped row.
     */
    public interface OnPhonePickedListener {
        void onPhonePicked(String phone);
    }
}
