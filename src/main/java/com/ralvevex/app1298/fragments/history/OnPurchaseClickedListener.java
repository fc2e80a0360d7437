/*
 * Callback run when the user clicks a purchase entry.
 */
package com.ralvevex.app1298.fragments.history;

import com.ralvevex.app1298.models.history.PurchaseModel;

public interface OnPurchaseClickedListener {

    void onPurchaseClicked(PurchaseModel purchase);
}
