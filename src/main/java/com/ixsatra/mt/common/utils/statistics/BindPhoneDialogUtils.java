/*
 * Shows a message dialog with no title, the bind_phone_msg text and two buttons: confirm calls
 * CcRouter.startBindPhone and cancel dismisses the dialog.
 */
package com.ixsatra.mt.common.utils.statistics;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;

public class BindPhoneDialogUtils {
    public static void showBindPhoneDialog(FragmentActivity activity) {
        // The activity is used both by the builder and to resolve the message string.
        new MessageDialog.MessageDialogBuilder(activity)
            .setTitle(null)
            .setMessage(activity.getString(R.string.bind_phone_msg))
            .setCancelText("取消")
            .setDismissOnClick(true)
            .setConfirmText("去验证")
            .setListener(new MessageDialog.MessageListener() {
                // Confirm does not dismiss the dialog itself, whereas onCancel calls dismiss
                // explicitly.
                @Override
                public void onConfirm(BaseDialog baseDialog) {
                    CcRouter.startBindPhone();
                }

                @Override
                public void onCancel(BaseDialog baseDialog) {
                    baseDialog.dismiss();
                }
            })
            .show();
    }
}
