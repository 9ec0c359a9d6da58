// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): SVGALogger under its short name.
package com.opensource.svgaplayer.c.a.d;

public class a {
    private static boolean enabled;

    /** setLogEnabled */
    public static void a(boolean enabled) {
        a.enabled = enabled;
    }
}
