/*
 * Shows paired seats as rows, each with two avatars, nicknames, optional hat animations, a welfare
 * icon and a combined income. addSeats inflates one row per result into layout_info, and the
 * result's effect value picks both the row layout and its background. show starts a 30-second
 * timer whose finish closes the dialog. A dismiss listener cancels and clears that timer, so
 * closing early with the close button stops the pending auto-close. buildHatSvgUrl builds the
 * animation address for one side and grade.
 */
package com.ixsatra.mt.room.ui.dialog;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.messages.RoomHeartModHeartResult;
import com.ixsatra.mt.room.R;

import java.text.DecimalFormat;
import java.util.List;

public class HandInHandDialogs {
    
    public static final class HandInHandDialog extends DialogBuilders.DialogBuilder<HandInHandDialog> {
        /**
         * Holds the list last passed to addSeats.
         */
        private List<RoomHeartModHeartResult> seatList;

        /**
         * 倒计时
         */
        private CountDownTimer countDownTimer;

        public HandInHandDialog(FragmentActivity contexts) {
            super(contexts);
            setContentView(R.layout.dialog_hand_in_hand);
            setGravity(Gravity.CENTER);

            bindCloseButton();
            // Without this, a dialog closed early would still get dismiss called when the timer
            // ran out.
            addOnDismissListener(this::clearTimer);
        }

        /**
         * Takes a BaseDialog so it matches the dismiss listener signature; it does nothing but
         * null the field when no timer exists.
         */
        private void clearTimer(BaseDialog dialog) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = null;
        }

        /**
         * Rows are appended to layout_info without removing existing children, so each call adds
         * to the rows already present. Returns this for chaining.
         */
        public HandInHandDialog addSeats(List<RoomHeartModHeartResult> seatList) {
            this.seatList = seatList;
            LinearLayout layoutInfo = findViewById(R.id.layout_info);
            for (int i = 0; i < seatList.size(); i++) {
                int seatState = seatList.get(i).getEffect();
                layoutInfo.addView(createSeatView(seatList.get(i), seatState));
            }
            return this;
        }

        ///////////////////////////////////////////////////////////////////////////
        // 事件处理 start
        ///////////////////////////////////////////////////////////////////////////

        /**
         * 关闭按钮
         */
        private void bindCloseButton() {
            findViewById(R.id.iv_close).setOnClickListener(this::dismissOnClick);
        }

        private void dismissOnClick(View view) {
            dismiss();
        }

        ///////////////////////////////////////////////////////////////////////////
        // 事件处理 end
        ///////////////////////////////////////////////////////////////////////////

        private String formatIncome(String s) {
            // Values below 1000 come back exactly as passed; larger ones are divided by 1000 and
            // given one decimal plus "k", e.g. "2500" becomes 2.5 and "2.5k", "1000" becomes
            // "1.0k". A string that is not a number makes parseDouble throw NumberFormatException.
            double v = Double.parseDouble(s);
            DecimalFormat df = new DecimalFormat("#.0");
            if (v < 1000) {
                return s;
            } else {
                v = v / 1000;
                return df.format(v) + "k";
            }
        }

        private View createSeatView(RoomHeartModHeartResult status, int type) {
            // Effects 3, 4 and 5 use the item_1 layout; every other value uses item_0.
            View view = View.inflate(getContext(), type == 3 || type == 4 || type == 5
                    ? R.layout.dialog_hand_in_hand_item_1 : R.layout.dialog_hand_in_hand_item_0, null);
            ImageView ivBg = view.findViewById(R.id.iv_bg);
            ImageView ivFace1 = view.findViewById(R.id.iv_face1);
            TextView tvName1 = view.findViewById(R.id.tv_name1);
            TextView tvValue = view.findViewById(R.id.tv_value);
            ImageView ivFace2 = view.findViewById(R.id.iv_face2);
            TextView tvName2 = view.findViewById(R.id.tv_name2);
            ImageView ivWelfare = view.findViewById(R.id.iv_welfare);
            SVGAImageView svgLeft = view.findViewById(R.id.svg_left);
            SVGAImageView svgRight = view.findViewById(R.id.svg_right);
            // The welfare icon is shown for any non-zero isRed.
            ivWelfare.setVisibility(status.getIsRed() == 0 ? View.GONE: View.VISIBLE);

            // Effect values outside 0 to 5 keep the background defined in the layout.
            switch (type) {
                case 0:
                    ivBg.setImageResource(R.mipmap.bg_hand_in_hand_0);
                    break;
                case 1:
                    ivBg.setImageResource(R.mipmap.bg_hand_in_hand_1);
                    break;
                case 2:
                    ivBg.setImageResource(R.mipmap.bg_hand_in_hand_2);
                    break;
                case 3:
                    ivBg.setImageResource(R.mipmap.bg_hand_in_hand_3);
                    break;
                case 4:
                    ivBg.setImageResource(R.mipmap.bg_hand_in_hand_4);
                    break;
                case 5:
                    ivBg.setImageResource(R.mipmap.bg_hand_in_hand_5);
                    break;
            }

            // A hat animation plays only for a positive grade; otherwise its view is hidden. The
            // left side uses the man variant and the right side the woman variant.
            if(status.getLeftGrade() > 0){
                String svgaUrl = buildHatSvgUrl(true, status.getLeftGrade());
                SvgaLoader.loadSvga(getContext(), svgaUrl, svgLeft, SizeUtils.dp2px(50), 1.4f);
            } else {
                svgLeft.setVisibility(View.GONE);
            }

            if(status.getRightGrade() > 0){
                String svgaUrl = buildHatSvgUrl(false, status.getRightGrade());
                SvgaLoader.loadSvga(getContext(), svgaUrl, svgRight, SizeUtils.dp2px(50), 1.4f);
            } else {
                svgRight.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().loadAvatar(getContext(), status.getLeftAvatar(), ivFace1);
            ImageLoader.getInstance().loadAvatar(getContext(), status.getRightAvatar(), ivFace2);

            tvName1.setText(status.getLeftNick());
            tvName2.setText(status.getRightNick());
            
            // The income number is turned into a string here and parsed back inside formatIncome.
            tvValue.setText(formatIncome(String.valueOf(status.getAllIncome())));

            return view;
        }

        // Closes itself after 30 seconds
        @Override
        public BaseDialog show() {
            // Counts 30 seconds in one-second ticks; onTick is empty, so only the finish has an
            // effect.
            countDownTimer = new CountDownTimer(30 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    HandInHandDialog.this.dismiss();
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }.start();

            // The timer starts before the dialog is shown, so the 30 seconds begin with this call.
            return super.show();
        }
    }

    /**
     * man picks between the two file name prefixes and grade is placed in the file name as its
     * number.
     */
    public static String buildHatSvgUrl(boolean man, int grade) {
        if (man) {
            return "https://file8.cdn.example/common/mod_heart/heart_man_hat_" + grade + ".svga";
        }
        return "https://file8.cdn.example/common/mod_heart/heart_woman_hat_" + grade + ".svga";
    }
}
