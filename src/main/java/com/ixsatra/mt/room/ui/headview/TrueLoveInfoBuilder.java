/*
 * Base builder for the three true-love cards, which differ only in their title. It sets up a
 * bottom sheet with a title and a content line and observes TrueLoveInfoEntity posts on a key of
 * its own. getTrueLoveInfo passes that key with the user id to the view model, so the answer
 * arrives in showInfo. setViewModel must be called first, or getTrueLoveInfo sends nothing.
 */
package com.ixsatra.mt.room.ui.headview;

import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.common.model.entity.TrueLoveInfoEntity;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;

/**
 * A user's true-love card as the user card opens it: the anchor the user is the true love of, the
 * points and the month's rank, loaded from buxTruelove/info.
 */
abstract class TrueLoveInfoBuilder<B extends TrueLoveInfoBuilder<B>> extends IuDialogFragment.Builder<B> {

    /**
     * The key is unique to each builder, so each card only hears answers to its own requests.
     */
    private final String infoKey = EventKeyFactory.generateKey();
    private final TextView title;
    private final TextView content;
    protected RoomViewModel viewModel;
    protected RoomInfoEntity roomInfo;

    TrueLoveInfoBuilder(FragmentActivity activity, String titleText) {
        super(activity);
        setContentView(R.layout.room_dialog_true_love);
        setGravity(Gravity.BOTTOM);
        setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
        title = findViewById(R.id.tv_true_love_title);
        content = findViewById(R.id.tv_true_love_content);
        title.setText(titleText);
        LifecycleOwner owner = LifecycleUtils.getLifecycleOwner(activity);
        // Without a lifecycle owner there is no observer, and the content line keeps its layout
        // text.
        if (owner != null) {
            EventBus.get().with(infoKey, TrueLoveInfoEntity.class).observe(owner, this::showInfo);
        }
    }

    public B setViewModel(AbsViewModel viewModel) {
        this.viewModel = (RoomViewModel) viewModel;
        // The unchecked cast holds because every subclass passes itself as B, which keeps chained
        // calls typed to the subclass.
        return (B) this;
    }

    public B updateRoomInfo(RoomInfoEntity roomInfo) {
        this.roomInfo = roomInfo;
        return (B) this;
    }

    public void getTrueLoveInfo(long uid) {
        if (viewModel != null) {
            viewModel.sendRoomTip(infoKey, uid);
        }
    }

    /**
     * rid is not used; the request goes out with uid alone.
     */
    public void getTrueLoveInfo(long uid, String rid) {
        getTrueLoveInfo(uid);
    }

    private void showInfo(TrueLoveInfoEntity info) {
        // A null answer shows the room_true_love_none text instead of an empty line.
        if (info == null) {
            content.setText(R.string.room_true_love_none);
            return;
        }
        // The anchor's nickname, the points and the month rank fill the room_true_love_info
        // format, in that order.
        content.setText(getContext().getString(R.string.room_true_love_info, info.getAnchor_nickname(), info.getPoints(), info.getMonthrank()));
    }
}
