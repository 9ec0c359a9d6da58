/*
 * Holds a repository's RxJava subscriptions in a CompositeDisposable created on first use, so the
 * owning ViewModel can cancel them all at once.
 */
package com.ixsatra.mt.arch.mvvm.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseRepository {
    private CompositeDisposable mCompositeDisposable;

    protected void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // After unDisposable, the same container disposes any newly added subscription
        // immediately.
        mCompositeDisposable.add(disposable);
    }

    //在VM中的onCleared附近调用
    public void unDisposable() {
        // Does nothing if no subscription was ever added or disposal has already happened.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }
}
