// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): the view that plays a movie.
// It steps through the movie's frames at its frame rate on the main thread and reports each step,
// each repeat and the end (after `loops` plays; 0 or less plays until stopped) to its callback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private boolean animating;
    private int played;
    private c_2 callback;
    private SVGACallback svgaCallback;
    private final Runnable step = this::nextFrame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public void setCallback(c_2 callback) {
        this.callback = callback;
    }

    public void setCallback(SVGACallback callback) {
        this.svgaCallback = callback;
    }

    public void setVideoItem(j videoItem) {
        setVideoItem(videoItem, new f());
    }

    public void setVideoItem(j videoItem, f dynamicItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem, dynamicItem));
    }

    private e movie() {
        Drawable drawable = getDrawable();
        return drawable instanceof e ? (e) drawable : null;
    }

    public void startAnimation() {
        e movie = movie();
        if (movie == null) {
            return;
        }
        handler.removeCallbacks(step);
        movie.cleared = false;
        movie.currentFrame = 0;
        played = 0;
        animating = true;
        invalidate();
        handler.postDelayed(step, movie.videoItem.frameMillis());
    }

    /** startAnimation */
    public void b() {
        startAnimation();
    }

    private void nextFrame() {
        e movie = movie();
        if (!animating || movie == null) {
            animating = false;
            return;
        }
        int frames = movie.videoItem.frames;
        movie.currentFrame++;
        if (movie.currentFrame >= frames) {
            played++;
            if (loops > 0 && played >= loops) {
                stopAnimation(clearsAfterStop);
                if (callback != null) callback.b();
                if (svgaCallback != null) svgaCallback.onFinished();
                return;
            }
            movie.currentFrame = 0;
            if (callback != null) callback.c();
            if (svgaCallback != null) svgaCallback.onRepeat();
        }
        double percentage = (movie.currentFrame + 1) / (double) frames;
        if (callback != null) callback.a(movie.currentFrame, percentage);
        if (svgaCallback != null) svgaCallback.onStep(movie.currentFrame, percentage);
        invalidate();
        handler.postDelayed(step, movie.videoItem.frameMillis());
    }

    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(step);
        animating = false;
        e movie = movie();
        if (movie != null && clear) {
            movie.cleared = true;
            invalidate();
        }
    }

    /** stopAnimation(clear) */
    public void a(boolean clear) {
        stopAnimation(clear);
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** stopAnimation */
    public void e() {
        stopAnimation();
    }

    /** pauseAnimation: stops on the current frame without clearing it */
    public void d() {
        stopAnimation(false);
    }

    public void clear() {
        e movie = movie();
        if (movie != null) {
            movie.cleared = true;
            invalidate();
        }
    }

    /** clear */
    public void c() {
        clear();
    }

    public boolean isAnimating() {
        return animating;
    }

    /** isAnimating */
    public boolean a() {
        return animating;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
