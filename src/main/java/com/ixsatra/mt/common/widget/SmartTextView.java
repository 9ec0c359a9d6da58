/*
 * A plain AppCompatTextView subclass: its three constructors pass straight to the parent and it
 * adds no behaviour, so it renders like any text view.
 */
package com.ixsatra.mt.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the app's dialog buttons.
 */
public class SmartTextView extends AppCompatTextView {
    public SmartTextView(Context context) {
        super(context);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
