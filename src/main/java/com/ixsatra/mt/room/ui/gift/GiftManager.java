package com.ixsatra.mt.room.ui.gift;

import android.app.Activity;
import android.content.Context;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.messages.GiftSend;
import com.ixsatra.mt.room.model.source.RoomRemoteDataSource;
import com.ixsatra.mt.room.util.EventChannels;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The room's gift effects, one after another: gifts received wait in a queue until the effect
 * before them is shown. Outside a room page it opens the room's gift panel.
 */
public class GiftManager {

    private final Activity activity;
    private final Context context;
    private final Deque<GiftSend> queue = new ArrayDeque<>();
    private boolean prepared;
    private GiftSend showing;

    public GiftManager(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /** Ready to show effects (again). */
    public void prepare() {
        prepared = true;
    }

    public void addGift(GiftSend giftSend) {
        queue.addLast(giftSend);
        if (prepared && showing == null) {
            showGift(null);
        }
    }

    /** Shows the given gift's effect, or with null the next queued one. */
    public void showGift(GiftSend giftSend) {
        showing = giftSend != null ? giftSend : queue.pollFirst();
    }

    /** The effect on show has ended: the next one may come. */
    public void reset() {
        showing = null;
        if (prepared && !queue.isEmpty()) {
            showGift(null);
        }
    }

    public void release() {
        prepared = false;
        showing = null;
        queue.clear();
    }

    /** Opens the room's gift panel for the user uid. */
    public void openGiftDialog(RoomRemoteDataSource source, int uid) {
        EventBus.getInstance().post(EventChannels.channel27, true);
    }
}
