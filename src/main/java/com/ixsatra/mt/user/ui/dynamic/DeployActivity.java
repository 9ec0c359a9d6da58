/*
 * Collects text and media for a new post, uploads any media, then sends the post with the media
 * addresses. The media list is the state all methods share: the album result refills it with
 * pictures placed before the "+" tile, and the voice recorder replaces it with a single voice
 * entry. showMedia redraws that list, and realMedia returns it without the tile. publish starts
 * one upload per real item, and every upload callback calls uploaded, which sends addFeed only
 * after each item has answered and all have succeeded. The publish button stays disabled from the
 * tap until a failure re-enables it or success closes the page.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.image.glide.GlideEngine;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.common.utils.upload.UploadManager;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.api.UserApi;
import com.ixsatra.mt.user.model.entity.LocalDeployMediaEntity;
import com.ixsatra.mt.user.ui.dynamic.weiget.ImageViewSquare;
import com.ixsatra.mt.user.utils.EventKeys;
import com.ixsatra.mt.user.utils.LocalMediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布动态: text, up to nine pictures from the album, or a voice clip recorded in place. The media
 * list ends with the "+" tile (TYPE_ADD) while pictures can still be added. Media is uploaded
 * first; once published the square reloads its first page.
 */
public class DeployActivity extends AppCompatActivity {
    /**
     * Request code for the EasyPhotos album, checked in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 101;
    /**
     * Limit on pictures, both in the album and in the list, where the tile allows up to ten
     * entries before the trim.
     */
    private static final int MAX_PHOTOS = 9;
    /**
     * A voice clip: LocalMediaUtils counts any media neither picture nor video as voice.
     */
    private static final int TYPE_VOICE = 2;

    /**
     * Holds pictures followed by a TYPE_ADD tile, or a single voice entry; the tile is never
     * uploaded.
     */
    private final List<LocalDeployMediaEntity> media = new ArrayList<>();
    private EditText content;
    private LinearLayout mediaView;
    private TextView voiceView;
    /**
     * Non-null while the recorder is on screen; showRecorder checks it so a second recorder is not
     * added.
     */
    private VoiceRecordFragment recordFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deploy);
        ((TextView) findViewById(R.id.tv_iubar_title)).setText("发布动态");
        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(v -> finish());
        content = findViewById(R.id.et_deploy_content);
        mediaView = findViewById(R.id.ll_deploy_media);
        voiceView = findViewById(R.id.tv_deploy_voice_clip);
        // Starts with only the tile, so the first thumbnail opens the album.
        media.add(addTile());
        showMedia();
        findViewById(R.id.tv_deploy_voice).setOnClickListener(v -> showRecorder());
        findViewById(R.id.tv_deploy_publish).setOnClickListener(v -> publish());
    }

    private static LocalDeployMediaEntity addTile() {
        LocalDeployMediaEntity add = new LocalDeployMediaEntity();
        add.mediaType = LocalDeployMediaEntity.TYPE_ADD;
        return add;
    }

    private void openAlbum() {
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                .setFileProviderAuthority(AppGlobals.fileProviderAuthority)
                .setCount(MAX_PHOTOS)
                .b(false)
                .e(false)
                .start(REQUEST_PHOTO);
    }

    private void showRecorder() {
        if (recordFragment != null) {
            return;
        }
        recordFragment = VoiceRecordFragment.newInstance();
        recordFragment.setRecordParams(0, "", 0);
        recordFragment.setRecordListener((second, path, isSign) -> {
            LocalDeployMediaEntity voice = new LocalDeployMediaEntity();
            voice.mediaType = TYPE_VOICE;
            voice.mediaPath = path;
            voice.duration = String.valueOf(second);
            voice.is_sync = isSign ? 1 : 0;
            // A recorded clip replaces everything, the pictures and the tile included, so a post
            // carries either voice or pictures.
            media.clear();
            media.add(voice);
            showMedia();
            // The recorder is removed and the field cleared so the voice button can open a new
            // one.
            getSupportFragmentManager().beginTransaction().remove(recordFragment).commit();
            recordFragment = null;
        });
        getSupportFragmentManager().beginTransaction().add(R.id.fl_deploy_voice, recordFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes change nothing.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Photo> photos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
        if (photos == null || photos.isEmpty()) {
            return;
        }
        // A new selection replaces earlier pictures and any voice clip, starting again from the
        // tile alone.
        media.clear();
        media.add(addTile());
        for (Photo photo : photos) {
            File file = UriUtils.uri2File(photo.uri);
            // A photo whose Uri yields no file is skipped. Once media holds nine pictures plus the
            // tile (size 10), further photos are skipped too.
            if (file == null || media.size() > MAX_PHOTOS) {
                continue;
            }
            LocalDeployMediaEntity picture = new LocalDeployMediaEntity();
            picture.mediaType = LocalDeployMediaEntity.TYPE_PIC;
            picture.mediaPath = file.getAbsolutePath();
            picture.uri = photo.uri;
            // inJustDecodeBounds reads only the image size, without loading pixels, so width and
            // height can be sent with the post.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picture.mediaPath, bounds);
            picture.width = String.valueOf(bounds.outWidth);
            picture.height = String.valueOf(bounds.outHeight);
            // Inserting at size - 1 keeps the tile last: [add] becomes [p1, add], then [p1, p2,
            // add].
            media.add(media.size() - 1, picture);
        }
        // With nine pictures the list has ten entries and index 9 is the tile, so removing it
        // hides "+" when no more pictures fit. With eight or fewer (size at most 9) the tile
        // stays.
        if (media.size() > MAX_PHOTOS) {
            media.remove(MAX_PHOTOS);
        }
        showMedia();
    }

    private void showMedia() {
        mediaView.removeAllViews();
        voiceView.setVisibility(View.GONE);
        for (LocalDeployMediaEntity item : media) {
            // A voice entry is shown as the text label, not as a thumbnail.
            if (item.mediaType == TYPE_VOICE) {
                voiceView.setVisibility(View.VISIBLE);
                voiceView.setText("语音 " + item.duration + "s");
                continue;
            }
            ImageView thumb = new ImageViewSquare(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Thumbnails are 72dp squares, while the margin is given in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(72), SizeUtils.dp2px(72));
            params.setMargins(4, 4, 4, 4);
            mediaView.addView(thumb, params);
            // The tile gets a fixed id and opens the album; the other entries load their local
            // file.
            if (item.mediaType == LocalDeployMediaEntity.TYPE_ADD) {
                thumb.setId(R.id.iv_deploy_add);
                thumb.setImageResource(R.drawable.feed_deploy_add);
                thumb.setOnClickListener(v -> openAlbum());
            } else {
                ImageLoader.getInstance().loadImage(this, item.mediaPath, thumb);
            }
        }
    }

    private void publish() {
        String text = content.getText().toString().trim();
        // A result of -1 means there is nothing to post. Any other value is sent as the post's
        // "type".
        int type = LocalMediaUtils.getUploadType(text, media);
        if (type == -1) {
            ToastUtils.showShort("说点什么吧");
            return;
        }
        // Disabled so a second tap cannot start another upload round or post.
        findViewById(R.id.tv_deploy_publish).setEnabled(false);
        // Text-only posts skip uploading.
        if (!LocalMediaUtils.hasRealMedia(media)) {
            addFeed(text, type);
        } else if (LocalMediaUtils.getMediaType(media) == TYPE_VOICE) {
            // A voice post holds only the clip, at index 0.
            LocalDeployMediaEntity voice = media.get(0);
            UploadManager.getInstance().uploadAudio(voice.mediaPath, "feed", (success, index, url) -> {
                voice.uploadResult = success;
                voice.success = success;
                voice.url = url;
                uploaded(text, type);
            });
        } else {
            List<LocalDeployMediaEntity> pictures = realMedia();
            List<String> suffixes = new ArrayList<>();
            List<String> paths = new ArrayList<>();
            for (LocalDeployMediaEntity picture : pictures) {
                // The suffix is whatever follows the last dot of the path, so "a/b.png" gives
                // "png"; a path without a dot defaults to "jpg".
                int dot = picture.mediaPath.lastIndexOf('.');
                suffixes.add(dot < 0 ? "jpg" : picture.mediaPath.substring(dot + 1));
                paths.add(picture.mediaPath);
            }
            UploadManager.getInstance().upload("feed", suffixes, paths, (success, index, url) -> {
                // index is the position in paths, which matches pictures because both lists were
                // built in the same loop.
                pictures.get(index).uploadResult = success;
                pictures.get(index).image_url = url;
                pictures.get(index).success = success;
                uploaded(text, type);
            });
        }
    }

    /**
     * Each upload answers once; when all have, the post goes out only if every one succeeded.
     */
    private void uploaded(String text, int type) {
        // Returns while any item's success is still null, that is, while an upload has not
        // answered yet.
        for (LocalDeployMediaEntity item : realMedia()) {
            if (item.success == null) {
                return;
            }
        }
        for (LocalDeployMediaEntity item : realMedia()) {
            if (!item.uploadResult) {
                // Resetting success to null on every item lets the next publish wait for a
                // complete new round.
                for (LocalDeployMediaEntity each : realMedia()) {
                    each.success = null;
                }
                findViewById(R.id.tv_deploy_publish).setEnabled(true);
                ToastUtils.showShort("上传失败，请重试");
                return;
            }
        }
        addFeed(text, type);
    }

    /**
     * The tile is left out, so the indices here follow the upload order.
     */
    private List<LocalDeployMediaEntity> realMedia() {
        List<LocalDeployMediaEntity> real = new ArrayList<>();
        for (LocalDeployMediaEntity item : media) {
            if (item.mediaType != LocalDeployMediaEntity.TYPE_ADD) {
                real.add(item);
            }
        }
        return real;
    }

    private void addFeed(String text, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("content", text);
        params.put("type", String.valueOf(type));
        List<Map<String, String>> uploaded = new ArrayList<>();
        for (LocalDeployMediaEntity item : realMedia()) {
            Map<String, String> one = new LinkedHashMap<>();
            // Voice entries send url and duration; pictures send image_url, width and height, for
            // example {"image_url": url, "width": "1080", "height": "1920"}.
            if (item.mediaType == TYPE_VOICE) {
                one.put("url", item.url);
                one.put("duration", item.duration);
                // is_sync is a field of the whole post, taken from the clip.
                params.put("is_sync", String.valueOf(item.is_sync));
            } else {
                one.put("image_url", item.image_url);
                one.put("width", item.width);
                one.put("height", item.height);
            }
            uploaded.add(one);
        }
        // Text-only posts send no media field at all.
        if (!uploaded.isEmpty()) {
            params.put("media", GsonUtils.toJson(uploaded));
        }
        ApiProvider.getInstance().create(UserApi.class).addFeed(params, new ArrayList<>(), new ArrayList<>())
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("发布成功");
                        // Posted before the page finishes, so listeners learn of the new post.
                        EventBus.get().post(EventKeys.eventKey16, true);
                        finish();
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Re-enables publish so the user can try again.
                        findViewById(R.id.tv_deploy_publish).setEnabled(true);
                        ToastUtils.showShort(message);
                    }
                });
    }
}
