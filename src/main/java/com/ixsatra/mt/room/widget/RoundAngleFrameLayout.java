/*
 * Clips a FrameLayout's children to rounded corners and can size its height from its width.
 * dispatchDraw draws the children into an offscreen layer. Each corner with a positive radius then
 * gets a filled wedge drawn in DST_OUT mode, which erases the layer's pixels outside the arc
 * before restore composites the layer back. The radii and the ratio come from XML attributes, and
 * onMeasure turns the ratio into a height with offsetY added.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixsatra.mt.room.R;

public class RoundAngleFrameLayout extends FrameLayout {
    private float cornerRadius; // 圆角半径
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    //支持比例
    public float aspectRatio;
    /**
     * 按比例计算高度时追加的偏移量
     */
    private float offsetY = 0.0f;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            cornerRadius = array.getDimension(R.styleable.RoundAngleFrameLayout_cornerRadius, 0f);
            // Each corner attribute falls back to cornerRadius, and a nonzero cornerRadius then
            // overrides all four, so per-corner values only apply when cornerRadius is 0 or
            // absent.
            topLeftRadius = array.getDimension(R.styleable.RoundAngleFrameLayout_topLeftRadius, cornerRadius);
            topRightRadius = array.getDimension(R.styleable.RoundAngleFrameLayout_topRightRadius, cornerRadius);
            bottomLeftRadius = array.getDimension(R.styleable.RoundAngleFrameLayout_bottomLeftRadius, cornerRadius);
            bottomRightRadius = array.getDimension(R.styleable.RoundAngleFrameLayout_bottomRightRadius, cornerRadius);
            if (cornerRadius != 0) {
                topLeftRadius = cornerRadius;
                topRightRadius = cornerRadius;
                bottomLeftRadius = cornerRadius;
                bottomRightRadius = cornerRadius;
            }
            // -1 marks an unset ratio. Only then are scaleProvideX, scaleProvideY and offsetY
            // read, so the XML offsetY is ignored when aspectRatio is given directly. For example,
            // 16 and 9 give a ratio of about 1.778.
            aspectRatio = array.getFloat(R.styleable.RoundAngleFrameLayout_aspectRatio, -1.0f);
            if (aspectRatio == -1.0f) {
                float scaleProvideX = array.getFloat(R.styleable.RoundAngleFrameLayout_scaleProvideX, -1.0f);
                float scaleProvideY = array.getFloat(R.styleable.RoundAngleFrameLayout_scaleProvideY, -1.0f);
                offsetY = array.getDimensionPixelOffset(R.styleable.RoundAngleFrameLayout_offsetY, 0);
                if (scaleProvideX > 0 && scaleProvideY > 0) {
                    aspectRatio = scaleProvideX / scaleProvideY;
                }
            }
            array.recycle();
        }
        // DST_OUT keeps the destination only where the drawn shape is absent, so each opaque
        // corner wedge clears the child pixels beneath it.
        clipPaint = new Paint();
        clipPaint.setColor(Color.WHITE);
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.FILL);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    private final Paint clipPaint, layerPaint;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 添加一个新的canvas 层
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        // 先绘制子View
        super.dispatchDraw(canvas);
        // 同理这里是绘制的clipPaint, 但是根据设置的混合模式 DST_OUT
        //我们只会影响到canvas中原本有像素的地方，透明部分原样输出
        //注意 是一个个像素点处理, 不是整体
        // 绘制左上角
        drawTopLeftCorner(canvas);
// 绘制右上角
        drawTopRightCorner(canvas);
// 绘制左下角
        drawBottomLeftCorner(canvas);
// 绘制右下角
        drawBottomRightCorner(canvas);
         // Restoring composites the layer, with its corners erased, onto the real canvas.
         canvas.restore();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path path = new Path();
            // The wedge runs from (0, r) up to the corner, across to (r, 0), then back along the
            // arc, so closing it covers only the area between the corner square and the quarter
            // circle.
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            RectF rectF = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
            // Starts at -90 degrees, the top of the 2r oval, and sweeps -90 counterclockwise to
            // its left point, which closes at the path start.
            path.arcTo(rectF, -90, -90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            RectF rectF = new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2);
            // From the oval's right point at 0 degrees, sweeping -90 counterclockwise to its top
            // point, (width - r, 0).
            path.arcTo(rectF, 0, -90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            RectF rectF = new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height);
            // From the bottom point at 90 degrees, sweeping clockwise to the left point at 180,
            // which is the path start.
            path.arcTo(rectF, 90, 90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();//从路径：向一个路径添加对应的路线轮廓。
            path.moveTo(width - bottomRightRadius, height);//设置开始点
            path.lineTo(width, height);//直线到达这个点，起始点就经过了这两点。
            path.lineTo(width, height - bottomRightRadius);
            RectF rectF = new RectF(width - bottomRightRadius * 2,
                    height - bottomRightRadius * 2, width, height);
            // From the right point at 0 degrees, sweeping clockwise to the bottom point, (width -
            // r, height).
            path.arcTo(rectF, 0, 90);
            path.close();
            canvas.drawPath(path, clipPaint);
        }
    }

    /**
     * 按宽度和比例计算高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) { //如果有提供的比例，则按比例调整视图比例
            // The computed height keeps the width spec's mode; a width of 300 px, a ratio of 1.5
            // and an offsetY of 20 give a height of 220, and the int cast truncates any fraction.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (((float) MeasureSpec.getSize(widthMeasureSpec)) / aspectRatio + offsetY), MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 强制改变边长的设定比值
     */
    public void setAspectRatio(float b) {
        aspectRatio = b;
        // requestLayout makes onMeasure run again so the new ratio takes effect.
        requestLayout();
    }

    /**
     * 对已经设置比例，强制调整比例发生变化时的偏移量修正
     */
    public void setOffsetY(float aspectOffsetY) {
        // This only requests a redraw; the new offset enters the height at the next measure pass.
        offsetY = aspectOffsetY;
        invalidate();
    }


    /**
     * 改变宽高比并重绘
     */
    public void setWidthAndHeightScale(float b) {
        // Sets the same field as setAspectRatio but only requests a redraw, so the height follows
        // at the next measure pass.
        aspectRatio = b;
        invalidate();
    }
}
