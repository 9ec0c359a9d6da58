// Stand-in for the old Tencent TUIKit soft keyboard helper: the keyboard height last seen by an InputLayout,
// a third of the screen until one was seen.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

public class SoftKeyBoardUtil {
    private static int sSoftKeyBoardHeight;

    public static int getSoftKeyBoardHeight() {
        return sSoftKeyBoardHeight > 0 ? sSoftKeyBoardHeight : Resources.getSystem().getDisplayMetrics().heightPixels / 3;
    }

    public static void setSoftKeyBoardHeight(int height) {
        sSoftKeyBoardHeight = height;
    }
}
