package com.ixsatra.mt.arch.mvvm.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.GenericUtils;
import com.ixsatra.mt.arch.mvvm.stateview.BaseStateControl;
import com.jeremyliao.liveeventbus.core.Observable;

/**
 * The fragment counterpart of AbsLifecycleActivity: the type argument T decides which ViewModel
 * class initView obtains, before addObserver runs.
 */
public abstract class AbsLifecycleFragment<T extends AbsViewModel> extends BaseFragment {

    protected T mViewModel;

    /**
     * 添加观察者
     */
    protected void addObserver() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mViewModel = (T) VMProviders(this, (Class) GenericUtils.getGenericClass(this, 0));
        addObserver();
    }

    /**
     * Scoped to the fragment: the same instance survives configuration changes.
     */
    protected <T extends ViewModel> T VMProviders(Fragment fragment, Class mModelClass) {
        return (T) ViewModelProviders.of(fragment).get(mModelClass);
    }

    /**
     * The bus channel of key, for observers bound to this fragment.
     */
    protected <E> Observable<E> registerSubscriber(String key, Class<E> type) {
        return EventBus.get().with(key, type);
    }

    @Override
    protected void onStateRefresh() {
        showLoading();
    }

    protected void showLoading() {

    }

    protected void showSuccess() {
    }

    protected void showError(Class<? extends BaseStateControl> stateClass) {
        showError(stateClass, null);
    }

    protected void showError(Class<? extends BaseStateControl> stateClass, Object data) {
    }
}
