package com.ixsatra.mt.common.utils.download

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixsatra.mt.common.utils.FileUtils
import com.tencent.qgame.animplayer.AnimView
import java.io.File

/**
 * Plays the downloaded video effect of a gift (by gift id, from the gift folder) or of a dress
 * (by dress id, from the entrance folder) in a VAP view; stops it when the page it follows ends.
 */
class VapPlayManager : LifecycleObserver {
    private var current: AnimView? = null

    /** A gift's effect, played once. */
    fun play(context: Context, giftId: String, gfloat: Int, view: AnimView) {
        start(view, File(FileUtils.getGiftPath(context), "$giftId.mp4"), 1)
    }

    /** A dress's effect, played loop times; the pictures and texts it names are not drawn in. */
    fun play(context: Context, dressId: String, view: AnimView, pics: Map<String, String?>, texts: Map<String, String?>, loop: Int) {
        start(view, File(FileUtils.getEntrancePath(context), "$dressId.mp4"), loop)
    }

    private fun start(view: AnimView, file: File, loop: Int) {
        current = view
        view.setLoop(loop)
        view.startPlay(file)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stop() {
        current?.stopPlay()
        current = null
    }

    companion object {
        private val instance = VapPlayManager()

        @JvmStatic
        fun getInstance(): VapPlayManager = instance
    }
}
