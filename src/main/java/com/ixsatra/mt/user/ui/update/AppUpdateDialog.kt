/*
 * Shows an app-update dialog and carries out the user's choice. bindAppInfo fills in the version
 * text and sets the force flag. An optional update hands the download URL to DownLoadApkService
 * and closes the dialog. A forced update downloads inside the dialog through SettingViewModel,
 * shows progress and then starts the installer. AppGlobals.updateDialogShowing is set when the
 * builder is created and cleared again on dismissal. EventBus receives UPDATE_DIALOG_STATE false
 * at creation, and closeMainTabAction when a forced update is refused or its install starts.
 */
package com.ixsatra.mt.user.ui.update

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.base.IuDialogFragment
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.AppInfoEntity
import com.ixsatra.mt.user.ui.vm.SettingViewModel
import com.ixsatra.mt.user.utils.download.DownloadUtils
import java.io.File
import java.math.BigDecimal

class AppUpdateDialog {
    /**
     * 更新弹框
     */
    class AppUpdateDialogBuilder(activity: FragmentActivity) : IuDialogFragment.Builder<AppUpdateDialogBuilder>(activity), View.OnClickListener, BaseDialog.OnDismissListener {
        private var appInfo: AppInfoEntity? = null
        /**
         * Stays false until bindAppInfo runs. It decides cancelability, which buttons are hidden,
         * and whether Update downloads inside the dialog or through the service.
         */
        private var forceUpdate: Boolean = false
        private var application: Application? = null
        private var viewModel: SettingViewModel? = null

        private var tvVersionName: TextView? = null
        private var tvContent: TextView? = null
        private var btnCancel: ImageView? = null
        private var btnNoUpdate: TextView? = null
        private var btnUpdate: TextView? = null
        private var pbProgress: ProgressBar? = null
        private var tvProgress: TextView? = null
        private var rlProgress: RelativeLayout? = null

        init {
            // Must come before the findViewById calls below, because they look up views in this
            // layout.
            setContentView(R.layout.dialog_update2)
            priority = PRIORITY_2
            EventBus.getInstance().post(EventKeys.UPDATE_DIALOG_STATE, false)
            tvVersionName = findViewById(R.id.tv_version_name)
            tvContent = findViewById(R.id.tv_content)
            btnCancel = findViewById(R.id.btn_cancel)
            btnNoUpdate = findViewById(R.id.btn_no_update)
            btnUpdate = findViewById(R.id.btn_update)
            pbProgress = findViewById(R.id.pb_progress)
            tvProgress = findViewById(R.id.tv_progress)
            rlProgress = findViewById(R.id.rl_progress)
            AppGlobals.updateDialogShowing=true;
            btnNoUpdate?.setOnClickListener { onCancelClick(it) }
            btnCancel?.setOnClickListener { onCloseClick(it) }
            btnUpdate?.setOnClickListener { onUpdateClick(it) }
            // Registering itself means onDismiss clears the global showing flag whichever way the
            // dialog closes.
            addOnDismissListener(this)
        }

        override fun onClick(v: View) {
        }

        fun bindAppInfo(appInfo: AppInfoEntity, application: Application) {
            this.appInfo = appInfo
            this.application = application
            // Only a value of exactly 1 forces the update. A missing version makes the comparison
            // false, so escUpdate is never null here.
            var escUpdate: Boolean? = appInfo.version?.is_force_update == 1
            forceUpdate = escUpdate ?: false
            // A forced dialog cannot be closed by back or outside touches. Its close buttons are
            // also hidden just below.
            setCancelable(!forceUpdate)
            if (forceUpdate) {
                btnCancel?.visibility = View.GONE
                btnNoUpdate?.visibility = View.GONE
            }
            tvVersionName?.text = appInfo.version?.app_version
            tvContent?.text = appInfo.version?.version_info
            // Until bindAppInfo creates this, startDownload stops after showing the progress area.
            viewModel = SettingViewModel(application)
        }

        private fun onCancelClick(view: View) {
            this.onCancelRequested()
        }

        private fun onCloseClick(view: View) {

            this.onCancelRequested()
        }

        /**
         * In the optional path the dialog is dismissed even when the URL is null, and then no
         * service is started.
         */
        private fun onUpdateClick(view: View) {
            if (this.forceUpdate) {
                this.startDownload()
            } else {
                appInfo?.version?.app_download_url?.let { this.startDownloadService(it) }
                this.dismiss()
            }
        }

        /**
         * A refused forced update leaves the dialog open and asks the main tab screen to close
         * through EventBus.
         */
        private fun onCancelRequested() {
            if (this.forceUpdate) {
                EventBus.getInstance().post(EventKeys.MAIN_TAB_ACTION, closeMainTabAction)
            } else {
                AppGlobals.updateDialogShowing=false
                this.dismiss()
            }
        }

        private fun startDownloadService(apkUrl: String) {
            LogUtils.error("---apkUrl---", apkUrl)
            val intent = Intent(context, DownLoadApkService::class.java)
            // The service gets the URL as an intent extra under apkDownloadUrlKey.
            intent.putExtra(apkDownloadUrlKey, apkUrl)
            context.startService(intent)
        }

        private fun updateProgress(progress: Int) {
            pbProgress?.progress = progress
            tvProgress?.text = "$progress%"
        }

        /**
         * Switches between the action buttons and the progress area. The Not-now button only comes
         * back for optional updates.
         */
        private fun setProgressVisible(visible: Boolean) {
            if (visible) {
                btnCancel?.visibility = View.GONE
                btnNoUpdate?.visibility = View.GONE
                btnUpdate?.visibility = View.GONE
                rlProgress?.visibility = View.VISIBLE
            } else {
                btnCancel?.visibility = View.VISIBLE
                if (forceUpdate) {
                    btnNoUpdate?.visibility = View.GONE
                } else {
                    btnNoUpdate?.visibility = View.VISIBLE
                }
                btnUpdate?.visibility = View.VISIBLE
                rlProgress?.visibility = View.GONE
            }
        }

        private fun startDownload() {
            // Blocks dismissal while the download runs. onComplete turns cancelability back on for
            // non-forced dialogs.
            this.setCancelable(false)
            this.updateProgress(0)
            this.setProgressVisible(true)

            if (viewModel == null) {
                return
            }
            viewModel!!.uploadAvatar(
                appInfo?.version?.app_download_url,
                context,
                object : DownloadUtils.DownloadListener2 {
                    override fun onProgress(current: Int, total: Long) {
                        // Progress is cut down to whole percents. For example, 1000 of 3000
                        // divides to 0.33 at scale 2 with ROUND_DOWN, and times 100 gives 33.
                        val result = BigDecimal(current)
                        val end = BigDecimal(total)
                        val progress = BigDecimal(100)
                            .multiply(result.divide(end, 2, BigDecimal.ROUND_DOWN))
                            .toInt()
                        // post runs the view update on the UI thread that owns tvProgress.
                        tvProgress?.post { this@AppUpdateDialogBuilder.updateProgress(progress) }
                    }

                    override fun onComplete(path: File?) {
                        setCancelable(!forceUpdate)
                        // A null file counts as a failed download. The user sees a toast and the
                        // buttons come back so Update can be tried again.
                        if (null == path) {
                            LogUtils.error("---失败3--")
                            ToastUtils.showShort(context.getString(R.string.app_update_check_failed))
                            tvProgress?.post { setProgressVisible(false) }
                            return
                        } else {
                            val intent = ApkUriUtils.getInstallIntent(context, path)
                            context.startActivity(intent)
                            this@AppUpdateDialogBuilder.dismiss()
                            // Only forced updates reach this path, so after the installer opens
                            // the main tab screen is asked to close.
                            EventBus.getInstance().post(EventKeys.MAIN_TAB_ACTION, closeMainTabAction)
                        }
                    }
                })
        }

        /**
         * Runs for every dismissal, including the ones after an optional update or a finished
         * install.
         */
        override fun onDismiss(dialog: BaseDialog) {
            AppGlobals.updateDialogShowing = false
        }

    }

    companion object {
        /**
         * Action value posted under EventKeys.MAIN_TAB_ACTION, and the intent extra key used for
         * the download URL.
         */
        const val closeMainTabAction: String = "update_close_maintabactivity"
        const val apkDownloadUrlKey: String = "apk_download_url"
    }
}
