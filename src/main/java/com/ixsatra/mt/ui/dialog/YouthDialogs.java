/*
 * Shows a centered youth-mode prompt with two buttons: one only closes it, the other opens the
 * youth-mode page and then closes it. The dialog is its own click and dismiss listener, and the
 * opened flag lets onDismiss tell the two exits apart. Any dismissal not triggered by the open
 * button posts YOUTH_DIALOG_DISMISS with true on the EventBus.
 */
package com.ixsatra.mt.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.R;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.router.CcRouter;

/**
 * 青少年模式弹窗
 */

public class YouthDialogs {

    public static final class YouthDialog extends DialogBuilders.DialogBuilder<YouthDialog> implements View.OnClickListener, BaseDialog.OnDismissListener {

        private TextView knowButton;
        private TextView openButton;
        private boolean opened;

        public YouthDialog(FragmentActivity activity) {
            super(activity);
            // Priority 100 is the highest of the dialogs here, above SteerDialog's 98 and
            // SeduceDialog's 97.
            this.priority = 100;
            setContentView(R.layout.dialog_youth);
            setAnimStyle(1);
            setGravity(Gravity.CENTER);
            bindViews();
            addOnDismissListener(this);
        }

        private void bindViews() {
            knowButton = findViewById(R.id.tv_know);
            openButton = findViewById(R.id.tv_open);

            knowButton.setOnClickListener(this);
            openButton.setOnClickListener(this);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_know) {
                dismiss();
            } else if (v.getId() == R.id.tv_open) {
                // The flag is set before dismiss so that onDismiss sees it and skips posting the
                // event.
                opened = true;
                CcRouter.startYouthFragment(0);
                dismiss();
            }
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
            if (opened) {
                // Resetting the flag means a later dismissal of the same instance posts the event
                // again.
                opened = false;
            } else {
                EventBus.getInstance().post(EventKeys.YOUTH_DIALOG_DISMISS, true);
            }
        }
    }
}
