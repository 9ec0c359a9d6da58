package com.ixsatra.mt.room.ui.redpack;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.ui.RoomViewModel;

/**
 * A red pack's card: its title and what it holds, and a button that opens (grabs) it.
 */
abstract class RedPackDialogBuilder<B extends RedPackDialogBuilder<B>> extends IuDialogFragment.Builder<B> {

    protected RoomViewModel viewModel;
    protected final TextView content;

    RedPackDialogBuilder(FragmentActivity activity, int title) {
        super(activity);
        setContentView(R.layout.room_dialog_red_pack);
        setGravity(Gravity.CENTER);
        ((TextView) findViewById(R.id.tv_red_pack_title)).setText(title);
        content = findViewById(R.id.tv_red_pack_content);
        findViewById(R.id.tv_red_pack_open).setOnClickListener(v -> open());
    }

    public B setRoomViewMode(AbsViewModel viewModel) {
        this.viewModel = (RoomViewModel) viewModel;
        return (B) this;
    }

    /** Opens the pack; the result comes to the room's red pack views. */
    protected abstract void open();
}
