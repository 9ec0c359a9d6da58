/*
 * Shows each searched user's nickname, age, sex badge and avatar, and opens that user's personal
 * page on tap. convert hands each item to bindItem, which fills the row straight from the item and
 * keeps no adapter state.
 */
package com.ixsatra.mt.hall.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.common.image.loader.ImageLoader
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.EventKeys
import com.ixsatra.mt.hall.R
import com.ixsatra.mt.hall.model.entity.SearchPeopleEntity

/**
 * 搜索用户列表
 */
class SearchPeopleAdapter : BaseQuickAdapter<SearchPeopleEntity.ListDTO, BaseViewHolder>(
    R.layout.hall_item_seearch_people){

    override fun convert(holder: BaseViewHolder, item: SearchPeopleEntity.ListDTO) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: SearchPeopleEntity.ListDTO) {
        holder.setText(R.id.tv_name, item.nickname)
        holder.setText(R.id.tv_age, item.age.toString())
        // Only sex 1 gets the male icon and blue age colour; any other value, including unset
        // ones, uses the female style.
        if(1== item.sex){
            holder.setImageResource(R.id.iv_sex, R.mipmap.comm_user_man);
            holder.setBackgroundResource(R.id.iv_sex_bg, R.drawable.bg_dynamic_sex_man);
            holder.setTextColor(R.id.tv_age, Color.parseColor("#4895EF"));
        }else{
            holder.setImageResource(R.id.iv_sex, R.mipmap.comm_user_woman);
            holder.setBackgroundResource(R.id.iv_sex_bg, R.drawable.bg_dynamic_sex_woman);
            holder.setTextColor(R.id.tv_age, Color.parseColor("#FF5479"));
        }
        ImageLoader.getInstance().loadHeadImage(context,item.headimage,holder.getView(R.id.iv_face));

        // Rebound on every bind so the tap uses this row's uid, sending EVENT_CODE_14 as the event
        // key with an empty extra.
        holder.itemView.setOnClickListener(){
            //跳转到个人页
            CcRouter.startDynamicPage(item.uid,EventKeys.EVENT_CODE_14,"");
        }
    }

}
