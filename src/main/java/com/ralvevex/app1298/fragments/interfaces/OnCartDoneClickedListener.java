/*
 * Declares a single no-argument callback whose implementer returns no value.
 */
package com.ralvevex.app1298.fragments.interfaces;

public interface OnCartDoneClickedListener {

    void onCartDoneClicked();

}
