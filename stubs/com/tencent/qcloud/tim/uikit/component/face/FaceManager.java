// Stand-in for the old Tencent TUIKit emoji set. The emoji art is not in the tree: each emoji's icon is a plain
// placeholder, a square of its own colour.
package com.tencent.qcloud.tim.uikit.component.face;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

public class FaceManager {
    private static final String[] FILTERS = {"[微笑]", "[大笑]", "[害羞]", "[眨眼]", "[流泪]", "[生气]", "[惊讶]", "[得意]",
            "[亲亲]", "[酷]", "[晕]", "[再见]", "[点赞]", "[鼓掌]", "[爱心]", "[玫瑰]"};
    private static ArrayList<Emoji> sEmojiList;

    public static synchronized ArrayList<Emoji> getEmojiList() {
        if (sEmojiList == null) {
            sEmojiList = new ArrayList<>();
            int size = (int) (32 * Resources.getSystem().getDisplayMetrics().density);
            for (int i = 0; i < FILTERS.length; i++) {
                Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                icon.eraseColor(Color.HSVToColor(new float[]{360f * i / FILTERS.length, 0.6f, 0.9f}));
                sEmojiList.add(new Emoji(FILTERS[i], icon));
            }
        }
        return sEmojiList;
    }
}
