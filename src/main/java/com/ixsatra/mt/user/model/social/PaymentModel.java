/*
 * Drives payment flows: creating orders, checking whether an order is paid, refreshing the wallet
 * balance and loading charge options. Each public method starts one api call, registers it with
 * addDisposable, and routes the success result to a private handler that checks for code 200 and
 * posts the extracted data or null under the caller's key. checkPay links the flows: a paid result
 * starts loadWallet, which also writes the parsed balance into the global user, and broadcasts
 * paySucceeded.
 */
package com.ixsatra.mt.user.model.social;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.BalanceEntity;
import com.ixsatra.mt.common.model.entity.BaseMapResponse;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.NewChargeInfoEntity;
import com.ixsatra.mt.common.model.entity.PayCreateEntity;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.user.model.BaseUserModel;
import com.ixsatra.mt.user.model.entity.OrderData;
import com.ixsatra.mt.user.model.entity.WalletEntity;

public class PaymentModel extends BaseUserModel {

    /**
     * Passes every argument except sourceKey to createOrderWithSource. On failure the message is
     * toasted and the error code is posted under the fixed payCreateFailed key, not sourceKey, so
     * listeners need both keys to see every outcome.
     */
    public void createPay(int num, int payType, String total, String subject, String ext, String rid, String sourceKey) {
        addDisposable(api.createOrderWithSource(num, payType, total, subject, ext, rid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleCreateResponse((BaseMapResponse<PayCreateEntity>) o, sourceKey);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        ToastUtils.showShort(msg);
                        postEvent(EventKeys.payCreateFailed, code);
                    }
                }));
    }

    private void handleCreateResponse(BaseMapResponse<PayCreateEntity> response, String sourceKey) {
        if (response != null && response.getCode() == 200) {
            // The pay entity is read from the map-style response under the "pay" entry, and
            // getData's result is posted under sourceKey as is.
            PayCreateEntity entity = response.getData("pay");
            postEvent(sourceKey, entity);
        } else {
            postEvent(sourceKey, null);
        }
    }

    /**
     * Creates a plain order from quantity and pay type; a failure only toasts the message and
     * posts nothing under sourceKey.
     */
    public void loadOrder(int num, int payType, String sourceKey) {
        addDisposable(api.createOrder(num, payType)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleOrderResponse((BaseResponse<OrderData>) o, sourceKey);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        ToastUtils.showShort(msg);
                    }
                }));
    }

    private void handleOrderResponse(BaseResponse<OrderData> response, String sourceKey) {
        if (response != null && response.getCode() == 200) {
            OrderData data = response.getData();
            postEvent(sourceKey, data);
        } else {
            postEvent(sourceKey, null);
        }
    }

    /**
     * Asks the server whether order no has been paid; the answer reaches sourceKey through
     * handleCheckResponse.
     */
    public void checkPay(String no, String sourceKey) {
        addDisposable(api.checkOrder(no)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleCheckResponse((BaseMapResponse<BalanceEntity.Pay>) o, sourceKey);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                    }
                }));
    }

    /**
     * Posts one of three values under sourceKey: true when the "check" entry says paid, false when
     * it says unpaid, and null for a non-200 reply or a missing entry. On a paid result the wallet
     * reload and the paySucceeded broadcast (payload 0L) are started before sourceKey is posted;
     * the wallet data is posted separately under walletLoaded.
     */
    private void handleCheckResponse(BaseMapResponse<BalanceEntity.Pay> response, String sourceKey) {
        if (response != null && response.getCode() == 200) {
            BalanceEntity.Pay pay = response.getData("check");
            if (pay != null) {
                if (pay.isIs_pay()) {
                    loadWallet(EventKeys.walletLoaded);
                    EventBus.getDefault().post(EventKeys.paySucceeded, 0L);
                }
                postEvent(sourceKey, pay.isIs_pay());
                return;
            }
        }
        postEvent(sourceKey, null);
    }


    /**
     * Reloads the wallet; onFailure posts null under sourceKey, so listeners see null for both
     * failed calls and non-200 replies.
     */
    public void loadWallet(String sourceKey) {
        addDisposable(api.getWallet()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleWalletResponse((BaseResponse) o, sourceKey);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        postEvent(sourceKey, null);
                    }
                }));
    }

    private void handleWalletResponse(BaseResponse<WalletEntity> response, String sourceKey) {
        if (response != null && response.getCode() == 200) {
            WalletEntity data = response.getData();

            // The money string is parsed as a double and cast to long, dropping any fraction
            // toward zero: "12.9" stores 12 and "-3.7" stores -3. A string Double.parseDouble
            // rejects throws here, before the event below is posted.
            AppGlobals.getUser().setMoney((long) Double.parseDouble(data.getAssets().getMoney()));

            postEvent(sourceKey, data);
        } else {
            postEvent(sourceKey, null);
        }
    }


    /**
     * Loads the order data of the "onePackage" offer.
     */
    public void loadOnePackageOrder(int orderId, int payType, String sourceKey) {
        // Same flow as loadOrder but through createOrderWithType with the fixed type "onePackage";
        // failures and non-200 replies both post null under sourceKey.
        addDisposable(api.createOrderWithType(orderId, payType, "onePackage")
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleOnePackageOrderResponse((BaseResponse<OrderData>) o, sourceKey);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        postEvent(sourceKey, null);
                    }
                }));
    }

    private void handleOnePackageOrderResponse(BaseResponse<OrderData> response, String sourceKey) {
        if (response != null && response.getCode() == 200) {
            OrderData data = response.getData();
            postEvent(sourceKey, data);
        } else {
            postEvent(sourceKey, null);
        }
    }

    /**
     * The result goes straight to EventBus.getDefault() under resultKey rather than through
     * postEvent; a failure only toasts a non-empty message.
     */
    public void loadChargeInfo(String resultKey) {
        addDisposable(api.getNewChargeInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        handleChargeInfoResponse((BaseResponse<NewChargeInfoEntity>) t, resultKey);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShort(msg);
                        }
                    }
                }));
    }

    /**
     * Null or non-200 responses post nothing, so a listener on resultKey hears only successful
     * loads.
     */
    private void handleChargeInfoResponse(BaseResponse<NewChargeInfoEntity> response, String resultKey) {
        if (response != null && response.getCode() == 200) {
            EventBus.getDefault().post(resultKey, response.getData());
        }
    }

}
