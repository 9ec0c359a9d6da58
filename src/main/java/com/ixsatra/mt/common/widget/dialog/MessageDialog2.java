/*
 * Builds a message dialog from the dialog_message layout that shows either a plain text message or
 * a text input, with a cancel and a confirm button. Most setters only store a flag or set view
 * text. setMessage reads the input-mode and highlight flags at the moment it runs, so
 * setInputMode, setHighlight and setHighlightText must come before it. create refuses to build
 * while the message view is empty. A click on either button can dismiss first, then reports to the
 * click listener and to the input listener (both, if both are set); the input listener's confirm
 * receives the input field's text.
 */
package com.ixsatra.mt.common.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.utils.UiUtils;

/**
 * desc   : 消息对话框
 */
public final class MessageDialog2 {

    /**
     * Callback pair for plain message use; both methods receive the dialog returned by getDialog
     * at click time.
     */
    public interface MessageClickListener {

        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }

    /**
     * Input-mode callback; onConfirm gets the input field's text converted with toString at click
     * time.
     */
    public interface MessageInputListener {

        void onConfirm(BaseDialog dialog, String content);
        void onCancel(BaseDialog dialog);
    }

    public final static class MessageDialogBuilder extends BaseDialog.BaseBuilder<MessageDialogBuilder>
            implements View.OnClickListener {

        private final TextView titleView;
        private final TextView messageView;
        private final TextView cancelView;

        private final View lineView;
        private final TextView confirmView;
        private final EditText inputView;

        /**
         * When true, which is the default, a button click dismisses the dialog before any listener
         * runs.
         */
        private boolean autoDismiss;

        /**
         * Substring colored with R.color.iu_primary_color inside the message; used only when
         * highlightEnabled is true and this is non-empty.
         */
        private String highlightText;

        private boolean highlightEnabled;

        private boolean inputMode;

        private MessageInputListener inputListener;

        private MessageClickListener clickListener;

        public MessageDialogBuilder(Context context) {
            super(context);

            setContentView(R.layout.dialog_message);

            setAnimStyle(BaseDialog.Builder.ANIM_MESSAGE);

            // Defaults are dismiss on click, no highlight and plain message mode.
            autoDismiss = true;
            highlightEnabled = false;
            inputMode = false;

            titleView = findViewById(R.id.tv_message_title);
            messageView = findViewById(R.id.tv_message_message);
            cancelView = findViewById(R.id.tv_message_cancel);
            lineView = findViewById(R.id.v_message_line);
            confirmView = findViewById(R.id.tv_message_confirm);
            inputView = findViewById(R.id.et_content);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }

        public MessageDialogBuilder setTitle(int titleId) {
            return setTitle(getString(titleId));
        }

        public MessageDialogBuilder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public MessageDialogBuilder setMessage(int messageId) {
            return setMessage(getString(messageId));
        }

        /**
         * Message and input visibility follow inputMode as it is now, so a later setInputMode call
         * does not change the views. With highlighting on and a non-empty highlight string, the
         * text goes through UiUtils.highlightText as a String; otherwise it is set unchanged. The
         * message view is filled even in input mode, which lets create's emptiness check pass.
         */
        public MessageDialogBuilder setMessage(CharSequence text) {
            if (inputMode) {
                messageView.setVisibility(View.GONE);
                inputView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                inputView.setVisibility(View.GONE);
            }
            if (highlightEnabled && !TextUtils.isEmpty(highlightText)) {
                messageView.setText(UiUtils.highlightText(getContext(), text.toString(), highlightText, R.color.iu_primary_color));
            } else {
                messageView.setText(text);
            }
            return this;
        }

        public MessageDialogBuilder setCancelText(int id) {
            return setCancelText(getString(id));
        }

        public MessageDialogBuilder setHighlightText(String text) {
            highlightText = text;
            return this;
        }

        public MessageDialogBuilder setCancelBold() {
            cancelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            return this;
        }

        public MessageDialogBuilder setCancelText(CharSequence text) {
            cancelView.setText(text);
            // The divider line is hidden when the cancel text is null or empty; setCancelText("")
            // leaves the cancel view with no text and no line, and any other text shows the line.
            lineView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return this;
        }

        public MessageDialogBuilder setConfirmText(int id) {
            return setConfirmText(getString(id));
        }

        public MessageDialogBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public MessageDialogBuilder setAutoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        public MessageDialogBuilder setHighlight(boolean enable) {
            highlightEnabled = enable;
            return this;
        }

        /**
         * Takes effect only at the next setMessage call.
         */
        public MessageDialogBuilder setInputMode(boolean inputMode) {
            this.inputMode = inputMode;
            return this;
        }

        public MessageDialogBuilder setClickListener(MessageClickListener l) {
            clickListener = l;
            return this;
        }

        public MessageDialogBuilder setInputListener(MessageInputListener l) {
            inputListener = l;
            return this;
        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        @Override
        public BaseDialog create() {
            // Building fails with IllegalArgumentException while the message view holds empty
            // text, so setMessage with non-empty text must come before create.
            if ("".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

        @Override
        public void onClick(View view) {
            // Dismiss is requested before either listener runs, so with autoDismiss on the
            // listeners act on a dialog that is already being closed.
            if (autoDismiss) {
                dismiss();
            }
            if (clickListener != null) {
                if (view.getId() == R.id.tv_message_confirm) {
                    clickListener.onConfirm(getDialog());
                } else if (view.getId() == R.id.tv_message_cancel) {
                    clickListener.onCancel(getDialog());
                }
            }
            // Checked independently of clickListener, so with both listeners set one click
            // notifies both, the click listener first.
            if (inputListener != null) {
                if (view.getId() == R.id.tv_message_confirm) {
                    inputListener.onConfirm(getDialog(), inputView.getText().toString());
                } else if (view.getId() == R.id.tv_message_cancel) {
                    inputListener.onCancel(getDialog());
                }
            }
        }
    }
}
