package com.ralvevex.app1298.fragments.interfaces;

/**
 * Declares one argument-free query that the implementer answers with a boolean flag.
 */
public interface OnDrawerOptionEnabled {

    boolean isDrawerEnabled();

}
