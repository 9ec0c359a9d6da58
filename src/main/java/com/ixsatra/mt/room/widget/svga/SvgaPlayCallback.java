package com.ixsatra.mt.room.widget.svga;

/**
 * Told when an effect file starts and has played through.
 */
public interface SvgaPlayCallback {

    void onAnimationStart();

    void onAnimationEnd();
}
