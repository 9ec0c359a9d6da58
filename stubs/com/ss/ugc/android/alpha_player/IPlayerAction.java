/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): start and end of an effect. */
package com.ss.ugc.android.alpha_player;

import com.ss.ugc.android.alpha_player.model.ScaleType;

public interface IPlayerAction {
    void onVideoSizeChanged(int videoWidth, int videoHeight, ScaleType scaleType);

    /** The effect began playing. */
    void startAction();

    /** The effect played to its end. */
    void endAction();
}
