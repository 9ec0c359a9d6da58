/*
 * Asks the server for the online customer service accounts, does the request on an IO thread and
 * handles the reply on the main thread, then opens a service chat with the first account in the
 * list. A missing body or an empty list shows a short toast instead of opening a chat. A failed
 * request shows the message passed to onFailure.
 */
package com.ixsatra.mt.common.utils;

import android.content.Context;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.user.model.api.UserApi;
import com.ixsatra.mt.user.model.entity.OnlineServiceEntity;
import com.ixsatra.mt.user.model.entity.response.OnlineServiceData;

/**
 * 联系客服: asks the server for the customer service accounts and opens the chat with the first.
 */
public class CustomerServiceUtils {

    public static void openCustomerService(Context context) {
        ApiProvider.getInstance().create(UserApi.class).getOnlineService()
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<OnlineServiceData>>() {
                    @Override
                    public void onSuccess(BaseResponse<OnlineServiceData> response) {
                        OnlineServiceData data = response.getData();
                        // Data is checked for null first, so getCsa_list is never called on a
                        // missing body.
                        if (data == null || CollectionUtils.isEmpty(data.getCsa_list())) {
                            ToastUtils.showShort("暂无在线客服");
                            return;
                        }
                        // Only the first account is used; any others in the list are passed over.
                        OnlineServiceEntity service = data.getCsa_list().get(0);
                        // The third argument is always true here.
                        CcRouter.startCServiceChat(service.getUid(), service.getNickname(), true);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Same request and chat as openCustomerService.
     */
    public static void open(Context context) {
        openCustomerService(context);
    }
}
