/*
 * Builds a greeting dialog with a title, a message, a confirm button, an underlined link and an
 * optional room image. Setters write straight into the inflated views, and create requires
 * non-empty message text. Taps can close the dialog and then become SayHelloListener calls.
 * Confirm gives state 0 or 1 from the button label, the room image gives 1, and the link calls
 * goWealth. Every dismissal posts SAY_HELLO_DIALOG_DISMISSED on the app event bus.
 */
package com.ixsatra.mt.common.widget.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders.DialogBuilder;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.GlideRoundTransform;

/**
 * 功能描述： 打招呼
 */
public class SayHelloDialog {

    public static class SayHelloBuilder extends DialogBuilder<SayHelloBuilder> implements View.OnClickListener, BaseDialog.OnDismissListener {

        private SayHelloListener listener;

        /* 自动关闭 */
        private boolean dismissOnClick = true;

        public final TextView titleView;
        public final TextView messageView;

        private final TextView confirmView;

        private final TextView courseView;


        private ConstraintLayout imageLayout;
        private ImageView roomBgView;
        private LinearLayout roomLayout;

        public SayHelloBuilder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.say_hello_dialog_message);
            setAnimStyle(BaseDialog.Builder.ANIM_MESSAGE);

            titleView = findViewById(R.id.tv_message_title);
            messageView = findViewById(R.id.tv_message_message);
            confirmView = findViewById(R.id.tv_message_confirm);
            courseView = findViewById(R.id.tv_course);
            imageLayout = findViewById(R.id.ll_img);
            roomBgView = findViewById(R.id.iv_room_bg);
            roomLayout = findViewById(R.id.ll_in_room);

            roomBgView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            // setFlags replaces all paint flags with the underline flag alone, so the next line
            // turns anti-aliasing back on.
            courseView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            courseView.getPaint().setAntiAlias(true);
            courseView.setOnClickListener(this);

            addOnDismissListener(this);
        }

        /**
         * Loads the image with a centre crop and rounded corners through loadImage below.
         */
        public SayHelloBuilder setImage(String imgUrl){
            loadImage(getContext(), imgUrl, roomBgView);
            return this;
        }

        /**
         * true shows the room block, false removes it from the layout.
         */
        public SayHelloBuilder setRoomVisible(boolean visible){
            if (!visible) {
                roomLayout.setVisibility(View.GONE);
            } else {
                roomLayout.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public SayHelloBuilder setTitleRes(@StringRes int id) {
            return setTitle(getString(id));
        }

        public SayHelloBuilder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public SayHelloBuilder setMessageRes(@StringRes int id) {
            return setMessage(getString(id));
        }

        /**
         * Hides the title and message, but create still checks the message text, so setMessage
         * must still be called with non-empty text.
         */
        public SayHelloBuilder showImageOnly(){
            titleView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            return this;
        }

        public SayHelloBuilder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        public SayHelloBuilder setConfirmRes(@StringRes int id) {
            return setConfirmText(getString(id));
        }

        public SayHelloBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return this;
        }

        public SayHelloBuilder setDismissOnClick(boolean dismiss) {
            dismissOnClick = dismiss;
            return this;
        }

        public SayHelloBuilder setListener(SayHelloListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        @Override
        public BaseDialog create() {
            // Empty message text throws, even in image-only mode; a title alone is not enough.
            if ("".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

        @Override
        public void onClick(View v) {
            if (dismissOnClick) {
                dismiss();
            }

            if (listener != null) {
                if (v.getId() == R.id.tv_message_confirm) {
                    // The state comes from the current label: exactly "知道了" gives 0, and any other
                    // label gives 1.
                    if ("知道了".equals(confirmView.getText().toString())){
                        listener.onConfirm(getDialog(),0);
                    }else{
                        listener.onConfirm(getDialog(),1);
                    }
                } else if (v.getId() == R.id.tv_course){
                    listener.goWealth();
                } else if (v.getId() == R.id.iv_room_bg){
                    // A tap on the room image reports state 1, the same as a confirm with any
                    // other label.
                    listener.onConfirm(getDialog(),1);
                }
            }
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
            // Posted on every dismissal, whatever triggered it.
            EventBus.getInstance().post(EventKeys.SAY_HELLO_DIALOG_DISMISSED,true);
        }

        /**
         * Public helper: centre crop first, then GlideRoundTransform with radius argument 10,
         * loaded into whatever view is passed.
         */
        public void loadImage(Context context, String url, ImageView imageView) {
            RequestOptions options = ((RequestOptions) new RequestOptions().centerCrop())
                    .transform(new GlideRoundTransform(context, 10));
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }

    }

    /**
     * goWealth answers the underlined link, and onConfirm's state is 0 or 1 as chosen in onClick.
     */
    public interface SayHelloListener {

        /**
         * 确定按钮被点击了
         */
        void onConfirm(BaseDialog dialog, int state);
        void goWealth();
    }
}
