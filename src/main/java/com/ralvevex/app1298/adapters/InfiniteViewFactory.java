/*
 * Supplies the View to show at a given position.
 */
package com.ralvevex.app1298.adapters;

import android.view.View;

public interface InfiniteViewFactory {

    View makeView(int position);
}
