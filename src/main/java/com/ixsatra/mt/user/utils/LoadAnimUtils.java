package com.ixsatra.mt.user.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

/**
 * The lists' loading icon spin: the common rotation, at an even speed.
 */
public class LoadAnimUtils {

    public static Animation getLoadingAnimation(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, com.ixsatra.mt.common.R.anim.anim_loading);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
