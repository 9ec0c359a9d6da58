package com.ixsatra.mt.room.player

import android.content.Context
import com.ss.ugc.android.alpha_player.player.DefaultSystemPlayer

/** The player NobleCarAlphaVideoView hands to the alpha player's controller: the one on android.media.MediaPlayer. */
class AlphaMediaPlayer(context: Context) : DefaultSystemPlayer()
