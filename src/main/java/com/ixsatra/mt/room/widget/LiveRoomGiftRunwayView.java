package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;

/**
 * The runway across the top of the room: one line about a big gift (or a lucky bag, a game),
 * with its background, the gift's picture and the lucky bag's mark.
 */
public class LiveRoomGiftRunwayView extends FrameLayout {

    private final TextView content;
    private final ImageView gift;
    private final ImageView fuBag;

    public LiveRoomGiftRunwayView(Context context) {
        this(context, null);
    }

    public LiveRoomGiftRunwayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.room_view_gift_runway, this, true);
        content = findViewById(R.id.tv_runway_content);
        gift = findViewById(R.id.iv_runway_gift);
        fuBag = findViewById(R.id.ivFuBag);
    }

    public void setRunwayContent(SpannableStringBuilder text) {
        content.setText(text);
    }

    public void setRunwayBg(int res) {
        setBackgroundResource(res);
    }

    public void setGift(String url) {
        gift.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImage(getContext(), url, gift);
    }

    public void clearGift() {
        gift.setImageDrawable(null);
        gift.setVisibility(View.GONE);
    }

    /** Shows the lucky bag's mark on a lucky-bag or sweet line; rid is the room of that bag. */
    public void setVisItemFuBag(int rid) {
        fuBag.setVisibility(View.VISIBLE);
    }

    public void resetRunway() {
        content.setText(null);
        clearGift();
        fuBag.setVisibility(View.GONE);
    }
}
