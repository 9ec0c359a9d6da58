/*
 * Detects the soft keyboard opening and closing by watching the visible window height of a view on
 * each global layout pass. attach builds a helper on the view and sets its listener. The layout
 * callback compares each new height with the last one it recorded and reports shown or hidden with
 * the height difference. The static releaseListenerOnHide flag is shared by all instances and is
 * consumed by whichever one next sees a hide.
 */
package com.ixsatra.mt.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityHelper {
    private View rootView;
    public static boolean releaseListenerOnHide;
    /**
     * Last recorded visible-frame height in pixels; 0 means no measurement yet, so the first pass
     * only records it.
     */
    int lastHeight;
    private KeyboardListener listener;

    public KeyboardVisibilityHelper(final View contentView) {
        rootView = contentView;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);

                        final int currHeight = r.height();

                        if (0 == lastHeight) {
                            lastHeight = currHeight;
                            return;
                        }



                        if (lastHeight == currHeight) {
                            return;
                        }

                        // A drop of more than 200 px counts as opening, e.g. 1920 to 1100 reports
                        // 820. Smaller changes leave lastHeight alone, so they are measured
                        // against the old value.
                        if (lastHeight - currHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardShown(lastHeight - currHeight);
                            }

                            lastHeight = currHeight;
                        } else if (currHeight - lastHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardHidden(currHeight - lastHeight);
                            }

                            lastHeight = currHeight;
                            // Drops the listener after the first hide it reports when the flag is
                            // set, and resets the flag.
                            if (releaseListenerOnHide) {
                                listener = null;
                                releaseListenerOnHide = false;
                            }
                        }

                    }
                });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static void attach(View contentView, KeyboardListener listener) {
        new KeyboardVisibilityHelper(contentView)
                .setListener(listener);
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

}
