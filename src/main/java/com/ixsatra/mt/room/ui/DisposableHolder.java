/*
 * Wraps one RxJava CompositeDisposable, a container that disposes every subscription added to it
 * at once.
 */
package com.ixsatra.mt.room.ui;

import io.reactivex.disposables.CompositeDisposable;

public class DisposableHolder {

    private CompositeDisposable disposable;
}
