/*
 * Builds a centred dialog from the act-tips layout with the background behind it dimmed, adding no
 * behaviour of its own.
 */
package com.ixsatra.mt.room.ui.marketing;

import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;

public class ActTipsDialogs {
    public static final class ActTipsDialog extends DialogBuilders.DialogBuilder<ActTipsDialog> {

        public ActTipsDialog(FragmentActivity activity) {

            super(activity);
            setContentView(R.layout.dialog_act_tips);
            setGravity(Gravity.CENTER);
            setBackgroundDimEnabled(true);
        }
    }
}
