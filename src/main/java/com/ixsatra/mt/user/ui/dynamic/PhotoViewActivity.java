/*
 * Shows a full-screen viewer for either one video or a swipeable list of photos, chosen by the
 * boolean intent extra under IS_VIDOE. In video mode a DynamicVideoEntity from the intent drives
 * an IjkVideoView sized to the screen width. Its thumbnail stays up until playback renders,
 * playback restarts on completion, and app audio is paused while the screen is open and restored
 * in onDestroy. In photo mode ImgAdapter builds one page per big-photo URL, keeps it in cacheView,
 * and loads the thumbnail before the full image. A bottom sheet, opened by the more button or a
 * long press, offers report, save video and dismiss. Saving checks storage permissions first, then
 * downloads through DownloadTask2 and keeps the reported lengths for the next save attempt.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.ijkplayer.widget.media.IjkVideoView;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AbstractAccessPerActivity;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.LoadingCircleView;
import com.ixsatra.mt.common.widget.SmartTouchLayout;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.common.widget.dialog.SavePicDialog;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.DynamicPhotoEntity;
import com.ixsatra.mt.user.model.entity.DynamicVideoEntity;
import com.ixsatra.mt.user.ui.update.DownloadListener2;
import com.ixsatra.mt.user.ui.update.DownloadTask2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PhotoViewActivity extends AbstractAccessPerActivity<SquareViewModel> {
    /**
     * Intent extra key for the ArrayList of DynamicPhotoEntity parcelables read in photo mode.
     */
    public static final String PHOTO_URLS = "photo_urls";
    /**
     * Intent extra key for the starting page index, which defaults to 0.
     */
    public static final String PHOTO_POS = "photo_pos";
    /**
     * Intent extra key that selects video mode when true; it defaults to false, which selects
     * photo mode.
     */
    public static final String IS_VIDOE = "is_video";
    /**
     * Intent extra key whose value is read as a Serializable DynamicVideoEntity.
     */
    public static final String VIDEO_URL = "video_url";
    private static final String TAG = "PhotoViewActivity";
    private List<DynamicPhotoEntity> dynamicPhotoEntities;
    /**
     * Page views keyed by big-photo URL, so entries with the same URL share one view; entries are
     * only added, never removed, and the map exists only in photo mode.
     */
    private Map<String, View> cacheView;
    private int pos;
    private ViewPager vpPre;
    private boolean isVideo;
    private IjkVideoView ijkVideoView;
    /**
     * Set in initIjkPlayer; downloadVideo uses it both as the download source and to build the
     * file name.
     */
    private String videoUrl;
    private DynamicVideoEntity dynamicVideoEntity;
    private ImageView ivThum;
    private ProgressBar mLoadingPb;
    /**
     * The options sheet; the more button or a long press shows it, and each option, the dismiss
     * button or a tap on the sheet itself hides it.
     */
    private RelativeLayout constraintLayout;
    private SavePicDialog.SavePicBuilder builder;
    /**
     * Inner part of the sheet that viewIn animates.
     */
    private ConstraintLayout rl;
    /**
     * Written by downloadVideo and read by the listener's toasts, so it holds the folder of the
     * latest save.
     */
    private String dcimPath;
    private LoadingCircleView loadingCircleView;
    /**
     * Built once in initView and handed to every DownloadTask2 started by downloadVideo.
     */
    private DownloadListener2 httpDownloadListener;

    /**
     * 当前已下载的长度
     */
    private long _downloadLength;

    /**
     * 总长度
     */
    private long _totalLength;


    @Override
    public int getLayoutId() {
        return R.layout.dynamic_photo_activity;
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).init();
    }

    @Override
    public String[] getPermissionList() {
        // No permissions are asked for up front; storage permissions are checked only when the
        // save option is tapped.
        return new String[0];
    }

    @Override
    protected void addObserver() {
        super.addObserver();
    }


    @Override
    public void onPermissionResult() {

    }


    /**
     * Callers make the sheet visible before this runs, so the slide-in can be seen.
     */
    private void viewIn() {
        //animation
        Animation in = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_in);
        rl.startAnimation(in);
    }


    /**
     * Request code that onRequestPermissionsResult matches in order to continue the save after the
     * system dialog.
     */
    private static final int MUST_PERMISSION_GRANTED_PIC = 2;
    private static final String[] picPermission = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * True only when every permission in the array is already granted.
     */
    private boolean hasPhotoPermissions(String[] permission) {
        return EasyPermissions.hasPermissions(this, permission);
    }

    private void requestPhotoPermissions(String tips, int code, String[] permission) {
        // 弹框提醒用户需要开启权限，否则功能无法正常使用
        permissionTipsDialog(tips, code, permission);

    }

    /**
     * The dialog cannot be dismissed by outside touch. Only confirm launches the system request,
     * with the same tips, code and permissions, so the result returns to
     * onRequestPermissionsResult.
     */
    private void permissionTipsDialog(String tips, final int code, final String[] permission) {
        new MessageDialog.MessageDialogBuilder(this).setTitle((CharSequence) null).setMessage(tips).setCancelText("  ").setCancelEnabled(false)
                .setCanceledOnTouchOutside(false).setDismissOnClick(true).setConfirmText("\u53bb\u5f00\u542f").setListener(new MessageDialog.MessageListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                EasyPermissions.requestPermissions(PhotoViewActivity.this, tips, code, permission);
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Saves the current video into the directory from PathUtils.getExternalDcimPath() as "content_"
     * plus the last URL segment, e.g. ".../v/abc.mp4" gives "content_abc.mp4". The sheet is hidden first.
     */
    private void downloadVideo() {
        constraintLayout.setVisibility(View.GONE);
        dcimPath = PathUtils.getExternalDcimPath();
        String name;
        try {
            // With no slash, lastIndexOf gives -1 and the whole URL becomes the name; a null URL
            // throws and falls into the timestamp fallback.
            name = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.length());
        } catch (Exception e) {
            name = System.currentTimeMillis() + ".mp4";
        }
        File temp = new File(dcimPath, "content_" + name);
        // An existing file with this name counts as already saved, unless an earlier download
        // stopped short of the total length, in which case the download resumes.
        if (temp.exists() && _downloadLength == _totalLength) {
            ToastUtils.showShort("\u89c6\u9891\u5df2\u7ecf\u4fdd\u5b58" + dcimPath);
        } else {
            // An empty URL starts nothing and gives no feedback.
            if (!TextUtils.isEmpty(videoUrl)) {
                loadingCircleView.setVisibility(View.VISIBLE);
                // Passes the lengths from the last progress callback. Before any download both are
                // 0, so a leftover file from an earlier session matches the check above and is
                // reported as saved.
                new DownloadTask2().start(videoUrl, temp, _downloadLength, _totalLength, httpDownloadListener);
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent; it is used only for the report action.
        long targetUid = getIntent().getLongExtra("uid", 0);
        httpDownloadListener = new DownloadListener2() {
            @Override
            public void onFailure(Call call, IOException e, long totalLength, long downloadLength) {
                runOnUiThread(() -> {
                    loadingCircleView.setVisibility(View.GONE);
                    ToastUtils.showShort("\u4fdd\u5b58\u5931\u8d25");
                });
            }

            @Override
            public void onProgress(Call call, Response response, long totalLength, long downloadLength) {
                // Kept so that the next downloadVideo call can tell a finished file from a partial
                // one.
                _downloadLength = downloadLength;
                _totalLength = totalLength;
                // Fraction done, e.g. 5,000,000 of 10,000,000 bytes gives 0.5.
                loadingCircleView.setProgress((float) downloadLength / (float) totalLength, true);
                // The zero checks keep a 0-of-0 report from counting as finished; the toast and
                // the progress reset run on the UI thread.
                if (downloadLength == totalLength && downloadLength != 0 && totalLength != 0) {
                    runOnUiThread(() -> showSavedToast());
                }
            }

            private void showSavedToast() {
                ToastUtils.showShort("\u89c6\u9891\u5df2\u7ecf\u4fdd\u5b58" + dcimPath);
                loadingCircleView.setProgress(0, true);
                loadingCircleView.setVisibility(View.GONE);
            }

            // Completion is detected in onProgress instead, when the downloaded length reaches the
            // total.
            @Override
            public void onComplete(Call call, Response response, long totalLength, long downloadLength) {
            }
        };
        constraintLayout = findViewById(R.id.rl);
        ijkVideoView = findViewById(R.id.ijk_video_player);
        rl = findViewById(R.id.cl);
        findViewById(R.id.iv_more).setOnClickListener(v -> {
            constraintLayout.setVisibility(View.VISIBLE);
            viewIn();
        });
        // Hides the sheet before routing to the report screen for targetUid.
        findViewById(R.id.tv_jubao).setOnClickListener(v -> {
            constraintLayout.setVisibility(View.GONE);
            CcRouter.reportUser(targetUid);
        });
        TextView tv_save = findViewById(R.id.tv_save);
        // The label is set in code and replaces whatever the layout holds.
        tv_save.setText("\u4fdd\u5b58\u89c6\u9891");
        // With permissions granted, the download starts at once; otherwise the tips dialog runs,
        // and downloadVideo is reached again from onRequestPermissionsResult.
        tv_save.setOnClickListener(v -> {
            if (hasPhotoPermissions(picPermission)) {
                downloadVideo();
            } else {
                requestPhotoPermissions(getString(com.ixsatra.mt.common.R.string.tips_access_camera_permission), MUST_PERMISSION_GRANTED_PIC, picPermission);
            }
        });
        TextView tv_dissmiss = findViewById(R.id.tv_dissmiss);
        tv_dissmiss.setOnClickListener(v -> {
            constraintLayout.setVisibility(View.GONE);
        });
        isVideo = getIntent().getBooleanExtra(IS_VIDOE, false);
        vpPre = findViewById(R.id.vp_pre);
        ivThum = findViewById(R.id.iv_thum);
        mLoadingPb = findViewById(R.id.pb_loading);
        loadingCircleView = findViewById(R.id.loadView);
        SmartTouchLayout stl = findViewById(R.id.stl);
        constraintLayout.setOnClickListener(v -> {
            constraintLayout.setVisibility(View.GONE);
        });
        // A long press opens the sheet in both video and photo mode.
        stl.setLongPressListener(() -> {
            constraintLayout.setVisibility(View.VISIBLE);
            viewIn();
        });

        if (isVideo) {
            //当有声音在播放的时候，我自己看视频 暂停声音的播放
            stl.setEndViewInfo(getIntent().getIntExtra("width", 0), getIntent().getIntExtra("height", 0), getIntent().getIntExtra("xlocation", 0), getIntent().getIntExtra("ylocation", 0), SmartTouchLayout.EndViewScaleSide.Width);
            // In video mode the view can be dragged to exit and cannot be zoomed.
            stl.setMoveExitEnable(true);
            stl.setZoomEnable(false);
            // Pauses global audio only when it is playing and not already paused; onDestroy
            // resumes it only for video mode and only while it is still marked paused.
            if (AppGlobals.audioActive && !AppGlobals.audioPaused) {
                CcRouter.disableAudio();
                AppGlobals.setAudioPaused(true);
            }
            ijkVideoView.setVisibility(View.VISIBLE);
            vpPre.setVisibility(View.GONE);
            mLoadingPb.setVisibility(View.VISIBLE);
            // The extra is required in video mode, because getImageurl is called on it directly
            // below.
            dynamicVideoEntity = (DynamicVideoEntity) getIntent().getSerializableExtra(VIDEO_URL);
            ivThum.setVisibility(View.VISIBLE);
            // The thumbnail covers the player until the prepared or rendering-start callbacks hide
            // it.
            ImageLoader.getInstance().load(this, dynamicVideoEntity.getImageurl(), ivThum);
            initIjkPlayer();
        } else {
            cacheView = new HashMap<>();
            // May be null, in which case getCount reports zero pages.
            dynamicPhotoEntities = getIntent().getParcelableArrayListExtra(PHOTO_URLS);
            pos = getIntent().getIntExtra(PHOTO_POS, 0);
            vpPre.setAdapter(new ImgAdapter());
            // Called after setAdapter so the index is checked against the real page count;
            // ViewPager clamps an index that is too large to the last page.
            vpPre.setCurrentItem(pos);
            vpPre.setPageTransformer(true, new PhotoPageTransformer());
        }
    }

    /**
     * Resets zoom to 1 on a page only when it sits exactly one page away (position -1 or 1), so a
     * photo zoomed and then swiped away comes back unzoomed. Only a ViewGroup page whose first
     * child is a PhotoView is touched.
     */
    static class PhotoPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {
            if (position != -1 && position != 1) {
                return;
            }
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                if (vg.getChildCount() > 0) {
                    View view1 = vg.getChildAt(0);
                    if (view1 instanceof PhotoView) {
                        ((PhotoView) view1).setScale(1);
                    }
                }
            }
        }
    }

    public class ImgAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A missing photo list gives an empty pager rather than an exception.
            if (dynamicPhotoEntities == null) {
                return 0;
            }
            return dynamicPhotoEntities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own root view, as returned by instantiateItem.
            return view == object;
        }

        @NotNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View photoView;
            // Looks the page up by big-photo URL, so swiping back to a page reuses its loaded view
            // instead of inflating and loading again.
            if (!cacheView.containsKey(dynamicPhotoEntities.get(position).getPhotobigurl())) {
                photoView = getPhotoView(position);
                cacheView.put(dynamicPhotoEntities.get(position).getPhotobigurl(), photoView);
            } else {
                photoView = cacheView.get(dynamicPhotoEntities.get(position).getPhotobigurl());
            }
            // A tap on the page root closes the screen; taps on the PhotoView itself are handled
            // by the listener set in getPhotoView.
            photoView.setOnClickListener(v -> {
                exitOnClick(v);
            });
            container.addView(photoView);
            return photoView;
        }

        private void exitOnClick(View v) {
            finish();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NotNull Object object) {
            // Removing the view here lets a cached view be added to the container again when its
            // page returns.
            container.removeView((View) object);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MUST_PERMISSION_GRANTED_PIC:
                // Only the first result, for READ_EXTERNAL_STORAGE, decides whether the save goes
                // ahead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadVideo();
                } else {
                    ToastUtils.showShort("\u8bf7\u6b63\u786e\u8bbe\u7f6e\u6743\u9650");
                }
                break;
        }
    }

    /**
     * Sizes the player to width ScreenUtils.getScreenWidth() at the video's aspect ratio. A 720x1280
     * video gives scale 1.78, so a width of 1080 gets height 1920. A zero video width makes the ratio
     * Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
     */
    private void initIjkPlayer() {
        // Releases any earlier player before the layout and URI are set.
        ijkVideoView.release(true);
        float w = dynamicVideoEntity.getVideo_width();
        float scale = dynamicVideoEntity.getVideo_height() / w;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ijkVideoView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * scale);
        //重新设置视频播放区域
        ijkVideoView.setLayoutParams(layoutParams);
        videoUrl = dynamicVideoEntity.getVideourl();
        ijkVideoView.setVideoURI(Uri.parse(videoUrl));
        // Starting again on completion makes the video loop.
        ijkVideoView.setOnCompletionListener(iMediaPlayer -> {
            LogUtils.error(TAG, "completion ");
            ijkVideoView.start();
        });
        // The first rendered frame or the end of buffering hides the thumbnail and the spinner;
        // returning false leaves the event for other handlers.
        ijkVideoView.setOnInfoListener((iMediaPlayer, i, i1) -> {
            switch (i) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    ivThum.setVisibility(View.GONE);
                    if (mLoadingPb != null) {
                        mLoadingPb.setVisibility(View.GONE);
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START://视频开始缓冲
                    LogUtils.error(TAG, "start ");
                    break;
            }
            return false;
        });
        // Logs both codes and the URL, hides the spinner, and returns true to report the error as
        // handled.
        ijkVideoView.setOnErrorListener((iMediaPlayer, i, i1) -> {
            Log.e(TAG, "\u89c6\u9891\u52a0\u8f7d\u5931\u8d25\u4e86" + i + "------" + i1 + "  " + videoUrl);
            ToastUtils.showShort("\u89c6\u9891\u52a0\u8f7d\u5931\u8d25\u4e86");
            if (mLoadingPb != null) {
                mLoadingPb.setVisibility(View.GONE);
            }
            return true;
        });
        // Playback starts as soon as the source is prepared, with no user action.
        ijkVideoView.setOnPreparedListener(iMediaPlayer -> {
            LogUtils.error(TAG, iMediaPlayer.getDataSource());
            ivThum.setVisibility(View.GONE);
            ijkVideoView.start();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player before dropping the reference, so it is released only
        // once.
        if (ijkVideoView != null) {
            ijkVideoView.stopPlayback();
            releaseIjk();
            ijkVideoView = null;
        }
        if (AppGlobals.audioActive && AppGlobals.audioPaused && isVideo) {
            AppGlobals.setAudioPaused(false);
            CcRouter.enableAudio();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void releaseIjk() {
        ijkVideoView.stopBackgroundPlay();
        ijkVideoView.release(true);
    }

    /**
     * Back closes the screen directly, without running the superclass handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Glide downloads the URL to a cached File, and a successful load copies that file into the
     * album. A failed load does nothing visible; returning false lets Glide carry on with its
     * normal handling.
     */
    private void saveImgToLocal(String photothumburl) {
        Glide.with(this).asFile().load(photothumburl).listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                File file = (File) o;
                saveToAlbum(file.getAbsolutePath());
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target target, boolean b) {
                return false;
            }
        }).submit();
    }

    private void saveToAlbum(String pathName) {
        String dcimPath = PathUtils.getExternalDcimPath();
        // A timestamp name makes each save a new file, so saving the same image twice leaves two
        // copies.
        File temp = new File(dcimPath, "content_" + System.currentTimeMillis() + ".png");
        FileUtils.copy(pathName, temp.getAbsolutePath());
        ToastUtils.showShort("\u56fe\u7247\u5df2\u4fdd\u5b58\uff5e" + temp.getAbsolutePath());
    }

    /**
     * Inflates one photo page and starts its two-stage load. The spinner stays visible until the
     * thumbnail arrives or the load is cleared.
     */
    public View getPhotoView(int pos) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pre_photoview, null);
        PhotoView photoView = inflate.findViewById(R.id.photo);
        ProgressBar pb_loading = inflate.findViewById(R.id.photo_pb_loading);
        photoView.setOnClickListener(v -> {
            finish();
        });
        pb_loading.setVisibility(View.VISIBLE);
        //先加载缩略图，再加载原图
        Glide.with(this).asBitmap().load(dynamicPhotoEntities.get(pos).getPhotothumburl()).into(new CustomTarget() {
            @Override
            public void onResourceReady(@NotNull Object resource, @Nullable Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                photoView.setImageBitmap(bitmap);
                pb_loading.setVisibility(View.GONE);
                //缩略图加载完毕后开始加载原图
                loadOriginalPhotoView(photoView, dynamicPhotoEntities.get(pos).getPhotobigurl());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                pb_loading.setVisibility(View.GONE);
            }
        });
        return inflate;
    }

    /**
     * Swaps the PhotoView's bitmap for the full-size image once it loads; a clear leaves the
     * thumbnail in place.
     */
    private void loadOriginalPhotoView(PhotoView photoView, String photoOriginalUrl) {
        Glide.with(this).asBitmap().load(photoOriginalUrl).into(new CustomTarget() {
            @Override
            public void onResourceReady(@NotNull Object resource, @Nullable Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                photoView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }
}
