/*
 * Header view that inflates a layout containing an image banner and sets it to auto-loop every
 * 5000 ms with a line indicator. The adapter starts with null data, so the banner shows nothing
 * until updateHeaderData supplies a list or hides it when the list is empty. Each banner click is
 * passed to onBannerItemClick, which records statistics event "2053" and then either opens an
 * advert page or enters a room.
 */
package com.ixsatra.mt.hall.ui.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils
import com.ixsatra.mt.common.base.AppGlobals
import com.ixsatra.mt.common.model.entity.IuHallHomeRecommendRespData
import com.ixsatra.mt.common.utils.RoomJumper
import com.ixsatra.mt.common.utils.router.CcRouter
import com.ixsatra.mt.common.utils.statistics.EventKeys
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils
import com.ixsatra.mt.hall.R
import com.ixsatra.mt.hall.ui.adapter.HallBannerAdapter
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

class IuHallFragmentHeaderView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attrs, defStyle) {


    /**
     * Nullable because it is looked up after inflation, and every use of it goes through a safe
     * call.
     */
    private var banner: Banner<IuHallHomeRecommendRespData.BannerDTO, HallBannerAdapter>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_hall_fragment_header_view, this)

        initBanner()
    }

    private fun initBanner(){
        banner = findViewById(R.id.hall_fragment_banner)
        banner?.apply {
            setBannerRound2(SizeUtils.dp2px(8f).toFloat())
            isAutoLoop(true)
            setLoopTime(5000)
            setAdapter(HallBannerAdapter(null, context))
            setIndicator(RoundLinesIndicator(context))
            setIndicatorWidth(SizeUtils.dp2px(10f),SizeUtils.dp2px(10f))
            setIndicatorSpace(SizeUtils.dp2px(4f))
        }
        banner?.setOnBannerListener(object : OnBannerListener<IuHallHomeRecommendRespData.BannerDTO> {
            override fun OnBannerClick(data: IuHallHomeRecommendRespData.BannerDTO?, position: Int) {
                onBannerItemClick(data, position)
            }
        })
    }

    /**
     * Only type 0 opens the advert page; any other type, and a null item, takes the room branch
     * using the item's rid.
     */
    private fun onBannerItemClick(banner: IuHallHomeRecommendRespData.BannerDTO?, position: Int){
        StatisticsUtils.onEvent(context, "2053")
        if (banner?.type == 0) {
            //广告
            val bundle = Bundle()
            // Appends the token as a query parameter: "/p" becomes "/p?token=T", while "/p?x=1"
            // becomes "/p?x=1&token=T".
            bundle.putString("url", banner.link_url + (if (banner.link_url?.contains("?") == true) "&" else "?") + "token=" + AppGlobals.getToken())
            bundle.putBoolean("isFull", true)
            bundle.putString("title", banner.title)
            CcRouter.startAdvertiseActivity(bundle)
        } else {
            RoomJumper.enterRoom(context, banner?.rid.toString(), EventKeys.SOURCE_ROOM_BN, "2")
        }
    }

    /**
     * An empty list only hides the banner with GONE; it does not clear the items it already holds.
     */
    fun updateHeaderData(respData:MutableList<IuHallHomeRecommendRespData.BannerDTO>) {
        if (respData.isNotEmpty()) {
            banner?.visibility = VISIBLE
            banner?.setDatas(respData)
        } else {
            banner?.visibility = GONE
        }
    }

}
