/*
 * Builds the chat partner's bottom sheet. The caller sets the block state and a listener, and each
 * tap closes the sheet before the listener hears of it.
 */
package com.ixsatra.mt.message.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders.DialogBuilder;
import com.ixsatra.mt.message.R;

/**
 * The chat partner's actions, from the chat's title bar.
 */
public final class UserActionDialogs {

    /**
     * A sheet at the bottom: block (or unblock, while blocked), report and cancel. Each closes it.
     */
    public static final class UserActionDialog extends DialogBuilder<UserActionDialog> implements View.OnClickListener {

        /**
         * Kept so a click can be compared against it and so the label can change with the block
         * state.
         */
        private final TextView blockView;
        private ActionListener listener;
        /**
         * Chooses which callback the block row fires; it stays false until setBlackState is
         * called.
         */
        private boolean blocked;

        public UserActionDialog(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_user_action);
            setAnimStyle(BaseDialog.Builder.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);
            blockView = findViewById(R.id.tv_user_action_block);
            blockView.setOnClickListener(this);
            findViewById(R.id.tv_user_action_report).setOnClickListener(this);
            findViewById(R.id.tv_user_action_cancel).setOnClickListener(this);
        }

        /**
         * Call before showing so the label and the callback agree: true gives "取消拉黑" and
         * onUnblock, false gives "拉黑" and onBlock.
         */
        public UserActionDialog setBlackState(boolean blocked) {
            this.blocked = blocked;
            blockView.setText(blocked ? "取消拉黑" : "拉黑");
            return this;
        }

        public UserActionDialog setListener(ActionListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissing first closes the sheet even when no listener is set.
            dismiss();
            if (listener == null) {
                return;
            }
            // The block row is matched by reference and the report row by id; cancel matches
            // neither and only closes the sheet.
            if (v == blockView) {
                if (blocked) {
                    listener.onUnblock();
                } else {
                    listener.onBlock();
                }
            } else if (v.getId() == R.id.tv_user_action_report) {
                listener.onReport();
            }
        }

        public interface ActionListener {
            void onBlock();

            void onUnblock();

            void onReport();
        }
    }
}
