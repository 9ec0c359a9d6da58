/*
 * Lists mic applications for a room manager. Each row has a connect view and a deny view; both
 * carry the row's entity as their tag and share one click listener. While a request runs, the
 * entity's isConnecting or isDenying flag drives a processing state. onConnectFinished and
 * onDenyFinished clear that flag, then either remove the row or send a "connecting" or "isDenying"
 * payload that the payload convert turns back into the normal state. setClickListener must run
 * before rows bind, because convertItem copies the field's value at bind time.
 */
package com.ixsatra.mt.room.ui.roomcontent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ApplyMicEntity;
import com.ixsatra.mt.room.widget.LiveRoomMultiStateView;

import java.util.List;

public class ManagerApplyAdapter extends BaseQuickAdapter<ApplyMicEntity.ListBean, BaseViewHolder> {

    /**
     * Shared by both action views in every row. Rows bound earlier keep whatever value the field
     * held when they were bound.
     */
    private LiveRoomMultiStateView.OnMultiStateViewClickListener clickListener;

    /**
     * Used only for head image loading.
     */
    private final Context context;

    public ManagerApplyAdapter(Context context) {
        // Starts with no data list.
        super(R.layout.dialog_apply_mic_list_manager_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ApplyMicEntity.ListBean listBean) {
        convertItem(baseViewHolder, listBean);
    }

    /**
     * Partial refresh. Only the first payload is read, and it must be a String. "connecting"
     * updates the connect view from isConnecting, "isDenying" updates the deny view from
     * isDenying, and any other value changes nothing.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ApplyMicEntity.ListBean item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        String type = (String) payloads.get(0);
        if (TextUtils.equals(type, "connecting")) {
            if (item != null) {
                LiveRoomMultiStateView multiStateView = helper.getView(R.id.iv_mic_opt_connect);
                if (item.isConnecting) {
                    multiStateView.showProcessingState();
                } else {
                    multiStateView.showNormalState();
                }
            }
        } else if (TextUtils.equals(type, "isDenying")) {
            if (item != null) {
                LiveRoomMultiStateView multiStateView = helper.getView(R.id.iv_mic_opt_deny);
                if (item.isDenying) {
                    multiStateView.showProcessingState();
                } else {
                    multiStateView.showNormalState();
                }
            }
        }
    }


    /**
     * Full bind. A null item leaves the row untouched. The nickname and head image are set only
     * when they are non-empty, so a recycled row can keep the values of another applicant.
     */
    protected void convertItem(BaseViewHolder helper, ApplyMicEntity.ListBean item) {
        if (item == null) {
            return;
        }

        ImageView iv_head = helper.getView(R.id.iv_head);
        if (!TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.tv_nick_name, item.getNickname());
        }
        if (!TextUtils.isEmpty(item.getHeadimage())) {
            ImageLoader.getInstance().loadHeadImage(context, item.getHeadimage(), iv_head);
        }

        LiveRoomMultiStateView mv_connect = helper.getView(R.id.iv_mic_opt_connect);
        LiveRoomMultiStateView mv_deny = helper.getView(R.id.iv_mic_opt_deny);
        // The listener reads the tag to find which applicant was clicked.
        mv_connect.setTag(item);
        mv_deny.setTag(item);

        // A full bind always resets both views to the normal state, whatever the processing flags
        // hold. Only the payload path shows the processing state.
        mv_connect.showNormalState();

        mv_connect.setOnMultiSateViewOnClickListener(clickListener);
        mv_deny.setOnMultiSateViewOnClickListener(clickListener);

        mv_deny.showNormalState();
    }

    public void setClickListener(LiveRoomMultiStateView.OnMultiStateViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Linear scan that acts on the first row with this uid and then stops. If nothing matches,
     * nothing happens. The row is either removed or refreshed through the "connecting" payload.
     */
    public void onConnectFinished(Long uid, boolean isRemoveItem) {
        for (int i = 0; i < getData().size(); i++) {
            ApplyMicEntity.ListBean data = getData().get(i);
            if (data.getUid() == uid) {
                data.isConnecting = false;
                if (isRemoveItem) {
                    removeAt(i);
                } else {
                    notifyItemChanged(i, "connecting");
                }

                break;
            }
        }
    }

    /**
     * Mirrors onConnectFinished for the deny view: it clears isDenying and then removes the row or
     * sends the "isDenying" payload.
     */
    public void onDenyFinished(Long uid, boolean isRemoveItem) {
        for (int i = 0; i < getData().size(); i++) {
            ApplyMicEntity.ListBean data = getData().get(i);
            if (data.getUid() == uid) {
                data.isDenying = false;
                if (isRemoveItem) {
                    removeAt(i);
                } else {
                    notifyItemChanged(i, "isDenying");
                }
                break;

            }
        }
    }

    /**
     * True when any row has this uid. An empty list returns false.
     */
    public boolean hasUid(long uid) {
        boolean isAdd = false;
        for (int i = 0; i < getData().size(); i++) {
            ApplyMicEntity.ListBean data = getData().get(i);
            if (data.getUid() == uid) {
                isAdd = true;
                break;
            }
        }
        return isAdd;
    }
}
