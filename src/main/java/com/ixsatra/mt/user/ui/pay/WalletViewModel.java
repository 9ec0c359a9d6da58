/*
 * View model behind the wallet and recharge screens. It forwards wallet, config, order and payment
 * requests to the PaymentModel repository, each tagged with the event key on which the result is
 * published. It also polls the status of orderId: each check asks the repository and reposts
 * itself on checkHandler every 600 ms until payFinished is true or checkCount reaches
 * maxCheckCount. Callers set orderId before startOrderCheck and call stopOrderCheck when a reply
 * shows success. checkHandler also receives Alipay results from payWithAlipay.
 */
package com.ixsatra.mt.user.ui.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.WalletDataEntity;
import com.ixsatra.mt.user.model.social.PaymentModel;
import com.ixsatra.mt.user.model.social.UserInfoModel;
import com.ixsatra.mt.user.utils.pay.PayResult;

import java.util.ArrayList;

public class WalletViewModel extends AbsViewModel<PaymentModel> {

    private final UserInfoModel userInfoModel;
    /**
     * Checks run in the current polling round; only stopOrderCheck resets it to 0.
     */
    public int checkCount = 0;
    public String orderId;
    public String orderListEventId;
    public String walletEventId;
    public String payEventId;
    /**
     * With the first check at once and 600 ms between checks, ten checks span about 5.4 s.
     */
    private final int maxCheckCount = 10;
    /**
     * Set by payWithAlipay and read by checkHandler to show the sign-failed alert.
     */
    private Activity activity;
    private Runnable checkRunnable;
    public boolean payFinished = false;

    /**
     * Each instance gets its own keys from EventKeyFactory.newKey; queryRecords publishes
     * order-list results under orderListEventId.
     */
    public WalletViewModel(Application application) {
        super(application);
        userInfoModel = new UserInfoModel();
        orderListEventId = EventKeyFactory.newKey();
        walletEventId = EventKeyFactory.newKey();
        payEventId = EventKeyFactory.newKey();
    }

    /*
     *  搜索钱包信息
     */
    public void fetchWallet() {
        // The result is published under this fixed event key, not a per-instance key.
        mRepository.loadWallet("bux_v1/user/buxGetUserWallet");
    }

    public void fetchConfig() {
        mRepository.loadChargeInfo(EventKeys.CHARGE_CONFIG);
    }

    /**
     * Uses the current orderId field, so it must be set first.
     */
    public void submitOrder(String event) {
        mRepository.checkPay(orderId, event);
    }

    public void requestData(String event) {
        mRepository.loadWallet(event);
    }

    public void createDetailedOrder(int money, int payType, String isFirstCharge, String sortId, String sid, String anchorId, String eventKey) {
        mRepository.createPay(money, payType, isFirstCharge, sortId, sid, anchorId, eventKey);
    }

    public void createOrder(int money, int payType, String event) {
        mRepository.loadOrder(money, payType, event);
    }


    /**
     * Clears payFinished, removes a check still pending from an earlier round, then posts the
     * first check at once. checkCount is not reset here, so a round started without stopOrderCheck
     * has fewer checks left.
     */
    public void startOrderCheck() {

        payFinished = false;

        if (checkRunnable != null && this.checkHandler != null)
            this.checkHandler.removeCallbacks(checkRunnable);
        checkRunnable = () -> {
            queryOrder();
        };
        this.checkHandler.post(checkRunnable);
    }

    /**
     * Sends the status request and schedules the next check without waiting for the reply; replies
     * arrive on bux_v1/pay/buxCheckOrder.
     */
    private void queryOrder() {
        mRepository.checkPay(orderId, "bux_v1/pay/buxCheckOrder");
        scheduleCheck();
    }

    private void scheduleCheck() {
        LogUtils.error("pay--", "---------  doCheck ------- ----- " + checkCount);
        // Counting happens before the test: the tenth check raises checkCount to 10 and stops
        // instead of rescheduling.
        checkCount++;
        if (isCheckDone()) {
            // 已经完成检查
            stopOrderCheck();
        } else {
            // Reposts the same runnable, so a single chain of checks runs at a time.
            checkHandler.postDelayed(checkRunnable, 600);
        }
    }

    /**
     * Also read by the activity to decide when a false reply means giving up.
     */
    public boolean isCheckDone() {
        return payFinished || checkCount >= maxCheckCount;
    }

    /**
     * Resets the count for the next round but leaves payFinished unchanged.
     */
    public void stopOrderCheck() {
        if (checkHandler != null) checkHandler.removeCallbacks(checkRunnable);
        checkCount = 0;
    }

    /**
     * Runs the blocking PayTask on a new thread and sends the result to checkHandler with what =
     * 2. The activity is stored so the handler can show an alert.
     */
    public void payWithAlipay(Activity activity, String payInfo) {
        this.activity = activity;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                checkHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Returns a new list of six fixed amounts in ascending order: 10, 48, 98, 198, 498 and 998.
     */
    public ArrayList<WalletDataEntity> getWalletItems() {
        ArrayList<WalletDataEntity> walletEntities = new ArrayList<>();
        WalletDataEntity item = new WalletDataEntity();
        item.setMoney(10);
        walletEntities.add(item);

        WalletDataEntity item1 = new WalletDataEntity();
        item1.setMoney(48);
        walletEntities.add(item1);

        WalletDataEntity item2 = new WalletDataEntity();
        item2.setMoney(98);
        walletEntities.add(item2);

        WalletDataEntity item3 = new WalletDataEntity();
        item3.setMoney(198);
        walletEntities.add(item3);

        WalletDataEntity item4 = new WalletDataEntity();
        item4.setMoney(498);
        walletEntities.add(item4);

        WalletDataEntity item5 = new WalletDataEntity();
        item5.setMoney(998);
        walletEntities.add(item5);
        return walletEntities;
    }

    /**
     * Uses the decor view's window token; if the window has no decor view yet, the keyboard is
     * left alone but focus is still cleared.
     */
    protected void hideKeyboard(Activity activity, EditText inputService) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View localView = activity.getWindow().peekDecorView();
        if (null != localView) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
        inputService.clearFocus();
    }

    /**
     * The field must be focusable and focused before showSoftInput, or the request has no effect.
     */
    protected void showKeyboard(Activity activity, EditText inputService) {
        inputService.setFocusable(true);
        inputService.setFocusableInTouchMode(true);
        inputService.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputService, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * In the first branch, only the final character of balance gets the wallet_tv_styleunit
     * appearance; otherwise the text is set unstyled.
     */
    public void setBalanceText(Context context, String balance, TextView tvBalanceView) {
        SpannableString ss1;
        if (balance.contains("") || balance.contains("")) {
            ss1 = new SpannableString(balance);
            ss1.setSpan(new TextAppearanceSpan(context, R.style.wallet_tv_styleunit), balance.length() - 1, balance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBalanceView.setText(ss1);
        } else {
            tvBalanceView.setText(balance);
        }
    }

    /**
     * Returns at once for an empty number. Numbers starting with 800 choose a different chat-type
     * part of the URI. If no app can open the URI, a toast is shown instead of letting the
     * exception escape.
     */
    public void openQqChat(Activity activity, String qq) {
        if (TextUtils.isEmpty(qq)) {
            return;
        }
        String url = "";
        if (qq.startsWith("800")) {
            url = "";
        } else {
            url = "";
        }
        try {
            url = "mqqwpa://im/chat?chat_type=" + url + "" + qq + "&version=1";
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.showShort("");
        }
    }

    /**
     * Needs a cached user for its uid; the result is published under "userinfo".
     */
    public void refreshUserInfo() {
        userInfoModel.loadUserInfo(AppGlobals.getUser().getUid(), "userinfo");
    }

    /**
     * Results go to this instance's orderListEventId, so only the screen holding this view model
     * receives them.
     */
    public void queryRecords(int page, int size) {
        mRepository.loadOnePackageOrder(page, size, this.orderListEventId);
    }

    /**
     * Handles only what = 2 messages from payWithAlipay and parses the status the same way the
     * activity's handler does. On success it starts polling with the current orderId and changes
     * no user flags.
     */
    private final Handler checkHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    try {
                        String ret = (String) msg.obj;
                        LogUtils.error("pay result = " + ret);
                        try {
                            String status = ret.substring(ret.indexOf("resultStatus={") + "resultStatus={".length(), ret.indexOf("};memo="));
                            PayResult payResult = new PayResult((String) msg.obj);
                            int retVal = payResult.checkSign();
                            LogUtils.error("pay retVal = " + retVal);
                            // Relies on activity having been set by payWithAlipay.
                            if (retVal == 1) {
                                PayUtils.showAlert(activity, "",
                                        activity.getResources().getString(R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
                            } else if (status.equals("9000")) {
                                ToastUtils.showShort("");

                                startOrderCheck();
                            } else if (status.equals("6001")) {
                                ToastUtils.showShort("");
                            } else {
                                ToastUtils.showShort("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(ret);
                        }
                    } catch (Exception e) {
                        LogUtils.error("", "" + e.getMessage());
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

}
