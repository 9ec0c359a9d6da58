/*
 * The Builder inflates a bottom, full-width panel around a ViewPager and subscribes setEmojis to
 * the micEmojis event channel, with the activity as owner. Every list that arrives on that channel
 * rebuilds all pages. Each page is a five-column grid RecyclerView with its own MicEmojAdapter
 * over a copy of at most PAGE_SIZE emojis. A tap goes through send, which passes the emoji to the
 * view model and dismisses the panel. The observer is registered in the constructor, before
 * setViewModel can trigger a refresh.
 */
package com.ixsatra.mt.room.ui.roomfooter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicEmojEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.util.EventChannels;

import java.util.ArrayList;
import java.util.List;

/**
 * The mic emojis the footer's emoji button offers to a user on a seat, ten to a page. A tap sends
 * the emoji to the room, which shows it on the sender's seat, and closes the panel.
 */
public class MicEmojDialog {

    /**
     * Emojis per page; with the five-column grid this gives two rows of five.
     */
    private static final int PAGE_SIZE = 10;

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final FragmentActivity activity;
        private final ViewPager pager;
        private RoomViewModel viewModel;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
            setContentView(R.layout.dialog_room_mic_emoj);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pager = findViewById(R.id.vp_mic_emoj);
            // The channel delivers a raw List, which is why setEmojis takes an unchecked List and
            // casts it.
            EventBus.getInstance().with(EventChannels.micEmojis, List.class).observe(activity, this::setEmojis);
        }

        /** The room's view model; the emoji list is asked for at once. */
        public Builder setViewModel(RoomViewModel viewModel) {
            this.viewModel = viewModel;
            // A null argument throws here, because refreshMicList is called on it.
            viewModel.refreshMicList();
            return this;
        }

        @SuppressWarnings("unchecked")
        private void setEmojis(List list) {
            // A null list becomes empty, which yields no pages; the pager still gets a new
            // adapter, with nothing in it.
            List<MicEmojEntity> emojis = list == null ? new ArrayList<>() : (List<MicEmojEntity>) list;
            List<View> pages = new ArrayList<>();
            // For 23 emojis, pages start at 0, 10 and 20 and hold 10, 10 and 3 items; the Math.min
            // keeps the last subList end within size.
            for (int start = 0; start < emojis.size(); start += PAGE_SIZE) {
                RecyclerView page = new RecyclerView(activity);
                page.setLayoutManager(new GridLayoutManager(activity, 5));
                MicEmojAdapter adapter = new MicEmojAdapter(activity);
                // subList is only a view of the incoming list, so each page's adapter gets its own
                // copy.
                adapter.setList(new ArrayList<>(emojis.subList(start, Math.min(emojis.size(), start + PAGE_SIZE))));
                // The position is local to this page's adapter, so getItem returns the right emoji
                // with no page offset added.
                adapter.setOnItemClickListener((a, v, position) -> send(adapter.getItem(position)));
                page.setAdapter(adapter);
                pages.add(page);
            }
            // Each arriving list installs a new pager adapter, replacing the old pages entirely.
            pager.setAdapter(new MicEmojVPAdapter(pages));
        }

        private void send(MicEmojEntity emoj) {
            // Without a view model the emoji is not sent, but the panel still closes.
            if (viewModel != null) {
                viewModel.showMicEmoji(emoj);
            }
            dismiss();
        }
    }
}
