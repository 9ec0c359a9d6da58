/*
 * Supplies banner pages for a carousel, where each page is a full-size, center-cropped ImageView
 * built in code rather than inflated. Binding loads the banner's picture URL through Glide, with a
 * hall placeholder while loading and a common default image on error. Before any request it walks
 * the stored context's wrapper chain to find the hosting Activity, and it skips the load when none
 * is found or that activity is finishing or destroyed, because Glide will not start a load for a
 * destroyed activity.
 */
package com.ixsatra.mt.hall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.model.entity.IuHallHomeRecommendRespData;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HallBannerAdapter extends BannerAdapter<IuHallHomeRecommendRespData.BannerDTO, HallBannerAdapter.BannerViewHolder> {

    /**
     * This context is used both for the lifecycle check and for Glide; if no Activity can be
     * reached through its wrapper chain, every page load is skipped.
     */
    private Context context;

    public HallBannerAdapter(List<IuHallHomeRecommendRespData.BannerDTO> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }
    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The ImageView itself is the holder's root view, so loadBanner draws straight into it.
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, IuHallHomeRecommendRespData.BannerDTO data, int position, int size) {
        loadBanner(holder, data,position,size);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public BannerViewHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public void loadBanner(BannerViewHolder holder, IuHallHomeRecommendRespData.BannerDTO bannerDto, int position, int size){
        // A null entry or a dead host returns before any request is made, so nothing new is drawn
        // on that page.
        if(bannerDto == null||isActivityDestroyed(context)){
            return;
        }
        Glide.with(context).load(bannerDto.getPic_url())
                .placeholder(com.ixsatra.mt.hall.R.drawable.hall_home_banner_bg)
                .centerCrop()
                .error(R.mipmap.default_iu)
                .into(holder.imageView);
    }

    /**
     * activity是否destroy
     */
    public boolean isActivityDestroyed(Context context) {
        Activity activity = findActivity(context);
        // isDestroyed only exists from API 17, and because && binds tighter than ||, that call is
        // reached only on new enough devices.
        return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }

    private Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }

        // 如果context不空，但context本身并不是Activity，那么context应该是个ContextWrapper，需要获取这个ContextWrapper基础的Context，
        // 通过ContextWrapper#getBaseContext即可获取基础的Context
        if (context instanceof ContextWrapper) {
            // Recursion unwraps nested wrappers one level at a time until it reaches an Activity
            // or a base context that is not a wrapper, which then yields null.
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }
}
