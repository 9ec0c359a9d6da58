/*
 * Runs the confirmed action of a tips dialog on the user info builder, chosen by type. Types 1 and
 * 2 call sendMicTrust with codes 5 and 3 for the room id and the shown user's uid, and type 2 also
 * sets mSpeakType to 1. Type 3 sets mBlackType to 1 and passes it to showBlackDialog. Any other
 * type does nothing, and cancel does nothing.
 */
package com.ixsatra.mt.room.ui.headview

import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.widget.dialog.CommonTipsDialog
import com.ixsatra.mt.room.util.RoomMicHelper

class ShowDialogListener(private val type: Int, private val outer: UserInfoDialog.Builder) :
    CommonTipsDialog.OnListener {

    override fun onConfirm(dialog: BaseDialog) {
        when (type) {
            1 -> {
                if (RoomMicHelper.isManagerUser()) {
                    // Each !! here needs roomViewModel, roomInfoEntity and roomUserInfoEntity set
                    // on the builder before confirm is pressed; otherwise a NullPointerException
                    // is thrown.
                    outer.roomViewModel!!.sendMicTrust(
                        5, outer.roomInfoEntity!!.rid,
                        outer.roomUserInfoEntity!!.user.user.uid
                    )
                } else {
                    outer.roomViewModel!!.sendMicTrust(
                        5, outer.roomInfoEntity!!.rid,
                        outer.roomUserInfoEntity!!.user.user.uid
                    )
                }
            }

            2 -> {
                if (RoomMicHelper.isManagerUser()) {
                    outer.mSpeakType = 1
                    outer.roomViewModel!!.sendMicTrust(
                        3, outer.roomInfoEntity!!.rid,
                        outer.roomUserInfoEntity!!.user.user.uid
                    )
                } else {
                    outer.mSpeakType = 1
                    outer.roomViewModel!!.sendMicTrust(
                        3, outer.roomInfoEntity!!.rid,
                        outer.roomUserInfoEntity!!.user.user.uid
                    )
                }
            }

            3 -> {
                outer.mBlackType = 1
                outer.showBlackDialog(outer.mBlackType)
            }
        }
    }

    override fun onCancel(dialog: BaseDialog) {

    }
}
