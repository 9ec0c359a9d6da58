/*
 * Handles the two buttons of a CommonTipsDialog: confirm opens the wallet screen through CcRouter,
 * cancel dismisses the dialog.
 */
package com.ixsatra.mt.room.ui

import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.widget.dialog.CommonTipsDialog

/**
 * 功能描述：钱包提示弹窗的监听，确认时打开钱包，取消时关闭弹窗
 */
class WalletTipsListener internal constructor() : CommonTipsDialog.OnListener {
    override fun onConfirm(dialog: BaseDialog) {
        // Confirm does not dismiss the dialog; only cancel does.
        CcRouter.startWalletActivity()
    }

    override fun onCancel(dialog: BaseDialog) {
        dialog.dismiss()
    }
}
