/*
 * Binds the day cells of a sign-in dialog. Each cell's size scales with screen width against a
 * 375dp reference while keeping a 43:54 width-to-height proportion. The look of a cell comes from
 * the item's today and status codes: signed days show a signed label and icon, today's unsigned
 * cell is highlighted with its reward value, and other days show a day number taken from position
 * plus one along with their value. The background and status icon start as normal and expired
 * defaults and are applied once at the end, after the branches have picked them.
 */
package com.ixsatra.mt.hall.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.model.entity.SignInDataEntity;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.hall.R;

public class SignInAdapter extends BaseQuickAdapter<SignInDataEntity.SinginEntity, BaseViewHolder> {

    public SignInAdapter() {
        super(R.layout.task_sign_in_dialog_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInDataEntity.SinginEntity item) {
        bindSignIn(helper, item);
    }

    protected void bindSignIn(BaseViewHolder holder, SignInDataEntity.SinginEntity item) {
        LinearLayout clSignIn = holder.getView(R.id.cl_singin);
        ViewGroup.LayoutParams params = clSignIn.getLayoutParams();
        // Cells scale with screen width against a 375 reference, e.g. scale 0.96 with SizeUtils.dp2px(43) of
        // 129 gives width 123.
        float scale = (float) ScreenUtils.Display2.getScreenWidth(getContext()) /
                (float) SizeUtils.dp2px(375);
        params.width = (int) (SizeUtils.dp2px(43) * scale);
        // Height is done in integer math as dp2px(54) times width divided by dp2px(43), evaluated
        // left to right, e.g. 162 * 123 / 129 = 154.
        params.height = SizeUtils.dp2px(54) * (int) (SizeUtils.dp2px(43) * scale)/SizeUtils.dp2px(43);
        clSignIn.setLayoutParams(params);
        TextView tvDay = holder.getView(R.id.tv_day);
        TextView tvSignValue = holder.getView(R.id.tv_sign_value);
        ImageView ivStatus = holder.getView(R.id.iv_sign_status);
        // The day color is reset on every bind so a recycled cell never keeps the red or white
        // color of a previous state.
        tvDay.setTextColor(getContext().getResources().getColor(R.color.color_9390A0));
        // These defaults also cover any today value other than 0, 1 or 2, where no branch changes
        // them.
        int res = R.drawable.bg_sinin_nomal;
        int ivSrc = R.mipmap.icon_bg_guoqi;
        // When today is 0, status 0 means not yet signed and any other status is drawn as signed.
        if (item.getToday() == 0) {
            if (item.getStatus() == 0) {
                // The day label comes from the layout position, e.g. position 2 shows "3天".
                tvDay.setText((holder.getLayoutPosition() + 1) + "天");
                tvSignValue.setText("" + item.getValue());
                tvSignValue.setTextColor(getContext().getResources().getColor(R.color.color_DEDEDE));
            } else {
                tvDay.setText("已签");
                tvSignValue.setText("");
                tvDay.setTextColor(getContext().getResources().getColor(R.color.color_FF5479));
                res = R.drawable.bg_sinin_select;
                ivSrc = R.mipmap.icon_bg_singined;
            }
        } else if (item.getToday() == 1) {
            // For today's cell only status 2 counts as signed; every other status shows the
            // highlighted "今天" cell with its value.
            if (item.getStatus() == 2) { // 已签到
                tvDay.setText("已签");
                tvSignValue.setText("");
                tvDay.setTextColor(getContext().getResources().getColor(R.color.color_FF5479));
                res = R.drawable.bg_sinin_select;
                ivSrc = R.mipmap.icon_bg_singined;
            } else {
                tvDay.setText("今天");
                tvSignValue.setText("" + item.getValue());
                tvSignValue.setTextColor(getContext().getResources().getColor(R.color.color_FFF559));
                ivSrc = R.mipmap.icon_bg_today;
                tvDay.setTextColor(getContext().getResources().getColor(R.color.white));
                res = R.drawable.bg_sinin_today;
            }
        } else if (item.getToday() == 2) {
            tvDay.setText((holder.getLayoutPosition() + 1) + "天");
            tvSignValue.setText("" + item.getValue());
            tvDay.setTextColor(getContext().getResources().getColor(R.color.color_696676));
            tvSignValue.setTextColor(getContext().getResources().getColor(R.color.white));
            ivSrc = R.mipmap.icon_bg_today;
        }
        // Background and icon are set after all branches so each path only has to change the
        // values it differs in.
        ivStatus.setBackgroundResource(ivSrc);
        clSignIn.setBackgroundResource(res);
    }
}
