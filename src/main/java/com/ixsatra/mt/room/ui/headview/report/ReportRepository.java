/*
 * Network layer for the report screen. Each method starts an Rx request through apiService,
 * applies RxSchedulers and registers the subscription with addDisposable. Outcomes are not
 * returned but posted on EventChannels keys that ReportActivity observes, while server error
 * messages are shown directly as toasts. Image upload runs in two steps: first request an upload
 * token, then send the file to Qiniu with that token and key. Either the resulting path or null is
 * posted on REPORT_IMAGE_UPLOAD.
 */
package com.ixsatra.mt.room.ui.headview.report;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.QiniuTokenEntity;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.common.utils.qiniu.QiniuUploadCallback;
import com.ixsatra.mt.common.utils.qiniu.QiniuUploader;
import com.ixsatra.mt.room.model.BaseRoomViewModel;
import com.ixsatra.mt.room.util.EventChannels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReportRepository extends BaseRoomViewModel {

    /**
     * 举报用户
     */
    public void getReportUser(int type, String uid, String qq, String pics, String titleId, String content) {
        // Only code 200 counts as success and is forwarded on REPORT_RESULT. Any other code shows
        // the server's message if there is one and posts nothing, so the screen stays open.
        addDisposable(apiService.reportUser(type, uid, qq, pics, titleId, content)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response != null && response.getCode() == 200) {
                            postData(EventChannels.REPORT_RESULT, response);
                        } else {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                ToastUtils.showShort(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Request failures are toasted only when a message exists; no event is
                        // posted.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShort(msg);
                        }
                    }
                }));
    }


    /**
     * 举报房间
     */
    public void getReportRoom(int type, String uid, String qq, String content) {
        // Room reports post to the same REPORT_RESULT channel as getReportUser, so observers
        // handle both in the same way.
        addDisposable(apiService.reportRoomUser(type, uid, qq, content)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response != null && response.getCode() == 200) {
                            postData(EventChannels.REPORT_RESULT, response);
                        } else {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                ToastUtils.showShort(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShort(msg);
                        }
                    }
                }));
    }

    /**
     * 上传举报图片
     */
    public void upImgToQiniu(final String filePath) {
        // Asks for exactly one token by listing a single "jpg" entry, under the "report" category.
        List<String> photoList = new ArrayList<>();
        photoList.add("jpg");

        Disposable disposable = apiService.uploadImageTokens(photoList, "report")
                .compose(RxSchedulers.<BaseResponse<List<QiniuTokenEntity>>>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<QiniuTokenEntity>>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<QiniuTokenEntity>> response) {
                        // Only the first token entity is used. A non-200 code, null data or an
                        // empty list posts null, so the waiting screen can still dismiss its
                        // dialog.
                        if (response != null && response.getCode() == 200 && response.getData() != null
                                && response.getData().size() > 0) {
                            QiniuTokenEntity qiniuTokenEntity = response.getData().get(0);
                            qiniuUpload(qiniuTokenEntity.getToken(), qiniuTokenEntity.getKey(), filePath);
                        } else {
                            postData(EventChannels.REPORT_IMAGE_UPLOAD, null);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Request failures also post null, for the same reason.
                        postData(EventChannels.REPORT_IMAGE_UPLOAD, null);
                    }
                });
        addDisposable(disposable);
    }

    private void qiniuUpload(String token, String key, String path) {
        // The callback result is forwarded as is: the returned path on success, null otherwise.
        QiniuUploader.upload(new File(path), key, token, new QiniuUploadCallback() {
            @Override
            public void qiNiuBack(boolean isSuccess, String imgpath) {
                if (isSuccess) {
                    postData(EventChannels.REPORT_IMAGE_UPLOAD, imgpath);
                } else {
                    postData(EventChannels.REPORT_IMAGE_UPLOAD, null);
                }
            }
        });
    }


    /**
     * Wraps a file as a request body typed multipart/form-data.
     */
    public RequestBody parseRequestBody(File file) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    /**
     * Builds a multipart part name that embeds the file name. For example, key "file" and fileName
     * "a.jpg" give file"; filename="a.jpg, which closes and reopens the quotes once placed inside
     * a Content-Disposition name="..." value.
     */
    public String parseMapKey(String key, String fileName) {
        return key + "\"; filename=\"" + fileName;
    }


    /**
     * 删帖举报
     */
    public void reportTopic(int type, String topicId, String qq, String content) {
        // Same success rule as user reports, but success is posted on REPORT_TOPIC_RESULT.
        addDisposable(apiService.reportTopic(type, topicId, qq, content)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response != null && response.getCode() == 200) {
                            postData(EventChannels.REPORT_TOPIC_RESULT, response);
                        } else {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                ToastUtils.showShort(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShort(msg);
                        }
                    }
                }));
    }

}
