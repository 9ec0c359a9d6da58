/*
 * Plays one SVGA file from a URL and reports its start and end to a SvgaPlayCallback. play reports
 * the start at once, then parses the file asynchronously. On success it sets the parsed item and
 * starts it. The constructor's SVGACallback turns the finish into onAnimationEnd, and a failed
 * parse reports the end as well.
 */
package com.ixsatra.mt.room.widget.svga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;


/**
 * Plays a mic emoji's effect file over a seat, once, and reports its start and end.
 */
public class EmojSvgaView extends SVGAImageView {

    private SvgaPlayCallback svgaPlayCallback;

    public EmojSvgaView(Context context) {
        this(context, null);
    }

    public EmojSvgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single loop makes the animation finish after one run, so onFinished, and with it the
        // end callback, comes once per play.
        setLoops(1);
        setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                if (svgaPlayCallback != null) {
                    svgaPlayCallback.onAnimationEnd();
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    public void setSvgaPlayCallback(SvgaPlayCallback callback) {
        this.svgaPlayCallback = callback;
    }

    public void play(String url) {
        // The start is reported before parsing, so it is reported even when the file later fails
        // to parse.
        if (svgaPlayCallback != null) {
            svgaPlayCallback.onAnimationStart();
        }
        new SVGAParser(getContext()).parse(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Runs when parsing completes, not during play; the item is set before
                // startAnimation so there is content to run.
                setVideoItem(videoItem);
                startAnimation();
            }

            @Override
            public void onError() {
                // A parse error ends with onAnimationEnd too, so a caller waiting on the end is
                // released on this path as well.
                if (svgaPlayCallback != null) {
                    svgaPlayCallback.onAnimationEnd();
                }
            }
        });
    }
}
