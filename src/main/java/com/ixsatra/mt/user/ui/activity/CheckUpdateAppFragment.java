package com.ixsatra.mt.user.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.user.model.api.UserApi;
import com.ixsatra.mt.user.model.entity.AppInfoEntity;

/**
 * 检查更新, without a view: asks the server for the latest version and tells whether this one is
 * it (with "isToast" also when it is).
 */
public class CheckUpdateAppFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isToast = getArguments() != null && getArguments().getBoolean("isToast");
        ApiProvider.getInstance().create(UserApi.class).checkAppVersion()
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<AppInfoEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<AppInfoEntity> response) {
                        AppInfoEntity info = response.getData();
                        String latest = info == null || info.getVersion() == null ? null : info.getVersion().getApp_version();
                        if (latest != null && !latest.equals(AppUtils.getAppVersionName())) {
                            ToastUtils.showShort("发现新版本 " + latest);
                        } else if (isToast) {
                            ToastUtils.showShort("已是最新版本");
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (isToast) {
                            ToastUtils.showShort(message);
                        }
                    }
                });
    }
}
