/*
 * ViewModel for SubPageActivity, built on CommonModel and adding only the constructor that takes
 * the Application.
 */
package com.ixsatra.mt.common.base;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.common.model.imcache.CommonModel;

public class SubPageViewModel extends AbsViewModel<CommonModel> {
    public SubPageViewModel(@NonNull Application application) {
        super(application);
    }
}
