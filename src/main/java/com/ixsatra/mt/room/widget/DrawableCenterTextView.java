/*
 * Centres a left compound drawable together with its text by shifting the canvas before the normal
 * draw.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text whose left drawable and text are centred together.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float body = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            // Moves the drawing so the drawable, padding and text block sit in the middle. For
            // example, with width 300, text 100, drawable 20 and padding 10, the block is 130, and
            // with paddingLeft 0 the shift is (300 − 130) / 2 = 85.
            canvas.translate((getWidth() - body) / 2 - getPaddingLeft(), 0);
        }
        super.onDraw(canvas);
    }
}
