/* Stand-in for Tencent VAP (com.tencent.qgame.animplayer, not served): the effect's configuration type handed to
 * IAnimListener; the stand-in reads no VAP config, so it carries nothing. */
package com.tencent.qgame.animplayer;

public class AnimConfig {
}
