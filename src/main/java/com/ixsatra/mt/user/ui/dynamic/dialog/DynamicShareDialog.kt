/*
 * Builds a bottom-anchored share dialog that shows the current user's avatar and uid as an
 * invitation code, with four share targets and a copy button. Call setViewModel after
 * construction. It stores the share type and target id, asks the SquareViewModel for share info
 * and, for the "invite" type, starts a repeating analytics report on a main-thread handler. An
 * event-bus observer registered during construction is the only thing that fills the share title,
 * content, image and url, and share clicks read them. For invite dialogs, dismissal sends a final
 * close report and cancels the repeating one.
 */
package com.ixsatra.mt.user.ui.dynamic.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.base.BaseDialog
import com.ixsatra.mt.common.base.DialogBuilders
import com.ixsatra.mt.common.umeng.Platform
import com.ixsatra.mt.common.umeng.ShareUtils
import com.ixsatra.mt.common.utils.ClickUtils
import com.ixsatra.mt.common.utils.LifecycleUtils
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.ShareEntity
import com.ixsatra.mt.user.ui.dynamic.SquareViewModel
import com.ixsatra.mt.user.utils.EventKeys

/**
 * Holds only the nested Builder, which builds and configures the dialog.
 */
class DynamicShareDialog {

    /**
     * The Builder is its own click listener for all five buttons, so onClick dispatches on view
     * id.
     */
    class Builder(activity: FragmentActivity) : DialogBuilders.DialogBuilder<Builder>(activity), View.OnClickListener {

        private lateinit var wxShareView: TextView
        private lateinit var pyqShareView: TextView
        private lateinit var qqShareView: TextView
        private lateinit var qqZoneShareView: TextView
        private lateinit var faceView: ImageView
        private lateinit var invitationCodeView: TextView
        private lateinit var copyCodeView: TextView

        private var squareViewModel: SquareViewModel? = null
        private var targetId: Long = 0
        /**
         * shareType has no default, and onDismiss and trackShare read it, so setViewModel must run
         * before the dialog is dismissed or a share button is clicked.
         */
        private lateinit var shareType: String
        /**
         * Bound to the main looper, so pointRun always executes on the UI thread.
         */
        private val pointHandler = Handler(Looper.getMainLooper())
        // Reports the "close" point and schedules itself again
        private var pointRun = Runnable { reportClose(this) }

        /**
         * The chain only stops when onDismiss removes pointRun from pointHandler.
         */
        private fun reportClose(builder: Builder) {
            CcRouter.point("invatation_invatation_box", "close", 0L)
            builder.schedulePoint()
        }

        /**
         * Example: an invite dialog left open for 12 s reports close at 5 s and 10 s, then once
         * more on dismiss. That makes three close reports after the single open report.
         */
        private fun schedulePoint() {
            pointHandler.postDelayed(pointRun, REPORT_POINT_DELAY.toLong())
        }

        /**
         * The order matters: initView looks up views in the layout set on the next line and
         * dereferences getActivity() with !!.
         */
        init {
            setContentView(R.layout.dialog_share)
            setAnimStyle(BaseDialog.AnimStyles.BOTTOM)
            setGravity(Gravity.BOTTOM)
            setBackgroundDimEnabled(true)
            initView()
            addOnDismissListener { baseDialog -> onDismiss(this, baseDialog) }
        }

        /**
         * These stay empty until fillShareData runs, and share() sends nothing while any of them
         * is empty.
         */
        private var shareTitle: String = ""
        private var shareContent: String = ""
        private var shareImage: String = ""
        private var shareUrl: String = ""

        /**
         * pointRun sends the last point, then removing it drops every queued copy, including the one
         * it just reposted, so the repeating report stops once the dialog is dismissed.
         */
        private fun onDismiss(builder: Builder, baseDialog: BaseDialog) {
            if ("invite" == builder.shareType) {
                builder.pointRun.run()
                builder.pointHandler.removeCallbacks(builder.pointRun)
            }
        }

        private fun initView() {
            wxShareView = findViewById(R.id.tv_share_wx)
            pyqShareView = findViewById(R.id.tv_share_pyq)
            qqShareView = findViewById(R.id.tv_share_qq)
            qqZoneShareView = findViewById(R.id.tv_share_qq_space)
            faceView = findViewById(R.id.iv_face)
            invitationCodeView = findViewById(R.id.tv_invitation_code)
            copyCodeView = findViewById(R.id.tv_copy_invitation_code)

            wxShareView.setOnClickListener(this)
            pyqShareView.setOnClickListener(this)
            qqShareView.setOnClickListener(this)
            qqZoneShareView.setOnClickListener(this)
            copyCodeView.setOnClickListener(this)

            // Avatar and code both come from the global user. With no user, the code text is empty
            // and the image loader receives a null url.
            val user = AppGlobals.getUser()
            ImageLoader.getInstance().loadImage(
                getActivity(),
                user?.headimage, faceView
            )
            invitationCodeView.text = user?.uid?.toString() ?: ""
            observeShareEvent(getActivity()!!)
        }

        private fun observeShareEvent(activity: FragmentActivity) {
            // Without a lifecycle owner no observer is registered, so the share fields stay empty
            // and share buttons never send.
            val owner = LifecycleUtils.getLifecycleOwner(activity) ?: return
            EventBus.getDefault().with(EventKeys.eventKey41, ShareEntity::class.java)
                .observe(
                    owner,
                    Observer { t -> fillShareData(this@Builder, t!!) })
        }

        /**
         * Each event overwrites all four fields, so the latest ShareEntity wins.
         */
        private fun fillShareData(builder: Builder, t: ShareEntity) {
            builder.shareTitle = t.title
            builder.shareContent = t.content
            builder.shareImage = t.image
            builder.shareUrl = t.url
        }

        fun setViewModel(abstractViewModel: AbsViewModel<*>, type: String, id: Long) {
            // Throws ClassCastException unless the passed view model is a SquareViewModel.
            squareViewModel = abstractViewModel as SquareViewModel
            shareType = type
            this.targetId = id
            abstractViewModel.requestShareInfo(type, id)
            // Exceptions from the analytics calls are swallowed. The share-info request above has
            // already run by then.
            try {
                if ("invite" == type) {
                    CcRouter.point("invatation_invatation_box", "open", 0L)
                    schedulePoint()
                }
            } catch (e: Exception) {
            }
        }

        private fun share(platform: Platform) {
            // All four values must be non-empty. Otherwise the click sends nothing, though onClick
            // still records the channel and dismisses.
            if (TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(shareImage) || TextUtils.isEmpty(
                    shareTitle
                ) || TextUtils.isEmpty(shareContent)
            ) {
                return
            }
            // getContext() is cast to Activity, so the dialog must be built on an Activity
            // context.
            ShareUtils.share(
                getContext() as Activity,
                shareUrl,
                shareImage,
                shareTitle,
                platform,
                shareContent
            )
        }

        override fun onClick(v: View?) {
            v?.let {
                // Rapid repeated taps on the same view are ignored before any tracking or sharing.
                if (ClickUtils.isFastClick(it)) {
                    return
                }
                when (it.getId()) {
                    R.id.tv_share_wx -> {
                        // Channel codes passed to trackShare: 1 for WeChat, 2 for circle, 3 for
                        // QQ, 4 for QZone.
                        trackShare(1)
                        share(Platform.WECHAT)
                        dismiss()
                    }
                    R.id.tv_share_pyq -> {
                        trackShare(2)
                        share(Platform.CIRCLE)
                        dismiss()
                    }
                    R.id.tv_share_qq -> {
                        trackShare(3)
                        share(Platform.QQ)
                        dismiss()
                    }
                    R.id.tv_share_qq_space -> {
                        trackShare(4)
                        share(Platform.QZONE)
                        dismiss()
                    }
                    R.id.tv_copy_invitation_code -> {
                        // Copies the current user's uid and leaves the dialog open. The toast
                        // shows only when the clipboard service is available, but the copy event
                        // is reported either way.
                        val systemService =
                            getActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        val newPlainText =
                            ClipData.newPlainText(
                                "Label",
                                AppGlobals.getUser()?.uid.toString()
                            )
                        if (systemService != null) {
                            systemService.setPrimaryClip(newPlainText)
                            ToastUtils.showShort("复制成功")
                        }
                        squareViewModel?.reportEvent("invatation_box_copy_button")
                    }
                }
            }
        }

        private fun trackShare(shareChannel: Int) {
            // Only invite dialogs report the chosen channel.
            if ("invite" == shareType) {
                squareViewModel?.reportShareChannel(shareChannel, shareType)
            }
        }

        companion object {
            private const val REPORT_POINT_DELAY = 5000
        }
    }
}
