/* Stand-in for CustomPopwindow (com.example.zhouwei.library, not served): obfuscated CustomPopWindow, a
 * android.widget.PopupWindow around a content view, made by b.a_2 (PopupWindowBuilder). */
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class b {
    final Context context;
    View contentView;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    boolean focusable = true;
    boolean outsideTouchable = true;
    PopupWindow.OnDismissListener onDismissListener;
    PopupWindow popupWindow;

    b(Context context) {
        this.context = context;
    }

    /** create: builds the PopupWindow from the builder's settings. */
    void create() {
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /** showAsDropDown(anchor, xOffset, yOffset). */
    public b a(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    /** dissmiss. */
    public void c() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** Obfuscated PopupWindowBuilder. */
    public static class a_2 {
        private final b popup;

        public a_2(Context context) {
            this(new b(context));
        }

        a_2(b popup) {
            this.popup = popup;
        }

        /** setView. */
        public a_2 a(View view) {
            popup.contentView = view;
            return this;
        }

        /** size(width, height) in px. */
        public a_2 a(int width, int height) {
            popup.width = width;
            popup.height = height;
            return this;
        }

        /** setFocusable. */
        public a_2 a(boolean focusable) {
            popup.focusable = focusable;
            return this;
        }

        /** setOutsideTouchable: a touch outside dismisses the popup. */
        public a_2 b(boolean touchable) {
            popup.outsideTouchable = touchable;
            return this;
        }

        /** setOnDissmissListener. */
        public a_2 a(PopupWindow.OnDismissListener listener) {
            popup.onDismissListener = listener;
            return this;
        }

        /** create. */
        public b a() {
            popup.create();
            return popup;
        }
    }
}
