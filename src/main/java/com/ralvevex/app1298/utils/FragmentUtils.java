package com.ralvevex.app1298.utils;

import android.support.v4.app.FragmentTransaction;

import com.ralvevex.app1298.R;

public class FragmentUtils {

    /**
     * Forward step: the new screen comes in from the right, the old one leaves to the left.
     */
    public static void addSlideInAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Back step: the screen comes in from the left, the old one leaves to the right.
     */
    public static void addSlideOutAnimation(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
