/*
 * The Builder shows four options in OPTIONS order, so an option's index is the type it stands for,
 * and the option matching chatType starts selected. A tap marks only the tapped view as selected,
 * posts its index on channel61 and dismisses. Nothing is saved here.
 */
package com.ixsatra.mt.room.ui.roomfooter;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.util.EventChannels;

/**
 * How the room's public screen shows messages: all of them (0), arrivals merged (1), public chat
 * closed (2) or gift lines (3). The choice goes to the room page, which saves it.
 */
public class MsgShowManagerDialog {

    public static class Builder extends IuDialogFragment.Builder<Builder> {

        /**
         * The array order is the type mapping: reordering these ids changes which number each
         * option posts.
         */
        private static final int[] OPTIONS = {R.id.tv_chat_mode_all, R.id.tv_chat_mode_merge,
                R.id.tv_chat_mode_closed, R.id.tv_chat_mode_gift};

        public Builder(FragmentActivity activity, int chatType) {
            super(activity);
            setContentView(R.layout.room_dialog_chat_mode);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            for (int type = 0; type < OPTIONS.length; type++) {
                TextView option = findViewById(OPTIONS[type]);
                // A chatType outside 0 to 3 leaves no option selected.
                option.setSelected(type == chatType);
                // A per-iteration copy of the loop index, because the lambda can only capture an
                // effectively final value.
                int chosen = type;
                option.setOnClickListener(v -> {
                    for (int id : OPTIONS) {
                        findViewById(id).setSelected(id == v.getId());
                    }
                    EventBus.getInstance().post(EventChannels.channel61, chosen);
                    dismiss();
                });
            }
        }
    }
}
