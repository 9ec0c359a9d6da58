// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): SVGAVideoEntity under its short name.
// It keeps the movie's frame rate and frame count, read from the file by the parser.
package com.opensource.svgaplayer;

public class j {
    final int fps;
    final int frames;
    private boolean cleared;

    j(int fps, int frames) {
        this.fps = fps > 0 ? fps : 20;
        this.frames = Math.max(frames, 1);
    }

    /** clear: releases the movie. */
    public void j() {
        cleared = true;
    }

    long frameMillis() {
        return 1000L / fps;
    }

    boolean isCleared() {
        return cleared;
    }
}
