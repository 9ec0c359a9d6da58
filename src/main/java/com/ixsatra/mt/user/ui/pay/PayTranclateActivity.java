/*
 * Runs one recharge payment for the amount passed in the intent. initView asks the view model to
 * create an order, and the order reply arriving on the ROOM_CHARGE event picks a payment path by
 * its pay type. The Alipay path runs the SDK on a pool thread and hands the result string to
 * mHandler. The WeChat path goes through WXPay and mWXPayCallBack, and types 170 and 180 open a
 * URL in an external app. After a success the view model polls the order, and the check-order and
 * wallet replies post the outcome to other screens and close this activity.
 */
package com.ixsatra.mt.user.ui.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.PayCreateEntity;
import com.ixsatra.mt.common.model.entity.RechargeResultBagEntity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.ThreadPoolManager;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.WalletEntity;
import com.ixsatra.mt.user.utils.pay.PayResult;
import com.ixsatra.mt.user.utils.pay.WXPay;

import java.util.List;

public class PayTranclateActivity extends AbsLifecycleActivity<WalletViewModel> {
    /**
     * Intent extra keys read in initBundleData.
     */
    public final static String TYPE = "pay_type";
    public final static String MONEY = "pay_money";
    public final static String RID = "";
    /**
     * Also used as the event key passed to createDetailedOrder and observed in addObserver, so the
     * created order comes back to this screen.
     */
    public final static String ROOM_CHARGE = "roomCharge";
    public final static String IS_OUT = "is_out";
    public final static String FROM_CHARGE = "charge_from";
    public final static String SOURCE_DESC = "source_desc";
    public final static String SOURCE_ID = "source_id";
    /**
     * Selects the order kind sent in initView (1, 3 or other); on Alipay success, 1 sets the
     * one-bag flag of the cached user and any other value sets the charge flag.
     */
    private int fromChargeType;
    private int money;
    private int payType;
    /**
     * Balance of the cached user taken at start; the WALLET_INFO handler subtracts it from the
     * later cached balance to report the recharged amount.
     */
    private long localMoney;
    private String rid;
    /**
     * Trade number of the created order, stored when the ROOM_CHARGE reply arrives and copied into
     * the view model before each order check starts.
     */
    private String orderId;
    /**
     * Set true only after a type-210 order was forwarded over an event, so onRestart can close
     * this screen.
     */
    private boolean isSnPay;
    private boolean isOut;
    private String sourceDesc;
    private String sourceId;

    /**
     * 第三方支付
     */
    private final Handler mHandler = new Handler() {
        // Receives the Alipay SDK result string sent by startALiPaySDK with what = 2; every other
        // message is ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    try {
                        String ret = (String) msg.obj;
                        try {
                            // The status is the text between "resultStatus={" and "};memo=", e.g.
                            // "resultStatus={9000};memo={}" gives "9000". If "};memo=" is missing,
                            // indexOf returns -1, substring throws, and the inner catch shows the
                            // raw result.
                            String status = ret.substring(ret.indexOf("resultStatus={") + "resultStatus={".length(), ret.indexOf("};memo="));
                            PayResult payResult = new PayResult((String) msg.obj);
                            // A checkSign result of 1 shows the sign-failed alert and skips all
                            // status handling.
                            int retVal = payResult.checkSign();
                            if (retVal == 1) {
                                PayUtils.showAlert(PayTranclateActivity.this, "",
                                        PayTranclateActivity.this.getResources().getString(R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
                            } else if (status.equals("9000")) {
                                // The cached user is flagged before the server has confirmed the
                                // order; the confirmation comes later from the polling started
                                // below.
                                if (fromChargeType == 1) {
                                    AppGlobals.getUser().setIs_one_bag(1);
                                } else {
                                    AppGlobals.getUser().setIs_charge(1);
                                }

                                // The view model polls with its own orderId, so it must be set
                                // before startOrderCheck.
                                mViewModel.orderId = orderId;
                                mViewModel.startOrderCheck();
                                // Only callers that passed a source id get a RECHARGE_RESULT
                                // event; the room id is 0 when rid is empty, otherwise rid parsed
                                // as a number.
                                if (!sourceId.isEmpty()) {
                                    RechargeResultBagEntity entity = new RechargeResultBagEntity();
                                    entity.setSourceId(sourceId);
                                    entity.setSuccess(true);
                                    entity.setMoney("" + money);
                                    entity.setPayDesc(sourceDesc);
                                    entity.setRoomId(rid.isEmpty() ? 0 : Integer.parseInt(rid));
                                    EventBus.get().post(EventKeys.RECHARGE_RESULT, entity);
                                }
                            } else if (status.equals("6001")) {
                                // This status posts a failed result for a source id, then
                                // finishAllSence tells listeners the payment was cancelled and
                                // closes the screen.
                                ToastUtils.showShort("");
                                if (!sourceId.isEmpty()) {
                                    RechargeResultBagEntity entity = new RechargeResultBagEntity();
                                    entity.setSourceId(sourceId);
                                    entity.setSuccess(false);
                                    entity.setMoney("" + money);
                                    entity.setPayDesc(sourceDesc);
                                    entity.setRoomId(rid.isEmpty() ? 0 : Integer.parseInt(rid));
                                    EventBus.get().post(EventKeys.RECHARGE_RESULT, entity);
                                }
                                finishAllSence();
                            } else {
                                // 充值不成功
                                ToastUtils.showShort("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure shows the raw SDK result string to the user.
                            ToastUtils.showShort(ret);
                        }
                    } catch (Exception e) {
                        // Reached if msg.obj is not a String or if showing the toast itself fails;
                        // the error is only logged.
                        LogUtils.error("", "" + e.getMessage());
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
    private int count = 0;
    private int type = 0;

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.error("WalletActivity", "onRestart");
        // Returning to this screen after a type-210 order was forwarded closes it.
        if (isSnPay) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first onResume is the initial start, so count becomes 1. For types 170 and 180, the
        // second resume means the user came back from the external app, and the screen closes.
        // Later resumes make count 3 or more, so they never close it.
        if (++count == 2 && (type == 170 || type == 180)) {
            finish();
        }
    }

    @Override
    protected void initBundleData() {
        super.initBundleData();
        money = getIntent().getIntExtra(MONEY, 0);
        payType = getIntent().getIntExtra(TYPE, 0);
        isOut = getIntent().getBooleanExtra(IS_OUT, false);
        // May be null; initView turns null, empty and "0" into an empty string.
        rid = getIntent().getStringExtra(RID);
        fromChargeType = getIntent().getIntExtra(FROM_CHARGE, 0);
        sourceDesc = getIntent().getStringExtra(SOURCE_DESC);
        sourceId = getIntent().getStringExtra(SOURCE_ID);
        // Without a cached user there is no balance to compare against, so the screen closes
        // before reading one.
        if (AppGlobals.getUser() == null) {
            finish();
            return;
        }
        localMoney = AppGlobals.getUser().getMoney();
        LogUtils.error("pay--", "localMoney = " + localMoney);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_translate_act;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        mViewModel.fetchWallet();
        if (TextUtils.isEmpty(rid) || "0".equals(rid)) {
            rid = "";
        }
        // The third argument marks the order kind: "1" for type 1, "3" plus a sort id for type 3,
        // and empty otherwise. Every order reply is delivered on ROOM_CHARGE.
        if (fromChargeType == 1) {
            mViewModel.createDetailedOrder(money, payType, "1", "", "", rid, ROOM_CHARGE);
        } else if (fromChargeType == 3) {
            String sortId = sourceId;
            // The sort id is sent as "10" when the source id contains a comma, e.g. "4,7" is sent
            // as "10".
            if (sourceId.contains(",")) {  //返回的id是一个组合id
                sortId = "10";
            }
            mViewModel.createDetailedOrder(money, payType, "3", sortId, "", rid, ROOM_CHARGE);
        } else {
            mViewModel.createDetailedOrder(money, payType, "", "", "", rid, ROOM_CHARGE);
        }
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Each reply from the view model's order polling arrives here. true stops polling and
        // reloads the wallet under WALLET_INFO, whose handler then closes the screen, and it
        // broadcasts CHARGE_SUCCESS. false is ignored until the polling limit is reached; then -1
        // is posted as the recharged amount and the screen closes.
        EventBus.get().with("bux_v1/pay/buxCheckOrder", Boolean.class).observe(this, success -> {
            LogUtils.error("pay-----", success + "  " + sourceId + "   ");
            if (success) {
                LogUtils.error("pay--", success + "");
                mViewModel.stopOrderCheck();
                mViewModel.requestData(EventKeys.WALLET_INFO);
                EventBus.get().post(EventKeys.CHARGE_SUCCESS, true);
            } else {
                // 检查充值订单是不是完成
                if (mViewModel.isCheckDone()) {
                    LogUtils.error("pay--", "");
                    EventBus.get().post(EventKeys.ROOM_RECHARGE_MONEY, -1);
                    finish();
                }
            }
        });
        // Pay types not listed below are ignored, and the screen stays open.
        EventBus.get().with(ROOM_CHARGE, PayCreateEntity.class).observe(this, payCreateEntity -> {
            if (payCreateEntity != null) {
                // Stored before any payment starts, so every later order check refers to this
                // trade number.
                orderId = payCreateEntity.getTrade_no();
                if (payCreateEntity.getPay_type() == 100) {
                    // 支付宝
                    startALiPaySDK(payCreateEntity.getParams().getSign());
                    isSnPay = false;
                } else if (payCreateEntity.getPay_type() == 110) {
                    // 微信
                    startWxPaySdk(payCreateEntity);
                    isSnPay = false;
                } else if (payCreateEntity.getPay_type() == 210) {
                    // Type 210 is not paid here. The order is forwarded on SN_PAY_OUT or SN_PAY
                    // depending on the IS_OUT extra.
                    if (isOut) {
                        EventBus.get().post(EventKeys.SN_PAY_OUT, payCreateEntity);
                    } else {
                        EventBus.get().post(EventKeys.SN_PAY, payCreateEntity);
                    }
                    isSnPay = true;
                } else if (payCreateEntity.getPay_type() == 170) {
                    // 微信第三方
                    type = 170;
                    // Here the prepay id field holds a URI that is opened in whichever app handles
                    // it. type is recorded first so onResume can close this screen on return.
                    if (checkWeiXinInstalled(this)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payCreateEntity.getParams().getPrepay_id()));
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort("");
                    }
                } else if (payCreateEntity.getPay_type() == 180) {
                    // 支付宝第三方
                    type = 180;
                    // Same flow as type 170, but the installed-app check uses the alipays scheme.
                    if (checkAliPayInstalled(this)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payCreateEntity.getParams().getPrepay_id()));
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort("");
                    }
                }
            }
        });
        // Any value posted on CLOSE_PAY closes the screen.
        EventBus.get().with(EventKeys.CLOSE_PAY, Integer.class).observe(this, value -> {
            finish();
        });
        EventBus.get().with(EventKeys.WALLET_INFO, WalletEntity.class).observe(this, walletEntity -> {
            if (walletEntity != null) {
                //监听余额，收到余额就完成了充值
                // The cached user holds the balance of this wallet answer.
                long diff = AppGlobals.getUser().getMoney() - localMoney;
                // Posts the cached balance now minus the balance at start, e.g. 150 - 100 = 50. It
                // posts 0 if the cached balance has not changed.
                EventBus.get().post(EventKeys.ROOM_RECHARGE_MONEY, diff);
                finish();
            }
        });
    }

    /**
     * 启动微信支付进行支付购买
     */
    private void startWxPaySdk(PayCreateEntity payCreateEntity) {
        // Registers the order's app id with WXPay before paying. The screen closes right after the
        // request is sent, while mWXPayCallBack still reads this activity's fields such as orderId
        // and sourceId.
        WXPay.register(this, payCreateEntity.getParams().getAppid());//此处注册
        WXPay.getInstance().pay(payCreateEntity.getParams().getAppid(), payCreateEntity.getParams().getPartnerid(), payCreateEntity.getParams().getPrepayid(), payCreateEntity.getParams().getPkgs(), payCreateEntity.getParams().getNoncestr(), payCreateEntity.getParams().getTimestamp(), payCreateEntity.getParams().getSign(), mWXPayCallBack);
        finish();
    }

    /**
     * 微信支付回调
     */
    private final WXPay.PayCallback mWXPayCallBack = new WXPay.PayCallback() {
        // Starts order polling like the Alipay success path and also reloads user info, but sets
        // no charge flags on the cached user.
        @Override
        public void onPaySuccess() {
            mViewModel.orderId = orderId;
            mViewModel.startOrderCheck();
            mViewModel.refreshUserInfo();
            if (!sourceId.isEmpty()) {
                RechargeResultBagEntity entity = new RechargeResultBagEntity();
                entity.setSourceId(sourceId);
                entity.setSuccess(true);
                entity.setMoney("" + money);
                entity.setPayDesc(sourceDesc);
                entity.setRoomId(rid.isEmpty() ? 0 : Integer.parseInt(rid));
                EventBus.get().post(EventKeys.RECHARGE_RESULT, entity);
            }
        }

        @Override
        public void onPayError(int error) {
            // Codes 1, 2 and 3 each show their own toast. Every error closes the screen without
            // posting a RECHARGE_RESULT.
            if (error == 1) {
                ToastUtils.showShort("未安装微信或微信版本过低");
            } else if (error == 2) {
                ToastUtils.showShort("");
            } else if (error == 3) {
                ToastUtils.showShort("");
            }
            finish();
        }

        @Override
        public void onPayCancel() {
            // A failed RECHARGE_RESULT is posted only when a source id was passed; the room id is
            // 0 for an empty rid.
            if (!sourceId.isEmpty()) {
                RechargeResultBagEntity entity = new RechargeResultBagEntity();
                entity.setSourceId(sourceId);
                entity.setSuccess(false);
                entity.setMoney("" + money);
                entity.setPayDesc(sourceDesc);
                if (!rid.isEmpty()) {
                    entity.setRoomId(Integer.parseInt(rid));
                } else {
                    entity.setRoomId(0);
                }
                EventBus.get().post(EventKeys.RECHARGE_RESULT, entity);
                Toast.makeText(PayTranclateActivity.this.getApplication(), "", Toast.LENGTH_SHORT).show();
                finishAllSence();
            }
            Toast.makeText(PayTranclateActivity.this.getApplication(), "", Toast.LENGTH_SHORT).show();
            finishAllSence();
        }
    };

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on the shared thread pool. The
     * result reaches mHandler as a message with what = 2, the only case that handler acts on.
     */
    public void startALiPaySDK(String signedInfo) {
        Runnable payRunnable = () -> {
            String sign = signedInfo;

            PayTask alipay = new PayTask(PayTranclateActivity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(sign, true);

            Message msg = new Message();
            msg.what = 2;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        ThreadPoolManager.getInstance().execute(payRunnable);
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * Posts ROOM_PAY_CANCEL before closing, so listeners learn the payment ended without success.
     */
    private void finishAllSence() {
        EventBus.get().post(EventKeys.ROOM_PAY_CANCEL, true);
        finish();
    }

    /**
     * 检查是否安装支付宝
     */
    private boolean checkAliPayInstalled(Context context) {

        // Tests whether any app resolves the alipays URI, rather than looking up a package name.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 判断微信是否安装
     */
    private boolean checkWeiXinInstalled(Context context) {
        // Walks every installed package and returns true on the first exact match of the package
        // name; otherwise it returns false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if ("com.tencent.mm".equals(pn)) {
                return true;
            }
        }
        return false;
    }
}
