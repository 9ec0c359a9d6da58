/*
 * A batch upload first asks UserApi.getImageUploadToken for one token entry per suffix. It then
 * pairs the i-th path with the i-th token and posts each file on its own through a shared
 * OkHttpClient to the API base url plus "upload". Results are reported by index and arrive in no
 * fixed order, because each post completes separately. A voice upload takes a single token from
 * getAudioUploadToken and always reports index 0.
 */
package com.ixsatra.mt.common.utils.upload;

import android.os.Handler;
import android.os.Looper;

import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.QiniuTokenEntity;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.user.model.api.UserApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files: the server hands out one upload token and key per file (bux_v1/upload/buxImage),
 * then each file is posted with its token to the upload host (the API's host). Each file's
 * result, and its url (the host plus its key), goes to the callback on the main thread.
 */
public class UploadManager {
    private static final UploadManager instance = new UploadManager();
    /**
     * One client serves every post, so connections and threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp calls back on its own threads; results are posted through this handler so that
     * UploadCallback runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallback {
        void uploadResult(boolean success, int index, String url);
    }

    public static UploadManager getInstance() {
        return instance;
    }

    /**
     * One file; the suffix is taken from its name.
     */
    public void upload(String path, String type, UploadCallback callback) {
        // The suffix is the text after the last dot, so "a/b.png" gives "png"; a path with no dot
        // falls back to "jpg".
        int dot = path.lastIndexOf('.');
        String suffix = dot < 0 ? "jpg" : path.substring(dot + 1);
        // Wrapped in single-item lists so the batch method handles the file as index 0.
        upload(type, Collections.singletonList(suffix), Collections.singletonList(path), callback);
    }

    public void upload(String type, List<String> suffixes, List<String> paths, UploadCallback callback) {
        // One token entry is requested per suffix, so suffixes and paths must line up by index.
        ApiProvider.getInstance().create(UserApi.class).getImageUploadToken(new ArrayList<>(suffixes), type)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<List<QiniuTokenEntity>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<QiniuTokenEntity>> response) {
                        List<QiniuTokenEntity> tokens = response.getData();
                        for (int i = 0; i < paths.size(); i++) {
                            // A null token list, or fewer tokens than paths, fails only the paths
                            // that lack a token: with 3 paths and 2 tokens, indexes 0 and 1 are
                            // posted and index 2 reports failure at once.
                            if (tokens == null || i >= tokens.size()) {
                                callback.uploadResult(false, i, null);
                            } else {
                                post(paths.get(i), tokens.get(i), i, callback);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // When the token request fails, each path gets its own failure callback.
                        for (int i = 0; i < paths.size(); i++) {
                            callback.uploadResult(false, i, null);
                        }
                    }
                });
    }

    /**
     * One voice file: its token comes from bux_v1/upload/buxAudio.
     */
    public void uploadAudio(String path, String type, UploadCallback callback) {
        int dot = path.lastIndexOf('.');
        // Uses the same suffix rule as upload, but the fallback is "m4a".
        ApiProvider.getInstance().create(UserApi.class).getAudioUploadToken(dot < 0 ? "m4a" : path.substring(dot + 1), type)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<QiniuTokenEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<QiniuTokenEntity> response) {
                        // Without token data the voice file is not posted and index 0 fails.
                        if (response.getData() == null) {
                            callback.uploadResult(false, 0, null);
                        } else {
                            post(path, response.getData(), 0, callback);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        callback.uploadResult(false, 0, null);
                    }
                });
    }

    private void post(String path, QiniuTokenEntity token, int index, UploadCallback callback) {
        File file = new File(path);
        // A multipart form carrying the token, the key the file is stored under, and the file
        // bytes as application/octet-stream under the file's own name.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token.getToken())
                .addFormDataPart("key", token.getKey())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // The base url is joined by plain concatenation, so it must end with "/". It is reused for
        // the result url: base "H/" and key "a.jpg" give "H/a.jpg".
        String host = ApiProvider.getInstance().baseUrl();
        Request request = new Request.Builder().url(host + "upload").post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any network error reports failure for this index only.
                mainHandler.post(() -> callback.uploadResult(false, index, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Success means any 2xx status; the body is never read, only closed to release the
                // connection before the result is posted.
                boolean success = response.isSuccessful();
                response.close();
                mainHandler.post(() -> callback.uploadResult(success, index, success ? host + token.getKey() : null));
            }
        });
    }
}
