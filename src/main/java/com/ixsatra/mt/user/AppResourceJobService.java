/*
 * Keeps on-device copies of server-provided media current: badge and car images, car, gift, heart
 * and entrance animations, and picture-gift thumbnails, stored in directories the constructor
 * creates. A list refresh sends a signed request, and the reply is parsed on a new Thread
 * subclass. Most of these threads match each server item against the JSON list saved in PrefsStore
 * on the previous run, queue changed or missing items on the Aria download engine or on the shared
 * executor, and then overwrite the saved list. Single items arrive through handleTask intents or
 * the public queue and download methods. Executor downloads go through downloadToFile and
 * streamToFile, which write the body, rename .temp files to .mp4 and post results on EventBus
 * according to the notification id.
 */
package com.ixsatra.mt.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.common.RequestEnum;
import com.arialyy.aria.core.download.DownloadEntity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.reflect.TypeToken;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.network.RequestSigner;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.utils.prefs.PrefsStore;
import com.ixsatra.mt.user.model.entity.CarResourceEntity;
import com.ixsatra.mt.user.model.entity.EntranceVideoEntity;
import com.ixsatra.mt.user.model.entity.HeartVideoEntitiy;
import com.ixsatra.mt.user.model.entity.VideoGiftResourceEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily built singleton; the directory fields, executor, badgeId and lastGiftId are shared by the
 * OkHttp callback threads, the parsing threads and the executor workers.
 */
public class AppResourceJobService {

    public static final String TASK_DOWNLOAD_ZUO_JIA = "TASK_DOWNLOAD_ZUO_JIA";//下载坐驾资源

    /**
     * The car, badge, video-gift, entrance and picture-gift threads write the server's list
     * version under these keys. Whether an item is skipped is decided by per-item comparison
     * against the stored list, not by these numbers.
     */
    public static final String LOCAL_VERSION_KEY = "KEY_LOCAL_VERSION";// 头衔资源
    public static final String LOCAL_CAR_VERSION_KEY = "KEY_LOCAL_CAR_VERSION"; // 坐驾资源
    public static final String LOCAL_VIDEO_GIFT_VERSION_KEY = "KEY_LOCAL_VIDEO_GIFT_VERSION";
    public static final String LOCAL_HEART_VIDEO_VERSION_KEY = "KEY_LOCAL_HEART_VIDEO_VERSION";
    public static final String LOCAL_ENTRANCE_VIDEO_VERSION_KEY = "KEY_LOCAL_ENTRANCE_VIDEO_VERSION";
    public static final String LOCAL_PIC_GIFT_VERSION_KEY = "KEY_LOCAL_PIC_GIFT_VERSION";

    /**
     * Each key holds the raw JSON array from the last server reply. The next run turns it back
     * into entity lists with Gson and matches items by id to decide what to download again.
     */
    public static final String LOCAL_CAR_LIST_DATA_KEY = "KEY_LOCAL_CAR_LIST_DATA"; //坐驾具体数据
    public static final String LOCAL_VIDEO_GIFT_LIST_DATA_KEY = "KEY_LOCAL_VIDEO_GIFT_LIST_DATA"; //视频礼物
    public static final String LOCAL_HEART_VIDEO_LIST_DATA_KEY = "KEY_LOCAL_HEART_VIDEO_LIST_DATA";
    public static final String LOCAL_ENTRANCE_VIDEO_LIST_DATA_KEY = "KEY_LOCAL_ENTRANCE_VIDEO_LIST_DATA";
    public static final String LOCAL_PIC_GIFT_LIST_DATA_KEY = "KEY_LOCAL_PIC_GIFT_LIST_DATA";


    /**
     * Folder URLs built on ApiUrls.FILES_BASE_URL; items are fetched by appending an id and a
     * suffix to them.
     */
    public static final String GIFT_BASE_URL = ApiUrls.FILES_BASE_URL + "gift/";
    public static final String BADGE_BASE_URL = ApiUrls.FILES_BASE_URL + "badge/";
    public static final String COMMON_BASE_URL = ApiUrls.FILES_BASE_URL + "common/";
    public static final String STATIC_RESOURCE_URL = "http://files.example/bux_v1/resource/getStaticResource";

    /**
     * %d takes the numeric id and %s a suffix, so id 15 with "_art" gives GIFT_BASE_URL +
     * "15_art", and with "_s" gives GIFT_BASE_URL + "15_s".
     */
    public static final String GIFT_URL_FORMAT = GIFT_BASE_URL + "%d%s";
    public static final String BADGE_URL_FORMAT = BADGE_BASE_URL + "%d%s";

    public static final String CAR_IMG_URL_FORMAT = "http://images.example/car/carimg/s_%d.%s";
    public static final String CAR_PATH_URL_FORMAT = "http://images.example/car/carpath/%d.%s";

    private static final String LOG_TAG = "AppResourceJobService";

    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * object once another thread has published it.
     */
    private static volatile AppResourceJobService instance;

    /**
     * badgeDir sits under the app cache directory and also receives car PNGs; carImgDir receives
     * car MP4s.
     */
    private File carImgDir, badgeDir;
    /**
     * Gift videos and SVGA files go to giftDir, picture-gift PNGs to picGiftDir, heart videos to
     * heartDir and entrance videos to entranceDir.
     */
    private File giftDir, picGiftDir, heartDir, entranceDir;
    private Context appContext;
    private String badgeId;
    /**
     * One client serves both the signed list requests and the file streams in streamToFile.
     */
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Assigned in initDirectories; every executor-based single download and the car and
     * picture-gift list downloads run on it.
     */
    private Executor executor;
    /**
     * Becomes true the first time queueGiftVideo or queueHeartVideo switches Aria to single-task
     * "wait" mode. Those methods also reconfigure whenever the Aria task limit has been raised
     * above 1 since then.
     */
    public boolean queueInitialized;
    /**
     * Starts at -1 so the first pre-download request is never taken for a repeat. handleTask skips
     * a pre-download whose id equals the previous one.
     */
    private long lastGiftId = -1;


    /**
     * Intent extra names read by handleTask. SINGLE_BADGE_ID_KEY below has the same value as
     * BADGE_ID_KEY, so either constant reads the same extra.
     */
    public static final String TASK_KEY = "KEY_TASK";
    public static final String BADGE_ID_KEY = "KEY_BADGE_ID";
    public static final String GIFT_ID_KEY = "KEY_GIFT_ID";
    public static final String HEART_NAME_KEY = "KEY_HEART_NAME";
    public static final String RELOAD_IMG_KEY = "KEY_IS_RELOAD_IMG";

    /**
     * Values of the TASK_KEY extra that handleTask switches on.
     */
    public static final String BADGE_TASK = "TASK_DOWNLOAD_BADGE";
    public static final String VIDEO_GIFT_TASK = "TASK_DOWNLOAD_VIDEO_GIFT";
    public static final String VIDEO_ENTRANCE_TASK = "TASK_DOWNLOAD_VIDEO_ENTRANCE";
    public static final String HEART_VIDEO_TASK = "TASK_DOWNLOAD_HEART_VIDEO";
    public static final String PIC_GIFT_TASK = "TASK_DOWNLOAD_PIC_GIFT";
    public static final String SINGLE_GIFT_TASK = "TASK_DOWNLOAD_SINGLE_GIFT";
    public static final String SINGLE_GIFT_PRE_DOWNLOAD_TASK = "TASK_DOWNLOAD_SINGLE_GIFT_PRE_DOWNLOAD";
    public static final String SINGLE_ENTRANCE_TASK = "TASK_DOWNLOAD_SINGLE_ENTRANCE";
    public static final String SINGLE_HEART_TASK = "TASK_DOWNLOAD_SINGLE_HEART";
    public static final String SINGLE_PIC_GIFT_TASK = "TASK_DOWNLOAD_SINGLE_PIC_GIFT";
    public static final String SINGLE_BADGE_TASK = "TASK_DOWNLOAD_SINGLE_BADGE";
    public static final String SINGLE_CAR_TASK = "TASK_DOWNLOAD_SINGLE_CAR";
    public static final String SINGLE_BADGE_ID_KEY = "KEY_BADGE_ID";

    private static final int MAX_POOL_SIZE = 1000;

    private String pendingUrl;
    private long pendingId;

    /**
     * Double-checked creation: the context is used only by the first call that builds the
     * instance, and later contexts are ignored. The stored context lives as long as the singleton.
     */
    public static AppResourceJobService getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new AppResourceJobService(context);
                }
            }
        }
        return instance;
    }


    /**
     * Runs initDirectories at once, so the directories and the executor exist before any task or
     * download method can run.
     */
    private AppResourceJobService(Context context) {
        appContext = context;
        initDirectories();
    }

    /**
     * Creates every target directory that does not exist yet, then builds the executor. Each call
     * makes a new pool and replaces the field; tasks already submitted keep running on the pool
     * they were given to.
     */
    public void initDirectories() {

        String s = appContext.getCacheDir().getAbsolutePath();
        this.badgeDir = new File(s, "badgeResource/");
        if (!badgeDir.exists()) {
            badgeDir.mkdirs();
        }
        this.carImgDir = new File(FileUtils.getCarPath(appContext));
        this.giftDir = new File(FileUtils.getGiftPath(appContext));
        this.picGiftDir = new File(FileUtils.getPicGiftPath(appContext));
        this.heartDir = new File(FileUtils.getHeartPath(appContext));
        this.entranceDir = new File(FileUtils.getEntrancePath(appContext));

        if (!heartDir.exists()) {
            heartDir.mkdirs();
        }
        if (!carImgDir.exists()) {
            carImgDir.mkdirs();
        }
        if (!giftDir.exists()) {
            giftDir.mkdirs();
        }
        if (!picGiftDir.exists()) {
            picGiftDir.mkdirs();
        }
        if (!entranceDir.exists()) {
            entranceDir.mkdirs();
        }

        // The pool size is the core count plus one; on a 4-core device that gives 5 threads.
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int nThreads = cpuCount + 1;
        LogUtils.error(LOG_TAG, "cpu数量=" + cpuCount + "--最大并发数=" + nThreads);
        executor= Executors.newFixedThreadPool(nThreads);

        LogUtils.info(LOG_TAG, heartDir.getAbsolutePath());
        LogUtils.info(LOG_TAG, badgeDir.getAbsolutePath());
        LogUtils.info(LOG_TAG, picGiftDir.getAbsolutePath());
        LogUtils.info(LOG_TAG, giftDir.getAbsolutePath());
        LogUtils.info(LOG_TAG, entranceDir.getAbsolutePath());
    }

    /**
     * Dispatches on the TASK_KEY extra. A missing extra makes the string switch throw
     * NullPointerException, and an unknown value does nothing. List tasks start an asynchronous
     * request; single-item tasks check their id and hand the work to the executor or to Aria.
     */
    protected void handleTask(Intent intent) {
        switch (intent.getStringExtra(TASK_KEY)) {
            case BADGE_TASK:
                fetchBadgeList();
                break;
            case VIDEO_GIFT_TASK:
                fetchVideoGiftList();
                break;

            case VIDEO_ENTRANCE_TASK:
                fetchEntranceList();
                break;
            case HEART_VIDEO_TASK:
                LogUtils.error(LOG_TAG, "开始下载心动资源");
                fetchStaticResources();
                break;
            case PIC_GIFT_TASK:
                fetchPicGiftList();
                break;

            // badgeId must be set before the request is sent. BadgeResourceThread reads it after
            // the reply arrives, downloads that one badge first and then clears it.
            case SINGLE_BADGE_TASK:
                badgeId = intent.getStringExtra(SINGLE_BADGE_ID_KEY);
                fetchBadgeList();
                break;
            // A missing id extra yields the default 0, which is treated as "no item". The download
            // writes <id>.temp into entranceDir and posts ENTRANCE_VIDEO_DOWNLOADED with the id
            // through notification id 4.
            case SINGLE_ENTRANCE_TASK:
                long enterId = intent.getLongExtra(GIFT_ID_KEY, 0L);
                if (enterId == 0) {
                    return;
                }
                executor.execute(() -> downloadBadgeArt(enterId));
                break;
            // An empty or missing name is ignored. Success posts HEART_VIDEO_DOWNLOADED through
            // notification id 2.
            case SINGLE_HEART_TASK:
                String heartName = intent.getStringExtra(HEART_NAME_KEY);
                if (TextUtils.isEmpty(heartName)) {
                    return;
                }
                executor.execute(() -> downloadHeartVideo(heartName));
                break;
            // downloadPicGift fetches the "_s" image as <id>.png into picGiftDir with events
            // turned off, so no EventBus message follows.
            case SINGLE_PIC_GIFT_TASK:
                long giftId = intent.getLongExtra(GIFT_ID_KEY, 0L);
                if (giftId == 0) {
                    return;
                }
                LogUtils.error(LOG_TAG, "下载单个礼物资源2=" + String.format(GIFT_URL_FORMAT, giftId, "_art"));
                executor.execute(() -> downloadPicGift(giftId));
                break;
            // Goes straight to Aria instead of the executor, saving <id>.mp4 in giftDir. It does
            // not touch queueInitialized.
            case SINGLE_GIFT_TASK:
                long giftId2 = intent.getLongExtra(GIFT_ID_KEY, 0L);
                if (giftId2 == 0) {
                    return;
                }
                LogUtils.error(LOG_TAG, "下载单个礼物资源=" + String.format(GIFT_URL_FORMAT, giftId2, "_art"));
                HttpOption httpOption = new HttpOption();
                httpOption.addHeader("Accept-Encoding", "identity");
                httpOption.setRequestType(RequestEnum.GET);

                //设置下载队列模式，单线程下载
                Aria.get(appContext).getDownloadConfig().setQueueMod("now").setMaxTaskNum(1);
                // The configuration line above changes Aria's global settings to queue mode "now"
                // with at most one task, which affects every Aria download. queueGiftVideo and
                // queueHeartVideo see a limit of 1 and therefore do not reconfigure unless
                // queueInitialized is still false.
                long downloadId2 = Aria.download(this)
                        .load(String.format(GIFT_URL_FORMAT, giftId2, "_art"))
                        .option(httpOption)
                        .ignoreCheckPermissions()
                        .ignoreFilePathOccupy()//可以忽略路径被占用的错误
                        .setFilePath(giftDir.getAbsolutePath() + File.separator + giftId2 + ".mp4")
                        .create();
                LogUtils.error(LOG_TAG, "单个视频礼物下载中--现在下载只有一个任务---" + downloadId2);
                break;
            case SINGLE_GIFT_PRE_DOWNLOAD_TASK:
                long giftId3 = intent.getLongExtra(GIFT_ID_KEY, 0L);
                // Repeated ids are skipped: requests 42, 42, 7, 42 download 42, 7 and then 42
                // again.
                if (lastGiftId == giftId3) {
                    return;
                }

                // Recorded before the zero check, so an id of 0 also becomes the "last" id and a
                // following real id is never mistaken for a repeat.
                lastGiftId = giftId3;

                if (giftId3 == 0) {
                    return;
                }
                LogUtils.error(LOG_TAG, "下载单个礼物资源=" + String.format(GIFT_URL_FORMAT, giftId3, "_art"));
                // downloadGiftVideo writes <id>.temp and renames it to .mp4 on success. Its
                // notification id -1 posts nothing on success, but failures still post
                // GIFT_DOWNLOAD_FAILED.
                executor.execute(() -> downloadGiftVideo(giftId3));
                break;
        }

    }

    /**
     * For name "x" this fetches COMMON_BASE_URL + "x.mp4" into heartDir/x.mp4. The id passed is 0,
     * so a failure posts no event, while success posts HEART_VIDEO_DOWNLOADED.
     */
    private void downloadHeartVideo(String heartName) {
        String fileName = heartName + ".mp4";
        String url = COMMON_BASE_URL + heartName + ".mp4";
        downloadToFile(heartDir, fileName, url, true, 0, 2);
    }

    /**
     * The .temp name keeps a partly written file from ever carrying the .mp4 name; streamToFile
     * renames it only after the whole body is written.
     */
    private void downloadGiftVideo(long giftId) {
        String fileName = giftId + ".temp";
        String url = String.format(GIFT_URL_FORMAT, giftId, "_art");
        downloadToFile(giftDir, fileName, url, true, giftId, -1);
    }

    /**
     * Uses the badge folder with "_art": id 9 fetches BADGE_BASE_URL + "9_art" into
     * entranceDir/9.temp, which becomes 9.mp4.
     */
    private void downloadBadgeArt(long enterId) {
        String fileName = enterId + ".temp";
        String url = String.format(BADGE_URL_FORMAT, enterId, "_art");
        downloadToFile(entranceDir, fileName, url, true, enterId, 4);
    }

    /**
     * Id 15 fetches GIFT_BASE_URL + "15_s" into picGiftDir/15.png.
     */
    private void downloadPicGift(long giftId) {
        String fileName = giftId + ".png";
        String url = String.format(GIFT_URL_FORMAT, giftId, "_s");
        downloadFileSimple(picGiftDir, fileName, url, 3);
    }

    /**
     * Request failures are dropped silently. The body can be read only once, so it is read here on
     * the OkHttp callback thread and the parsing is handed to a new thread.
     */
    private void fetchBadgeList() {
        Request request = buildSignedRequest(ApiUrls.BASE_URL + "bux_v1/resource/buxDadge");
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null) {
                    return;
                }
                String json = response.body().string();
                BadgeResourceThread thread = new BadgeResourceThread(json);
                thread.start();
            }
        });
    }

    /**
     * Same pattern as fetchBadgeList, with the reply logged and parsed by CarResourceThread.
     */
    public void fetchCarList() {
        Request build = buildSignedRequest(ApiUrls.BASE_URL + "common/appResource/getCarResource");
        httpClient.newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null) return;
                String json = response.body().string();
                LogUtils.info(LOG_TAG, json);
                CarResourceThread carResourceThread = new CarResourceThread(json);
                carResourceThread.start();
            }
        });

    }

    /**
     * The reply is parsed by HeartVideoThread, which downloads heart videos listed with type
     * "mp4".
     */
    public void fetchStaticResources() {
        Request request = buildSignedRequest(ApiUrls.BASE_URL + "bux_v1/resource/getStaticResource");
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null)
                    return;
                String json = response.body().string();
                HeartVideoThread thread = new HeartVideoThread(json);
                thread.start();
            }
        });

    }

    /**
     * The reply is parsed by VideoGiftThread, which reads the gift_list, show_gift_list and
     * hid_gift_list arrays.
     */
    public void fetchVideoGiftList() {
        Request request = buildSignedRequest(ApiUrls.BASE_URL + "bux_v1/resource/buxGift");
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null)
                    return;
                String json = response.body().string();
                VideoGiftThread thread = new VideoGiftThread(json);
                thread.start();
            }
        });

    }

    /**
     * The reply is parsed by EntranceVideoThread from its entrance_list array.
     */
    public void fetchEntranceList() {
        Request request = buildSignedRequest(ApiUrls.BASE_URL + "bux_v1/resource/buxEntrance");
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null)
                    return;
                String json = response.body().string();
                EntranceVideoThread thread = new EntranceVideoThread(json);
                thread.start();

            }
        });

    }


    /**
     * Requests the same gift list endpoint as fetchVideoGiftList, but PicGiftThread reads only
     * gift_list and fetches the "_s" PNG for each changed gid.
     */
    public void fetchPicGiftList() {
        Request request = buildSignedRequest(ApiUrls.BASE_URL + "bux_v1/resource/buxGift");
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null)
                    return;
                String json = response.body().string();
                LogUtils.info(LOG_TAG, json);
                Log.e("getPicGiftResource", json);
                PicGiftThread thread = new PicGiftThread(json);
                thread.start();
            }
        });

    }

    /**
     * Passes notify false and id 0, so streamToFile posts no events and the notificationId
     * argument has no effect.
     */
    public void downloadFile(File dir, String fileName, String urlStr, int notificationId) {
        downloadToFile(dir, fileName, urlStr, false, 0, notificationId);
    }

    /**
     * Same forwarding as downloadFile: events are off, so callers passing 3 get no EventBus
     * message.
     */
    public void downloadFileSimple(File dir, String fileName, String urlStr, int notificationId) {
        downloadToFile(dir, fileName, urlStr, false, 0, notificationId);
    }

    /**
     * Returns as soon as the download is enqueued; the file is written later on an OkHttp callback
     * thread. An IOException while creating the file is printed and no request is sent.
     */
    public void downloadToFile(File dir, String fileName, String urlStr, boolean notify, long glfId, int notificationId) {


        if (dir == null) {
            return;
        }

        File mFile = new File(dir, fileName);
        // Rejects names that resolve outside dir, for example "../x.png"; such calls return
        // without creating anything.
        if (!isInDirectory(dir, mFile)) {
            return;
        }
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
                streamToFile(mFile, urlStr, notify, glfId, notificationId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // An existing file is deleted and recreated, so the new body never gets mixed with old
            // bytes.
            try {
                LogUtils.info(LOG_TAG, "文件长度---：" + mFile.getAbsolutePath() + "   " + +mFile.length());
                mFile.delete();
                mFile.createNewFile();
                streamToFile(mFile, urlStr, notify, glfId, notificationId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载到指定文件，.temp 文件下载完成后改名为 .mp4，并按 notifyId 发送下载结果事件
     */
    public void streamToFile(File mFileCache, String fileUrl, boolean notify, long glfId, int notifyId) {

        // Unlike the list requests, the file request is sent without signed headers.
        LogUtils.error(LOG_TAG, "开始下载:" + fileUrl);
        //设置下载
        Request request = new Request.Builder()
                .addHeader("Accept-Encoding", "identity")
                .url(fileUrl)
                .build();

        // The "identity" Accept-Encoding header stops OkHttp from unzipping the body
        // transparently, so contentLength reports the real byte count used by the size check
        // below.
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            /**
             * 下载失败回调
             */
            @Override
            public void onFailure(Call call, IOException e) {
                // Deletes the empty placeholder made by downloadToFile, so a failed request leaves
                // no file behind. The failure event needs both notify and a nonzero id.
                Log.e(LOG_TAG, "onFailure: " + e.getMessage());
                if (mFileCache != null) {
                    mFileCache.delete();
                }
                if (notify) {
                    notifyDownloadFailed(glfId);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is copied in 4096-byte chunks.
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;

                FileOutputStream fos = null;
                long contentLength = 0;
                try {
                    // contentLength is -1 when the server sends no length; a null body throws here
                    // and is handled by the catch block below.
                    contentLength = response.body().contentLength();
                    // For files whose name contains "mod_heart_succ", the reported length is
                    // stored in the AppGlobals cache under the file name.
                    if(mFileCache.getName().contains("mod_heart_succ")){
                        AppGlobals.setCacheValue(mFileCache.getName(), contentLength);
                    }
                    LogUtils.info("AppResourceJobService", "文件长度：" + contentLength + "     " + mFileCache.getAbsolutePath() + "   " + mFileCache.length());
                    is = response.body().byteStream();

                    // A non-2xx reply, or a known length of 0 to 30 bytes, counts as invalid. A
                    // 404 or a 12-byte body deletes the file and posts a failure, while an unknown
                    // length (-1) passes and is written.
                    if (!response.isSuccessful() || (contentLength >= 0 && contentLength <= 30)) {
                        LogUtils.info("AppResourceJobService", "删除无效文件：" + mFileCache.getName());
                        mFileCache.delete();
                        if (notify) {
                            notifyDownloadFailed(glfId);
                        }
                        return;
                    }

                    // Opening the stream truncates the placeholder file before the copy.
                    fos = new FileOutputStream(mFileCache);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    LogUtils.error(LOG_TAG, "onResponse: finish：" + mFileCache.getName());

                    // "123.temp" becomes "123.mp4" only after the whole body has been flushed.
                    if (mFileCache.getAbsolutePath().endsWith(".temp")) {
                        String newMp4FilePath = mFileCache.getAbsolutePath().replace(".temp", ".mp4");
                        File mp4File = new File(newMp4FilePath);
                        mFileCache.renameTo(mp4File);
                        LogUtils.error(LOG_TAG, "临时文件修改为MP4：" + mp4File.getAbsolutePath() + "--文件长度=" + mp4File.length());
                    }
                    // Notification id 2 posts the heart event, 4 the entrance event with the id,
                    // -1 posts nothing, and any other value posts GIFT_DOWNLOADED with the id.
                    if (notify) {
                        if (notifyId == 2) {
                            EventBus.get().post(EventKeys.HEART_VIDEO_DOWNLOADED, true);
                        } else if (notifyId == 4) {
                            notifyBadgeReady(glfId);
                        } else if (notifyId != -1) {
                            notifyGiftReady(glfId);
                        }
                    }

                } catch (Exception e) {
                    // Any error while reading or writing removes the partial file and, with
                    // notify, posts a failure for a nonzero id.
                    LogUtils.error(LOG_TAG, "onResponse: exception" + e.getMessage());
                    mFileCache.delete();
                    if (notify) {
                        notifyDownloadFailed(glfId);
                    }
                } finally {
                    // Closes both streams whatever happened; an IOException from close leaves
                    // onResponse.
                    if (is != null)
                        is.close();
                    if (fos != null)
                        fos.close();
                }
            }
        });
    }

    /**
     * Id 0 means "no item", so nothing is posted; the same rule holds for the two methods below.
     */
    private void notifyBadgeReady(long badgeId) {
        if (badgeId != 0) {
            EventBus.get().post(EventKeys.ENTRANCE_VIDEO_DOWNLOADED, Long.valueOf(badgeId));
        }
    }

    private void notifyGiftReady(long glfId) {
        if (glfId != 0) {
            EventBus.get().post(EventKeys.GIFT_DOWNLOADED, Long.valueOf(glfId));
        }
    }

    private void notifyDownloadFailed(long glfId) {
        if (glfId != 0) {
            EventBus.get().post(EventKeys.GIFT_DOWNLOAD_FAILED, Long.valueOf(glfId));
        }
    }

    /**
     * Parses the car list reply, queues downloads for new or changed cars on the executor and
     * saves the new list as the base for the next comparison.
     */
    class CarResourceThread extends Thread {

        private final String responseJson;
        /**
         * Names are built from the reply's baseUrl and imgUrl: carId 7 gives baseUrl + "7.mp4"
         * saved as 7.mp4, and imgUrl + "7.png" saved as 7.png.
         */
        String urlFormat = "%s%s.mp4";
        String mp4Format = "%s.mp4";
        String imgUrlFormat = "%s%s.png";
        String pngFormat = "%s.png";

        public CarResourceThread(String responseJson) {
            this.responseJson = responseJson;
        }

        @Override
        public void run() {

            try {
                JSONObject dataJsonObject = new JSONObject(responseJson);
                JSONObject data = dataJsonObject.optJSONObject("data");
                if (data == null) return;

                // opt returns an Object, so a wrong type throws ClassCastException and a missing
                // version throws NullPointerException while unboxing. Either is caught below, and
                // the whole run stops before anything is stored.
                String baseUrl = (String) data.opt("baseUrl");
                String imgUrl = (String) data.opt("imgUrl");
                int version = (int) data.opt("version");
                int localVersion = PrefsStore.getInt(LOCAL_CAR_VERSION_KEY, -1);
                LogUtils.info(LOG_TAG, "localversion:" + localVersion);
                LogUtils.info(LOG_TAG, "version:" + version);
                JSONArray carList = data.getJSONArray("carList");

                //本地比较
                String localCarList = PrefsStore.getString(LOCAL_CAR_LIST_DATA_KEY);
                LogUtils.info(LOG_TAG, "data:localCarList" + localCarList);
                List<CarResourceEntity> resourceBeanList = null;
                if (!TextUtils.isEmpty(localCarList)) {
                    resourceBeanList = GsonUtils.fromJson(localCarList, new TypeToken<List<CarResourceEntity>>() {
                    }.getType());
                }
                LogUtils.info(LOG_TAG, "data:resourceBeanList" + resourceBeanList);

                // The server version is stored before the loop, so it is updated even if a later
                // item fails to parse.
                PrefsStore.putInt(LOCAL_CAR_VERSION_KEY, version);
                // 循环比较
                for (int i = 0; i < carList.length(); i++) {
                    JSONObject carInfoItem = carList.getJSONObject(i);
                    int carId = carInfoItem.getInt("car_id");
                    long addtime = carInfoItem.getInt("addtime");
                    // Returns null when there is no stored list, so on a first run every car
                    // counts as new.
                    CarResourceEntity resource = findCarResource(carId, resourceBeanList);
                    // A car whose fetch failed (its file is deleted then) is fetched again.
                    if (resource != null && resource.getAddtime() == addtime
                            && new File(carImgDir, String.format(mp4Format, carId)).exists()) {
                        LogUtils.info(LOG_TAG, "data:没有修改，继续遍历下一个");
                        // 不需要修改跳过
                    } else {
                        LogUtils.info(LOG_TAG, "data:不存在，或者需要更新");
                        //不存在，或者需要更新
                        String mp4Url = String.format(urlFormat, baseUrl, carId);
                        String mp4Name = String.format(mp4Format, carId);
                        String pngUrl = String.format(imgUrlFormat, imgUrl, carId);
                        String pngName = String.format(pngFormat, carId);
                        // Each changed car becomes one executor task holding its PNG and MP4 names
                        // and URLs.
                        executor.execute(new CarDownloadTask(this, pngName, pngUrl, mp4Name, mp4Url));
                    }
                }
                // The saved list is replaced as soon as the downloads are queued, before they
                // finish. That is why the skip test above also checks that the MP4 file exists.
                PrefsStore.putString(LOCAL_CAR_LIST_DATA_KEY, carList.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The PNG goes to badgeDir and the MP4 to carImgDir, both with events off.
         */
        void downloadCarFiles(String pngName, String pngUrl, String mp4Name, String mp4Url) {
            downloadFileSimple(badgeDir, pngName, pngUrl, 3);
            downloadFileSimple(carImgDir, mp4Name, mp4Url, 3);
        }
    }

    /**
     * Handles the badge list reply: an optional single badge first, then an Aria download for each
     * badge in the list.
     */
    class BadgeResourceThread extends Thread {

        private final String responseJson;
        /**
         * Dress id 12 gives BADGE_BASE_URL + "12_b", saved as 12.png.
         */
        private final String badgeUrlFormat = "%s%s_b";
        private final String pngFormat = "%s.png";

        public BadgeResourceThread(String responseJson) {
            this.responseJson = responseJson;
        }

        @Override
        public void run() {
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) return;

                // The same opt cast rules as in CarResourceThread apply; a failure here skips the
                // single badge too.
                int version = (int) data.opt("version");
                int localVersion = PrefsStore.getInt(LOCAL_VERSION_KEY, -1);


                JSONArray jsonArr;
                // badgeId comes from handleTask or downloadBadge and is cleared after use, so the
                // next list refresh does not fetch it again.
                if (!TextUtils.isEmpty(badgeId)) {
                    String downloadUrl = String.format(badgeUrlFormat, BADGE_BASE_URL, badgeId);
                    String filename = String.format(pngFormat, badgeId);
                    LogUtils.error(LOG_TAG, "重新下载Badge:=" + badgeId);
                    downloadFileSimple(badgeDir, filename, downloadUrl, 3);
                    badgeId = null;
                }

                jsonArr = data.getJSONArray("badge_list");
                // Stored before the loop even though the badge list is not compared against
                // anything.
                PrefsStore.putInt(LOCAL_VERSION_KEY, version);

                // No stored-list comparison happens here: each refresh queues every badge again.
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonObject1 = jsonArr.getJSONObject(i);
                    String dressId = jsonObject1.getString("dress_id");
                    //下载开始
                    String downloadUrl = String.format(badgeUrlFormat, BADGE_BASE_URL, dressId);
                    String filename = String.format(pngFormat, dressId);
                    // Ids that would resolve outside badgeDir are skipped.
                    if (!isInDirectory(badgeDir, new File(badgeDir, filename))) {
                        continue;
                    }

                    HttpOption option = new HttpOption();
                    option.addHeader("Accept-Encoding", "identity");
                    option.setRequestType(RequestEnum.GET);
                    // Aria writes straight to the final name, with no .temp step.
                    Aria.download(this)
                            .load(downloadUrl)
                            .option(option)
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()//可以忽略路径被占用的错误
                            .setFilePath(badgeDir.getAbsolutePath() + File.separator + filename)
                            .create();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles the heart video reply, matching items by their img URL and version against the saved
     * list.
     */
    class HeartVideoThread extends Thread {
        String urlFormat = "%s%s_art";
        String tempFormat = "%s.temp";

        private final String responseJson;

        public HeartVideoThread(String responseJson) {
            this.responseJson = responseJson;
        }

        @Override
        public void run() {
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                JSONObject data = jsonObject.optJSONObject("data");

                if (data == null) {
                    return;
                }
                // A missing "list" array throws JSONException, which is caught and logged, and
                // nothing is stored.
                JSONArray videoList = data.getJSONArray("list");
                LogUtils.error(LOG_TAG, "DownloadHeartVideoThread-videoList=" + videoList.toString());
                //本地比较
                String localHeartVideoList = PrefsStore.getString(LOCAL_HEART_VIDEO_LIST_DATA_KEY);
                // Starts as an empty list so the match below works even when nothing has been
                // saved yet.
                List<HeartVideoEntitiy.HeartVideoList> localResourceList = new ArrayList<>();
                if (!TextUtils.isEmpty(localHeartVideoList)) {
                    localResourceList = GsonUtils.fromJson(localHeartVideoList, new TypeToken<List<HeartVideoEntitiy.HeartVideoList>>() {
                    }.getType());
                }
                LogUtils.error(LOG_TAG, "DownloadHeartVideoThread-localResourceList=" + localResourceList);

                for (int i = 0; i < videoList.length(); i++) {
                    JSONObject videItem = videoList.getJSONObject(i);
                    String img = videItem.getString("img");
                    String name = videItem.getString("name");
                    String type = videItem.getString("type");
                    int version = videItem.getInt("version");
                    // Matched by img URL, so an item whose URL changes counts as new.
                    HeartVideoEntitiy.HeartVideoList localVideo = findHeartVideo(img, localResourceList);

                    // Only the version is compared; unlike the car and picture-gift paths, a
                    // deleted file is not noticed.
                    if (localVideo != null && localVideo.getVersion() == version) {
                        LogUtils.info(LOG_TAG, "data:心动礼物-没有修改，继续遍历下一个");
                        // 不需要修改跳过
                    } else {
                        // Only type "mp4" is downloaded, from the item's own img URL, as
                        // <name>.mp4 in heartDir; other types are skipped.
                        if ("mp4".equals(type)) {
                            if (!isInDirectory(heartDir, new File(heartDir, name + ".mp4"))) {
                                continue;
                            }
                            LogUtils.info(LOG_TAG, "data:心动礼物-不存在，或者需要更新");
                            HttpOption option = new HttpOption();
                            option.addHeader("Accept-Encoding", "identity");
                            option.setRequestType(RequestEnum.GET);
                            Aria.download(this)
                                    .load(img)
                                    .option(option)
                                    .ignoreCheckPermissions()
                                    .ignoreFilePathOccupy()//可以忽略路径被占用的错误
                                    .setFilePath(heartDir.getAbsolutePath() + File.separator + name + ".mp4")
                                    .create();
                        }
                    }
                }
                // The whole reply list is saved, including items skipped for their type.
                PrefsStore.putString(LOCAL_HEART_VIDEO_LIST_DATA_KEY, videoList.toString());
            } catch (Exception e) {
                Log.e("DownloadHea", "" + e);
                e.printStackTrace();
            }
        }
    }


    /**
     * Handles the video gift reply. It downloads from the show and hidden lists but saves
     * gift_list, so the next run matches against gift_list entries by gid.
     */
    class VideoGiftThread extends Thread {

        private final String responseJson;
        String urlFormat = "%s%s_art";
        String mp4Format = "%s.mp4";
        String svgaFormat = "%s.svga";

        public VideoGiftThread(String responseJson) {
            this.responseJson = responseJson;
        }

        @Override
        public void run() {
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) return;
                // The same opt cast rules as in CarResourceThread apply.
                int version = (int) data.opt("version");
                int localVersion = PrefsStore.getInt(LOCAL_VIDEO_GIFT_VERSION_KEY, -1);
                LogUtils.error(LOG_TAG, "video localversion:" + localVersion);
                LogUtils.error(LOG_TAG, "video version:" + version);
                // All three arrays are required; if one is missing, JSONException ends the run
                // before the version is stored.
                JSONArray jsonArr = data.getJSONArray("gift_list");
                JSONArray jsonArr2 = data.getJSONArray("show_gift_list");
                JSONArray jsonArr3 = data.getJSONArray("hid_gift_list");
                //本地比较
                String localVideoGiftList = PrefsStore.getString(LOCAL_VIDEO_GIFT_LIST_DATA_KEY);
                LogUtils.error(LOG_TAG, "video :localVideoGiftList" + localVideoGiftList);
                // Stays null without saved data; findVideoGift then returns null, so every gift
                // counts as new.
                List<VideoGiftResourceEntity> resourceBeanList = null;
                if (!TextUtils.isEmpty(localVideoGiftList)) {
                    resourceBeanList = GsonUtils.fromJson(localVideoGiftList, new TypeToken<List<VideoGiftResourceEntity>>() {
                    }.getType());
                }
                LogUtils.error(LOG_TAG, "video:resourceBeanList" + resourceBeanList);

                PrefsStore.putInt(LOCAL_VIDEO_GIFT_VERSION_KEY, version);

                // The show-list entries come before the hidden ones, so a gid present in both is
                // queued twice.
                List<VideoGiftResourceEntity> arrAll = new ArrayList<>();
                List<VideoGiftResourceEntity> arr2 = new ArrayList<>();
                List<VideoGiftResourceEntity> arr3 = new ArrayList<>();

                for (int i = 0; i < jsonArr2.length(); i++) {
                    JSONObject jsonObject1 = jsonArr2.getJSONObject(i);
                    String gid = jsonObject1.getString("gid");
                    int version2 = jsonObject1.getInt("version");
                    int restype = jsonObject1.getInt("restype");
                    String name = jsonObject1.getString("name");
                    VideoGiftResourceEntity bean = new VideoGiftResourceEntity();
                    bean.setGid(gid);
                    bean.setVersion(version2);
                    bean.setRestype(restype);
                    bean.setName(name);
                    arr2.add(bean);
                }
                LogUtils.error(LOG_TAG, "downloadResGift-内容-" + arr2);
                for (int i = 0; i < jsonArr3.length(); i++) {
                    JSONObject jsonObject1 = jsonArr3.getJSONObject(i);
                    String gid = jsonObject1.getString("gid");
                    int version2 = jsonObject1.getInt("version");
                    int restype = jsonObject1.getInt("restype");
                    String name = jsonObject1.getString("name");
                    VideoGiftResourceEntity bean = new VideoGiftResourceEntity();
                    bean.setGid(gid);
                    bean.setVersion(version2);
                    bean.setRestype(restype);
                    bean.setName(name);
                    arr3.add(bean);
                }
                LogUtils.error(LOG_TAG, "downloadResAll-内容-" + arr3);

                // Aria receives the download requests in this combined order.
                arrAll.addAll(arr2);
                arrAll.addAll(arr3);
                LogUtils.error(LOG_TAG, "downloadResByOrderAll-内容-" + arrAll);



                // A gift is skipped only when its saved version equals the server version.
                for (VideoGiftResourceEntity resourceBean : arrAll) {

                    VideoGiftResourceEntity resource = findVideoGift(resourceBean.getGid(), resourceBeanList);
                    if (resource != null && resource.getVersion() == resourceBean.getVersion()) {
                        LogUtils.info(LOG_TAG, "data:没有修改，继续遍历下一个");
                        // 不需要修改跳过
                    } else {


                        // restype 2 saves an MP4 and restype 1 an SVGA, both from the same "_art"
                        // URL. Other restype values are ignored.
                        if (resourceBean.getRestype() == 2) {

                            LogUtils.info(LOG_TAG, "data:不存在，或者需要更新");
                            // Gid 15 gives GIFT_BASE_URL + "15_art", saved as 15.mp4.
                            String mp4Url = String.format(urlFormat, GIFT_BASE_URL, resourceBean.getGid());
                            String mp4Name = String.format(mp4Format, resourceBean.getGid());
                            if (!isInDirectory(giftDir, new File(giftDir, mp4Name))) {
                                continue;
                            }

                            HttpOption option = new HttpOption();
                            option.addHeader("Accept-Encoding", "identity");
                            option.setRequestType(RequestEnum.GET);
                            // The gift name is put into the extend field; queueGiftVideo later
                            // compares that field with the stored name.
                            Aria.download(this)
                                    .load(mp4Url)
                                    .option(option)
                                    .setExtendField(resourceBean.getName())
                                    .ignoreCheckPermissions()
                                    .ignoreFilePathOccupy()//可以忽略路径被占用的错误
                                    .setFilePath(giftDir.getAbsolutePath() + File.separator + mp4Name)
                                    .create();
                        } else if (resourceBean.getRestype() == 1) {
                            // Same URL as the MP4 case, saved with the .svga extension instead,
                            // for example 15.svga.
                            String giftSvgaUrl = String.format(urlFormat, GIFT_BASE_URL, resourceBean.getGid());
                            String giftSvgaName = String.format(svgaFormat, resourceBean.getGid());
                            if (!isInDirectory(giftDir, new File(giftDir, giftSvgaName))) {
                                continue;
                            }

                            LogUtils.error(LOG_TAG, "开始下载最新的资源列表-giftSvgaUrl-" + giftSvgaUrl);
                            LogUtils.error(LOG_TAG, "开始下载-filepath-" + giftDir.getAbsolutePath() + File.separator + giftSvgaName);
                            HttpOption option = new HttpOption();
                            option.addHeader("Accept-Encoding", "identity");
                            option.setRequestType(RequestEnum.GET);

                            Aria.download(this)
                                    .load(giftSvgaUrl)
                                    .option(option)
                                    .setExtendField(resourceBean.getName())
                                    .ignoreCheckPermissions()
                                    .ignoreFilePathOccupy()//可以忽略路径被占用的错误
                                    .setFilePath(giftDir.getAbsolutePath() + File.separator + giftSvgaName)
                                    .create();

                        }
                    }
                }
                // gift_list is saved, not the combined show and hidden list that was just
                // compared.
                PrefsStore.putString(LOCAL_VIDEO_GIFT_LIST_DATA_KEY, jsonArr.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the entrance list reply, matching by dress_id and version and downloading
     * source_type 1 items as MP4s.
     */
    class EntranceVideoThread extends Thread {

        private final String responseJson;
        String urlFormat = "%s%s_art";
        String mp4Format = "%s.mp4";

        public EntranceVideoThread(String responseJson) {
            this.responseJson = responseJson;
        }

        @Override
        public void run() {
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    return;
                }
                // The same opt cast rules as in CarResourceThread apply.
                int version = (int) data.opt("version");
                int localVersion = PrefsStore.getInt(LOCAL_ENTRANCE_VIDEO_VERSION_KEY, -1);
                LogUtils.error("DownloadVideoEntranceThread", "version=" + version + "   videoVersion==" + localVersion);

                // A missing entrance_list throws after the version was read but before it is
                // stored.
                JSONArray jsonArr = data.getJSONArray("entrance_list");
                LogUtils.error("DownloadVideoEntranceThread", "entrance_list=" + jsonArr.toString());

                //本地比较
                String localentranceGiftList = PrefsStore.getString(LOCAL_ENTRANCE_VIDEO_LIST_DATA_KEY);
                List<EntranceVideoEntity.EntranceVideoList> localResourceList = new ArrayList<>();
                if (!TextUtils.isEmpty(localentranceGiftList)) {
                    localResourceList = GsonUtils.fromJson(localentranceGiftList, new TypeToken<List<EntranceVideoEntity.EntranceVideoList>>() {
                    }.getType());
                }
                LogUtils.error("DownloadVideoEntranceThread", "localResourceList=" + localResourceList.toString());

                // Stored before the loop, as in the other list threads.
                PrefsStore.putInt(LOCAL_ENTRANCE_VIDEO_VERSION_KEY, version);

                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonObject1 = jsonArr.getJSONObject(i);
                    String dressId = jsonObject1.getString("dress_id");
                    int sourceType = jsonObject1.getInt("source_type");
                    int serviceVer = jsonObject1.getInt("version");
                    // Matched by dress_id; with no saved list every item counts as new.
                    EntranceVideoEntity.EntranceVideoList localVideo = findEntranceVideo(dressId, localResourceList);
                    if (localVideo != null && localVideo.getVersion() == serviceVer) {
                        LogUtils.info(LOG_TAG, "data:没有修改，继续遍历下一个");
                        // 不需要修改跳过
                    } else {
                        // Other source_type values are not downloaded.
                        if (sourceType == 1) {
                            if (!isInDirectory(entranceDir, new File(entranceDir, dressId + ".mp4"))) {
                                continue;
                            }
                            //下载开始
                            LogUtils.info(LOG_TAG, "data:不存在，或者需要更新");
                            HttpOption option = new HttpOption();
                            option.addHeader("Accept-Encoding", "identity");
                            option.setRequestType(RequestEnum.GET);
                            // Dress id 9 fetches BADGE_BASE_URL + "9_art" directly as 9.mp4, with
                            // no .temp step and no EventBus event.
                            Aria.download(this)
                                    .load(BADGE_BASE_URL + dressId + "_art")
                                    .option(option)
                                    .ignoreCheckPermissions()
                                    .ignoreFilePathOccupy()//可以忽略路径被占用的错误
                                    .setFilePath(entranceDir.getAbsolutePath() + File.separator + dressId + ".mp4")
                                    .create();
                        }
                    }
                }
                // The full entrance list is saved once the loop ends.
                PrefsStore.putString(LOCAL_ENTRANCE_VIDEO_LIST_DATA_KEY, jsonArr.toString());
            } catch (Exception e) {
                Log.e("DownloadHea", "" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles picture gifts from the gift list reply, downloading changed or missing PNGs on the
     * executor.
     */
    class PicGiftThread extends Thread {

        private final String responseJson;
        String urlFormat = "%s%s_s";
        String fileFormat = "%s.png";

        public PicGiftThread(String responseJson) {
            this.responseJson = responseJson;
        }

        @Override
        public void run() {
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) return;
                // The same opt cast rules as in CarResourceThread apply.
                int version = (int) data.opt("version");
                int localVersion = PrefsStore.getInt(LOCAL_PIC_GIFT_VERSION_KEY, -1);
                LogUtils.error(LOG_TAG, "video localversion:" + localVersion);
                LogUtils.error(LOG_TAG, "video version:" + version);
                JSONArray jsonArr = data.getJSONArray("gift_list");
                //本地比较
                String localPicGiftList = PrefsStore.getString(LOCAL_PIC_GIFT_LIST_DATA_KEY);
                List<VideoGiftResourceEntity> resourceBeanList = new ArrayList<>();
                if (!TextUtils.isEmpty(localPicGiftList)) {
                    resourceBeanList = GsonUtils.fromJson(localPicGiftList, new TypeToken<List<VideoGiftResourceEntity>>() {
                    }.getType());
                }
                LogUtils.info(LOG_TAG, "video:resourceBeanList" + resourceBeanList);

                // Stored before the loop, as in the other list threads.
                PrefsStore.putInt(LOCAL_PIC_GIFT_VERSION_KEY, version);

                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonObject1 = jsonArr.getJSONObject(i);
                    String gid = jsonObject1.getString("gid");
                    int version2 = jsonObject1.getInt("version");
                    int restype = jsonObject1.getInt("restype");

                    // Matched by gid in the saved picture-gift list.
                    VideoGiftResourceEntity resource = findVideoGift(gid, resourceBeanList);
                    // A gift is fetched again when its version changed or its PNG is gone, so a
                    // failed earlier download is retried.
                    if (resource != null && resource.getVersion() == version2
                            && new File(picGiftDir, String.format(fileFormat, gid)).exists()) {
                        LogUtils.info(LOG_TAG, "data:没有修改，继续遍历下一个");
                        // 不需要修改跳过
                    } else {
                        LogUtils.info(LOG_TAG, "data:不存在，或者需要更新");
                        //不存在，或者需要更新
                        String mp4Url = String.format(urlFormat, GIFT_BASE_URL, gid);
                        // Gid 15 yields the URL GIFT_BASE_URL + "15_s", saved as 15.png.
                        String mp4Name = String.format(fileFormat, gid);
                        // Each changed gift is a separate executor task.
                        executor.execute(() -> downloadPicGiftFile(mp4Name, mp4Url));
                    }
                }
                // Saved right after queueing, before the downloads finish; the file-exists check
                // above covers failures.
                PrefsStore.putString(LOCAL_PIC_GIFT_LIST_DATA_KEY, jsonArr.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Events are off, so completion is not announced.
         */
        private void downloadPicGiftFile(String mp4Name, String mp4Url) {
            downloadFileSimple(picGiftDir, mp4Name, mp4Url, 3);
        }
    }

    /**
     * Linear scan returning the first entry with the same car id. A null or empty list returns
     * null.
     */
    public CarResourceEntity findCarResource(int carId, List<CarResourceEntity> resourceBeans) {
        if (CollectionUtils.isEmpty(resourceBeans))
            return null;
        for (CarResourceEntity resourceBean : resourceBeans) {
            if (resourceBean.getCar_id() == carId) {
                return resourceBean;
            }
        }
        return null;
    }


    /**
     * Compares with TextUtils.equals, so two null img values also count as a match.
     */
    public HeartVideoEntitiy.HeartVideoList findHeartVideo(String img, List<HeartVideoEntitiy.HeartVideoList> resourceBeans) {
        if (CollectionUtils.isEmpty(resourceBeans))
            return null;
        for (HeartVideoEntitiy.HeartVideoList resourceBean : resourceBeans) {
            if (TextUtils.equals(resourceBean.getImg(), img)) {
                return resourceBean;
            }
        }
        return null;
    }

    /**
     * Only the gid match decides the result; a null or empty list returns null.
     */
    public VideoGiftResourceEntity findVideoGift(String gid, List<VideoGiftResourceEntity> resourceBeans) {
        if (CollectionUtils.isEmpty(resourceBeans)) {
            return null;
        }
        String mp4AbsPath = giftDir.getAbsolutePath() + File.separator + String.format("%s.mp4", gid);
        String svgaAbsPath = giftDir.getAbsolutePath() + File.separator + String.format("%s.svga", gid);


        for (VideoGiftResourceEntity resourceBean : resourceBeans) {
            if (TextUtils.equals(resourceBean.getGid(), gid)) {
                return resourceBean;
            }
        }
        return null;
    }

    /**
     * First entry with an equal dress_id, or null.
     */
    public EntranceVideoEntity.EntranceVideoList findEntranceVideo(String dressId, List<EntranceVideoEntity.EntranceVideoList> resourceBeans) {
        if (CollectionUtils.isEmpty(resourceBeans))
            return null;
        for (EntranceVideoEntity.EntranceVideoList resourceBean : resourceBeans) {
            if (TextUtils.equals(resourceBean.getDress_id(), dressId)) {
                return resourceBean;
            }
        }
        return null;
    }

    /**
     * The context is ignored; this does the same as the BADGE_TASK intent.
     */
    public void refreshBadges(Context ctx) {
        fetchBadgeList();
    }

    /**
     * Same as PIC_GIFT_TASK.
     */
    public void refreshPicGifts(Context ctx) {
        fetchPicGiftList();
    }

    /**
     * Same as VIDEO_GIFT_TASK.
     */
    public void refreshVideoGifts(Context ctx) {
        fetchVideoGiftList();
    }

    /**
     * Same as HEART_VIDEO_TASK.
     */
    public void refreshHeartVideos(Context ctx) {
        LogUtils.error(LOG_TAG, "开始下载心动资源");
        fetchStaticResources();
    }

    /**
     * Same as VIDEO_ENTRANCE_TASK.
     */
    public void refreshEntrances(Context ctx) {
        fetchEntranceList();
    }

    /**
     * Same as SINGLE_BADGE_TASK: the id is used by the next BadgeResourceThread run.
     */
    public void downloadBadge(Context ctx, String id) {
        badgeId = id;
        fetchBadgeList();
    }

    /**
     * Always asks for the MP4 variant.
     */
    public void downloadHeartVideoFor(Context ctx, String name) {
        queueHeartVideo(ctx, name, true);
    }

    /**
     * Puts one gift first in Aria's queue, saved as <id>.mp4 or <id>.svga from the "_art" URL. For
     * example, id 15 with isMp4 false saves giftDir/15.svga.
     */
    public void queueGiftVideo(Context ctx, long giftId, boolean isMp4) {
        LogUtils.error(LOG_TAG, "下载单个礼物资源=" + String.format(GIFT_URL_FORMAT, giftId, "_art"));
        String url = String.format(GIFT_URL_FORMAT, giftId, "_art");

        // Runs on the first call, or whenever the task limit was raised above 1. It switches Aria
        // to "wait" mode with one task and stops every queued task except one with the same URL,
        // so this gift is not stuck behind others.
        if (!queueInitialized || Aria.get(ctx).getDownloadConfig().getMaxTaskNum() > 1) {
            queueInitialized = true;
            //设置下载队列模式，单线程下载
            Aria.get(ctx).getDownloadConfig().setQueueMod("wait").setMaxTaskNum(1);

            List<DownloadEntity> taskList = Aria.download(this).getTaskList();
            if (taskList != null) {
                LogUtils.error(LOG_TAG, "下载执行中和待执行的任务数===" + taskList.size());
                for (DownloadEntity task : taskList) {
                    if (url.equals(task.getRealUrl())) {
                        LogUtils.error(LOG_TAG, "不需要停止的下载地址=" + task.getRealUrl());
                        continue;
                    }
                    Aria.download(this).load(task.getId()).ignoreCheckPermissions().stop();
                }
            }
        }

        String suffix = isMp4 ? ".mp4" : ".svga";

        HttpOption httpOption = new HttpOption();
        httpOption.addHeader("Accept-Encoding", "identity");
        httpOption.setRequestType(RequestEnum.GET);
        long downloadId = Aria.download(this)
                .load(url)
                .option(httpOption)
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setFilePath(giftDir.getAbsolutePath() + File.separator + giftId + suffix)
                .create();

        // Reads the gift_list saved by VideoGiftThread to find the display name for this gid.
        String localVideoGiftList = PrefsStore.getString(LOCAL_VIDEO_GIFT_LIST_DATA_KEY);
        List<VideoGiftResourceEntity> resourceBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(localVideoGiftList)) {
            resourceBeanList = GsonUtils.fromJson(localVideoGiftList, new TypeToken<List<VideoGiftResourceEntity>>() {
            }.getType());
        }

        if (!resourceBeanList.isEmpty()) {

            for (VideoGiftResourceEntity resourceBean : resourceBeanList) {
                // The gid is compared as a string, so id 15 matches "15".
                if (resourceBean.getGid().equals("" + giftId)) {
                    DownloadEntity downloadEntity = Aria.download(this).getDownloadEntity(downloadId);
                    // The name is written into the Aria task's extend field only when it differs,
                    // so the task carries the same name as list-started downloads.
                    if (!resourceBean.getName().equals(downloadEntity.getStr())) {
                        Aria.download(this).load(downloadId).setExtendField(resourceBean.getName());
                    }
                }
            }
        }


        LogUtils.error(LOG_TAG, "单个视频礼物下载中--现在下载只有一个任务---" + downloadId);
    }

    /**
     * Same queue setup as queueGiftVideo, but the URL is COMMON_BASE_URL + "mod_heart/" + name +
     * ".mp4", which is not the path downloadHeartVideo uses. The name is checked against heartDir
     * before anything is queued.
     */
    private void queueHeartVideo(Context ctx, String name, boolean isMp4) {

        String url = COMMON_BASE_URL + "mod_heart/" + name + ".mp4";
        LogUtils.error(LOG_TAG, "下载单个心动资源=" + url);
        if (!isInDirectory(heartDir, new File(heartDir, name + (isMp4 ? ".mp4" : ".svga")))) {
            return;
        }

        if (!queueInitialized || Aria.get(ctx).getDownloadConfig().getMaxTaskNum() > 1) {
            queueInitialized = true;
            //设置下载队列模式，单线程下载
            Aria.get(ctx).getDownloadConfig().setQueueMod("wait").setMaxTaskNum(1);

            List<DownloadEntity> taskList = Aria.download(this).getTaskList();
            if (taskList != null) {
                LogUtils.error(LOG_TAG, "下载执行中和待执行的任务数===" + taskList.size());
                for (DownloadEntity task : taskList) {
                    if (url.equals(task.getRealUrl())) {
                        LogUtils.error(LOG_TAG, "不需要停止的下载地址=" + task.getRealUrl());
                        continue;
                    }
                    Aria.download(this).load(task.getId()).ignoreCheckPermissions().stop();
                }
            }
        }

        String suffix = isMp4 ? ".mp4" : ".svga";

        HttpOption httpOption = new HttpOption();
        httpOption.addHeader("Accept-Encoding", "identity");
        httpOption.setRequestType(RequestEnum.GET);
        // The extend field "heartDownload_" + name marks the task as a heart download.
        long downloadId = Aria.download(this)
                .load(url)
                .option(httpOption)
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField("heartDownload_" + name)
                .setFilePath(heartDir.getAbsolutePath() + File.separator + name + suffix)
                .create();
        LogUtils.error(LOG_TAG, "单个视频心动下载中--现在下载只有一个任务---" + downloadId);
    }

    /**
     * Same download as downloadBadgeArt: a .temp file in entranceDir renamed to .mp4, with the
     * entrance event for the id.
     */
    private void downloadBadgeVideo(long id) {
        String fileName = id + ".temp";
        String url = String.format(BADGE_URL_FORMAT, id, "_art");
        downloadToFile(entranceDir, fileName, url, true, id, 4);
    }

    /**
     * Id 0 is ignored; the context is not used.
     */
    public void queueBadgeVideo(Context ctx, long badgeId) {
        if (badgeId == 0) {
            return;
        }
        executor.execute(() -> downloadBadgeVideo(badgeId));
    }

    /**
     * Id 0 is ignored. The log shows the "_art" URL, but the download fetches the "_s" PNG.
     */
    public void queuePicGift(Context ctx, long giftId) {
        if (giftId == 0) {
            return;
        }

        LogUtils.error(LOG_TAG, "下载单个礼物资源2=" + String.format(GIFT_URL_FORMAT, giftId, "_art"));
        executor.execute(() -> downloadPicGiftThumb(giftId));
    }

    /**
     * Id 15 saves GIFT_BASE_URL + "15_s" as picGiftDir/15.png, with events off.
     */
    private void downloadPicGiftThumb(long id) {
        String fileName = id + ".png";
        String url = String.format(GIFT_URL_FORMAT, id, "_s");
        downloadFileSimple(picGiftDir, fileName, url, 3);
    }

    /**
     * Canonical paths resolve ".." and symlinks, and the separator is appended so "/c/gift2/x"
     * does not count as inside "/c/gift". For example, dir /c/gift with name "../x.png" resolves
     * to /c/x.png and returns false; an IOException also returns false.
     */
    private static boolean isInDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Each request gets headers from RequestSigner computed on the current millisecond time. Keys
     * are trimmed and values passed through encodeHeader; with no headers, the request goes out
     * bare.
     */
    private Request buildSignedRequest(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Map<String, String> headers = RequestSigner.buildHeaders(String.valueOf(System.currentTimeMillis()));
        if (!headers.isEmpty()) {
            for (String k : headers.keySet()) {
                builder.addHeader(k.trim(), RequestSigner.encodeHeader(headers.get(k)));
            }
        }
        return builder.build();
    }

    /**
     * Unregisters only this service object from Aria; the list threads passed themselves to
     * Aria.download.
     */
    public void releaseDownloads() {
        Aria.download(this).unRegister();

    }

    /**
     * Empty body: calling it has no effect.
     */
    public void onDownloadStateChanged(Context context, int state, boolean changed) {
    }

    /**
     * Empty body: calling it has no effect.
     */
    public void onCleanup(Context context) {
    }
}
