// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): SVGALogger, the library's log switch.
package com.opensource.svgaplayer.utils.log;

public class SVGALogger {
    public static final SVGALogger INSTANCE = new SVGALogger();
    private boolean enabled;

    public SVGALogger setLogEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
