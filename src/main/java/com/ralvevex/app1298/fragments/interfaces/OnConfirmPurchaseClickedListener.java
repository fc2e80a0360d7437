package com.ralvevex.app1298.fragments.interfaces;

import com.ralvevex.app1298.views.ProgressButton;

public interface OnConfirmPurchaseClickedListener {

    /**
     * Passes the pressed button along with the order choices; paymentType is a bare int with no
     * range set here.
     */
    void onConfirmPurchaseClicked(ProgressButton progressButton, int paymentType, String userNote);

}
