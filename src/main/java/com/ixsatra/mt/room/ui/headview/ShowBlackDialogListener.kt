/*
 * Handles the buttons of a tips dialog for a user card. Confirm acts only when isBlack is 1: it
 * sets mBlackType to 1 and calls CcRouter.addFollow with the builder's uid. Cancel dismisses the
 * dialog.
 */
package com.ixsatra.mt.room.ui.headview

import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.widget.dialog.CommonTipsDialog

class ShowBlackDialogListener(private val isBlack: Int, private val outer: UserInfoDialog.Builder) :
    CommonTipsDialog.OnListener {

    override fun onConfirm(dialog: BaseDialog) {
        if (isBlack == 1) {
            outer.mBlackType = 1
            CcRouter.addFollow(outer.mUid, "room_follow_key", "3")
        }
    }

    override fun onCancel(dialog: BaseDialog) {
        dialog.dismiss()
    }
}
