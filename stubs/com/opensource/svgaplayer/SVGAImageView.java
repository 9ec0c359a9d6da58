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
    private SVGACallback callback;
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

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem, dynamicItem));
    }

    private SVGADrawable movie() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    public void startAnimation() {
        SVGADrawable movie = movie();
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

    private void nextFrame() {
        SVGADrawable movie = movie();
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
                if (callback != null) callback.onFinished();
                return;
            }
            movie.currentFrame = 0;
            if (callback != null) callback.onRepeat();
        }
        double percentage = (movie.currentFrame + 1) / (double) frames;
        if (callback != null) callback.onStep(movie.currentFrame, percentage);
        invalidate();
        handler.postDelayed(step, movie.videoItem.frameMillis());
    }

    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(step);
        animating = false;
        SVGADrawable movie = movie();
        if (movie != null && clear) {
            movie.cleared = true;
            invalidate();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Stops on the current frame without clearing it. */
    public void pauseAnimation() {
        // No callback is told here, and this stub never calls onPause anywhere, while
        // SVGAImageView's pauseAnimation also calls the callback's onPause.
        stopAnimation(false);
    }

    public void clear() {
        SVGADrawable movie = movie();
        if (movie != null) {
            movie.cleared = true;
            invalidate();
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
