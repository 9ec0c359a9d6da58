/*
 * Shows home header entries (title, description and icon) in a list whose icon is either an
 * animated SVGA file or a static image, chosen by whether the icon URL contains "svga". Binding
 * hides both icon views first and then shows the matching one, so a recycled row never keeps the
 * other kind. The static loadSvga decodes SVGA files from their URL, tags the view with the
 * requested URL and ignores results for older requests. When a row is reattached, or rebound with
 * a payload, the animation restarts if a decoded drawable is already present and is otherwise
 * loaded again. The first row shows a left spacer and the last row a trailing spacer.
 */
package com.ixsatra.mt.hall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.hall.R;
import com.ixsatra.mt.hall.model.entity.HomeHeaderEntity;

import java.net.URL;
import java.util.List;

public class IuHomeRecommendFragmentAdapter extends BaseQuickAdapter<HomeHeaderEntity.HomeHeader, BaseViewHolder> {
    public IuHomeRecommendFragmentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHeaderEntity.HomeHeader item) {
        bindHeader(helper, item);
    }


    /**
     * Restarts the SVGA animation when a row scrolls back into view; any exception, such as a
     * missing icon or a position outside the data, is caught and ignored, so the icon is just left
     * as it is.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            SVGAImageView svag = holder.getView(R.id.svga_ac);
            HomeHeaderEntity.HomeHeader item = getData().get(holder.getLayoutPosition());
            String url = item.getIcon();
            // Static icons need no work here because bindHeader already loaded them.
            if (!url.contains("svga")) {
                return;
            }
            // An SVGADrawable that is still attached is restarted directly, which avoids
            // downloading and decoding the file again.
            if (svag != null && svag.getDrawable() != null && svag.getDrawable() instanceof SVGADrawable) {
                svag.startAnimation();
            } else {
                if (!TextUtils.isEmpty(url)) {
                    loadSvga(svag, getContext(), url);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 针对svag更新的类，当有一个参数的时候就走这个方法
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list goes through the normal two-argument bind, which calls convert; a
        // non-empty payload only refreshes the SVGA icon and leaves the title and description
        // untouched.
        if (CollectionUtils.isEmpty(payloads)) {
            //adapter走默认的刷新方法刷新item
            onBindViewHolder(holder, position);
        } else {
            try {
                SVGAImageView svag = holder.getView(R.id.svga_ac);
                HomeHeaderEntity.HomeHeader item = getData().get(holder.getLayoutPosition());
                String url = item.getIcon();
                if (!url.contains("svga")) {
                    return;
                }
                if (svag != null && svag.getDrawable() != null && svag.getDrawable() instanceof SVGADrawable) {
                    svag.startAnimation();
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        loadSvga(svag, getContext(), url);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    //防止布局复用，所以每次都要有其他类型去覆盖，而不能if去判断直接不去改他们，这样的话就会出现复用item错位的问题
    protected void bindHeader(BaseViewHolder holder, HomeHeaderEntity.HomeHeader model) {
        View vSpaceLeft = holder.getView(R.id.v_space_left);
        // The index is looked up from the item in the data rather than from the holder, and only
        // index 0 shows the left spacer.
        int itemPosition = getItemPosition(model);
        if (itemPosition == 0) {
            vSpaceLeft.setVisibility(View.VISIBLE);
        } else {
            vSpaceLeft.setVisibility(View.GONE);
        }
        holder.setText(R.id.title, model.getTitle());
        holder.setText(R.id.desc, model.getDesc());
        View vSpcace = holder.getView(R.id.v_space);
        ImageView ivAC = holder.getView(R.id.ic_ac);
        SVGAImageView svagAC = holder.getView(R.id.svga_ac);
        // Keeping the drawable after detach is what lets onViewAttachedToWindow restart the
        // animation without decoding again.
        svagAC.setClearsAfterDetached(false);
        svagAC.setVisibility(View.GONE);
        ivAC.setVisibility(View.GONE);
        if (model.getIcon().contains("svga")) {
            svagAC.setVisibility(View.VISIBLE);
            loadSvga(svagAC, getContext(), model.getIcon());
        } else {
            ivAC.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(getContext(), model.getIcon(), ivAC);
        }
        // Only the last position in the data shows the trailing spacer, e.g. with 5 items only
        // layout position 4.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            vSpcace.setVisibility(View.VISIBLE);
        } else {
            vSpcace.setVisibility(View.GONE);
        }
    }

    //加载svag资源
    public static void loadSvga(SVGAImageView view, Context context, String url) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(40);
        layoutParams.height = SizeUtils.dp2px(40);
        view.requestLayout();
        // Remembers which icon this view last asked for, so a slower earlier load is not shown.
        view.setTag(R.id.svga_ac, url);
        // Any failure while building the parser or URL is swallowed, and errors reported to
        // onError do nothing, so the view keeps whatever it showed before.
        try {
            SVGAParser parse = new SVGAParser(context);
            SVGAParser.ParseCompletion callback = new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (!url.equals(view.getTag(R.id.svga_ac))) {
                        return;
                    }
                    // A loop count of 0 makes the SVGA player repeat the animation indefinitely.
                    view.setLoops(0);

                    view.setVideoItem(videoItem);
                    view.startAnimation();
                }

                @Override
                public void onError() {

                }
            };
            // A string that is not a valid URL throws here and lands in the catch above.
            URL url1 = new URL(url);
            parse.decodeFromURL(url1, callback);
        } catch (Exception e) {
        }
    }
}
