/*
 * Downloads an APK in a background service, shows its progress in a notification, and opens the
 * installer when the download finishes. onStartCommand reads the URL extra, registers a
 * connectivity receiver, posts a progress notification and starts DownloadTask2 with the last
 * recorded lengths. The listener updates that same notification and calls downloadEnd once the
 * downloaded length reaches the total. NetworkReceiver starts the service again, using the URL
 * kept in AppGlobals, when the network comes back after being lost. The lateinit notification
 * fields are set before the download starts, and the listener and downloadEnd depend on them.
 */
package com.ixsatra.mt.user.ui.update

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.ToastUtils
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.network.NetworkClient
import com.ixsatra.mt.common.utils.FileUtils
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.utils.download.DownloadUtils
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownLoadApkService : Service() {

    private var downLoadUrl: String? = null
    /**
     * One receiver object belongs to each service instance; it is registered in onStartCommand and
     * unregistered once in onDestroy.
     */
    private var receiver: BroadcastReceiver = NetworkReceiver()

    private lateinit var notificationManager: NotificationManager
    private lateinit var notificationBuilder: NotificationCompat.Builder
    private lateinit var notification: Notification

    private var okHttpDownloadUtil: DownloadTask2? = null

    /**
     * These hold the last lengths reported by onProgress, so a later start on the same service
     * instance passes them to DownloadTask2. A newly created service instance starts from 0.
     */
    private var _downloadLength: Long = 0
    private var _totalLength: Long = 0

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The extra key must match the one NetworkReceiver puts into its restart intent.
        downLoadUrl = intent?.getStringExtra("apk_download_url")
        LogUtils.info(TAG, downLoadUrl ?: "don't get download url")

        // START_NOT_STICKY keeps the system from recreating a service that had nothing to
        // download.
        if (downLoadUrl == null) {
            stopSelf()
            return START_NOT_STICKY
        }

        // NetworkReceiver has no reference to this service, so it reads the URL from this global
        // field when it restarts the download.
        AppGlobals.apkDownloadUrl = downLoadUrl
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(receiver, filter)
        // On Android O and later the channel is created here, before the first notify call that
        // uses CHANNEL_ID.
        notificationManager = createNotification()
        notificationBuilder = getNotificationBuilder()
        notification = notificationBuilder.build()
        notificationManager.notify(NotificationID, notification)

        okHttpDownloadUtil = DownloadTask2()
        downLoadUrl?.let {
            okHttpDownloadUtil?.start(
                it,
                File(FileUtils.getApkFilePath(this)),
                _downloadLength,
                _totalLength,
                object : DownloadListener2 {
                    override fun onProgress(
                        call: Call,
                        response: Response,
                        totalLength: Long,
                        downloadLength: Long,
                    ) {

                        _downloadLength = downloadLength
                        _totalLength = totalLength

                        // Progress is cut to two decimals, then scaled to a percent. For example,
                        // 1023 of 2048 gives 0.4995, which rounds down to 0.49 and shows 49.
                        // totalLength must be nonzero here, because BigDecimal.divide throws
                        // ArithmeticException on zero.
                        val progress = BigDecimal(downloadLength).divide(
                            BigDecimal(totalLength),
                            2,
                            BigDecimal.ROUND_DOWN
                        ).multiply(BigDecimal(100)).toInt()
                        //更新进度
                        notificationBuilder.setContentText(
                            "${
                                getString(
                                    R.string.update_download_progress, progress
                                )
                            }%"
                        )
                        // The bar has a maximum of 100 and is determinate, so it matches the
                        // percent computed above.
                        notificationBuilder.setProgress(100, progress, false)
                        notification = notificationBuilder.build()
                        // The id 1 equals NotificationID, so each update replaces the notification
                        // posted at start.
                        notificationManager.notify(1, notification)

                        //  下载完成
                        if (downloadLength == totalLength && downloadLength != 0L && totalLength != 0L) {
                            // This runs only when both lengths are equal and nonzero. downloadEnd
                            // then checks that the file exists before it reports success.
                            downloadEnd()
                        }
                    }

                    override fun onFailure(
                        call: Call,
                        e: IOException,
                        totalLength: Long,
                        downloadLength: Long,
                    ) {
                        // Only the title changes; the progress text and bar keep their last
                        // values, and the service is not stopped.
                        notificationBuilder.setContentTitle(getString(R.string.update_download_failed))
                        notificationManager.notify(NotificationID, notificationBuilder.build())
                    }

                    // Completion is detected in onProgress instead, so this callback does nothing.
                    override fun onComplete(
                        call: Call,
                        response: Response,
                        totalLength: Long,
                        downloadLength: Long,
                    ) {
                    }
                }
            )
        }
        return super.onStartCommand(intent, flags, startId)
    }


    override fun onDestroy() {
        // The receiver is registered with the notification, so a start without a URL left neither.
        if (::notificationManager.isInitialized) unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * Success means only that a file exists at the APK path. In both branches the progress
     * notification (id 1) is cancelled and a final one is posted under id 0, then stopSelf leads
     * to onDestroy, which unregisters the receiver.
     */
    private fun downloadEnd() {
        val file = File(FileUtils.getApkFilePath(this))
        if (file.exists()) {
            LogUtils.info(TAG, "下载成功-----------")

            ToastUtils.showShort(getString(R.string.update_download_success))

            notificationBuilder.setContentTitle(getString(R.string.update_download_success))
            notificationBuilder.setContentText(getString(R.string.update_click_to_install))
            notificationBuilder.setAutoCancel(true)
            val pendingIntent: PendingIntent
            // Tapping the final notification fires the same install intent that is also started
            // directly below.
            pendingIntent = PendingIntent.getActivity(
                applicationContext, 0, ApkUriUtils.getInstallIntent(applicationContext, file), 0
            )
            notification = notificationBuilder.setContentIntent(pendingIntent).build()
            notificationManager.cancel(1)
            notificationManager.notify(0, notification)
            val intent = ApkUriUtils.getInstallIntent(applicationContext, file)
            startActivity(intent)
            stopSelf()
        } else {
            notificationBuilder.setContentTitle(getString(R.string.update_download_failed))
            notificationBuilder.setContentText("")
            notificationBuilder.setAutoCancel(true)
            notification = notificationBuilder.build()
            notificationManager.cancel(1)
            notificationManager.notify(0, notification)
            stopSelf()
        }
    }

    /**
     * Requests the URL through NetworkClient. On a successful response it hands the response to
     * DownloadUtils, which writes to the same APK path and reports through the given listener. An
     * unsuccessful code or an IOException only logs and shows a toast.
     */
    private fun getApkResource(url: String, listener: DownloadUtils.OnDownFileListener) {
        NetworkClient.getInstance().get(url, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.error("---失败1--", e.message)
                ToastUtils.showShort(applicationContext.getString(R.string.app_update_check_failed))
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    ToastUtils.showShort(getString(R.string.update_download_background))
                    val downloadUtils = DownloadUtils()
                    downloadUtils.setListener(listener)
                    downloadUtils.execute(File(FileUtils.getApkFilePath(this@DownLoadApkService)), response)
                } else {
                    LogUtils.error("---失败2--", "${response.code()}")
                    response.body()
                    ToastUtils.showShort(applicationContext.getString(R.string.app_update_check_failed))
                }
            }
        })
    }


    /**
     * This single builder is reused and changed by the listener and by downloadEnd, so settings
     * made here, such as the icon and priority, carry into every later notification.
     */
    private fun getNotificationBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(
            applicationContext, CHANNEL_ID
        ).setContentTitle(getString(R.string.update_downloading))
            .setContentText("${getString(R.string.update_download_progress, 0)}%")
            .setSmallIcon(R.mipmap.iu_logo)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources, R.mipmap.iu_logo
                )
            ).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true)
            .setProgress(100, 0, false)
    }

    /**
     * The channel settings below are used when the channel is first created; once a channel with
     * this id exists, the system keeps the importance and behavior it was given.
     */
    private fun createNotification(): NotificationManager {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = NOTIFICAITON_DESCRIPTION
            channel.canBypassDnd()
            channel.setBypassDnd(true) //可否绕过，请勿打扰模式
            channel.canShowBadge()
            channel.setShowBadge(false) //桌面launcher消息角标
            channel.setSound(null, null)
            channel.enableLights(false) //呼吸灯

            channel.lightColor = Color.RED

            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }
        return notificationManager
    }

    class NetworkReceiver : BroadcastReceiver() {
        private var isNet = false
        /**
         * wasLost starts false, so the first broadcast after registration only records the current
         * state and never triggers a restart.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val connectionManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectionManager.activeNetworkInfo
            // isNet is true while the network is lost; the download starts again when it comes back.
            val wasLost = isNet
            // The network counts as lost when there is no active network or the active one is not
            // available.
            isNet = networkInfo == null || !networkInfo.isAvailable
            val intentString = intent.dataString
            Log.e("false有网络", "$isNet")
            // A restart happens only on a change from lost to available. startService on a running
            // instance calls onStartCommand again, which passes on the lengths recorded so far. If
            // AppGlobals holds no URL, the new start stops itself.
            if (wasLost && !isNet) {
                val downLaodIntent =
                    Intent(context, DownLoadApkService::class.java)
                downLaodIntent.putExtra("apk_download_url", AppGlobals.apkDownloadUrl)
                context.startService(downLaodIntent)
            }
        }
    }

    companion object {
        private const val TAG = "DownLoadApkService :"
        /**
         * This matches the literal 1 used for progress updates and cancel calls; the final
         * notification uses id 0 instead.
         */
        private const val NotificationID = 1
        private const val CHANNEL_NAME = "android_download_apk_name"
        private const val NOTIFICAITON_DESCRIPTION = "download_notification"
        /**
         * This id is shared by the channel created in createNotification and the builder, so both
         * must use the same value.
         */
        private const val CHANNEL_ID = "channel_01"
    }
}
