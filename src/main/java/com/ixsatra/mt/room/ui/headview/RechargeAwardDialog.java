package com.ixsatra.mt.room.ui.headview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.ixsatra.mt.common.base.BaseDialog;

/**
 * The award shown after a one-charge purchase: one image, closed by a tap on it or outside.
 */
public class RechargeAwardDialog {

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView ivAward;

        public Builder(Context context) {
            super(context);
            ivAward = new ImageView(context);
            ivAward.setAdjustViewBounds(true);
            ivAward.setOnClickListener(v -> dismiss());
            setContentView(ivAward);
            setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(true);
        }

        /** Sets the award image; {@code type} is the award kind and does not change the look. */
        public Builder setBgAward(int type, int resId) {
            ivAward.setImageResource(resId);
            return this;
        }
    }
}
