package com.ixsatra.mt.common.network.refresh;

import com.ixsatra.mt.common.network.ApiProvider;

/**
 * Drops the API's pooled connections, so the next requests connect afresh.
 */
public class NetworkRefresher {

    private static final NetworkRefresher instance = new NetworkRefresher();

    public static NetworkRefresher getInstance() {
        return instance;
    }

    public void refresh() {
        ApiProvider.getInstance().evictConnections();
    }
}
