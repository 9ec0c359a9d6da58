package com.ixsatra.mt.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatra.mt.IoThreads;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the user area's tests do on a screen: wait, find a text, tap it, read the last toast. */
public final class Screens {

    private Screens() {
    }

    /** Half a second goes by, as between a user's taps (taps closer together are dropped). */
    public static void idle() {
        IoThreads.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Runs the main looper until the condition holds; answers come back on the network threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            assertTrue("waited 10 s in vain", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The text of the latest toast: blankj's ToastUtils shows it in its own view, not as the toast's text. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = find(toast.getView(), view -> true);
        return text == null ? null : text.getText().toString();
    }

    public static boolean hasText(View root, String text) {
        return find(root, view -> view.getText().toString().contains(text)) != null;
    }

    /** A finger drags the list up by 200 dp and lets go. */
    public static void pullUp(View layout) {
        float density = layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 10f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 20 * density, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 200 * density, 0));
        idle();
    }

    /** Taps the view showing exactly this text. */
    public static void clickText(View root, String text) {
        TextView view = find(root, candidate -> candidate.getText().toString().equals(text));
        assertTrue("no \"" + text + "\" to tap", view != null);
        view.performClick();
        idle();
    }

    /** The first text view in the tree that matches, depth first. */
    private static TextView find(View view, Predicate<TextView> matches) {
        if (view instanceof TextView && matches.test((TextView) view)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
