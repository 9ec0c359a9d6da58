/*
 * A TextView that uses 24 sp bold text while selected and 16 sp normal sans-serif text otherwise.
 * The style is re-applied on every draw rather than when selection changes.
 */
package com.ixsatra.mt.hall.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * <p>选中时使用大号粗体文字</p>
 */
public class SizeTextView extends AppCompatTextView {
    public SizeTextView(Context context) {
        super(context);
    }

    public SizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateTextStyle() {
        if (isSelected()) {
            setTextSize(24);
            setTypeface(Typeface.DEFAULT,Typeface.BOLD);
        } else {
            setTextSize(16);
            setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    /**
     * The style is applied after super.onDraw, so a change of size or typeface appears only on the
     * next layout and draw pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateTextStyle();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
