/*
 * Shows the gifts won in a recharge activity: the first gift is shown on its own as an image or an
 * SVGA animation, and the rest appear in a two-column grid. The size ratios are passed through
 * newInstance arguments and read back in getIntentData, before initView uses them to scale the
 * background, the animation and the adapter's items. setGiftList should be called only after
 * initView has created the adapter. initView posts RECHARGE_RESULT_SHOWN after the layout is set
 * up.
 */
package com.ixsatra.mt.room.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ActivityRechargeResultEntity;
import com.ixsatra.mt.room.ui.adapter.RechargeActivityAdapter;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivityResultFragment extends AbsLifecycleFragment<RoomViewModel> {

    private ImageView bgImage;
    private ImageView giftImage;

    private SVGAImageView svgaGift;
    private TextView giftDesc;
    private RecyclerView recyclerGift;
    private RechargeActivityAdapter giftAdapter;

    private float widthRatio;
    private float heightRatio;

    /**
     * The "wRatio" and "hRatio" keys must match the ones read in getIntentData.
     */
    public static RechargeActivityResultFragment newInstance(float wRatio, float hRatio) {
        RechargeActivityResultFragment fragment = new RechargeActivityResultFragment();
        Bundle args = new Bundle();
        args.putFloat("wRatio", wRatio);
        args.putFloat("hRatio", hRatio);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        widthRatio = bundle.getFloat("wRatio");
        heightRatio = bundle.getFloat("hRatio");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_big_bag;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        giftImage = getViewById(R.id.iv_gift);
        svgaGift = getViewById(R.id.svga_gift);
        recyclerGift = getViewById(R.id.rv_gift);
        giftDesc = getViewById(R.id.tv_gift1);
        bgImage = getViewById(R.id.iv_bg1);

        // The adapter receives both ratios so that grid items scale the same way as this layout.
        giftAdapter = new RechargeActivityAdapter(R.layout.item_rechrage_activity, widthRatio, heightRatio);
        recyclerGift.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerGift.setAdapter(giftAdapter);

        ConstraintLayout.LayoutParams bgImageParams = (ConstraintLayout.LayoutParams) bgImage.getLayoutParams();
        SizeUtils.dp2px(86.0f);
        // Example with 3 px per dp and widthRatio 0.5: width = 579*0.5 ≈ 289 px; the height is 273
        // dp scaled the same way by heightRatio.
        bgImageParams.width = (int) (SizeUtils.dp2px(193.0f) * widthRatio);
        bgImageParams.height = (int) (SizeUtils.dp2px(273.0f) * heightRatio);
        SizeUtils.dp2px(74.0f);
        // Clears any margins set in the layout, so the scaled size alone sets the background's
        // place.
        bgImageParams.setMargins(0, 0, 0, 0);
        bgImage.setLayoutParams(bgImageParams);

        ConstraintLayout.LayoutParams recyclerParams = (ConstraintLayout.LayoutParams) recyclerGift.getLayoutParams();
        SizeUtils.dp2px(75.0f);
        recyclerParams.setMargins(0, 0, 0, 0);
        recyclerGift.setLayoutParams(recyclerParams);

        ConstraintLayout.LayoutParams descParams = (ConstraintLayout.LayoutParams) giftDesc.getLayoutParams();
        // Only the bottom margin is scaled; with 3 px per dp and heightRatio 0.8 it is 63*0.8 → 50
        // px.
        descParams.setMargins(
                0,
                0,
                0,
                (int) (SizeUtils.dp2px(21.0f) * heightRatio)
        );
        giftDesc.setLayoutParams(descParams);

        EventBus.getInstance()
                .post(EventKeys.RECHARGE_RESULT_SHOWN, true);
    }

    // The first entry is shown on its own; the rest go to the grid
    public void setGiftList(List<ActivityRechargeResultEntity.GiftBagResultEntity.GiftBagResultInfoEntity> giftList) {
        // With five entries, indices 1 to 4 fill the grid and index 0 goes to showGift; with one
        // entry the grid is empty. The list must not be empty, because get(0) is read.
        List<ActivityRechargeResultEntity.GiftBagResultEntity.GiftBagResultInfoEntity> target = new ArrayList<>();
        for (int i = 0; i < giftList.size(); i++) {
            if (i > 0) {
                target.add(giftList.get(i));
            }
        }

        giftAdapter.setNewInstance(target);

        showGift(giftList.get(0));
    }

    /**
     * Redraws the grid from the adapter's current data without replacing it.
     */
    public void refreshList() {
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    protected void addObserver() {
        super.addObserver();
    }

    private void showGift(ActivityRechargeResultEntity.GiftBagResultEntity.GiftBagResultInfoEntity gift) {
        giftDesc.setText(gift.getGift_name() + "\n" + gift.getDes());
        // Only type 2 uses the SVGA view; types 1 and 4 build their image from the gift id, and
        // types 3 and 5 load a fixed image.
        boolean isImage = true;
        if (gift.getType() == 1) {
            ImageLoader.getInstance().load(getContext(), "http://static.example/badge/" + gift.getGid() + "_s", giftImage);
        } else if (gift.getType() == 2) {
            // The animation is sized to 86 dp scaled by widthRatio.
            SvgaLoader.load(getContext(), "http://static.example/badge/" + gift.getGid() + "_art", svgaGift, (int) (SizeUtils.dp2px(86.0f) * widthRatio), 1.0f);
            isImage = false;
        } else if (gift.getType() == 3) {
            ImageLoader.getInstance().load(getContext(), "https://static.example/icon/62c44633-0260-4db4-99a4-b61003482723.png", giftImage);
        } else if (gift.getType() == 4) {
            ImageLoader.getInstance().load(getContext(), "http://static.example/gift/" + gift.getGid() + "_s", giftImage);
        } else if (gift.getType() == 5) {
            ImageLoader.getInstance().load(getContext(), "https://static.example/icon/778f9411-1314-4d9a-8e34-fbc934d9df49.png", giftImage);
        }
        // Any type outside 1 to 5 loads nothing but still shows the image view.
        giftImage.setVisibility(isImage ? View.VISIBLE : View.GONE);
        svgaGift.setVisibility(isImage ? View.GONE : View.VISIBLE);
    }
}
