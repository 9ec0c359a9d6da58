/*
 * Application entry point that installs MultiDex while the base context is attached. It runs
 * AppInitializer only when AppPrefs reports the app enabled. Every Resources lookup is routed
 * through FontCompatUtils to normalize font scaling, and resources are fetched again when a
 * configuration change reports a large font scale.
 */
package com.ixsatra.mt.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.multidex.MultiDex;

import com.efs.sdk.launch.LaunchManager;
import com.ixsatra.mt.arch.mvvm.log.FontCompatUtils;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.ui.weiget.AppInitializer;

/**
 * <br>类描述: APP入口类
 */
public class IuApp extends Application {
    public boolean isWriteName;

    @Override
    protected void attachBaseContext(Context base) {
        // The true and false LaunchManager calls bracket the attach step so the launch tracer can
        // time it.
        LaunchManager.onTraceApp(this, "app_attachBaseContext", true);
        super.attachBaseContext(base);
        // MultiDex.install needs the attached base context, so it must come after
        // super.attachBaseContext.
        MultiDex.install(this);
        LaunchManager.onTraceApp(this, "app_attachBaseContext", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppPrefs.getInstance().isEnabled()) {
            new AppInitializer().init3(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtils.error("IUApp", "---onTerminate---");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (FontCompatUtils.isFontScaleLarge(newConfig)) {
            // The return value is discarded, because the call only makes the overriding
            // getResources below pass the current resources through normalizeFontScale before the
            // superclass handles the change.
            getResources();
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * 处理字体缩放
     *
     * @return
     */
    @Override
    public Resources getResources() {

        return FontCompatUtils.normalizeFontScale(super.getResources());
    }
}
