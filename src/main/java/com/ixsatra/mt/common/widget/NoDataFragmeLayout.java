/*
 * Holds one centred TextView whose text, colour and top picture the page sets through the setters;
 * the picture sits above the text with 16 pixels between them.
 */
package com.ixsatra.mt.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An empty-list placeholder: a picture above a hint, both set by the page.
 */
public class NoDataFragmeLayout extends FrameLayout {
    private final TextView hintView;

    public NoDataFragmeLayout(Context context) {
        this(context, null);
    }

    public NoDataFragmeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setCompoundDrawablePadding(16);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(hintView, params);
    }

    public void setHihtText(String text) {
        hintView.setText(text);
    }

    public void setHihtBg(int resId) {
        // The resource goes in the top slot at its intrinsic size, with 0 leaving the other slots
        // empty; a resId of 0 removes the picture.
        hintView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setHihtTextColor(int color) {
        hintView.setTextColor(color);
    }

    /** Shows the hint again (after its text or colour changed). */
    public void refreshHint() {
        // requestLayout re-measures the hint after its content changed.
        hintView.setVisibility(VISIBLE);
        hintView.requestLayout();
    }
}
