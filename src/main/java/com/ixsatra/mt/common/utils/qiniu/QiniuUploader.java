package com.ixsatra.mt.common.utils.qiniu;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Uploads a file to the picture store (Qiniu) under key with the upload token the server gave.
 * The store's SDK is not part of this build, so no upload can start: the callback hears so.
 */
public class QiniuUploader {

    public static void upload(File file, String key, String token, QiniuUploadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.qiNiuBack(false, file == null ? null : file.getPath()));
    }
}
