/*
 * Builds a room dialog for a first-recharge offer that outside touches cannot cancel.
 * showFirstRecharge saves the room entity and, unless AppGlobals.flagU is set, has
 * RoomSvgUtils.showRechargePop fill the operate layout and SVGA view and return a type. Tapping
 * the package view reports a statistic, opens the charge page with the saved pay option, room id
 * and that type, and then dismisses. showFirstRecharge must run before the tap because the tap
 * reads what it saved.
 */
package com.ixsatra.mt.room.ui.roomcontent

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.opensource.svgaplayer.SVGAImageView
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.RoomInfoEntity
import com.ixsatra.mt.room.model.entity.UserChargeState
import com.ixsatra.mt.room.util.RoomSvgUtils

class RoomOneFirstRechargeDialog {

    class Builder(activity: FragmentActivity) : IuDialogFragment.Builder<Builder>(activity) {

        var rlOperate: ConstraintLayout? = null
        var svRed: SVGAImageView? = null
        /**
         * Stays 0 when flagU is set or showFirstRecharge never ran, and is passed to
         * openChargePage unchanged.
         */
        private var isRechargeType = 0
        var roomInfoEntity: RoomInfoEntity? = null

        init {
            setContentView(R.layout.room_charge_content)
            setAnimStyle(1)
            setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(false)

            svRed = findViewById(R.id.sv_red_package)
            rlOperate = findViewById(R.id.rl_operate)
            findViewById<View>(R.id.v_red_package)
                .setOnClickListener { view: View? -> onRechargeClicked(activity, this, view) }
        }

        fun showFirstRecharge(roomInfoEntity: RoomInfoEntity?) {
            // A null entity returns early and leaves any earlier entity and type as they were.
            if (roomInfoEntity == null) {
                return
            }
            this.roomInfoEntity = roomInfoEntity
            if (!AppGlobals.flagU) {
                isRechargeType = RoomSvgUtils.showRechargePop(activity, roomInfoEntity, rlOperate, svRed)
            }
        }

        private fun onRechargeClicked(activity: FragmentActivity, outer: Builder, view: View?) {
            StatisticsUtils.report(activity, "2028")
            // With no entity or no pay data the charge page is skipped, but the dialog is still
            // dismissed below.
            val userPay: UserChargeState? = if (outer.roomInfoEntity == null) null else outer.roomInfoEntity!!.pay
            if (userPay != null) {
                val option = userPay.one_package_money
                val entity = outer.roomInfoEntity
                if (entity != null) {
                    RoomSvgUtils.openChargePage(option, 2, entity.rid, 1, outer.isRechargeType)
                }
            }
            if (outer.getDialog() != null) {
                outer.getDialog()!!.dismiss()
            } else {
                outer.dismiss()
            }
        }

    }

}
