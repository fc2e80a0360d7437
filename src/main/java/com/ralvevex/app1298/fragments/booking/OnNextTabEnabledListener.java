/*
 * Answers whether the next tab may be enabled.
 */
package com.ralvevex.app1298.fragments.booking;

public interface OnNextTabEnabledListener {
    
    boolean onNextTabEnabled();
}
