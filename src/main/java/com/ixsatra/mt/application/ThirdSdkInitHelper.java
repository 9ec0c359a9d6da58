/*
 * Initializes third-party SDKs and app components once per main process, guarded by
 * AppGlobals.thirdSdkEnabled and static one-shot flags. Non-main processes only get the im-push
 * component. initDeferredSdks is a separate one-shot step that starts anti-fraud and does not
 * depend on initSdks.
 */
package com.ixsatra.mt.application;

import android.app.Application;

import com.arialyy.aria.core.Aria;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.utils.UMUtils;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;

/**
 * <br>类描述: 第三方 SDK 初始化入口
 */

public class ThirdSdkInitHelper {

    //是否已初始化第三方sdk或服务
    public static boolean sdkInitialized;
    //是否已完成延迟初始化
    public static boolean deferredInitDone;
    //Bugly 应用 id
    private static final String crashAppId = "YOUR_BUGLY_APP_ID";

    public static void initDeferredSdks() {
        if (AppGlobals.thirdSdkEnabled && !deferredInitDone) {
            // The flag is set before initAntiFraud runs, so later calls are skipped even if that
            // call throws.
            deferredInitDone = true;
            AppGlobals.initAntiFraud();
        }
    }

    public static void initSdks(Application application) {
        LogUtils.error("ThirdSdkInitHelper","--8888888---init-----");
        //主进程初始化全部组件，其他进程只初始化推送组件
        if (UMUtils.isMainProgress(application.getApplicationContext())) {
            if (AppGlobals.thirdSdkEnabled && !sdkInitialized) {

                Aria.init(application);

                // The flag flips before the component setup below, so a repeated call on the main
                // process does nothing, even if an earlier run failed partway.
                sdkInitialized = true;
                LogUtils.error("ThirdSdkInitHelper","-----init-----");
                // t1 is taken only once, so each CauseTime log prints milliseconds since this
                // point and the printed values are cumulative, not per step.
                long t1 = System.currentTimeMillis();

                StatisticsUtils.getInstance().recordLimit(AppGlobals.limit);
                LogUtils.error("CauseTime", "init  t1 = "  + (System.currentTimeMillis() - t1));
                 CcRouter.initUserComponet(application);
                LogUtils.error("CauseTime", "init  t2 = "  + (System.currentTimeMillis() - t1));
                CcRouter.initImpushComponet(application);
                CcRouter.initRoomComponet(application);

                LogUtils.error("CauseTime", "init  t4 = "  + (System.currentTimeMillis() - t1));
                CrashReport.initCrashReport(application, crashAppId, false);
                AppGlobals.loginToIm();
                LogUtils.error("CauseTime", "init  t5 = " + (System.currentTimeMillis() - t1));

            }
        } else {
            // This branch is not guarded by sdkInitialized or thirdSdkEnabled, so it runs on every
            // call from a non-main process.
            CcRouter.initImpushComponet(application);
        }
    }
}
