/* Stand-in for ByteDance AlphaPlayer (com.ss.ugc.android.alpha_player, not served): how an effect is fitted; a
 * DataSource path's int type is an index into these values. */
package com.ss.ugc.android.alpha_player.model;

public enum ScaleType {
    ScaleToFill, ScaleAspectFitCenter, ScaleAspectFill, TopFill, BottomFill, LeftFill, RightFill,
    TopFit, BottomFit, LeftFit, RightFit
}
