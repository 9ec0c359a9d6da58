/*
 * Wraps one call to downloadCarFiles on a CarResourceThread as a Runnable. The four string
 * arguments are captured at construction, so the call runs later on whichever thread executes the
 * task.
 */
package com.ixsatra.mt.user;

public final class CarDownloadTask implements Runnable {
    private final AppResourceJobService.CarResourceThread owner;
    private final String value1;
    private final String value2;
    private final String value3;
    private final String value4;

    public CarDownloadTask(AppResourceJobService.CarResourceThread owner, String value1, String value2, String value3, String value4) {
        this.owner = owner;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    @Override
    public final void run() {
        owner.downloadCarFiles(value1, value2, value3, value4);
    }
}
