package com.ixsatra.mt.common.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes over a window, with its height.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /** Watches the window's visible height: a drop of more than 200px is the keyboard. */
    public static void setListener(View decorView, OnSoftKeyBoardChangeListener listener) {
        final int[] visibleHeight = {0};
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            if (visibleHeight[0] == 0) {
                visibleHeight[0] = height;
                return;
            }
            if (visibleHeight[0] - height > 200) {
                listener.keyBoardShow(visibleHeight[0] - height);
                visibleHeight[0] = height;
            } else if (height - visibleHeight[0] > 200) {
                listener.keyBoardHide(height - visibleHeight[0]);
                visibleHeight[0] = height;
            }
        });
    }
}
