// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): a parsed movie.
package com.opensource.svgaplayer;

public class SVGAVideoEntity extends j {
    SVGAVideoEntity(int fps, int frames) {
        super(fps, frames);
    }
}
