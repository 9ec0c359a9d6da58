/* Stand-in for CustomPopwindow (com.example.zhouwei.library, not served): CustomPopWindow, an
 * android.widget.PopupWindow around a content view, made by its PopupWindowBuilder. */
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopWindow {
    View contentView;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    boolean focusable = true;
    boolean outsideTouchable = true;
    PopupWindow.OnDismissListener onDismissListener;
    PopupWindow popupWindow;

    /** Builds the PopupWindow from the builder's settings. */
    void create() {
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow popup = new CustomPopWindow();

        /**
         * The context is dropped here; the real builder keeps it, for example to inflate a content
         * view given by layout id.
         */
        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            popup.contentView = view;
            return this;
        }

        /** Width and height in px. */
        public PopupWindowBuilder size(int width, int height) {
            popup.width = width;
            popup.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            popup.focusable = focusable;
            return this;
        }

        /** A touch outside dismisses the popup. */
        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            popup.outsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            popup.onDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            popup.create();
            return popup;
        }
    }
}
