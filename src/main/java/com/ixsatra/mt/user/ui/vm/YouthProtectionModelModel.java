/*
 * Sends youth-protection password setup and verification to AccountModel, each tagged with its own
 * newUniqueKey key.
 */
package com.ixsatra.mt.user.ui.vm;

import android.app.Application;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.user.model.social.AccountModel;

public class YouthProtectionModelModel extends AbsViewModel<AccountModel> {
    public String passwordKey = EventKeyFactory.newUniqueKey();
    public String verifyKey = EventKeyFactory.newUniqueKey();

    public YouthProtectionModelModel(Application application) {
        super(application);
    }

    /**
     * Both passwords go to submitCode under passwordKey, while verifyPassword sends its code to
     * requestCode under verifyKey.
     */
    public void setPassword(String oneLevelPassword, String password) {
        mRepository.submitCode(passwordKey, oneLevelPassword, password);
    }

    public void verifyPassword(String verifyCode) {
        mRepository.requestCode(verifyKey, verifyCode);
    }
}
