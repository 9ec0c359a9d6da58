/*
 * A centered dialog that shows a new user's registration gold reward in two states. Its text is
 * built once from rewardEntity's gold info: a title and a gain line while the reward is closed,
 * and a "+value" amount once it is opened. Tapping the closed layout only asks the caller to open
 * the reward, after a fast-click guard and a check that a phone number is bound. The caller is
 * expected to switch the view with setRewardState; the start and close icons dismiss the dialog.
 */
package com.ixsatra.mt.hall.ui.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders.DialogBuilder;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.hall.R;
import com.ixsatra.mt.hall.model.entity.HomeRegisterGoldEntity;

/**
 * 新人奖励弹窗
 */
public class NewcomerRewardDialogs {
    /**
     * Self-typed DialogBuilder so the inherited builder setters return this class.
     */
    public static final class NewcomerRewardDialog extends DialogBuilder<NewcomerRewardDialog> {

        private ConstraintLayout closedLayout; // 关闭状态布局
        private ConstraintLayout openedLayout; // 打开状态布局
        private TextView goldNumText; // 未打开时的金币数量
        private TextView titleText; // 标题
        private TextView openGoldNumText; // 打开后的金币数量
        private ImageView startExperienceIcon; // 开始体验按钮
        private ImageView closeIcon; // 关闭图标
        private OpenClickListener openClickListener;

        private HomeRegisterGoldEntity rewardEntity;

        /**
         * rewardEntity and its gold info must be non-null, because initViews reads them
         * immediately while building the text.
         */
        public NewcomerRewardDialog(FragmentActivity context, HomeRegisterGoldEntity rewardEntity) {
            super(context);
            this.rewardEntity = rewardEntity;
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.5F);
            setCanceledOnTouchOutside(true);
            // OR-ing CENTER with itself is simply CENTER.
            setGravity(Gravity.CENTER | Gravity.CENTER);
            setContentView(R.layout.dialog_newcomer_reward);
            initViews(context);
        }

        private void initViews(FragmentActivity context) {
            closedLayout = findViewById(R.id.layout_reward_close);
            openedLayout = findViewById(R.id.layout_reward_open);
            goldNumText = findViewById(R.id.tv_gold_num);
            titleText = findViewById(R.id.tv_title);
            openGoldNumText = findViewById(R.id.tv_open_gold_num);
            startExperienceIcon = findViewById(R.id.iv_start_experience);
            closeIcon = findViewById(R.id.iv_close);

            titleText.setText(rewardEntity.getGold_info().getTitle());

            goldNumText.setText("获得"+rewardEntity.getGold_info().getValue()+"积分");

            openGoldNumText.setText("+" + rewardEntity.getGold_info().getValue() );

            closeIcon.setOnClickListener(this::onCloseClick);
            closedLayout.setOnClickListener(this::onOpenRewardClick);
            startExperienceIcon.setOnClickListener(this::onStartExperienceClick);

        }

        private void onCloseClick(View view) {
            dismiss();
        }

        /**
         * Checks run in order: with no listener nothing happens; repeated taps are dropped; a user
         * without a bound phone gets the bind dialog instead. Only then is the listener notified,
         * and the dialog's state is not changed here.
         */
        private void onOpenRewardClick(View view) {
            if (openClickListener == null) {
                return;
            }
            if (ClickUtils.isFastClick(view)) {
                return;
            }

            if (TextUtils.isEmpty(AppGlobals.getUser().getPhone())) {
                CcRouter.showBindPhoneDialog(false);
                return;
            }
            openClickListener.openClick();
        }

        private void onStartExperienceClick(View view) {
            dismiss();
        }

        /**
         * 0 shows the closed layout and 1 the opened layout; any other value, or a call before the
         * layouts are bound, changes nothing.
         */
        public void setRewardState(int state) {
            if (closedLayout == null || openedLayout == null) {
                return;
            }

            switch (state) {
                case 0: // 关闭
                    closedLayout.setVisibility(View.VISIBLE);
                    openedLayout.setVisibility(View.GONE);
                    break;
                case 1: // 打开
                    closedLayout.setVisibility(View.GONE);
                    openedLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    // 默认不处理未知状态
                    break;
            }
        }


        /**
         * Callback fired when the closed reward is tapped and all checks pass.
         */
        public interface OpenClickListener {
            void openClick();
        }

        public void setOpenClickListener(OpenClickListener openClickListener) {
            this.openClickListener = openClickListener;
        }

        @Override
        public BaseDialog show() {
            return super.show();
        }

        /**
         * Avoids dismissing a dialog that is not on screen.
         */
        public void dismissIfShowing(){
             if (isShowing()){
                 dismiss();
             }
        }
    }

}
