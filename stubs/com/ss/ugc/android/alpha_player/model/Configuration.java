/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): the player's configuration. */
package com.ss.ugc.android.alpha_player.model;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public class Configuration {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    private AlphaVideoViewType alphaVideoViewType = AlphaVideoViewType.GL_TEXTURE_VIEW;

    public Configuration(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * The type is stored but never read, so it picks no render view, unlike AlphaPlayer.
     */
    public void setAlphaVideoViewType(AlphaVideoViewType type) {
        alphaVideoViewType = type;
    }
}
