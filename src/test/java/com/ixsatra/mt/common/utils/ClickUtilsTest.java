/*
 * Checks ClickUtils.isFastClick, which returns false for a tap that may go through and true for a
 * repeat on the same view inside the window. Time is moved with Robolectric's main-looper clock,
 * and each test uses new views with their own ids.
 */
package com.ixsatra.mt.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The click throttle lets the first tap through and holds repeats on the same view within its window. */
@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {

    private static View view(int id) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setId(id);
        return view;
    }

    /**
     * idleFor moves the paused looper's clock forward by millis and runs whatever falls due in
     * that span.
     */
    private static void elapse(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void secondTapWithinTheWindowIsHeldAndOneAfterItPasses() {
        View send = view(1);
        assertFalse(ClickUtils.isFastClick(send));
        // 300 ms after the first tap is inside the default window, so this repeat is held; 600 ms
        // after the first tap the next one passes again.
        elapse(300);
        assertTrue(ClickUtils.isFastClick(send));
        elapse(300);
        assertFalse(ClickUtils.isFastClick(send));
    }

    @Test
    public void tapOnAnotherViewPassesAtOnce() {
        assertFalse(ClickUtils.isFastClick(view(2)));
        assertFalse(ClickUtils.isFastClick(view(3)));
    }

    @Test
    public void givenWindowIsUsed() {
        View gift = view(4);
        // With a 1000 ms window the tap at 800 ms is held and the one at 1100 ms passes, so the
        // given window replaces the default.
        assertFalse(ClickUtils.isFastClick(gift, 1000L));
        elapse(800);
        assertTrue(ClickUtils.isFastClick(gift, 1000L));
        elapse(300);
        assertFalse(ClickUtils.isFastClick(gift, 1000L));
    }
}
