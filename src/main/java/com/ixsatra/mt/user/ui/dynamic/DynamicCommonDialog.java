/*
 * Builds a dialog that slides up from the bottom of the screen, with two tappable rows (each an
 * icon and a label) and a cancel label. The constructor inflates the layout and sets bottom
 * gravity and the bottom animation. It then looks up each view once and registers the builder
 * itself as the click handler for both rows and the cancel label. Chainable setters fill in the
 * rows before the dialog is shown. Row taps are forwarded to an optional DialogClickListener,
 * while cancel dismisses the dialog.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.user.R;

public class DynamicCommonDialog {

    /**
     * The top row triggers onTopClick and the bottom row triggers onBottomClick; cancel triggers
     * neither.
     */
    public interface DialogClickListener {
        void onTopClick();

        void onBottomClick();
    }

    public static final class Builder
            extends DialogBuilders.DialogBuilder<Builder>
            implements View.OnClickListener {

        private final ImageView topIcon;
        private final TextView topText;

        private final ImageView bottomIcon;
        private final TextView bottomText;

        private final RelativeLayout topLayout;
        private final RelativeLayout bottomLayout;

        private final TextView cancelText;

        private DialogClickListener clickListener;


        /**
         * The view lookups must come after setContentView, because findViewById searches the
         * inflated layout. Each result is kept in a final field so the setters reach it without
         * searching again.
         */
        public Builder(FragmentActivity context) {
            super(context);
            setContentView(R.layout.dynamic_common_dialog);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.BOTTOM);
            topIcon = findViewById(R.id.iv_top);
            topText = findViewById(R.id.tv_top);
            bottomIcon = findViewById(R.id.iv_bottom);
            bottomText = findViewById(R.id.tv_bottom);
            topLayout = findViewById(R.id.rl_top);
            bottomLayout = findViewById(R.id.rl_bottom);
            cancelText = findViewById(R.id.tv_cancel);
            topLayout.setOnClickListener(this);
            bottomLayout.setOnClickListener(this);
            cancelText.setOnClickListener(this);
        }

        public Builder setTopIcon(int resId) {
            topIcon.setImageResource(resId);
            return this;
        }

        public Builder setTopTextRes(int resId) {

            return setTopText(getString(resId));
        }

        public Builder setTopText(CharSequence text) {
            topText.setText(text);
            return this;
        }

        /**
         * Takes a color resource id, not a color value; it is resolved through the context's
         * resources before being applied, as in setBottomTextColor.
         */
        public Builder setTopTextColor(int colorRes) {
            topText.setTextColor(getContext().getResources().getColor(colorRes));
            return this;
        }

        public Builder setBottomTextColor(int colorRes) {
            bottomText.setTextColor(getContext().getResources().getColor(colorRes));
            return this;
        }

        public Builder setBottomIcon(int resId) {
            bottomIcon.setImageResource(resId);
            return this;
        }

        public Builder setBottomTextRes(int resId) {

            return setBottomText(getString(resId));
        }

        public Builder setBottomText(CharSequence text) {
            bottomText.setText(text);
            return this;
        }

        /**
         * GONE removes the whole bottom row, icon and label together, so it takes no space and
         * cannot be tapped.
         */
        public Builder hideBottom() {
            bottomLayout.setVisibility(View.GONE);
            return this;
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        /**
         * The listener is read on each tap, so it can be set or replaced while the dialog is open;
         * leaving it null makes row taps do nothing.
         */
        public void setClickListener(DialogClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public void onClick(View view) {
            // Cancel closes the dialog even when no listener is set.
            if (view.getId() == R.id.tv_cancel) {
                dismiss();
                return;
            }
            // Neither row branch dismisses the dialog, so after a row tap it stays open unless the
            // listener closes it.
            if (clickListener == null) {
                return;
            }
            if (view.getId() == R.id.rl_top) {
                clickListener.onTopClick();
            } else if (view.getId() == R.id.rl_bottom) {
                clickListener.onBottomClick();
            } else if (view.getId() == R.id.tv_cancel) {
                dismiss();
            }
        }

        public Builder setTitleRes(int id) {
            return this;
        }

        public Builder setMessageRes(int id) {
            return this;
        }
    }
}
