/*
 * Fragment base that inflates its layout once and reuses that root view whenever the view is
 * recreated. It calls lazyLoad a single time, at the first moment the fragment is both shown and
 * user-visible. Visibility arrives from three paths, onViewCreated, onHiddenChanged and
 * setUserVisibleHint, and all three check the shared mIsFirstVisible flag. It also reads bundle
 * arguments in onCreate, records status-bar and notch heights before initView, and holds the host
 * activity between attach and view destruction.
 */
package com.ixsatra.mt.arch.mvvm.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;

public abstract class BaseFragment extends SimpleImmersionFragment {

    protected int statusHeight;//屏幕状态栏高度
    protected boolean hasNotchScreen;//是否是刘海屏(全面屏)
    protected int notchScreenHeight;//刘海屏高度
    /**
     * Cleared after the first lazyLoad; shared by onViewCreated and onVisible, so lazyLoad runs
     * once per fragment instance.
     */
    protected boolean mIsFirstVisible = true;
    /**
     * Set in onAttach and cleared in both onDestroyView and onDetach, so it is null whenever the
     * view is gone.
     */
    protected FragmentActivity activity;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接受外部参数
        Bundle arguments = getArguments();
        // getIntentData is skipped when arguments are missing or empty, so overrides always
        // receive a non-empty Bundle.
        if (arguments != null && arguments.size() > 0) {
            getIntentData(arguments);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.info("base", "onCreateView");
        if (rootView == null) {
            // Inflated without a parent, so the root's own layout params are ignored; initTitleBar
            // and initView run only on this first inflation.
            rootView = inflater.inflate(this.getLayoutResId(), null);
            //设置标题栏高度
            this.initTitleBar();
            this.initView(savedInstanceState);
        }
        // A cached root can still be attached to the previous container, and a view that has a
        // parent cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        LogUtils.info("base", "onCreateView end");
        return rootView;
    }

    protected void initTitleBar() {
        hasNotchScreen = ImmersionBar.hasNotchScreen(this);
        notchScreenHeight = ImmersionBar.getNotchHeight(this);
        statusHeight = ImmersionBar.getStatusBarHeight(this);
        // Same rule as the activity: notch 0 and status bar 24 gives notchScreenHeight 24.
        notchScreenHeight = Math.max(notchScreenHeight, statusHeight);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.info("base", "onViewCreated");
        //第一次显示Fragment时初始化数据，无第二次
        if (!isHidden() && getUserVisibleHint()) {
            // Reached when the fragment is not hidden and its user-visible hint is true, which is
            // the default; mIsFirstVisible limits lazyLoad to one call.
            if (mIsFirstVisible) {
                this.lazyLoad();
                mIsFirstVisible = false;
            }
        }
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Argument 0 marks the hidden-change path; onVisible uses the caller value only in its
            // log line.
            onVisible(0);
        } else {
            onInVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Argument 1 marks the visible-hint path, which can fire before the view exists; the
            // isResumed check in onVisible holds lazyLoad back then.
            onVisible(1);
        } else {
            onInVisible();
        }
    }

    protected void onInVisible() {

    }

    protected void onVisible(int caller) {
        // Requires the fragment to be resumed, so a visibility change before onResume leaves
        // lazyLoad to onViewCreated or a later visibility change.
        if (mIsFirstVisible && isResumed()) {
            LogUtils.info("---float", caller + "ffff");
            this.lazyLoad();
            mIsFirstVisible = false;
        }
    }


    /**
     * 通过布局文件id获取 Fragment 内容视图
     */
    public abstract int getLayoutResId();


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    protected abstract void onStateRefresh();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared along with the view; rootView itself stays cached for the next onCreateView.
        activity = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be a FragmentActivity; any other context throws
        // ClassCastException.
        this.activity = (FragmentActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * 接收外部传入的参数
     */
    protected void getIntentData(Bundle extras) {

    }

    protected void finishFg() {
        // Finishes the host only when the fragment is attached and the host is not already
        // finishing.
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            this.getActivity().finish();
        }
    }

    protected void lazyLoad() {


    }

    protected <T extends View> T getViewById(int id) {
        // Searches the cached root, so this works only after the first onCreateView.
        return rootView.findViewById(id);
    }

    /**
     * 视图初始化
     *
     * @param savedInstanceState
     */
    public abstract void initView(Bundle savedInstanceState);


    protected View getRootView() {
        return rootView;
    }
}
