/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): the view kind the real player
 * renders into; the stand-in renders nothing. */
package com.ss.ugc.android.alpha_player.model;

public enum AlphaVideoViewType {
    GL_TEXTURE_VIEW
}
