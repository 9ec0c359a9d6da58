package com.ixsatra.mt.room.ui.redpack;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.event.AppEventBus;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RedPackEntity;
import com.ixsatra.mt.room.util.EventChannels;

import java.util.List;

/**
 * Opens the truth red pack of the room that waits first, or says there is none.
 */
public class RedPackDialogFactory {

    public static void show(FragmentActivity activity) {
        List<RedPackEntity.DataBean> waiting = RedPackManager.getInstance().getTruthList();
        if (activity == null || waiting.isEmpty()) {
            ToastUtils.showShort(R.string.room_red_pack_none);
            return;
        }
        AppEventBus.getInstance().post(EventChannels.OPEN_TRUTH_RED_PACK, waiting.get(0));
    }
}
