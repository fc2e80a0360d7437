/*
 * Declares a single callback, update, that takes no arguments and returns nothing.
 */
package com.ralvevex.app1298.recyclers;

public interface OnUpdateListener {
    void update();
}
