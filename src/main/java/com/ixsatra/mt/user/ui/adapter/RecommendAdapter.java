/*
 * Binds recommended users into the same row layout as the follow list. A tap on the state label
 * goes to the FollowCallback with the row, uid, nickname and the label shown. Unlike
 * FollowAdapter, it reads only is_follow, so there are two labels, and it has no method that flips
 * the state itself.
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
import com.ixsatra.mt.user.ui.follow.FollowCallback;

/**
 * Recommended users under the follow list, each with a follow button that goes to the callback.
 */
public class RecommendAdapter extends BaseQuickAdapter<FollowListEntity.Recommends, BaseViewHolder> {
    private final Context context;
    /**
     * Null until set; taps do nothing in the meantime.
     */
    private FollowCallback followCallback;

    public RecommendAdapter(Context context) {
        super(R.layout.item_follow_list);
        this.context = context;
    }

    public void setFollowCallback(FollowCallback followCallback) {
        this.followCallback = followCallback;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FollowListEntity.Recommends item) {
        ImageLoader.getInstance().loadAvatar(context, item.getHeadimage(), (ImageView) holder.getView(R.id.civ_head));
        holder.setText(R.id.tv_nike_name, item.getNickname());
        holder.setText(R.id.tv_signature, item.getSignature());
        // is_follow 1 gives 已关注; any other value gives 关注, and the label is captured for the tap
        // below.
        String status = item.getIs_follow() == 1 ? "已关注" : "关注";
        holder.setText(R.id.tv_follow_status, status);
        holder.getView(R.id.tv_follow_status).setOnClickListener(v -> {
            if (followCallback != null) {
                followCallback.onUserAction(getItemPosition(item), item.getUid(), item.getNickname(), status);
            }
        });
    }
}
