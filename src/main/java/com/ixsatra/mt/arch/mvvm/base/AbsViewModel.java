/*
 * AndroidViewModel base that builds a repository from its first generic type argument when
 * constructed, and disposes that repository's subscriptions when the ViewModel is cleared.
 */
package com.ixsatra.mt.arch.mvvm.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.ixsatra.mt.arch.mvvm.log.GenericUtils;

public class AbsViewModel<T extends BaseRepository> extends AndroidViewModel {
    protected T mRepository;

    public AbsViewModel(Application application) {
        super(application);
        //泛型第一个参数
        mRepository = (T) GenericUtils.createGenericInstance(this, 0);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mRepository != null) {
            // onCleared is the ViewModel's last callback; the null check skips disposal if no
            // repository was set.
            mRepository.unDisposable();
        }
    }
}
