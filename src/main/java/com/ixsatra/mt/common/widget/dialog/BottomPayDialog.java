package com.ixsatra.mt.common.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.BaseDialog;

/**
 * The bottom sheet that asks how to pay an amount: WeChat pay or Alipay, the charge types the
 * callers hand on to the pay page. Each choice hands the amount to the listener, which starts the
 * payment.
 * Minimal form written for the room pages' compile; the pay pages own the real sheet.
 */
public class BottomPayDialog extends BaseDialog {

    public interface WalletPayCallback {
        /** 微信支付 (charge type 110). */
        void onBalancePay(int money);

        /** 支付宝支付 (charge type 100). */
        void onThirdPartyPay(int money);
    }

    private final int money;
    private WalletPayCallback callback;

    /**
     * @param money    the amount, in yuan, as text; unreadable text counts as 0
     * @param desc     what is paid for
     * @param sourceId the product or source id
     */
    public BottomPayDialog(Context context, String money, String desc, String sourceId) {
        super(context);
        int value;
        try {
            value = Integer.parseInt(money == null ? "" : money.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        this.money = value;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(text(context, context.getString(R.string.pay_dialog_title, String.valueOf(value)), pad));
        TextView wechat = text(context, context.getString(R.string.pay_dialog_wechat), pad);
        wechat.setOnClickListener(v -> {
            if (callback != null) callback.onBalancePay(this.money);
        });
        TextView alipay = text(context, context.getString(R.string.pay_dialog_alipay), pad);
        alipay.setOnClickListener(v -> {
            if (callback != null) callback.onThirdPartyPay(this.money);
        });
        root.addView(wechat);
        root.addView(alipay);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private static TextView text(Context context, String s, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    public void setWalletPayCallBackListener(WalletPayCallback callback) {
        this.callback = callback;
    }

    public int getMoney() {
        return money;
    }
}
