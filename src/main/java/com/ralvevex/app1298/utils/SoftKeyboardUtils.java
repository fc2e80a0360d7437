/*
 * Shows and hides the soft keyboard through the InputMethodManager and sets how an activity's
 * window reacts to it; all methods are static and hold no state.
 */
package com.ralvevex.app1298.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        // Hiding needs a window token, so with nothing focused the decor view's token is used
        // instead.
        View target = focused != null ? focused : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // The input method shows for the focused view, so focus must move to the field first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The keyboard starts hidden and pans the window over the focused field.
     */
    public static void setInputHiddenAdjPan(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * The window shrinks to the space above the keyboard.
     */
    public static void setInputAdjResize(Activity activity) {
        // setSoftInputMode replaces the whole mode, so this also drops the hidden state set by
        // setInputHiddenAdjPan.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
