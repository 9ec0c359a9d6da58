/*
 * Startup requests: device activation and update, the hall and home tab lists, and the ad
 * configuration. The activation calls record an active flag in AppPrefs. The tab loaders persist a
 * tab list into the "sp_iu_tab_key" SharedPreferences file. On a 200 response that list comes from
 * the server; on a non-200 code, a null response, a failure or no network it is a built-in
 * default, so later readers find a list under the key on each path the observers handle. loadAds
 * reports through EventBus keys and the AppGlobals.adRequestFailed flag, not through storage.
 */
package com.ixsatra.mt.model.presenter;

import android.util.Log;

import com.blankj.utilcode.util.ArrayUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.IuTabEntity;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.prefs.SharedPreferencesUtils;
import com.ixsatra.mt.model.BaseModel;
import com.ixsatra.mt.model.entity.AdvertiseEntity;
import com.ixsatra.mt.model.entity.response.AdRespData;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 初始化Presenter
 */
public class StartupPresenter extends BaseModel {

    /**
     * isSecond suppresses the prefs write. Only a first call (isSecond false) that gets code 200
     * marks the device active, and a failure is only logged.
     */
    public void activateDevice(final boolean isSecond) {

        addDisposable(apiService.activateDevice().compose(RxSchedulers.transformer()).subscribeWith(new ResponseObserver() {
            @Override
            public void onSuccess(Object response) {
                onActivateResult((BaseResponse) response);
            }

            void onActivateResult(BaseResponse response) {
                // This log runs before the code is checked, so it also appears for non-200
                // responses.
                LogUtils.error("----激活成功----");
                if(response != null) {
                    int code = response.getCode();
                    if (code == 200 && !isSecond) {
                        AppPrefs.getInstance().markActive("active");
                        LogUtils.error("----激活成功----");
                    }
                }
            }

            @Override
            protected void onNoNetWork() {
                super.onNoNetWork();
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                LogUtils.error("----激活失败----" + errorMsg);
            }
        }));
    }

    /**
     * Follows the same rule as activateDevice and writes the same "active" mark, so either call
     * can set it.
     */
    public void updateDevice(final boolean isSecond) {

        addDisposable(apiService.updateDeviceInfo().compose(RxSchedulers.transformer()).subscribeWith(new ResponseObserver() {
            @Override
            public void onSuccess(Object response) {
                onUpdateResult((BaseResponse) response);
            }

            void onUpdateResult(BaseResponse response) {
                LogUtils.error("--deviceUpdate--激活成功----");
                if(response != null) {
                    int code = response.getCode();
                    if (code == 200 && !isSecond) {
                        AppPrefs.getInstance().markActive("active");
                        LogUtils.error("--deviceUpdate--激活成功----");
                    }
                }
            }

            @Override
            protected void onNoNetWork() {
                super.onNoNetWork();
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                LogUtils.error("--deviceUpdate--激活失败----" + errorMsg);
            }
        }));
    }

    /**
     * 首页的大厅
     */
    public void loadHallTabs() {

        // Requests page 1 of the room tabs. The result is stored under "sp_hall_tab_key".
        addDisposable(apiService.getRoomTabs(1).compose(RxSchedulers.transformer()).subscribeWith(new ResponseObserver() {

            @Override
            public void onSuccess(Object response) {
                onHallTabsResult((BaseResponse) response);
            }

            @Override
            protected void onNoNetWork() {
                super.onNoNetWork();
                // After the base handling, no network falls back to the default hall tabs, so the
                // key is still filled.
                useDefaultHallTabs();
            }

            void onHallTabsResult(BaseResponse<IuTabEntity> response) {
                if(response != null) {
                    int code = response.getCode();
                    if (code == 200) {
                        Log.e("--tab--", ArrayUtils.toString((Object) response.getData().getTabs().toArray()));
                        // Overwrites any earlier list under the key. The cast requires getTabs()
                        // to hold an ArrayList instance, because putList is given the list as an
                        // ArrayList.
                        SharedPreferencesUtils.getInstance("sp_iu_tab_key").putList("sp_hall_tab_key", (ArrayList)response.getData().getTabs());
                    } else {
                        useDefaultHallTabs();
                    }
                } else {
                    useDefaultHallTabs();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                LogUtils.error("-----dddd---44-"+ errorMsg+errorCode);
                useDefaultHallTabs();
            }
        }));
    }


    /**
     * 首页
     */
    public void loadHomeTabs() {
        // Same flow as loadHallTabs, but for the index tabs. The result is stored under
        // "sp_home_tab_key".
        addDisposable(apiService.getIndexTabs(1).compose(RxSchedulers.transformer()).subscribeWith(new ResponseObserver() {
            @Override
            public void onSuccess(Object response) {
                onHomeTabsResult((BaseResponse) response);
            }

            @Override
            protected void onNoNetWork() {
                super.onNoNetWork();
                useDefaultHomeTabs();
            }

            void onHomeTabsResult(BaseResponse<IuTabEntity> response) {
                if(response != null) {
                    int code = response.getCode();
                    if (code == 200) {
                        List<IuTabEntity.TabsDTO> datas = response.getData().getTabs();
                        // Stores the server list as is; a 200 response replaces any default
                        // written earlier.
                        SharedPreferencesUtils.getInstance("sp_iu_tab_key").putList("sp_home_tab_key", (ArrayList) response.getData().getTabs());
                    } else {
                        useDefaultHomeTabs();
                    }
                } else {
                    useDefaultHomeTabs();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                useDefaultHomeTabs();
            }
        }));


    }

    /**
     * Builds two tabs with only titles set, in display order, and replaces whatever list is stored
     * under the hall key.
     */
    private void useDefaultHallTabs() {
        IuTabEntity.TabsDTO tab1 = new IuTabEntity.TabsDTO();
        IuTabEntity.TabsDTO tab2 = new IuTabEntity.TabsDTO();
        tab1.setTitle("关注");
        tab2.setTitle("推荐");
        ArrayList<IuTabEntity.TabsDTO> datas = new ArrayList<>();
        datas.add(tab1);
        datas.add(tab2);
        SharedPreferencesUtils.getInstance("sp_iu_tab_key").putList("sp_hall_tab_key", datas);
    }

    /**
     * Uses a single titled tab as the home fallback, replacing the stored home list.
     */
    private void useDefaultHomeTabs() {
        IuTabEntity.TabsDTO tabItem = new IuTabEntity.TabsDTO();
        tabItem.setTitle("推荐");
        ArrayList<IuTabEntity.TabsDTO> datas = new ArrayList<>();
        datas.add(tabItem);
        SharedPreferencesUtils.getInstance("sp_iu_tab_key").putList("sp_home_tab_key", datas);
    }


    /**
     * Sends an empty token field. On code 200 it posts the ad list on adListKey; any other code
     * posts nothing.
     */
    public void loadAds() {

        addDisposable(apiService.getAdConfig("").compose(RxSchedulers.transformer()).subscribeWith(new ResponseObserver() {
            @Override
            public void onSuccess(Object response) {
                onAdsResult((BaseResponse) response);
            }

            void onAdsResult(BaseResponse<AdRespData> response) {
                int code = response.getCode();
                if(code == 200) {
                    List<AdvertiseEntity> datas = response.getData().getAd_list();
                    EventBus.getInstance().post(EventKeys.adListKey, datas);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                // Only a request failure sets the global flag. The no-network path below posts the
                // same adFailedKey event but leaves the flag unchanged.
                AppGlobals.adRequestFailed = true;
                EventBus.getInstance().post(EventKeys.adFailedKey, false);
            }

            @Override
            protected void onNoNetWork() {
                super.onNoNetWork();
                // Listeners on adFailedKey receive false both here and on failure, so they cannot
                // tell the two cases apart from the event alone.
                EventBus.getInstance().post(EventKeys.adFailedKey, false);

            }
        }));
    }

}
