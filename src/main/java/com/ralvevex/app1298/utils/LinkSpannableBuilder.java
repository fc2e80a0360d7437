/*
 * Builds text with clickable ranges drawn in one color and without an underline. addLink calls
 * chain and build returns the spannable. build returns the same object every time, so a later
 * addLink changes text that was already handed out.
 */
package com.ralvevex.app1298.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpannableBuilder {
    private final SpannableString mSpannable;
    private final int mLinkColor;

    public LinkSpannableBuilder(String text, int linkColor) {
        mSpannable = new SpannableString(text);
        mLinkColor = linkColor;
    }

    public LinkSpannableBuilder addLink(int start, int end, final ClickableSpan clickableSpan) {
        // Wrapping the caller's span passes clicks through but lets this builder control how the
        // link is drawn.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickableSpan.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // linkColor is applied as a color int, not a resource id.
                ds.setColor(mLinkColor);
            }
        };
        // start and end are character offsets with end exclusive, and both must lie within the
        // text.
        mSpannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString build() {
        return mSpannable;
    }
}
