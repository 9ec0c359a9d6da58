/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): obfuscated Configuration. */
package com.ss.ugc.android.alpha_player.model;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public class a_2 {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    private AlphaVideoViewType alphaVideoViewType = AlphaVideoViewType.GL_TEXTURE_VIEW;

    public a_2(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    /** setAlphaVideoViewType. */
    public a_2 a(AlphaVideoViewType type) {
        alphaVideoViewType = type;
        return this;
    }
}
