/*
 * Shows a modal list of strings and reports the tapped one to a listener; the dialog is built and
 * shown in one static call.
 */
package com.ralvevex.app1298.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

public class StringListAlertDialog {

    public static void show(Context context, String[] list, final OnItemPickedListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, list);

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position, so the adapter returns the matching string
                // from list.
                String pickedItem = arrayAdapter.getItem(which);
                listener.onItemPicked(pickedItem);
            }
        });
        builder.show();
    }

    public interface OnItemPickedListener {

        void onItemPicked(String item);
    }
}
