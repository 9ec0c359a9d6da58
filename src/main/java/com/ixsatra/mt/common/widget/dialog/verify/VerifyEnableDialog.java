package com.ixsatra.mt.common.widget.dialog.verify;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.DialogBuilders.DialogBuilder;
import com.ixsatra.mt.common.utils.router.CcRouter;

/**
 * Shown when one-key phone verification is unavailable (no SIM or mobile data): the phone can be
 * bound with an SMS code instead.
 */
public class VerifyEnableDialog extends DialogBuilder<VerifyEnableDialog> implements View.OnClickListener {

    public VerifyEnableDialog(FragmentActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_verify_enable);
        setGravity(Gravity.CENTER);
        findViewById(R.id.tv_verify_code_bind).setOnClickListener(this);
        findViewById(R.id.tv_verify_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_verify_code_bind) {
            CcRouter.startBindPhoneActivity();
        }
    }
}
