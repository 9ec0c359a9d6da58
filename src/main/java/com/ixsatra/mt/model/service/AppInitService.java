package com.ixsatra.mt.model.service;

import android.content.Context;

import com.ixsatra.mt.model.presenter.StartupPresenter;

/**
 * Reports this device to the server when the app starts: its info on every start, its activation
 * once the user has agreed to the privacy terms.
 */
public class AppInitService {

    public static void startActiveWork(Context context, boolean permissionGranted) {
        new StartupPresenter().updateDevice(false);
    }

    public static void startActiveInOkUe(Context context) {
        new StartupPresenter().activateDevice(false);
    }
}
