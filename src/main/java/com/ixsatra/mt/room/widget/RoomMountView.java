/*
 * Plays a one-shot SVGA mount animation for users entering the room, one at a time. onEnterRoom
 * filters entries, playOrQueue plays at once when idle or appends to pendingRooms, and both the
 * finish callback and parse errors pull the next entry through playNextPending. The playing flag
 * is the shared state that decides between playing and queueing.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ixsatra.mt.messages.EnterRoom;
import com.ixsatra.mt.room.R;

import java.util.ArrayDeque;

/**
 * <br> ClassName:   RoomMountView
 * <br> Description: 房间贵族座驾
 */
public class RoomMountView extends LinearLayout {

    private static final String TAG = "RoomMountView";

    private SVGAParser svgaParser;
    private SVGAImageView mountEffect;
    /**
     * Created lazily on the first accepted entry; holds entries waiting for the current animation.
     */
    private ArrayDeque<EnterRoom> pendingRooms;
    /**
     * True from the start of parsing until finish or error, so entries arriving meanwhile are
     * queued.
     */
    private boolean playing;

    public RoomMountView(Context context) {
        super(context);
        initView();
    }

    public RoomMountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoomMountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_room_mount, this);
        svgaParser = new SVGAParser(getContext());
        mountEffect = findViewById(R.id.mountEffect);
        // One loop, so onFinished fires after a single play and chains to the next entry.
        mountEffect.setLoops(1);
    }

    /**
     * 播放贵族座驾
     */
    public void playMountEffect(EnterRoom enterRoom) {
        // Maps noble level to a bundled asset: levels 3–4, 5–6, 7 and 8 each have an animation;
        // any other level, such as 2, gets none and is skipped by moving straight to the next
        // queued entry.
        String assetsName = "";
        switch (enterRoom.getNobleLevel()) {
            case 3:
            case 4:
                assetsName = "jiuweitianhu.svga";
                break;
            case 5:
            case 6:
                assetsName = "tianma.svga";
                break;
            case 7:
                assetsName = "xiongshi.svga";
                break;
            case 8:
                assetsName = "qilin.svga";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(assetsName)) {
            playNextPending();
            return;
        }

        // Set before the asynchronous parse so entries arriving while it loads are queued rather
        // than started in parallel.
        playing = true;
        svgaParser.parse(assetsName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                mountEffect.setImageDrawable(drawable);
                mountEffect.startAnimation();
                // playing is already true from before parsing. On a parse error nothing
                // plays, playing is cleared and the next queued entry is tried.
                playing = true;
            }

            @Override
            public void onError() {
                playing = false;
                playNextPending();
            }
        });

        // The callback is set again for every play; only onFinished acts, clearing playing and
        // starting the next entry.
        mountEffect.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                playing = false;
                playNextPending();
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {
            }
        });
    }

    /**
     * 某人进入房间
     */
    public void onEnterRoom(EnterRoom enterRoom) {

        // Entries below noble level 2 or with the stealth flag set to 1 play nothing.
        if (enterRoom == null) {
            return;
        } else if (enterRoom.getNobleLevel() < 2) {
            return;
        } else if (enterRoom.getIsStealth() == 1) {
            return;
        } else {
            if (pendingRooms == null) {
                pendingRooms = new ArrayDeque<>();
            }
            playOrQueue(enterRoom);
        }
    }

    public void playOrQueue(EnterRoom enterRoom) {
        if (!playing) {
            playMountEffect(enterRoom);
        } else {
            // The queue is trimmed only above 30, so it holds at most 31 entries: at 31 the oldest
            // is dropped and the new one brings it back to 31.
            if (pendingRooms.size() > 30) {
                pendingRooms.pollFirst();
            }
            pendingRooms.addLast(enterRoom);
        }
    }

    private void playNextPending() {
        // Null until the first accepted entry, since the queue is created lazily; an empty queue
        // ends the chain.
        if (pendingRooms != null) {
            EnterRoom nextMount = pendingRooms.pollFirst();
            if (nextMount == null) {
                return;
            }
            playMountEffect(nextMount);
        }
    }
}
