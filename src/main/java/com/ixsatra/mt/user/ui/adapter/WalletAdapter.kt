/*
 * Binds recharge options into rows. The row at layout position 5 becomes a custom-amount entry,
 * and every other row shows a coin icon, a "¥" price and a coin count shortened by formatUbCount.
 * Each row's background follows the item's isSelect flag.
 */
package com.ixsatra.mt.user.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsatra.mt.user.R
import com.ixsatra.mt.user.model.entity.RechargeEntity
import java.text.DecimalFormat

class WalletAdapter(layoutResId: Int) : BaseQuickAdapter<RechargeEntity, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: RechargeEntity) {
        renderRechargeItem(holder, item)
    }

    protected fun renderRechargeItem(helper: BaseViewHolder, item: RechargeEntity) {
        val tvUbDes2 = helper.getView<TextView>(R.id.tv_ub_des2)
        val tvUbMoneyDes2 = helper.getView<TextView>(R.id.tv_ub_money_des2)
        val clPay = helper.getView<ConstraintLayout>(R.id.cl_pay)
        val tvZiDingYi = helper.getView<TextView>(R.id.tv_zi_ding_yi)

        tvUbMoneyDes2.visibility = View.VISIBLE
        tvUbMoneyDes2.visibility = View.VISIBLE
        // Clearing this text keeps a recycled holder from carrying the custom-amount label into a
        // normal row.
        tvZiDingYi.text = ""
        tvUbDes2.visibility = View.VISIBLE

        // Position 5 ignores the item's amounts and drops the coin icon, which the else branch
        // puts back for recycled holders.
        if (helper.layoutPosition == 5) {
            tvUbDes2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvUbMoneyDes2.text = ""
            tvZiDingYi.text = ""
            tvZiDingYi.text = "自定义金额"
        } else {
            tvUbDes2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_wallet_gold, 0, 0, 0)
            tvUbMoneyDes2.text = "¥" + item.money
            val ubValue = item.getmUb()
            tvUbDes2.text = "${formatUbCount(ubValue)}"
        }
        if (item.isSelect) {
            clPay.setBackgroundResource(R.drawable.bg_wallet_money_select)
        } else {
            clPay.setBackgroundResource(R.drawable.bg_wallet_money_nomal)
        }
    }

    private fun setTextColors(
        tvUbDes2: TextView,
        tvUbMoneyDes2: TextView,
        tvUbDes: TextView,
        tvUbMoneyDes: TextView,
        tvDesc: TextView,
        color: Int,
        type: Int
    ) {
        // Type 0 applies a fixed grey palette, and any other type paints four views with the given
        // color resource.
        if (type == 0) {
            tvUbDes2.setTextColor(context.resources.getColor(R.color.color_DDDDDD))
            tvUbMoneyDes2.setTextColor(context.resources.getColor(R.color.color_999999))
            tvUbDes.setTextColor(context.resources.getColor(R.color.color_DDDDDD))
            tvUbMoneyDes.setTextColor(context.resources.getColor(R.color.color_999999))
            tvDesc.setTextColor(context.resources.getColor(R.color.iu_color_accent_dark))
        } else {
            tvUbDes2.setTextColor(context.resources.getColor(color))
            tvUbMoneyDes2.setTextColor(context.resources.getColor(color))
            tvUbDes.setTextColor(context.resources.getColor(color))
            tvUbMoneyDes.setTextColor(context.resources.getColor(color))
            tvDesc.setTextColor(context.resources.getColor(R.color.color_191922))
        }
    }

    fun formatUbCount(content: String): String {
        val ub = content.toDouble()
        val decimalFormat = DecimalFormat("#.00")
        return if (ub < 100000) {
            content
        } else {
            val formatUb = decimalFormat.format((ub / 10000).toDouble())
            "${formatUb.replace(".00", "", false)}万"
        }
    }
}
