/*
 * Shows a bottom picker of fixed minute choices as soon as the view is set up, and finishes the
 * activity once the picker closes. setCityData turns the minute labels into JsonBean rows, builds
 * the picker with a custom layout, stores it in pvOptions and shows it. The finish button calls
 * returnData, which runs the select callback; that callback posts the chosen label, without its
 * minute suffix, on EVENT_PK_TIME_SELECTED.
 */
package com.ixsatra.mt.room.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity
import com.ixsatra.mt.arch.mvvm.event.EventBus
import com.ixsatra.mt.common.model.entity.JsonBean
import com.ixsatra.mt.common.utils.EventKeys
import com.ixsatra.mt.room.R
import com.ixsatra.mt.room.model.entity.TimeDataEntity

/**
 * 功能描述：时间选择器
 */
class NumPickerActivity : AbsLifecycleActivity<RoomViewModel>(), View.OnClickListener {

    /**
     * Read by the layout's click listeners, which can only fire after setCityData has assigned it.
     */
    var pvOptions: OptionsPickerView<*>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_num_picker
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setCityData()
    }

    private fun setCityData() {
        val NumList = ArrayList<TimeDataEntity>()
        NumList.add(TimeDataEntity("0", "5分钟", "0"))
        NumList.add(TimeDataEntity("0", "10分钟", "0"))
        NumList.add(TimeDataEntity("0", "15分钟", "0"))
        NumList.add(TimeDataEntity("0", "20分钟", "0"))
        NumList.add(TimeDataEntity("0", "30分钟", "0"))
        NumList.add(TimeDataEntity("0", "60分钟", "0"))
        val options1Items = ArrayList<JsonBean>()

        // Row order sets the index the select callback gets, so index 2 is the 15-minute row.
        for (timeDataEntity in NumList) {
            val item = JsonBean()
            item.setName(timeDataEntity.categoryName)
            options1Items.add(item)
        }

        //条件选择器
        val picker: OptionsPickerView<JsonBean>? = OptionsPickerBuilder(this) { options1: Int, option2: Int, options3: Int, _: View? ->
            val text = if (options1Items.size > 0) options1Items[options1].getPickerViewText() else ""

            // Strips the unit so listeners get only the number, for example the 30-minute row
            // posts "30".
            EventBus.getInstance().post(EventKeys.EVENT_PK_TIME_SELECTED, text.replace("分钟", "", false))
        }
            .setLayoutRes(R.layout.pickerview_pk_time_options) { v ->
                val tvFinish = v.findViewById<View>(R.id.tv_finish) as TextView
                val tvCancel = v.findViewById<View>(R.id.iv_cancel) as TextView
                val ll_content = v.findViewById<View>(R.id.ll_content) as LinearLayout
                // Tapping the content area closes without posting any selection.
                ll_content.setOnClickListener { v12 ->
                    pvOptions!!.dismiss()
                    finish()
                }
                tvFinish.setOnClickListener { v1 ->
                    pvOptions!!.returnData()
                    pvOptions!!.dismiss()
                    finish()
                }

                tvCancel.setOnClickListener { v13 ->
                    pvOptions!!.dismiss()
                    finish()
                }
            }
            .isDialog(false)
            .setOutSideCancelable(false)
            .build()
        pvOptions = picker
        picker?.setPicker(options1Items)
        pvOptions?.show()
    }

    override fun onClick(v: View) {

    }
}
