package com.ixsatra.mt.common.utils.qiniu;

import com.qiniu.android.storage.UploadManager;

import java.io.File;

/**
 * Uploads a file to the picture store (Qiniu) under key with the upload token the server gave;
 * the callback gets the stored key on success.
 */
public class QiniuUploader {

    public static void upload(File file, String key, String token, QiniuUploadCallback callback) {
        new UploadManager().put(file, key, token, (k, info, response) -> callback.qiNiuBack(info.isOK(), info.isOK() ? k : null), null);
    }
}
