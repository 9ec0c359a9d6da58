package com.ixsatra.mt.room.ui.redpack;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RedPackEntity;

import java.util.List;

/**
 * Shows the red pack of the room that waits first, or says there is none.
 */
public class RedPackDialogFactory {

    public static void show(FragmentActivity activity) {
        List<RedPackEntity.DataBean> waiting = RedPackManager.getInstance().getWelfareList();
        if (activity == null || waiting.isEmpty()) {
            ToastUtils.showShort(R.string.room_red_pack_none);
            return;
        }
        new WelfareRedPackDialog.Builder(activity).setRedPack(waiting.get(0)).show();
    }
}
