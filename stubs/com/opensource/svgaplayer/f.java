// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): SVGADynamicEntity under its short
// name; the images, texts and hidden layers set for named keys of a movie.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class f {
    final Map<String, Bitmap> images = new HashMap<>();
    final Map<String, StaticLayout> texts = new HashMap<>();
    final Set<String> hidden = new HashSet<>();

    /** setDynamicImage */
    public void a(Bitmap bitmap, String forKey) {
        images.put(forKey, bitmap);
    }

    /** setDynamicText */
    public void a(StaticLayout layout, String forKey) {
        texts.put(forKey, layout);
    }

    /** setHidden */
    public void a(boolean value, String forKey) {
        if (value) {
            hidden.add(forKey);
        } else {
            hidden.remove(forKey);
        }
    }
}
