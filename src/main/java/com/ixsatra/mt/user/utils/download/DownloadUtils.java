package com.ixsatra.mt.user.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * A download's listeners: progress in bytes, then the finished file (null when it failed); and
 * the writing of a response's body to a file for an OnDownFileListener.
 */
public class DownloadUtils {

    public interface TransferListener {
        void onProgress(int current, long total);

        void onComplete(File path);
    }

    public interface DownloadListener2 extends TransferListener {
    }

    public interface OnDownFileListener extends TransferListener {
    }

    private OnDownFileListener listener;

    public void setListener(OnDownFileListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the body to file, telling the listener the bytes written so far and at the end the
     * file, or null when the body could not be read whole.
     */
    public void execute(File file, Response response) {
        long total = response.body().contentLength();
        int current = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                current += n;
                if (listener != null) {
                    listener.onProgress(current, total);
                }
            }
        } catch (Exception e) {
            file.delete();
            if (listener != null) {
                listener.onComplete(null);
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(file);
        }
    }
}
