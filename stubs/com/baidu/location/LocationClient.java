/* Stand-in for Baidu Location (com.baidu.location.LocationClient, not served): no positioning here, so each
 * start()/restart() reports one fix taken from system properties: baidu.location.latitude / .longitude /
 * .province / .city (defaults 39.9042, 116.4074, 北京市, 北京市). The fix comes on the main thread. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        report();
    }

    public void restart() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    private void report() {
        double latitude = Double.parseDouble(System.getProperty("baidu.location.latitude", "39.9042"));
        double longitude = Double.parseDouble(System.getProperty("baidu.location.longitude", "116.4074"));
        // Only needAddress is read from the option here, so a started client reports just this one
        // fix, unlike Baidu's client, which keeps reporting at the option's scan span while
        // started.
        boolean address = option.needAddress;
        final BDLocation location = new BDLocation(latitude, longitude,
                address ? System.getProperty("baidu.location.province", "北京市") : null,
                address ? System.getProperty("baidu.location.city", "北京市") : null);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
