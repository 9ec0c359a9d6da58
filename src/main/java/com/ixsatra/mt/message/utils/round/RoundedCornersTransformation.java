package com.ixsatra.mt.message.utils.round;

import com.ixsatra.mt.common.utils.MyGlideRoundedCornersTransformation;

/**
 * The rounded-corner transformation of common.utils under the name the chat cards use.
 */
public class RoundedCornersTransformation extends MyGlideRoundedCornersTransformation {

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        super(radius, margin, cornerType);
    }
}
