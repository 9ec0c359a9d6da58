/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): obfuscated name of IPlayerAction. */
package com.ss.ugc.android.alpha_player;

public interface c extends IPlayerAction {
}
