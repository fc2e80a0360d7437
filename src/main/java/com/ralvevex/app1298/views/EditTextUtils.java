package com.ralvevex.app1298.views;

import android.widget.EditText;

public class EditTextUtils {

    /**
     * The edit text's content without leading and trailing whitespace.
     */
    public static String trimEditText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
