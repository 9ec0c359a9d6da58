/*
 * Binds follow, fan and friend rows, and turns a tap on the state label into a FollowCallback call
 * carrying the label that was on screen. The caller performs the request and, once it succeeds,
 * calls updateFollowStatus. That method flips is_follow and rebinds the row, so statusText
 * produces the new label.
 */
package com.ixsatra.mt.user.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.FollowListEntity;
import com.ixsatra.mt.user.ui.dynamic.FollowViewModel;
import com.ixsatra.mt.user.ui.follow.FollowCallback;

/**
 * The follow, fans and friends lists: avatar, name, signature and the follow state button, whose
 * tap goes to the callback with the row, uid, name and the state shown.
 */
public class FollowAdapter extends BaseQuickAdapter<FollowListEntity.FollowBean, BaseViewHolder> {
    private final Context context;
    /**
     * 1 follows, 2 fans, 3 friends.
     */
    public int showType;
    /**
     * While this is null, taps on the state label do nothing.
     */
    private FollowCallback followCallback;

    public FollowAdapter(Context context, FollowViewModel viewModel) {
        super(R.layout.item_follow_list);
        this.context = context;
    }

    public void setFollowCallback(FollowCallback followCallback) {
        this.followCallback = followCallback;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FollowListEntity.FollowBean item) {
        ImageLoader.getInstance().loadAvatar(context, item.getHeadimage(), (ImageView) holder.getView(R.id.civ_head));
        holder.setText(R.id.tv_nike_name, item.getNickname());
        holder.setText(R.id.tv_signature, item.getSignature());
        // The label is captured at bind time and passed to the callback, which tells it which
        // action the user saw.
        String status = statusText(item);
        holder.setText(R.id.tv_follow_status, status);
        holder.getView(R.id.tv_follow_status).setOnClickListener(v -> {
            if (followCallback != null) {
                // The position is looked up when the label is tapped, not when the row is bound.
                followCallback.onUserAction(getItemPosition(item), item.getUid(), item.getNickname(), status);
            }
        });
    }

    /**
     * is_follow and is_fans both 1 gives 已互关, only is_follow gives 已关注, only is_fans gives 回关, and
     * neither gives 关注.
     */
    private String statusText(FollowListEntity.FollowBean item) {
        if (item.getIs_follow() == 1) {
            return item.getIs_fans() == 1 ? "已互关" : "已关注";
        }
        return item.getIs_fans() == 1 ? "回关" : "关注";
    }

    /**
     * The row's follow state flips after a follow or unfollow request succeeded.
     */
    public void updateFollowStatus(int position) {
        // Out-of-range positions, including -1, are ignored.
        if (position < 0 || position >= getData().size()) {
            return;
        }
        FollowListEntity.FollowBean item = getData().get(position);
        item.setIs_follow(item.getIs_follow() == 1 ? 0 : 1);
        // Data positions exclude header views, so the header count is added to reach the row's
        // adapter position.
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    public void updateItem(int position) {
        updateFollowStatus(position);
    }
}
