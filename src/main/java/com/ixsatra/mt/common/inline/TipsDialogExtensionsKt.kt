/*
 * Wraps two lambdas in a MessageDialog.MessageListener set on the builder and returns the builder
 * for chaining.
 */
package com.ixsatra.mt.common.inline

import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.widget.dialog.MessageDialog
import com.ixsatra.mt.common.widget.dialog.MessageDialog.MessageDialogBuilder

/**
 * 描述：Dialog相关扩展函数
 */
inline fun MessageDialogBuilder.addListener( noinline onConfirm: (dialog: BaseDialog?) -> Unit = {},
                                      noinline onCancel: (dialog: BaseDialog?) -> Unit = {dialog?.dismiss()}): MessageDialogBuilder {
    // The lambdas are noinline because this listener keeps them; by default confirm does nothing
    // and cancel dismisses a non-null dialog.
    setListener(object : MessageDialog.MessageListener {
        override fun onConfirm(dialog: BaseDialog?) {
            onConfirm(dialog)
        }

        override fun onCancel(dialog: BaseDialog?) {
            onCancel(dialog)
        }
    })
    return this
}
