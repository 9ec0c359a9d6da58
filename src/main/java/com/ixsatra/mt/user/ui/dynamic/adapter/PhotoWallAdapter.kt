package com.ixsatra.mt.user.ui.dynamic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.user.model.entity.PhotoWallEntity

/** The photo wall's grid: one cell per photo of the page (PhotoWallEntity.Data holds no field to bind). */
class PhotoWallAdapter(layoutResId: Int) : BaseQuickAdapter<PhotoWallEntity.Data, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: PhotoWallEntity.Data) {
    }
}
