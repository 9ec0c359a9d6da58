/* Stand-in for Baidu Location (com.baidu.location, not served): what a location fix includes. */
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** "all" asks for the address too. */
    public void setAddrType(String addrType) {
        if ("all".equals(addrType)) {
            needAddress = true;
        }
    }
}
