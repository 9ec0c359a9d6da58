/* Stand-in for CustomPopwindow (com.example.zhouwei.library, not served): CustomPopWindow and its
 * PopupWindowBuilder under their real names; the work is done by b and b.a_2 (the obfuscated names). */
package com.example.zhouwei.library;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class CustomPopWindow extends b {

    CustomPopWindow(Context context) {
        super(context);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        a(anchor, xOff, yOff);
        return this;
    }

    public static class PopupWindowBuilder extends b.a_2 {

        public PopupWindowBuilder(Context context) {
            super(new CustomPopWindow(context));
        }

        public PopupWindowBuilder setView(View view) {
            a(view);
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            a(width, height);
            return this;
        }

        @Override
        public PopupWindowBuilder a(boolean focusable) {
            super.a(focusable);
            return this;
        }

        @Override
        public PopupWindowBuilder b(boolean touchable) {
            super.b(touchable);
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            a(listener);
            return this;
        }

        @Override
        public PopupWindowBuilder a(PopupWindow.OnDismissListener listener) {
            super.a(listener);
            return this;
        }

        public CustomPopWindow create() {
            return (CustomPopWindow) a();
        }
    }
}
