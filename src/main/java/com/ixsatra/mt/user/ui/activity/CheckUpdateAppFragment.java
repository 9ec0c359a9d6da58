/*
 * Runs one version check as soon as the fragment is created, comparing the server's app_version
 * with BuildInfo.versionName through isNewer. A newer version opens the update dialog bound to the
 * returned info. Otherwise, and on request failure, a toast appears only when the "isToast"
 * argument was set, so background checks stay silent. The dialog needs an attached activity, so a
 * fragment already detached when the answer arrives shows nothing.
 */
package com.ixsatra.mt.user.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.BuildInfo;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.user.model.api.UserApi;
import com.ixsatra.mt.user.model.entity.AppInfoEntity;
import com.ixsatra.mt.user.ui.update.AppUpdateDialog;

/**
 * 检查更新, without a view: asks the server for the latest version and, when it is newer than
 * this build's, offers it in the update dialog; with "isToast" it also says when there is none.
 */
public class CheckUpdateAppFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments mean false, the silent check.
        boolean isToast = getArguments() != null && getArguments().getBoolean("isToast");
        ApiProvider.getInstance().create(UserApi.class).checkAppVersion()
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<AppInfoEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<AppInfoEntity> response) {
                        AppInfoEntity info = response.getData();
                        // A missing data or version object makes latest null, which is handled
                        // like "no update".
                        String latest = info == null || info.getVersion() == null ? null : info.getVersion().getApp_version();
                        if (latest != null && isNewer(latest, BuildInfo.versionName) && getActivity() != null) {
                            AppUpdateDialog.AppUpdateDialogBuilder builder = new AppUpdateDialog.AppUpdateDialogBuilder(getActivity());
                            builder.bindAppInfo(info, getActivity().getApplication());
                            builder.show();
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

    /**
     * Compares dotted versions part by part as numbers ("1.10.0" is newer than "1.9.2"); a part
     * that is not a number counts as 0.
     */
    static boolean isNewer(String version, String current) {
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        // Walks the longer of the two part lists and fills the shorter with 0: "2.0" against
        // "2.0.0" compares 2=2, 0=0, 0=0 and returns false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            // The first differing part decides; equal versions fall through to false, so the
            // running version is never offered again.
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * Parses one trimmed part. An empty part (from "1..2") or one past int range ("99999999999")
     * throws NumberFormatException and counts as 0.
     */
    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
