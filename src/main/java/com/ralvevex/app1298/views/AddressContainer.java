/*
 * Builds the address form by inflating its layout into itself and keeping the four fields; setters
 * fill them, getters return their text through EditTextUtils, and areInputsValid checks the
 * required ones.
 */
package com.ralvevex.app1298.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvevex.app1298.R;

/**
 * Address form: country, city, address and zip code. Country, city and address are required.
 */
public class AddressContainer extends LinearLayout {

    private EditText mCountryEdit;
    private EditText mCityEdit;
    private EditText mAddressEdit;
    private EditText mZipCodeEdit;

    public AddressContainer(Context context) {
        super(context);
        init();
    }

    public AddressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // inflate with this as root attaches the layout and returns this view, so root here is the
        // container itself.
        View root = inflate(getContext(), R.layout.content_address_container, this);
        mCountryEdit = (EditText) root.findViewById(R.id.country_edit);
        mCityEdit = (EditText) root.findViewById(R.id.city_edit);
        mAddressEdit = (EditText) root.findViewById(R.id.address_edit);
        mZipCodeEdit = (EditText) root.findViewById(R.id.zip_code_edit);
    }

    public void setCountry(String country) {
        mCountryEdit.setText(country);
    }

    public void setCity(String city) {
        mCityEdit.setText(city);
    }

    public void setAddress(String address) {
        mAddressEdit.setText(address);
    }

    public void setZipCode(String zipCode) {
        mZipCodeEdit.setText(zipCode);
    }

    /**
     * Getters read the current text, so they reflect edits made since the setters ran.
     */
    public String country() {
        return EditTextUtils.trimEditText(mCountryEdit);
    }

    public String city() {
        return EditTextUtils.trimEditText(mCityEdit);
    }

    public String address() {
        return EditTextUtils.trimEditText(mAddressEdit);
    }

    public String zipCode() {
        return EditTextUtils.trimEditText(mZipCodeEdit);
    }

    /**
     * Marks each empty required field with an error; the first one gets the focus.
     */
    public boolean areInputsValid() {
        boolean areAllValid = true;
        // The zip code is not required and never checked.
        for (EditText required : new EditText[]{mCountryEdit, mCityEdit, mAddressEdit}) {
            if (EditTextUtils.trimEditText(required).isEmpty()) {
                required.setError(getResources().getString(R.string.FIELD_IS_REQUIRED));
                // Only the first empty field gets the focus: with country filled and city and
                // address empty, both get the error, city gets the focus, and the result is false.
                if (areAllValid) {
                    required.requestFocus();
                }
                areAllValid = false;
            }
        }
        return areAllValid;
    }
}
