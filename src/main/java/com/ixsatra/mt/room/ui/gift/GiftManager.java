package com.ixsatra.mt.room.ui.gift;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.messages.GiftSend;
import com.ixsatra.mt.room.model.source.RoomRemoteDataSource;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.widget.svga.RoomGiftPlayView;

/**
 * The room's gift effects: a RoomGiftPlayView laid over the room page plays the gifts received,
 * one after another (SVGA or VAP by the gift's resource type). Outside a room page it opens the
 * room's gift panel.
 */
public class GiftManager {

    private final Activity activity;
    private final Context context;
    private RoomGiftPlayView playView;
    private boolean prepared;

    public GiftManager(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /** Ready to show effects (again): the effect layer is put over the page once. */
    public void prepare() {
        prepared = true;
        if (playView == null && activity != null) {
            playView = new RoomGiftPlayView(activity);
            if (activity instanceof LifecycleOwner) {
                playView.setupAnimListener(activity, (LifecycleOwner) activity);
            }
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(playView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public RoomGiftPlayView getPlayView() {
        return playView;
    }

    public void addGift(GiftSend giftSend) {
        if (prepared && playView != null) {
            playView.queueGift(giftSend, null);
        }
    }

    /** Shows the given gift's effect first, or with null the next queued one. */
    public void showGift(GiftSend giftSend) {
        if (playView != null) {
            playView.queueGiftWithPriority(giftSend, null, true);
        }
    }

    /** Effects turned off in the room: the one on show stops and those waiting are dropped. */
    public void reset() {
        prepared = false;
        if (playView != null) {
            playView.clearQueue();
            playView.release();
        }
    }

    public void release() {
        prepared = false;
        if (playView != null) {
            playView.clearQueue();
            playView.release();
        }
    }

    /** Opens the room's gift panel for the user uid. */
    public void openGiftDialog(RoomRemoteDataSource source, int uid) {
        EventBus.getInstance().post(EventChannels.channel27, true);
    }
}
