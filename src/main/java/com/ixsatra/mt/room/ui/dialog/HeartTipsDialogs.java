/*
 * A tips dialog using the default animation style, closed by its close button.
 */
package com.ixsatra.mt.room.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;

public class HeartTipsDialogs {

    public static final class HeartTipsDialog extends DialogBuilders.DialogBuilder<HeartTipsDialog> {
        public HeartTipsDialog(FragmentActivity contexts) {
            super(contexts);
            // The animation style is set before the content view is set.
            setAnimStyle(BaseDialog.Builder.ANIM_DEFAULT);
            setContentView(R.layout.dialog_heart_tips);
            findViewById(R.id.iv_close).setOnClickListener(this::dismissOnClick);
        }

        private void dismissOnClick(View view) {
            dismiss();
        }
    }
}
