/*
 * Wraps RxJava timers that deliver ticks to a callback on the Android main thread. It offers a
 * single delayed call, fixed-rate repeats, and second-based countdowns or count-ups. Every mode
 * stores its subscription in one disposable field, so starting another timer on the same helper
 * overwrites it. cancel() then disposes only the latest timer, and earlier ones keep running.
 * Counted and delayed modes cancel on completion, while the periodic modes run until cancel().
 */
package com.ixsatra.mt.common.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/*
 ** 定时器工具类
 **/
public class TimerHelper {

    /**
     * Subscription of the most recently started timer; written in each onSubscribe and read by
     * cancel().
     */
    private Disposable disposable;

    public interface TickCallback {
        void action(long times);
    }

    /*
     **定时操作
     */
    public void runDelayed(long delay, final TickCallback listener) {
        // Observable.timer emits a single 0 after delay ms and then completes, so the callback
        // receives 0.
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // This observer's own subscription, used to tell whether the shared field
                    // still belongs to it.
                    private Disposable own;

                    @Override
                    public void onSubscribe(Disposable d) {
                        own = d;
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long t) {
                        if (listener != null) {
                            listener.action(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        // Cancels only when no newer timer has replaced the shared field;
                        // otherwise completing here would dispose the newer one.
                        if (disposable == own) {
                            cancel();
                        }
                    }
                });
    }

    /*
 ** 倒计时
 */
    public void startCountdownFrom(final long startFrom, final TickCallback tickListener) {
        // Starts at once: with startFrom 5 the first tick, 5, arrives immediately.
        startCountdown(0, startFrom, tickListener);
    }

    public void startCountdown(final long delay, final long count, final TickCallback tickListener) {
        // Ticks once a second after delay seconds. take(count) stops after count ticks, and map
        // turns each tick index into the remaining count, so count 3 delivers 3, 2, 1 and never 0.
        Observable.interval(delay, 1, TimeUnit.SECONDS)
                .take(count)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long takeCount) throws Exception {
                        return count - takeCount;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long num) {
                        // tickListener must be non-null; it receives each remaining count.
                        tickListener.action(num);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }

    /*
    ** 每隔period毫秒执行
    */
    public void runPeriodically(long period, final TickCallback listener) {
        // The first tick comes after one full period, then one every period ms; the callback gets
        // 0, 1, 2 and so on until cancel().
        Observable.interval(period, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long t) {
                        if (listener != null) {
                            listener.action(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
    ** 每隔period毫秒执行 初始延迟
    */
    public void runPeriodicallyWithInterval(long initialDelay, long period, final TickCallback listener) {
        // Like runPeriodically, but the first tick comes after initialDelay ms, e.g. 0 and 1000
        // fire at 0, 1000 and 2000 ms.
        Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long t) {
                        if (listener != null) {
                            listener.action(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void cancel() {
        // Does nothing when no timer has started or the latest is already disposed, so it may be
        // called repeatedly.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void runPeriodicallyWithDelay(int delay, long interval, final TickCallback listener) {
        // Same timing as runPeriodicallyWithInterval, with the initial delay given as an int of
        // milliseconds.
        Observable.interval(delay, interval, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long t) {
                        if (listener != null) {
                            listener.action(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
    ** 定时工具
    */
    public void startTimedTicks(long delay, final long count, final TickCallback tickListener) {
        // Counts up instead of down: ticks once a second after delay seconds and passes the raw
        // index, so count 3 delivers 0, 1, 2. The map step returns its input unchanged.
        Observable.interval(delay, 1, TimeUnit.SECONDS)
                .take(count)
                .map(new Function<Long, Long>() {

                    @Override
                    public Long apply(final Long count) throws Exception {
                        return count;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long num) {
                        tickListener.action(num);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }
}
