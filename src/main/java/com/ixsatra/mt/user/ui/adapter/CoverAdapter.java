/*
 * Binds each cover URL into the iv_cover view of the layout passed in, so that layout must contain
 * a view with that id; loading is left to the shared ImageLoader.
 */
package com.ixsatra.mt.user.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.user.R;

import java.util.List;

/**
 * The cover picker's grid: each item is a cover image URL.
 */
public class CoverAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CoverAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageLoader.getInstance().loadImage(getContext(), item, holder.getView(R.id.iv_cover));
    }
}
