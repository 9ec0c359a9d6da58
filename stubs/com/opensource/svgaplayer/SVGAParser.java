// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): SVGAParser with its long-named
// completion callback.
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser extends g {
    public SVGAParser(Context context) {
        super(context);
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static c wrap(ParseCompletion callback) {
        return new c() {
            @Override
            public void a(j videoItem) {
                callback.onComplete((SVGAVideoEntity) videoItem);
            }

            @Override
            public void a() {
                callback.onError();
            }
        };
    }

    /** decodeFromAssets */
    public void a(String assetName, ParseCompletion callback) {
        a(assetName, wrap(callback));
    }

    /** decodeFromURL */
    public void a(java.net.URL url, ParseCompletion callback) {
        d(url.toString(), wrap(callback));
    }

    public void decodeFromAssets(String assetName, ParseCompletion callback) {
        a(assetName, wrap(callback));
    }

    /** An http(s) address is fetched; any other name is an asset. */
    public void parse(String nameOrUrl, ParseCompletion callback) {
        if (nameOrUrl.startsWith("http://") || nameOrUrl.startsWith("https://")) {
            d(nameOrUrl, wrap(callback));
        } else {
            a(nameOrUrl, wrap(callback));
        }
    }
}
