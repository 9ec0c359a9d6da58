package com.ixsatra.mt.room.util;

import android.content.Context;
import android.view.View;

/**
 * The entrance effect strip of the room page (where users who enter with a car or a noble rank
 * are shown); it holds the strip's view while the page lives.
 */
public class InEffectUtil {

    private View effectLayout;

    public InEffectUtil(Context context, View effectLayout) {
        this.effectLayout = effectLayout;
    }

    public void release() {
        if (effectLayout != null) {
            effectLayout.setVisibility(View.GONE);
        }
        effectLayout = null;
    }
}
