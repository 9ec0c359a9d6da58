/*
 * Callbacks for a recording session, each tagged with an int id; most also report the current
 * duration.
 */
package com.ixsatra.mt.user.ui.dynamic;

public interface RecordEventListener {

    void onError(int id, final String message);

    void onTick(int id, long duration);

    void onSegment(int id, long duration, int segment);

    void onFinish(int id, long duration, final int range, final String metadataJson);

    void onWaveform(int id, long duration, final int index, final int[] data, final int value, final int bandwidth);

    void onPause(int id, final long duration);

}
