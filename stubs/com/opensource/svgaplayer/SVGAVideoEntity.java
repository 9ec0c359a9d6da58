// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): a parsed movie, SVGAVideoEntity.
// It keeps the movie's frame rate and frame count, read from the file by the parser.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final int fps;
    final int frames;
    private boolean cleared;

    SVGAVideoEntity(int fps, int frames) {
        this.fps = fps > 0 ? fps : 20;
        this.frames = Math.max(frames, 1);
    }

    /** Releases the movie. */
    public void clear() {
        cleared = true;
    }

    long frameMillis() {
        return 1000L / fps;
    }

    boolean isCleared() {
        return cleared;
    }
}
