/* Stand-in for the Qiniu Android SDK's UploadManager (com.qiniu.android.storage, not served; the Qiniu cloud
 * can't be had): put copies the file into a local store (system property qiniu.store_dir, default
 * <tmp>/qiniu-store) under its key and reports the outcome on the main thread. A missing file, token or key fails. */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class UploadManager {

    public void put(File file, String key, String token, UpCompletionHandler handler, Object options) {
        new Thread(() -> {
            ResponseInfo info;
            JSONObject response = null;
            try {
                if (file == null || !file.isFile() || token == null || token.isEmpty() || key == null || key.isEmpty()) {
                    throw new IllegalArgumentException("file, token and key are needed");
                }
                File target = new File(System.getProperty("qiniu.store_dir", System.getProperty("java.io.tmpdir") + "/qiniu-store"), key);
                target.getParentFile().mkdirs();
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                response = new JSONObject().put("key", key);
                info = new ResponseInfo(200, null);
            } catch (Exception e) {
                info = new ResponseInfo(-1, String.valueOf(e.getMessage()));
            }
            ResponseInfo done = info;
            JSONObject body = response;
            new Handler(Looper.getMainLooper()).post(() -> handler.complete(key, done, body));
        }, "qiniu-upload").start();
    }
}
