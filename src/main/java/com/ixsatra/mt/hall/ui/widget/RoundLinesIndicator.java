/*
 * A banner page indicator that draws one rounded bar per page, with the current page's bar wider
 * and in the accent color. onMeasure sizes the view to fit exactly one selected bar plus the
 * normal bars and the gaps. onDraw lays the bars out left to right in the same order.
 */
package com.ixsatra.mt.hall.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ixsatra.mt.hall.R;
import com.youth.banner.indicator.BaseIndicator;

public class RoundLinesIndicator extends BaseIndicator {
    RectF indicatorRect;

    public RoundLinesIndicator(Context context) {
        this(context, null);
    }

    public RoundLinesIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinesIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        indicatorRect = new RectF();
    }

    /**
     * For example, 4 pages with space 8, normal width 10 and selected width 20 give 24 + 30 + 20 =
     * 74 px wide. With one page or none, the size from super is kept.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int indicatorSize = config.getIndicatorSize();
        if (indicatorSize <= 1) {
            return;
        }
        int measureWidth, measureHeight;

        float spaceLength = config.getIndicatorSpace() * (indicatorSize - 1);

        float smLength = (indicatorSize - 1) * config.getNormalWidth();

        float unSelectLength = config.getSelectedWidth();

        measureWidth = (int) (spaceLength + smLength + unSelectLength);

        measureHeight = config.getHeight();
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int indicatorSize = config.getIndicatorSize();
        if (indicatorSize <= 1) {
            return;
        }
        float left = 0;
        // left advances by each bar's width plus the gap, so the bars match the measured width
        // exactly.
        for (int index = 0; index < indicatorSize; ++index) {
            mPaint.setColor(config.getCurrentPosition() == index ?
                    getResources().getColor(R.color.iu_color_accent_level_1_dark) :
                    getResources().getColor(R.color.hall_banner_unselected) );

            int width = (int) (config.getCurrentPosition() == index ? config.getSelectedWidth() : config.getNormalWidth());

            indicatorRect.set(left, 0, left + width, config.getHeight());

            left += width + config.getIndicatorSpace();

            canvas.drawRoundRect(indicatorRect, config.getRadius(), config.getRadius(), mPaint);
        }

    }
}
