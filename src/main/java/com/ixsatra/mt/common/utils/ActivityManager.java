/*
 * Tracks open activities through the application's lifecycle callbacks. Created activities are
 * added, resumed ones move to the end and destroyed ones are removed, so the last entry is the
 * most recently resumed activity. All access to the list is synchronized on the list itself.
 * Nothing is tracked until init runs, and activities created before that stay unknown.
 */
package com.ixsatra.mt.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities, oldest first, so they can be found and finished together.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    protected ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    /**
     * A second init is ignored, so the callbacks are registered only once.
     */
    public void init(Application app) {
        if (application == null) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    /** The newest activity still open, or null. */
    public Activity getTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public void finishAll() {
        List<Activity> open;
        synchronized (activities) {
            // The list is copied under the lock and the activities are finished outside it,
            // because finishing leads to onActivityDestroyed removing entries.
            open = new ArrayList<>(activities);
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Lets go of the activities that are finishing. */
    public void release() {
        synchronized (activities) {
            // Walks backwards so that removing an entry doesn't shift the entries still to be
            // checked.
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).isFinishing()) {
                    activities.remove(i);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (activities) {
            // Only an activity that is already tracked is moved; one created before init stays
            // unknown.
            if (activities.remove(activity)) {
                activities.add(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }
}
