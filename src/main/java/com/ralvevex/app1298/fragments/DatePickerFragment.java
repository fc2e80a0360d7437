package com.ralvevex.app1298.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog that opens on today's date and reports the picked date to the listener given
 * to newInstance. The listener is held only in a field, which a restore after rotation loses; the
 * restored dialog reports to its parent fragment instead.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener mOnDateSetListener;

    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener onDateSetListener) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.mOnDateSetListener = onDateSetListener;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), mOnDateSetListener != null ? mOnDateSetListener
                : (DatePickerDialog.OnDateSetListener) getParentFragment(), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
