/* Stand-in for Baidu Location (com.baidu.location, not served): receives each location fix. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
