/*
 * Binds intimacy task rows: title and content text, a +intimacy number and an action button styled
 * by status. Status 1 marks a finished task, shown greyed with the label 已完成; any other status
 * gets the primary colour and an action label. The icon and action label come from the row's
 * layout position, not from the entry, so list order decides them.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.IuTrueLoveTaskListEntity;

public class TrueLoveTaskAdapter extends BaseQuickAdapter<IuTrueLoveTaskListEntity.IuTrueLoveTaskEntity, BaseViewHolder> {

    public TrueLoveTaskAdapter() {
        super(R.layout.dialog_true_love_recycle_task_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, IuTrueLoveTaskListEntity.IuTrueLoveTaskEntity item) {
        helper.setText(R.id.tv_title, item.getSimple_title());
        helper.setText(R.id.tv_content, item.getTask_title());
        ImageView iv_task = helper.getView(R.id.iv_task);
        TextView tv_task = helper.getView(R.id.tv_task);
        TextView tv_add_number = helper.getView(R.id.tv_add_number);
        // Layout positions 0 to 4 each pick a fixed icon; positions 3 and 4 both use the label
        // 去送礼.
        int position = helper.getLayoutPosition();
        if (item.getStatus() == 1) {
            tv_task.setBackgroundResource(R.drawable.dialog_true_love_11_shape_bg_nor);
            // getContext() comes from the adapter itself; no context is stored.
            tv_task.setTextColor(getContext().getResources().getColor(R.color.iu_color_text_level_2_dark));
            tv_task.setText("已完成");
        } else {
            tv_task.setTextColor(getContext().getResources().getColor(R.color.iu_color_primary));
            tv_task.setBackgroundResource(R.drawable.dialog_true_love_11_shape_bg_pre);
        }
        // For an intimacy of 20 the number shows as +20.
        String strInt = "+" + item.getIntimacy();
        // A position above 4 matches no case, so the icon, number and label stay as the layout or
        // a recycled row left them.
        switch (position) {
            case 0: {
                iv_task.setImageResource(R.mipmap.dialog_true_love_task1);
                tv_add_number.setText(strInt);
                // The label is set only for unfinished tasks, so the 已完成 text set above is kept.
                if (item.getStatus() != 1) {
                    tv_task.setText("去收听");
                }
                break;
            }
            case 1: {
                iv_task.setImageResource(R.mipmap.dialog_true_love_task2);
                tv_add_number.setText(strInt);
                if (item.getStatus() != 1) {
                    tv_task.setText("去互动");
                }
                break;
            }
            case 2: {
                iv_task.setImageResource(R.mipmap.dialog_true_love_task3);
                tv_add_number.setText(strInt);
                if (item.getStatus() != 1) {
                    tv_task.setText("去分享");
                }
                break;
            }
            case 3: {
                iv_task.setImageResource(R.mipmap.dialog_true_love_task4);
                tv_add_number.setText(strInt);
                if (item.getStatus() != 1) {
                    tv_task.setText("去送礼");
                }
                break;
            }
            case 4: {
                iv_task.setImageResource(R.mipmap.dialog_true_love_task5);
                tv_add_number.setText(strInt);
                if (item.getStatus() != 1) {
                    tv_task.setText("去送礼");
                }
                break;
            }
        }
    }
}
