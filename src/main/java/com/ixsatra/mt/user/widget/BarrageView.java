package com.ixsatra.mt.user.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 弹幕: the messages float across from right to left, one every interval, spread over the
 * display lines; the list repeats until the view is ended.
 */
public class BarrageView extends RelativeLayout {

    /** Builds the view of one message. */
    public interface ItemFactory {
        View create(Context context, Object message, int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<Object> barrages = new ArrayList<>();
    private final List<ObjectAnimator> running = new ArrayList<>();
    private ItemFactory factory;
    private int displayLines = 1;
    private long minIntervalTime = 1000L;
    private long maxIntervalTime = 1000L;
    private long animationTime = 9000L;
    private int next;
    private boolean started;
    private boolean paused;

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarrages(List<?> list, ItemFactory factory) {
        barrages.clear();
        if (list != null) {
            barrages.addAll(list);
        }
        this.factory = factory;
        next = 0;
    }

    public void clearBarrages() {
        handler.removeCallbacksAndMessages(null);
        for (ObjectAnimator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        removeAllViews();
        barrages.clear();
        started = false;
    }

    public void setDisplayLines(int lines) {
        displayLines = Math.max(1, lines);
    }

    public void setMinIntervalTime(long time) {
        minIntervalTime = time;
    }

    public void setMaxIntervalTime(long time) {
        maxIntervalTime = time;
    }

    public void setAnimationTime(long time) {
        animationTime = time;
    }

    public void start() {
        started = true;
        handler.removeCallbacksAndMessages(null);
        if (!paused) {
            handler.post(this::spawn);
        }
    }

    /** Goes on after a pause. */
    public void run() {
        paused = false;
        for (ObjectAnimator animator : running) {
            animator.resume();
        }
        if (started) {
            handler.removeCallbacksAndMessages(null);
            handler.post(this::spawn);
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
        for (ObjectAnimator animator : running) {
            animator.pause();
        }
    }

    public void end() {
        clearBarrages();
    }

    private void spawn() {
        if (barrages.isEmpty() || factory == null || paused) {
            return;
        }
        int position = next % barrages.size();
        next++;
        View item = factory.create(getContext(), barrages.get(position), position);
        LayoutParams params = item.getLayoutParams() instanceof LayoutParams
                ? (LayoutParams) item.getLayoutParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = getHeight() / displayLines * (position % displayLines);
        addView(item, params);
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, "translationX", width, -width);
        animator.setDuration(animationTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animator);
                removeView(item);
            }
        });
        running.add(animator);
        animator.start();
        long interval = minIntervalTime + (maxIntervalTime > minIntervalTime
                ? (long) (random.nextDouble() * (maxIntervalTime - minIntervalTime)) : 0L);
        handler.postDelayed(this::spawn, interval);
    }
}
