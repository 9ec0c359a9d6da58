// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): SVGADrawable.
package com.opensource.svgaplayer;

public class SVGADrawable extends e {
    public SVGADrawable(j videoItem) {
        super(videoItem);
    }

    public SVGADrawable(j videoItem, f dynamicItem) {
        super(videoItem, dynamicItem);
    }
}
