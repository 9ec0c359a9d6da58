/*
 * Builds a general message dialog with a title, a message or a text input, and cancel and confirm
 * buttons, all set through chained setters on MessageDialogBuilder. Most setters write straight
 * into the inflated views, but setMessage reads inputMode, highlight and highlightText at call
 * time, so those must be set first. create refuses an empty message unless input mode is on. A
 * button tap can close the dialog, then notifies a MessageListener and a MessageInputListener if
 * either is set. Builder and OnListener are alternate names for the same builder and listener.
 */
package com.ixsatra.mt.common.widget.dialog;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders.DialogBuilder;
import com.ixsatra.mt.common.utils.UiUtils;

/**
 * 功能描述： 对话框
 */
public final class MessageDialog {

    public static class MessageDialogBuilder extends DialogBuilder<MessageDialogBuilder> implements View.OnClickListener {

        private MessageListener listener;
        private MessageInputListener inputListener;

        /* 自动关闭 */
        private boolean dismissOnClick = true;
        /* 是否高亮 */
        private boolean highlight = false;
        /* 高亮显示的文本内容 */
        private String highlightText;
        /* 是否是输入文本模式 */
        private boolean inputMode = false;

        /**
         * Becomes true once a confirm has reached a MessageListener; a confirm with only an input
         * listener set leaves it false.
         */
        private boolean confirmed;

        public final TextView titleView;
        public final TextView messageView;
        private final TextView cancelView;
        private final View divider;
        private final TextView confirmView;
        public final EditText inputView;

        public MessageDialogBuilder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_message);
            setAnimStyle(BaseDialog.Builder.ANIM_MESSAGE);

            titleView = findViewById(R.id.tv_message_title);
            messageView = findViewById(R.id.tv_message_message);
            cancelView = findViewById(R.id.tv_message_cancel);
            divider = findViewById(R.id.v_message_line);
            confirmView = findViewById(R.id.tv_message_confirm);
            inputView = findViewById(R.id.et_content);

            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }

        public MessageDialogBuilder setTitleRes(@StringRes int id) {
            return setTitle(getString(id));
        }

        public MessageDialogBuilder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public MessageDialogBuilder setTitleStyle(int style) {
            //设置标题字体样式
            titleView.setTypeface(Typeface.defaultFromStyle(style));
            return this;
        }

        /**
         * Hides and disables the cancel button together, so a disabled button can't reach onClick.
         */
        public MessageDialogBuilder setCancelEnabled(Boolean enabled) {
            cancelView.setVisibility(enabled ? View.VISIBLE : View.GONE);
            cancelView.setEnabled(enabled);
            cancelView.setClickable(enabled);
            return this;
        }

        public MessageDialogBuilder setMessageRes(@StringRes int id) {
            return setMessage(getString(id));
        }

        public MessageDialogBuilder setMessage(CharSequence text) {
            // Swaps the message and input views by inputMode as it is at this moment, so call
            // setInputMode or setShowInput before setMessage.
            if (inputMode) {
                messageView.setVisibility(View.GONE);
                inputView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                inputView.setVisibility(View.GONE);
            }
            // Highlighting needs both the flag and non-empty highlight text set beforehand; text
            // must be non-null on this path because toString is called on it.
            if (highlight && !TextUtils.isEmpty(highlightText)) {
                messageView.setText(UiUtils.highlightText(getContext(), text.toString(), highlightText, R.color.iu_primary_color));
            } else {
                messageView.setText(text);
            }
            return this;
        }

        public MessageDialogBuilder setMessageSize(float size) {
            messageView.setTextSize(size);
            return this;
        }

        public MessageDialogBuilder setMessageStyle(int style) {
            //设置消息字体样式
            messageView.setTypeface(Typeface.defaultFromStyle(style));
            return this;
        }

        public MessageDialogBuilder setCancelRes(@StringRes int id) {
            return setCancelText(getString(id));
        }

        public MessageDialogBuilder setHighlightText(String text) {
            highlightText = text;
            return this;
        }

        public MessageDialogBuilder setCancelBold() {
            //设置为常规字体样式
            cancelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            return this;
        }

        public MessageDialogBuilder setCancelText(CharSequence text) {
            cancelView.setText(text);
            // The divider is hidden for null or empty cancel text: "" gives GONE and "Cancel"
            // gives VISIBLE, while the cancel view itself stays shown.
            divider.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return this;
        }

        public MessageDialogBuilder setConfirmRes(@StringRes int id) {
            return setConfirmText(getString(id));
        }

        public MessageDialogBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public MessageDialogBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        public MessageDialogBuilder setHighlight(boolean highlight) {
            this.highlight = highlight;
            return this;
        }

        public MessageDialogBuilder setInputMode(boolean inputMode) {
            this.inputMode = inputMode;
            return this;
        }

        public MessageDialogBuilder setListener(MessageListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialogBuilder setInputListener(MessageInputListener listener) {
            this.inputListener = listener;
            return this;
        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        @Override
        public BaseDialog create() {
            // Outside input mode the message must be non-empty. The check reads the view's text,
            // so setMessage must run before create.
            if (!inputMode && "".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

        public MessageDialogBuilder setCancel(CharSequence text) {
            return setCancelText(text);
        }

        public MessageDialogBuilder setConfirm(CharSequence text) {
            return setConfirmText(text);
        }

        /** Input mode: the text box shows in place of a message. */
        public MessageDialogBuilder setShowInput(boolean show) {
            // Unlike setMessage, this changes only the input box; the message view keeps its
            // current visibility.
            inputView.setVisibility(show ? View.VISIBLE : View.GONE);
            return setInputMode(show);
        }

        public MessageDialogBuilder setHint(CharSequence hint) {
            inputView.setHint(hint);
            return this;
        }

        /**
         * Overload of setListener for the input listener type. It fills the separate inputListener
         * slot, so both kinds of listener can be set together.
         */
        public MessageDialogBuilder setListener(MessageInputListener listener) {
            return setInputListener(listener);
        }

        /** Whether a tap on either button closes the dialog. */
        public MessageDialogBuilder setAutoDismiss(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Closing is requested before any listener is notified.
            if (dismissOnClick) {
                dismiss();
            }

            if (listener != null) {
                if (v.getId() == R.id.tv_message_confirm) {
                    listener.onConfirm(getDialog());
                    confirmed = true;
                } else if (v.getId() == R.id.tv_message_cancel) {
                    listener.onCancel(getDialog());
                }
            }

            // Independent of the MessageListener: with both set, one tap notifies both, the plain
            // listener first.
            if (inputListener != null) {
                if (v.getId() == R.id.tv_message_confirm) {
                    // Passes the current input text, which may be empty, since nothing checks it
                    // here.
                    inputListener.onConfirm(getDialog(), inputView.getText().toString());
                } else if (v.getId() == R.id.tv_message_cancel) {
                    inputListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface MessageListener {

        /**
         * 确定按钮被点击了
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 取消按钮被点击了
         */
        void onCancel(BaseDialog dialog);
    }

    public interface MessageInputListener {

        /**
         * 确定按钮被点击了
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 取消按钮被点击了
         */
        void onCancel(BaseDialog dialog);
    }

    /** The builder under the name some callers use. */
    public static final class Builder extends MessageDialogBuilder {

        public Builder(FragmentActivity activity) {
            super(activity);
        }
    }

    /** The listener under the name some callers use: confirming does nothing unless overridden. */
    public interface OnListener extends MessageListener {

        /**
         * With confirm defaulted, onCancel is the only abstract method, so an OnListener can be
         * written as a lambda.
         */
        @Override
        default void onConfirm(BaseDialog dialog) {
        }
    }
}
