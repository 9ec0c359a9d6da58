/*
 * Base activity that runs a fixed setup sequence in onCreate. Subclass hooks for bundle data and
 * the status bar run first, then window flags chosen by overridable switches, then content from a
 * layout id or a built view, then initView and initTitleBar. It stores status-bar and notch
 * heights from ImmersionBar for subclasses. Its own getResources override passes resources through
 * FontCompatUtils, so a large system font scale is reset.
 */
package com.ixsatra.mt.arch.mvvm.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.log.FontCompatUtils;

/**
 * Activity 基类，实现基本的UI框架
 */
public abstract class BaseActivity extends AppCompatActivity {



    public int statusHeight;//屏幕状态栏高度
    public boolean hasNotchScreen;//是否是刘海屏(全面屏)
    public int notchScreenHeight;//刘海屏高度
    private boolean isSafe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle data is read first, so later steps such as getLayoutId and initView can rely on
        // it.
        initBundleData();
        initStatusHeight();
        initStatusBar();
        if (isScreenCapture()) {
            // FLAG_SECURE blocks screenshots and screen recording of this window whenever
            // isScreenCapture returns true.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (keepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // A layout id of -1 selects the view from createContentView instead of a layout resource.
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
        } else {
            setContentView(createContentView());
        }
        // initView runs only after the content view is set, so findViewById inside it finds the
        // layout's views; initTitleBar follows it.
        initView(savedInstanceState);
        initTitleBar();
    }

    private void initStatusHeight() {
        hasNotchScreen = ImmersionBar.hasNotchScreen(this);
        notchScreenHeight = ImmersionBar.getNotchHeight(this);
        statusHeight = ImmersionBar.getStatusBarHeight(this);
        // The notch height is raised to at least the status-bar height; for example, notch 0 and
        // status bar 24 gives 24.
        notchScreenHeight = Math.max(notchScreenHeight, statusHeight);
    }

    /**
     * 初始化状态栏（需要时由子类重载）
     */
    protected void initStatusBar() {
    }


    protected void initTitleBar() {
    }

    /**
     * 是否禁止截屏
     *
     * @return true 禁止
     */
    protected boolean isScreenCapture() {
        return false;
    }

    /**
     * 初始化Bundle数据（需要时由子类重载）
     */
    protected void initBundleData() {
    }

    /**
     * 视图初始化，所有View初始化操作都在这儿
     *
     * @param savedInstanceState
     */
    public abstract void initView(Bundle savedInstanceState);


    protected void onStateRefresh() {
    }

    /**
     * 是否点亮屏幕
     * 设置屏幕常亮
     * return true 点亮
     */
    public boolean keepScreenOn() {
        return false;
    }

    protected View createContentView() {
        // Used only when getLayoutId returns -1; by default it is an empty FrameLayout.
        return new FrameLayout(this);
    }


    /**
     * 获取 xml视图 id
     *
     * @return id
     */
    public abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /*
     * 获取内容视图
     */
    public ViewGroup getContentView() {
        // Returns the framework content container, which is the parent of whatever setContentView
        // installed.
        return findViewById(android.R.id.content);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (FontCompatUtils.isFontScaleLarge(newConfig)) {
            // The return value is ignored; the call runs so that the font scale in this activity's
            // Resources is reset before the superclass handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public Resources getResources() {
        // Lookups through this override go through normalizeFontScale: whenever the scale exceeds
        // 1.1, the Resources are updated to a default configuration before being returned.
        return FontCompatUtils.normalizeFontScale(super.getResources());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    public void showProgressBar() {
    }

    public void hideProgressBar() {
    }

}
