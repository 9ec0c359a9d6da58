/*
 * View model for the splash screen that forwards data loads to its StartupPresenter repository,
 * mRepository, and reads global state.
 */
package com.ixsatra.mt.ui.splash;

import android.app.Application;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.model.presenter.StartupPresenter;

public class SplashViewModel extends AbsViewModel<StartupPresenter> {
    public String message = EventKeyFactory.create("");

    public SplashViewModel(Application application) {
        super(application);
    }

    /**
     * Returns the login state from AppGlobals, not the stored privacy consent.
     */
    public boolean isPrivacyAgreed() {
        return AppGlobals.isLoggedIn();
    }

    /**
     * Only delegates to CcRouter.checkJverifyEnable.
     */
    public void clearCache() {
        CcRouter.checkJverifyEnable();
    }

    public void loadData() {
        mRepository.loadHallTabs();
    }

    public void refreshData() {
        mRepository.loadHomeTabs();
    }

    public void syncData() {
        mRepository.loadAds();
    }
}
