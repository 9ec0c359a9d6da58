/*
 * Shows one withdrawal tip in a narrow dialog, with a title chosen by tip type and body text
 * supplied by the caller. newInstance stores the type and text as arguments, and onCreate copies
 * them into fields. bindViews, run from onViewCreated, then fills the title and content views, and
 * the cancel view dismisses. onStart sizes the window to three quarters of the screen width.
 */
package com.ixsatra.mt.user.ui.pay.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.user.R;

public class WithDrawTipsDialog extends DialogFragment {

    private static final String KEY_TIP_TYPE = "key_tip_type";
    private static final String KEY_TIP_DESC = "key_tip_desc";
    /**
     * Tip type values stored under KEY_TIP_TYPE, which bindViews compares against tipType by
     * value.
     */
    public static int TYPE_GIFT = 0;
    public static int TYPE_AVAILABLE = 1;
    public static int TYPE_RULE = 2;
    private static final String KEY_WITH_DRAW_RATIO = "key_with_draw_ratio";
    private TextView titleView;
    private TextView cancelView;
    private TextView contentView;
    private int tipType;
    private String tipDesc;

    private final String arrivalTimeTip = "a1.提现到账时间：通常情况下提交提现后3个工作日内到账，请IU宝宝们耐心等待哦。 \n\n2.当日提现金额经审核通过后会在1-3个工作日到账，节假日顺延。 \n\n3.单笔最低提现100元。 \n\n4.每日最大可提现金额为10000元。";
    private final String withDrawRulesTip = "b1.单笔提现金额需大于等于100，且提现金额为整数（提现比例：125000金豆=100RMB）每日最大可提现金额10000元。 \n\n2.目前仅支持转出到支付宝账户和银行卡，单笔提现需要收取6%的手续费，最低收取0.01元。 \n\n3.一个IU账号对应一个实名认证，礼物收益按照风控审核通过后的实名信息合并统计。 \n\n4.此金额为可提现金额（税前） \n\n5.当日提现金额经审核通过后会在1-3个工作日到账，节假日顺延。";
    private final String commissionFormat = "  c1.基础提成%s。";

    /**
     * Leaves the arguments empty, so onCreate reads tipType 0 (Bundle.getInt's default, equal to
     * TYPE_GIFT) and a null tipDesc. The result is the gift title with empty content.
     */
    public static WithDrawTipsDialog newInstance() {

        Bundle args = new Bundle();
        WithDrawTipsDialog fragment = new WithDrawTipsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static WithDrawTipsDialog newInstance(int tipType,String tipDesc) {

        Bundle args = new Bundle();
        args.putInt(KEY_TIP_TYPE,tipType);
        args.putString(KEY_TIP_DESC,tipDesc);
        WithDrawTipsDialog fragment = new WithDrawTipsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments are copied here, before onViewCreated runs bindViews, which reads these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tipType = bundle.getInt(KEY_TIP_TYPE);
            tipDesc = bundle.getString(KEY_TIP_DESC);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width is 75% of ScreenUtils.Display2.getScreenWidth, truncated by the int cast: a
            // width of 1080 gives 810. The transparent background leaves only the inflated
            // layout's own drawing visible.
            dialog.getWindow().setLayout(
                    (int) (ScreenUtils.Display2.getScreenWidth(getContext()) * 0.75),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_withdraw_tips, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.title);
        cancelView = view.findViewById(R.id.cancel);
        contentView = view.findViewById(R.id.tv_content);
        // TYPE_GIFT, TYPE_AVAILABLE and TYPE_RULE set the gift commission, withdrawable amount
        // (yuan, pre-tax) and withdrawal instructions titles, and each shows tipDesc as content.
        // Any other type leaves both views as the layout defines them.
        if (tipType == TYPE_GIFT) {
            titleView.setText("礼物提成");
            contentView.setText(tipDesc);
        } else if (tipType == TYPE_AVAILABLE) {
            titleView.setText("可提现金额（元/税前）");
            contentView.setText(tipDesc);
        } else if (tipType == TYPE_RULE) {
            titleView.setText("提现说明");
            contentView.setText(tipDesc);
        }
        // Cancel uses dismissAllowingStateLoss, so it also closes after the host has saved its
        // state.
        cancelView.setOnClickListener(v -> onCancelClick(v));
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

}
