/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): start and end of an effect,
 * under the obfuscated member names the callers implement. */
package com.ss.ugc.android.alpha_player;

import com.ss.ugc.android.alpha_player.model.ScaleType;

public interface IPlayerAction {
    /** onVideoSizeChanged(width, height, scaleType). */
    void a(int videoWidth, int videoHeight, ScaleType scaleType);

    /** startAction: the effect began playing. */
    void a();

    /** endAction: the effect played to its end. */
    void b();
}
