package com.ixsatra.mt.arch.mvvm.base;

import io.reactivex.disposables.a_2;
import io.reactivex.disposables.b;

/**
 * Collects subscriptions so they can be released together when the owning ViewModel is cleared.
 */
public abstract class BaseRepository {
    private a_2 mCompositeDisposable;

    protected void addDisposable(b disposable) {
        // Created lazily on the first add.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new a_2();
        }
        mCompositeDisposable.a(disposable);
    }

    //在VM中的onCleared附近调用
    public void unDisposable() {
        // Does nothing if nothing was ever added or everything is already disposed.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.a();
        }
    }
}
