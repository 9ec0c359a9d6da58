/*
 * Base activity that gets a ViewModel whose type comes from the subclass's first generic argument,
 * then lets subclasses register observers. Refresh requests from the base class go to showLoading.
 * The loading, success and error hooks are empty for subclasses to fill in.
 */
package com.ixsatra.mt.arch.mvvm.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.ixsatra.mt.arch.mvvm.log.GenericUtils;
import com.ixsatra.mt.arch.mvvm.stateview.BaseStateControl;

public abstract class AbsLifecycleActivity<T extends AbsViewModel> extends BaseActivity {

    /**
     * Set in initView and null until then, so a subclass that overrides initView must call super
     * before using it.
     */
    protected T mViewModel;

    /**
     * 添加观察者
     */
    protected void addObserver() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //根据第一个泛型参数创建ViewModel
        mViewModel = (T) VMProviders(this, (Class) GenericUtils.getGenericClass(this, 0));
        // Runs after mViewModel is assigned, so overrides can reference it.
        addObserver();
    }

    protected <T extends ViewModel> T VMProviders(AppCompatActivity activity, Class mModelClass) {
        // ViewModelProviders scopes the instance to the activity, so the same ViewModel comes back
        // after a configuration change recreates the activity.
        return (T) ViewModelProviders.of(activity).get(mModelClass);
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
        // Delegates with null data, so subclasses only need to override the two-argument form.
        showError(stateClass, null);
    }

    protected void showError(Class<? extends BaseStateControl> stateClass, Object data) {
    }


}
