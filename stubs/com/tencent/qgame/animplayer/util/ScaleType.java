/* Stand-in for Tencent VAP (com.tencent.qgame.animplayer, not served): how AnimView fits an effect. */
package com.tencent.qgame.animplayer.util;

public enum ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
