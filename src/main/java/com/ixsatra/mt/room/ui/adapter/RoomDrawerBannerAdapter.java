/*
 * Supplies pages to a banner carousel. createHolder makes a full-size, centre-cropped ImageView
 * for each page. bindBanner loads the entity's picture URL into it with Glide, using a placeholder
 * and an error image. Before loading, isInvalidContext unwraps the stored Context to an Activity
 * and skips the load when there is none or it is finishing or destroyed.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.room.model.entity.response.RoomDrawerBannerEntity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class RoomDrawerBannerAdapter extends BannerAdapter<RoomDrawerBannerEntity, RoomDrawerBannerAdapter.BannerViewHolder> {
    /**
     * This is the context given to the constructor, not the parent's. It is used both for Glide
     * and for the activity check.
     */
    private Context context;

    public RoomDrawerBannerAdapter(List<RoomDrawerBannerEntity> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public BannerViewHolder createHolder(ViewGroup parent, int viewType){
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, RoomDrawerBannerEntity entity, int position, int size) {
        bindBanner(holder,entity,position,size);
    }

    public void bindBanner(BannerViewHolder holder, RoomDrawerBannerEntity entity, int position, int size){
        // A null entity or a dead or missing activity leaves the image view untouched, without
        // starting any request.
        if (entity != null && !isInvalidContext(context)) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                    .load(entity.getPic_url())
                    .placeholder(com.ixsatra.mt.room.R.drawable.hall_home_banner_bg))
                    .centerCrop())
                    .error(R.mipmap.default_iu))
                    .into(holder.imageView);
        }
    }

    public boolean isInvalidContext(Context context) {
        Activity maybeActivity = getActivity(context);
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older versions just isFinishing
        // is checked. A context with no Activity behind it, such as the application context,
        // counts as invalid, so no banner loads.
        return maybeActivity == null
                || maybeActivity.isFinishing()
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && maybeActivity.isDestroyed();
    }

    /**
     * Walks the wrapper chain recursively through getBaseContext until an Activity turns up. For
     * example, a ContextThemeWrapper around an activity yields that activity. A null context or
     * one that is neither an Activity nor a wrapper gives null.
     */
    private Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper)context).getBaseContext());
        }
        return null;
    }

    /**
     * A non-static inner holder whose only view is the ImageView built in createHolder.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
