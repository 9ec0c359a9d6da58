package com.ixsatra.mt.common.utils.qiniu;

/**
 * Told whether a file reached the picture store, and under which path.
 */
public interface QiniuUploadCallback {

    void qiNiuBack(boolean isSuccess, String imgpath);
}
