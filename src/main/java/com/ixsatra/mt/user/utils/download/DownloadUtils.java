package com.ixsatra.mt.user.utils.download;

import java.io.File;

/**
 * A download's listeners: progress in bytes, then the finished file (null when it failed).
 */
public class DownloadUtils {

    public interface TransferListener {
        void onProgress(int current, long total);

        void onComplete(File path);
    }

    public interface DownloadListener2 extends TransferListener {
    }
}
