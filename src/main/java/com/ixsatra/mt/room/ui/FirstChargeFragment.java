/*
 * Shows one first-charge tier as a horizontal row of gift icons with captions. newInstance stores
 * the tier number in the arguments under keyType, and getIntentData reads it back. initView then
 * picks the icon and caption arrays for tiers 1 to 4 and pairs them by index into
 * FirstChargeEntity items for the adapter.
 */
package com.ixsatra.mt.room.ui;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.arch.mvvm.base.BaseFragment;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.FirstChargeEntity;

import java.util.ArrayList;
import java.util.List;

public class FirstChargeFragment extends BaseFragment {


    private int type;
    /**
     * Bundle key shared by newInstance for writing the tier and getIntentData for reading it.
     */
    public static String keyType = "key_type";
    private RecyclerView rvGift;
    private List<FirstChargeEntity> entities;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        super.getIntentData(savedInstanceState);
        // Read from the bundle the base class passes in; a missing key gives 0.
        type = savedInstanceState.getInt(keyType);
    }

    public static FirstChargeFragment newInstance(int type) {
        Bundle args = new Bundle();
        FirstChargeFragment fragment = new FirstChargeFragment();
        args.putInt(keyType, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_first_charge;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        rvGift = (RecyclerView) getViewById(R.id.rv_gift);
        TypedArray typedArray = null;
        String[] desc = null;

        if (type == 1) {
            typedArray = getResources().obtainTypedArray(R.array.first_charge_one);
            desc = getResources().getStringArray(R.array.first_charge_one_tv);
        } else if (type == 2) {
            typedArray = getResources().obtainTypedArray(R.array.first_charge_two);
            desc = getResources().getStringArray(R.array.first_charge_two_tv);
        } else if (type == 3) {
            typedArray = getResources().obtainTypedArray(R.array.first_charge_three);
            desc = getResources().getStringArray(R.array.first_charge_three_tv);
        } else if (type == 4) {
            typedArray = getResources().obtainTypedArray(R.array.first_charge_four);
            desc = getResources().getStringArray(R.array.first_charge_four_tv);
        }
        entities = new ArrayList<>();
        // Icons and captions are paired by index, so each caption array must be at least as long
        // as its icon array.
        for (int i = 0; i < typedArray.length(); i++) {
            FirstChargeEntity entity = new FirstChargeEntity();
            // getResourceId returns 0 for an entry that is not a resource reference.
            entity.setIconId(typedArray.getResourceId(i, 0));
            entity.setDesc(desc[i]);
            entities.add(entity);
        }
        // Recycled once every id has been copied into the entities; the array must not be read
        // after this.
        typedArray.recycle();
        rvGift.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter<FirstChargeEntity, BaseViewHolder> adapter = new BaseQuickAdapter<FirstChargeEntity, BaseViewHolder>(R.layout.item_first_charge, entities) {
            @Override
            protected void convert(BaseViewHolder helper, FirstChargeEntity s) {
                bindGift(helper, s);
            }

            protected void bindGift(BaseViewHolder helper, FirstChargeEntity s) {
                ImageView iv = (ImageView) helper.getView(R.id.iv_gift);
                TextView tvDesc = (TextView) helper.getView(R.id.desc);
                // Set as a background, so the icon is stretched to the view's bounds.
                iv.setBackgroundResource(s.getIconId());
                tvDesc.setText(s.getDesc());
            }

        };

        rvGift.setAdapter(adapter);
    }


    @Override
    protected void onStateRefresh() {

    }
}
