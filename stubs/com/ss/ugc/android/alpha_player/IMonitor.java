/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): told whether each play
 * started (state true) or failed (false, with the error). */
package com.ss.ugc.android.alpha_player;

public interface IMonitor {
    void monitor(boolean state, String playType, int what, int extra, String errorInfo);
}
