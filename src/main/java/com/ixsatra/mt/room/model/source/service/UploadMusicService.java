package com.ixsatra.mt.room.model.source.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.QiniuTokenEntity;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.utils.qiniu.QiniuUploader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.api.RoomApi;
import com.ixsatra.mt.room.model.entity.MusicEntity;
import com.ixsatra.mt.user.model.api.UserApi;

import java.io.File;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * Uploads the song UploadMusicActivity hands over ("music"): an upload token for its kind of file
 * (bux_v1/upload/buxAudio), the file to the file store (Qiniu) under the token's key, then the
 * song (name, singer, size, length, key, md5) to the room's music (buxMusic/upload). The outcome
 * is shown as a toast; each start is stopped when its upload ends.
 */
public class UploadMusicService extends Service {

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MusicEntity music = intent == null ? null : intent.getParcelableExtra("music");
        if (music == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(() -> {
            File file = new File(music.getUrl());
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            try {
                BaseResponse<QiniuTokenEntity> token = ApiProvider.getInstance().create(UserApi.class)
                        .getAudioUploadToken(dot < 0 ? "mp3" : name.substring(dot + 1), "music").blockingFirst();
                QiniuTokenEntity data = token.getData();
                if (token.getCode() != 200 || data == null) {
                    done(token.getMessage(), startId);
                    return;
                }
                main.post(() -> QiniuUploader.upload(file, data.getKey(), data.getToken(), (success, key) -> {
                    if (success) {
                        new Thread(() -> register(music, file, key, startId), "music-upload").start();
                    } else {
                        done(null, startId);
                    }
                }));
            } catch (RuntimeException e) {
                done(null, startId);
            }
        }, "music-upload").start();
        return START_NOT_STICKY;
    }

    private void register(MusicEntity music, File file, String key, int startId) {
        String md5 = EncryptUtils.encryptMD5File2String(file).toLowerCase(Locale.US);
        try (ResponseBody body = ApiProvider.getInstance().create(RoomApi.class)
                .uploadMusic(music.getTitle(), music.getArtist(), file.length(), music.getDuration(), key, md5).execute().body()) {
            BaseResponse answer = body == null ? null : new Gson().fromJson(body.string(), BaseResponse.class);
            done(answer == null ? null : answer.getCode() == 200 ? getString(R.string.room_music_uploaded) : answer.getMessage(), startId);
        } catch (Exception e) {
            done(null, startId);
        }
    }

    /** Shows the outcome (a failure without a message as "upload failed") and stops this start. */
    private void done(String message, int startId) {
        main.post(() -> {
            ToastUtils.showShort(message == null || message.isEmpty() ? getString(R.string.room_music_upload_failed) : message);
            stopSelf(startId);
        });
    }
}
