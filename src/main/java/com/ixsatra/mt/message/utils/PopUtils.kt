/*
 * Shows a given content view in a PopupWindow centered horizontally above an anchor view. The
 * constructor measures the content and reads the anchor's screen position once, and every show
 * method reuses those stored values. If the anchor moves after construction, the popup still uses
 * the old coordinates.
 */
package com.ixsatra.mt.message.utils

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow

class PopUtils {
    /**
    获取pop布局
     */
    private val popupWindow: PopupWindow
    /**
    获取pop宽度
     */
    private  val popupWidth: Int
    /**
        获取pop高度
     */
    private val popupHeight: Int
    private val anchorView: View
    private val location: IntArray

    constructor(anchorView: View, inflate: View) {
        this.anchorView = anchorView
        this.popupWindow = PopupWindow(inflate, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // The content is not laid out yet, so an UNSPECIFIED measure is what gives its natural
        // size here.
        inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popupWidth = inflate.measuredWidth
        popupHeight = inflate.measuredHeight
        location = IntArray(2)
        anchorView.getLocationOnScreen(location)
    }
    public fun showPop() {
        // With the anchor at x 100 and width 80 and a popup width of 60, x is 100 + 40 - 30 = 110.
        // y places the popup's bottom edge on the anchor's top.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.width / 2 - popupWidth / 2,
            location[1] - popupHeight)
    }
    public fun showPopY(offsetY: Int) {
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.width / 2 - popupWidth / 2,
            location[1] - popupHeight - offsetY)
    }

    /**
     * A positive offsetX moves the popup left, and a positive offsetY in the other methods moves
     * it up.
     */
    public fun showPopX(offsetX: Int) {
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
            location[0] + anchorView.width / 2 - popupWidth / 2 - offsetX, location[1] - popupHeight)
    }
    public fun showPopXY(offsetX: Int, offsetY: Int) {
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
            location[0] + anchorView.width / 2 - popupWidth / 2 - offsetX, location[1] - popupHeight - offsetY)
    }

    public fun dismissPop() {
        if (popupWindow != null) {
            popupWindow.dismiss()
        }
    }
}
