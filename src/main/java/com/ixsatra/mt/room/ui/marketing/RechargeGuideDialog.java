/*
 * Shows a recharge prompt in a transparent-styled alert dialog with a close button and a charge
 * button. The charge button dismisses the dialog and then opens the wallet screen. Every
 * dismissal, whether by a button, a touch outside or another cause, posts true on
 * RECHARGE_GUIDE_DISMISSED, so other code learns of the close through the event bus.
 */
package com.ixsatra.mt.room.ui.marketing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.util.EventChannels;

public class RechargeGuideDialog {

    private final Context context;
    private View chargeButton;
    private AlertDialog dialog;

    public RechargeGuideDialog(Context context) {
        this.context = context;
    }

    public void showRechargeGuide(Callback2 callback) {
        // With a null context nothing is shown and no dismiss event is posted.
        if (context ==null) return;
        dialog = new AlertDialog.Builder(context, R.style.CustomBgTransparentDialog).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would cover a view set earlier.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout parameters from XML are not applied.
        View view = inflater.inflate(R.layout.ns_recharge_guide_dialog, null);
        chargeButton = view.findViewById(R.id.charge);
        window.setContentView(view);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        chargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dismiss event is posted before the wallet screen is
                // requested.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                CcRouter.startWalletActivity();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getInstance().post(EventChannels.RECHARGE_GUIDE_DISMISSED, true);
            }
        });

    }



    public interface Callback2 {
        void onClose();
    }
}
