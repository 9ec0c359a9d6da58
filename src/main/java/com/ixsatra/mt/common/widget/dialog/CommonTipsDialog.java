/*
 * Builds a message dialog from the dialog_message layout through chained setters. The constructor
 * binds the title, message, cancel and confirm views and hides the layout's input field. Each
 * setter writes straight into its view, so the dialog shows whatever was set at the moment each
 * setter ran. setMessage reads the highlight flag and the user name when it is called, so those
 * two must be set first. Taps on either button go through onClick, which dismisses first unless
 * told not to, then reports to the OnListener.
 */
package com.ixsatra.mt.common.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders.DialogBuilder;
import com.ixsatra.mt.common.utils.UiUtils;

/**
 * A tips dialog: an optional title, a message in which the user's name can be highlighted, and
 * cancel and confirm buttons reported to the listener.
 */
public final class CommonTipsDialog {

    public static final class MessageDialogBuilder extends DialogBuilder<MessageDialogBuilder> implements View.OnClickListener {
        private OnListener listener;
        private boolean dismissOnClick = true;
        private boolean highlight;
        private String userName;
        private final TextView titleView;
        private final TextView messageView;
        private final TextView cancelView;
        private final TextView confirmView;

        public MessageDialogBuilder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_message);
            setAnimStyle(BaseDialog.Builder.ANIM_MESSAGE);
            titleView = findViewById(R.id.tv_message_title);
            messageView = findViewById(R.id.tv_message_message);
            cancelView = findViewById(R.id.tv_message_cancel);
            confirmView = findViewById(R.id.tv_message_confirm);
            // The shared layout also holds an input box; this dialog only shows text, so the box
            // is removed from layout entirely.
            findViewById(R.id.et_content).setVisibility(View.GONE);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }

        public MessageDialogBuilder setTitle(CharSequence text) {
            titleView.setText(text);
            // Empty or null text hides the title view instead of leaving a blank row.
            titleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public MessageDialogBuilder setHighlight(boolean highlight) {
            this.highlight = highlight;
            return this;
        }

        /**
         * The name shown highlighted in the message; set it before the message.
         */
        public MessageDialogBuilder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence text) {
            // Highlighting needs all three: the flag on, a non-empty name, and the name inside the
            // text. With name "Ann", the message "Ann invited you" gets the name coloured with the
            // primary colour, while "Bob invited you" is shown plain. Once the first two hold,
            // text must be non-null, because it is turned into a String.
            if (highlight && !TextUtils.isEmpty(userName) && text.toString().contains(userName)) {
                messageView.setText(UiUtils.highlightText(getContext(), text.toString(), userName, R.color.iu_primary_color));
            } else {
                messageView.setText(text);
            }
            return this;
        }

        public MessageDialogBuilder setCancelText(CharSequence text) {
            cancelView.setText(text);
            return this;
        }

        public MessageDialogBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public MessageDialogBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        public MessageDialogBuilder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissing comes before the callback, so the listener gets a dialog that is already
            // closing; with dismissOnClick false the listener must close it itself.
            if (dismissOnClick) {
                dismiss();
            }
            if (listener == null) {
                return;
            }
            if (v.getId() == R.id.tv_message_confirm) {
                listener.onConfirm(getDialog());
            } else if (v.getId() == R.id.tv_message_cancel) {
                listener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
