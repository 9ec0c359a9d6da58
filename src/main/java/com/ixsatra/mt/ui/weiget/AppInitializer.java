/*
 * Runs the app's startup initialization after privacy consent, in the main process only. It sets
 * up shared utilities and the API client, registers lifecycle callbacks and CC router components,
 * and starts third-party SDKs. It then configures the SVGA parser, an HTTP response cache and the
 * default toast position. init3 stores the given application in the app field, which
 * showWelcomeToast and initCaches read, so those two must run after it.
 */
package com.ixsatra.mt.ui.weiget;

import android.net.http.HttpResponseCache;
import android.util.Log;
import android.view.Gravity;

import com.billy.cc.core.component.CC;
import com.ixsatra.mt.hall.CptHall;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.efs.sdk.launch.LaunchManager;
import com.opensource.svgaplayer.SVGAParser;
import com.ixsatra.mt.IuComponent;
import com.ixsatra.mt.message.CptPush;
import com.ixsatra.mt.application.IuApp;
import com.ixsatra.mt.application.IuLifecycleCallbacks;
import com.ixsatra.mt.application.ThirdSdkInitHelper;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.utils.ActivityManager;
import com.ixsatra.mt.common.utils.AppContextUtils;
import com.ixsatra.mt.common.utils.CommUtils;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;

import java.io.File;
import java.io.IOException;

public class AppInitializer {
    IuApp app;

    public void init3(final IuApp ctx) {
        app = ctx;
        // Only initialize in the main process
        if (CommUtils.getProcessName(ctx).equals(app.getPackageName())) {
            CommUtils.init(ctx);
            AppContextUtils.init(ctx);
            System.currentTimeMillis();
            Utils.init(ctx);
            AppGlobals.init(ctx);
            ApiProvider.init(ctx, ApiUrls.apiBaseUrl);

            boolean isMainProc = CommUtils.getProcessName(ctx).equals(ctx.getPackageName());
            if (isMainProc) {
                CC.enableDebug(false);
                CC.enableVerboseLog(false);
                // Register activity life callbacks
                app.registerActivityLifecycleCallbacks(new IuLifecycleCallbacks());
                ActivityManager.getInstance().init(ctx);
                // Router
                CC.registerComponent(new IuComponent());
                CC.registerComponent(new CptPush());
                CC.registerComponent(new com.ixsatra.mt.user.CptUser());
                CC.registerComponent(new CptHall());
                CC.registerComponent(new com.ixsatra.mt.room.CptRoom());
                // All five components are registered before CcRouter.initIuComponet is called.
                CcRouter.initIuComponet(app);

                ThirdSdkInitHelper.initDeferredSdks();
            }
            StatisticsUtils.getInstance().init(AppGlobals.limit);
            ThirdSdkInitHelper.initSdks(ctx);
            initCaches();
            showWelcomeToast();
            LogUtils.setLoggingEnabled(false);
            LaunchManager.onTraceApp(app, "app_onCreate", false);

        }
        // Logs the current time in every process, whether or not initialization ran.
        Log.e("", System.currentTimeMillis() + "");


    }
    private void showWelcomeToast() {
        int screenHeight = ScreenUtils.Companion.getScreenHeight(app);
        // The toast sits a seventh of the screen height above the bottom edge; a 1400 px screen
        // gives a 200 px offset.
        int yOffset = screenHeight / 7;
        ToastUtils.getDefaultMaker().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, yOffset);
    }
    /**
     * SVGA parser and HTTP response cache setup.
     */
    public void initCaches() {
        com.opensource.svgaplayer.utils.log.SVGALogger.INSTANCE.setLogEnabled(true);
        SVGAParser.Companion.shareParser().init(app);

        try {
            // Installs a 128 MB (134,217,728 byte) response cache in the app's external files
            // directory. An IOException is only printed, so startup goes on without the cache.
            HttpResponseCache.install(new File(AppGlobals.context.getExternalFilesDir(null), ""), 128 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
