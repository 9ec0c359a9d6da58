package com.ixsatra.mt.common.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A countdown on the main thread: each second it hands on the seconds left, from the start value
 * down to 1.
 */
public class RxTimer {
    private Disposable disposable;

    public interface Tick {
        void onTick(long secondsLeft);
    }

    public void startCountdownFrom(long seconds, Tick tick) {
        cancel();
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .map(passed -> seconds - passed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick::onTick);
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
