/*
 * Pager adapter that shows one card per lucky bag entry. Each page is inflated from a layout and
 * filled with the bag's nickname and head image. Its countdown TextView is posted on the event bus
 * for whichever component drives the countdown. The layouts and helpers lists are pre-sized to the
 * bag count and indexed by page position; an entry holds a page's container and HeartItemViews
 * while that page exists and is set back to null by destroyItem. setPrimaryItem records the page
 * currently shown, which getPrimaryView returns.
 */
package com.ixsatra.mt.room.widget.vp;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.LuckyBagListEntity;
import com.ixsatra.mt.room.ui.dialog.HeartItemViews;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter {


    private Context context;
    private List<ConstraintLayout> layouts;
    private List<LuckyBagListEntity.WelfarePack.LuckyBagEntity> bags;
    public List<HeartItemViews> helpers;
    private View primaryView;


    /**
     * The bag list is held without copying and fixes the page count; both per-page lists are
     * filled with nulls so that set(position, …) works for any page.
     */
    public CardPagerAdapter(Context context, List<LuckyBagListEntity.WelfarePack.LuckyBagEntity> bags, List<View> views) {
        this.context = context;
        layouts = new ArrayList<>();
        helpers = new ArrayList<>();
        this.bags = bags;
        this.views = views;

        for (int i = 0; i < bags.size(); i++) {
            layouts.add(null);
            helpers.add(null);
        }
    }


    @Override
    public int getCount() {
        return bags.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_fu_bag, container, false);

        container.addView(view);
        ConstraintLayout llContainer = view.findViewById(R.id.ll_container);
        CircularImageView iv_head = view.findViewById(R.id.iv_head);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_cutdown = view.findViewById(R.id.tv_cutdown);
        ImageView imageView = view.findViewById(R.id.iv_open);

        tv_name.setText(bags.get(position).getNickname());

        ImageLoader.getInstance().loadImage(context, bags.get(position).getHeadimage(), iv_head);


        HeartItemViews helperItem = new HeartItemViews();


        // The countdown TextView is stored as nick and the name TextView as value, so readers of
        // helpers get those views under those names.
        helperItem.setAvatar(iv_head);
        helperItem.setNick(tv_cutdown);
        helperItem.setValue(tv_name);//昵称
        helperItem.setBgImage(imageView);

        Log.e("info", "位置：" + position + "  " + position + "  " + position / bags.size() + "  " + position % bags.size());
        layouts.set(position, llContainer);
        helpers.set(position, helperItem);

        //通知倒计时控件
        EventBus.getInstance().post(EventKeys.LUCKY_BAG_COUNTDOWN, tv_cutdown);

        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        primaryView = (View) object;
    }

    public View getPrimaryView() {
        return primaryView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        //超过最大值 取模
        if (position >= bags.size()) {
            position = position % bags.size();

        }
        layouts.set(position, null);
        helpers.set(position, null);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so changed bag data is redrawn.
        return POSITION_NONE;
    }

    CountDownTimer countDownTimer;
    public List<View> views;
}
