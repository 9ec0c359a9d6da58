/*
 * Binds one row per comment and reports taps to a listener that the host sets. A row tap passes
 * the comment itself, and a delete tap passes its id and its current place in the list. The delete
 * button's visibility depends on the myDynamic flag, which is read at each bind.
 */
package com.ixsatra.mt.user.ui.dynamic.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.DynamicCommEntity;

/**
 * A post's comments: author, text and time. A tap replies to the author; the delete button shows
 * on one's own comments, or on all of them under one's own post.
 */
public class DynamicCommAdapter extends BaseQuickAdapter<DynamicCommEntity, BaseViewHolder> {
    private CommentActionListener commentListener;
    private boolean myDynamic;

    public interface CommentActionListener {
        void commClick(DynamicCommEntity entity);

        void commDelete(String id, int pos);
    }

    public DynamicCommAdapter(Context context) {
        super(R.layout.item_dynamic_comm);
    }

    public void setCommentListener(CommentActionListener listener) {
        commentListener = listener;
    }

    /**
     * Takes effect only on rows bound after the call, since nothing here asks the list to rebind
     * rows already on screen.
     */
    public void setMyDynamic(boolean myDynamic) {
        this.myDynamic = myDynamic;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DynamicCommEntity item) {
        holder.setText(R.id.tv_comm_name, item.getAuthor() == null ? "" : item.getAuthor().getNickname());
        holder.setText(R.id.tv_comm_content, item.getContent());
        holder.setText(R.id.tv_comm_time, item.getAddtime());
        // A comment with no author shows a blank name and can be deleted only under one's own
        // post.
        boolean deletable = myDynamic || (item.getAuthor() != null && UserUtils.isSelf(item.getAuthor().getUid()));
        View delete = holder.getView(R.id.tv_comm_delete);
        delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> {
            if (commentListener != null) {
                // The position is looked up when the button is tapped, not when the row is bound,
                // so it stays correct after earlier rows have been removed.
                commentListener.commDelete(item.getComment_id(), getItemPosition(item));
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (commentListener != null) {
                commentListener.commClick(item);
            }
        });
    }
}
