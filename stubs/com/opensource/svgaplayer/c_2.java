// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): SVGACallback under its short name.
package com.opensource.svgaplayer;

public interface c_2 {
    /** onPause */
    void a();

    /** onFinished */
    void b();

    /** onRepeat */
    void c();

    /** onStep */
    void a(int frame, double percentage);
}
