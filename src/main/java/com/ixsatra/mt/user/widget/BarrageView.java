package com.ixsatra.mt.user.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 弹幕: the messages float across from right to left, one every interval, spread over the
 * display lines; the list repeats until the view is ended. The messages move in steps on the
 * view's handler (about 30 a second): frame animators would ask for the next frame without end,
 * since some message is always under way, so the main looper would never go idle.
 */
public class BarrageView extends RelativeLayout {

    private static final long STEP = 33L;

    /** A message under way: how long it has flown, and from where to where. */
    private static final class Flight {
        final View view;
        final float from;
        final float to;
        long flown;

        Flight(View view, float from, float to) {
            this.view = view;
            this.from = from;
            this.to = to;
        }
    }

    /** Builds the view of one message. */
    public interface ItemFactory {
        View create(Context context, Object message, int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<Object> barrages = new ArrayList<>();
    private final List<Flight> running = new ArrayList<>();
    private final Runnable step = this::step;
    private long lastStep;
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
        if (!paused) {
            run();
        }
    }

    /** Goes on after a pause. */
    public void run() {
        paused = false;
        handler.removeCallbacksAndMessages(null);
        lastStep = SystemClock.uptimeMillis();
        if (!running.isEmpty()) {
            handler.postDelayed(step, STEP);
        }
        if (started) {
            handler.post(this::spawn);
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacksAndMessages(null);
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
        item.setTranslationX(width);
        if (running.isEmpty()) {
            lastStep = SystemClock.uptimeMillis();
            handler.postDelayed(step, STEP);
        }
        running.add(new Flight(item, width, -width));
        long interval = minIntervalTime + (maxIntervalTime > minIntervalTime
                ? (long) (random.nextDouble() * (maxIntervalTime - minIntervalTime)) : 0L);
        handler.postDelayed(this::spawn, interval);
    }

    /** Moves each message on by the time gone since the last step; one that has crossed goes. */
    private void step() {
        long now = SystemClock.uptimeMillis();
        long gone = now - lastStep;
        lastStep = now;
        for (Flight flight : new ArrayList<>(running)) {
            flight.flown += gone;
            if (flight.flown >= animationTime) {
                running.remove(flight);
                removeView(flight.view);
            } else {
                flight.view.setTranslationX(flight.from + (flight.to - flight.from) * flight.flown / animationTime);
            }
        }
        if (!running.isEmpty()) {
            handler.postDelayed(step, STEP);
        }
    }
}
