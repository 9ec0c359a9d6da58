/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): the controller's obfuscated
 * members as the callers use them. */
package com.ss.ugc.android.alpha_player.controller;

import android.view.ViewGroup;

import com.ss.ugc.android.alpha_player.IMonitor;
import com.ss.ugc.android.alpha_player.IPlayerAction;
import com.ss.ugc.android.alpha_player.model.DataSource;

public interface IPlayerController {
    /** setPlayerAction. */
    void a(IPlayerAction action);

    /** setMonitor. */
    void a(IMonitor monitor);

    /** start(dataSource). */
    void a(DataSource dataSource);

    /** attachAlphaView. */
    void a(ViewGroup container);

    /** detachAlphaView. */
    void b(ViewGroup container);

    /** stop. */
    void c();

    /** release. */
    void d();

    /** reset. */
    void e();
}
