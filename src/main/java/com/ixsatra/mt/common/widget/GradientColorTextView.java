/*
 * Paints its text with a horizontal linear gradient whose ends match the view's width;
 * onSizeChanged rebuilds the shader on each size change, so the gradient spans 0 to the current
 * width and clamps beyond it.
 */
package com.ixsatra.mt.common.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text is drawn in a left-to-right gold gradient.
 */
public class GradientColorTextView extends AppCompatTextView {

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getPaint().setShader(new LinearGradient(0, 0, w, 0, 0xFFFFB300, 0xFFFF5722, Shader.TileMode.CLAMP));
    }
}
