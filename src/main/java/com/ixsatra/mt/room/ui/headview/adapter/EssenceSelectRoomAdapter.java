/*
 * Binds room background choices in a selection list. Each bind first hides the optional price,
 * duration and activity views, then shows them according to the item's type. Type "3" rows show
 * the price and validity of the currently selected sku and, when the item is open, a dropdown of
 * duration tabs styled by setSelectTimeUI. Other types show the item's title instead. The item's
 * own isSelect, isOpen and mSelectTimePosition fields carry the row state, so a row changes by
 * updating those fields and rebinding it.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomBgEntity;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.List;

public class EssenceSelectRoomAdapter extends BaseQuickAdapter<RoomBgEntity.ListBean, BaseViewHolder> {
    public EssenceSelectRoomAdapter() {
        super(R.layout.item_live_room_selected_bg, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomBgEntity.ListBean item) {
        ConstraintLayout cl_Bg = helper.getView(R.id.cl_bg);
        ImageView iv_content = helper.getView(R.id.iv_content);
        ImageView iv_preview = helper.getView(R.id.iv_preview);
        TextView tv_gift = helper.getView(R.id.tv_gift);
        TextView tv_act = helper.getView(R.id.tv_act);

        ImageView iv_zuanshi = helper.getView(R.id.iv_diamonds);
        TextView tv_zuanshi = helper.getView(R.id.tv_diamonds);

        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_time = helper.getView(R.id.iv_time);

        TextView tv_time7 = helper.getView(R.id.tv_time_7);
        View view_line1 = helper.getView(R.id.view_line1);

        TextView tv_time15 = helper.getView(R.id.tv_time_15);
        View view_line2 = helper.getView(R.id.view_line2);

        TextView tv_time30 = helper.getView(R.id.tv_time_30);

        TextView tv_get_bg = helper.getView(R.id.tv_get_bg);


        ImageView iv_select = helper.getView(R.id.iv_select);
        ConstraintLayout cl_time = helper.getView(R.id.cl_time);

        // The adapter position is read only for the log line in the open-dropdown branch.
        int position = helper.getAdapterPosition();

        // Type "3" is a timed background sold by duration. Types "1" and "4" only change the
        // action button text, and every type other than "3" takes the title branch.
        String type = item.getType();

        // Hide every optional view first, because rows are recycled and views shown for an earlier
        // timed item would otherwise stay visible on this one.
        tv_act.setVisibility(View.GONE);
        iv_zuanshi.setVisibility(View.GONE);
        tv_zuanshi.setVisibility(View.GONE);

        tv_time.setVisibility(View.GONE);
        iv_time.setVisibility(View.GONE);
        cl_time.setVisibility(View.GONE);

        // A gif image extension shows the animated badge.
        if (item.getImg_extend().equals("gif")) {
            tv_gift.setVisibility(View.VISIBLE);
        } else {
            tv_gift.setVisibility(View.GONE);
        }
        // isSelect marks the chosen background with a check icon.
        if (item.isSelect()) {
            iv_select.setVisibility(View.VISIBLE);
        } else {
            iv_select.setVisibility(View.GONE);
        }
        // The thumbnail URL is built from the item id, a 153dp square size, the item's extension
        // and an image-processing query prefix. It is shown with 5dp rounded corners over the
        // given placeholder drawable.
        ImageLoader.getInstance().displayRounded(getContext(),
                RoomMicHelper.buildRoomBackImageUrl(item.getId(), SizeUtils.dp2px(153f), SizeUtils.dp2px(153f), item.getImg_extend(), "?imageView2/1/w/"),
                iv_content, SizeUtils.dp2px(5f), R.drawable.dialog_load_room_bg3);

        if (type.equals("3")) {//有效时间房间背景
            iv_zuanshi.setVisibility(View.VISIBLE);
            tv_zuanshi.setVisibility(View.VISIBLE);

            tv_time.setVisibility(View.VISIBLE);
            iv_time.setVisibility(View.VISIBLE);
            // Both the duration and the price come from the sku at mSelectTimePosition, so that
            // index must lie within the sku list. For example, with index 1 and skus of 7, 15 and
            // 30 days, the row shows "15天" and the 15-day price.
            tv_time.setText(item.getSkus().get(item.getmSelectTimePosition()).getBack_validity() + "天");
            tv_zuanshi.setText(RoomMicHelper.formatCount((long) item.getSkus().get(item.getmSelectTimePosition()).getBack_price()));

            // All three tabs start hidden, and the open branch below reveals only as many as there
            // are skus.
            tv_time7.setVisibility(View.GONE);
            tv_time15.setVisibility(View.GONE);
            tv_time30.setVisibility(View.GONE);

            // Tab colors are applied whether or not the dropdown is open, so they are already
            // correct when it opens.
            setSelectTimeUI(item.getSkus(), item, cl_time, tv_time7, tv_time15, tv_time30);
            // isOpen toggles the duration dropdown and flips the arrow icon.
            if (item.isOpen()) {

                cl_time.setVisibility(View.VISIBLE);

                LogUtils.error("EssenceSelectRoomAdapter", "convert: 2020/8/24======" + position);
                iv_time.setImageResource(R.mipmap.dialog_icon_select_time_down);

                if (item.getSkus() != null && !item.getSkus().isEmpty()) {
                    List<RoomBgEntity.ListBean.Skus> skus = item.getSkus();
                    // The sku count picks the tab layout. One sku shows only the first tab with no
                    // dividers, two show two tabs and the first divider, and three show all tabs
                    // and both dividers. Each tab label is that sku's validity in days.
                    if (skus.size() == 1) {
                        tv_time7.setText(skus.get(0).getBack_validity() + "天");
                        view_line1.setVisibility(View.GONE);
                        view_line2.setVisibility(View.GONE);

                        tv_time7.setVisibility(View.VISIBLE);
                        tv_time15.setVisibility(View.GONE);
                        tv_time30.setVisibility(View.GONE);
                    } else if (skus.size() == 2) {
                        tv_time7.setText(skus.get(0).getBack_validity() + "天");
                        tv_time15.setText(skus.get(1).getBack_validity() + "天");

                        view_line1.setVisibility(View.VISIBLE);
                        view_line2.setVisibility(View.GONE);

                        tv_time7.setVisibility(View.VISIBLE);
                        tv_time15.setVisibility(View.VISIBLE);
                        tv_time30.setVisibility(View.GONE);
                    } else if (skus.size() == 3) {
                        tv_time7.setText(skus.get(0).getBack_validity() + "天");
                        tv_time15.setText(skus.get(1).getBack_validity() + "天");
                        tv_time30.setText(skus.get(2).getBack_validity() + "天");
                        view_line1.setVisibility(View.VISIBLE);
                        view_line2.setVisibility(View.VISIBLE);

                        tv_time7.setVisibility(View.VISIBLE);
                        tv_time15.setVisibility(View.VISIBLE);
                        tv_time30.setVisibility(View.VISIBLE);
                    }

                }

            } else {
                // In the closed state the plain arrow icon shows and the dropdown is hidden.
                iv_time.setImageResource(R.mipmap.dialog_icon_select_time);
                cl_time.setVisibility(View.GONE);
            }


        } else {
            // Non-timed backgrounds show the activity label, and its text is replaced only when
            // the title is non-empty.
            tv_act.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getTitle())) {
                tv_act.setText(item.getTitle());

            }


        }

        // The button text depends on type and ownership. Type "1" shows obtained or go-get and
        // type "3" shows renew or buy, both chosen by is_has == 1. Type "4" always shows the
        // noble-opening label.
        if (type.equals("1")) {
            if (item.getIs_has() == 1) {
                tv_get_bg.setText("已获取");
            } else {
                tv_get_bg.setText("去获取");
            }
        } else if (type.equals("3")) {


            if (item.getIs_has() == 1) {
                tv_get_bg.setText("续费");
            } else {
                tv_get_bg.setText("购买");
            }

        } else if (type.equals("4")) {
            tv_get_bg.setText("开通贵族");
        }


    }

    /**
     * Highlights the duration tab that matches mSelectTimePosition. The chosen tab gets a
     * primary-color background with dark text, and the others get a dark background or shape
     * drawable with primary-colored text. Indexes 0, 1 and 2 map to the first, second and third
     * tab, and any other index leaves the tab styles as they were.
     */
    private void setSelectTimeUI(List<RoomBgEntity.ListBean.Skus> skus, RoomBgEntity.ListBean item, ConstraintLayout cl_time,
                                 TextView tv_time7, TextView tv_time15, TextView tv_time30) {

        if (item.getmSelectTimePosition() == 0) {
            tv_time7.setBackgroundColor(getContext().getResources().getColor(R.color.iu_primary_color));
            tv_time7.setTextColor(getContext().getResources().getColor(R.color.color_0d0d04));

            tv_time15.setBackgroundColor(getContext().getResources().getColor(R.color.color_282826));
            tv_time15.setTextColor(getContext().getResources().getColor(R.color.iu_primary_color));

            // When unselected, the first and last tabs use shape drawables while the middle tab
            // uses a flat color.
            tv_time30.setBackground(getContext().getResources().getDrawable(R.drawable.room_bg_select_item_time_shape3));
            tv_time30.setTextColor(getContext().getResources().getColor(R.color.iu_primary_color));
        } else if (item.getmSelectTimePosition() == 1) {
            tv_time7.setBackground(getContext().getResources().getDrawable(R.drawable.room_bg_select_item_time_shape1));
            tv_time7.setTextColor(getContext().getResources().getColor(R.color.iu_primary_color));

            tv_time15.setBackgroundColor(getContext().getResources().getColor(R.color.iu_primary_color));
            tv_time15.setTextColor(getContext().getResources().getColor(R.color.color_0d0d04));

            tv_time30.setBackground(getContext().getResources().getDrawable(R.drawable.room_bg_select_item_time_shape3));
            tv_time30.setTextColor(getContext().getResources().getColor(R.color.iu_primary_color));
        } else if (item.getmSelectTimePosition() == 2) {
            tv_time7.setBackground(getContext().getResources().getDrawable(R.drawable.room_bg_select_item_time_shape1));
            tv_time7.setTextColor(getContext().getResources().getColor(R.color.iu_primary_color));

            tv_time15.setBackgroundColor(getContext().getResources().getColor(R.color.color_282826));
            tv_time15.setTextColor(getContext().getResources().getColor(R.color.iu_primary_color));

            tv_time30.setBackgroundColor(getContext().getResources().getColor(R.color.iu_primary_color));
            tv_time30.setTextColor(getContext().getResources().getColor(R.color.color_0d0d04));
        }
    }
}
