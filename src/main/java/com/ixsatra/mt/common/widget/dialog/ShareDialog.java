/*
 * Builds a bottom-anchored share sheet that lists share platforms in a grid and announces the
 * chosen one on the app event bus. The caller sets a ShareEntity and then calls setupList, which
 * reads the entity's type to choose the column count and the platform rows. Type 0 gives four
 * columns with WECHAT, CIRCLE, QQ and QZONE; any other type gives two columns with WECHAT and
 * CIRCLE. Tapping an item copies its platform into the same ShareEntity, posts it under
 * EventKeys.SHARE_PLATFORM_SELECTED and dismisses the dialog; the close icon only dismisses.
 */
package com.ixsatra.mt.common.widget.dialog;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.model.entity.FuncResEntity;
import com.ixsatra.mt.room.ui.headview.adapter.RoomShareAdapter;
import com.ixsatra.mt.common.umeng.Platform;
import com.ixsatra.mt.common.umeng.ShareEntity;
import com.ixsatra.mt.common.utils.EventKeys;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    public final static class ShareDialogBuilder extends DialogBuilders.DialogBuilder<ShareDialogBuilder>
            implements View.OnClickListener, OnItemClickListener {


        private final RecyclerView recyclerView;
        private final ImageView dismissView;

        /**
         * Created in setupList and null until that call.
         */
        private RoomShareAdapter shareAdapter;

        private ShareEntity shareEntity;

        /**
         * Grid column count; stays 4 when no share entity has been set before setupList.
         */
        private int spanCount = 4;

        public ShareDialogBuilder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_share_func);
            setAnimStyle(BaseDialog.Builder.ANIM_BOTTOM);
            setCanceledOnTouchOutside(true);
            setGravity(Gravity.BOTTOM);
            setBackgroundDimEnabled(true);
            // Dimming is enabled with an amount of 0, so the window behind is not darkened.
            setBackgroundDimAmount(0.0f);

            recyclerView = findViewById(R.id.rv_func);
            dismissView = findViewById(R.id.iv_dismiss);
            dismissView.setOnClickListener(this);
        }

        /**
         * Returns the width in pixels that Display.getSize reports for the activity's default
         * display.
         */
        public int getScreenWidth(FragmentActivity context) {
            Display display = context.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            return point.x;
        }

        /**
         * Must run after setShareEntity, because spanCount and createFuncList both read
         * shareEntity. The adapter and its item click listener exist only after this call. With a
         * null entity the grid keeps 4 columns but holds only two items.
         */
        public void setupList() {
            if (shareEntity != null) {
                if (shareEntity.getType() == 0) {
                    spanCount = 4;
                } else {
                    spanCount = 2;
                }
            }
            GridLayoutManager type = new GridLayoutManager(getContext(), spanCount);
            recyclerView.setLayoutManager(type);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    // For example, on a 1080 px wide screen at density 3, dp2px(257) is 771, so
                    // each gap is (1080 - 771) / 4 = 77 px.
                    if (position != 0) {
                        // Every item except adapter position 0 gets a left gap of (screen width -
                        // SizeUtils.dp2px(257.0F)) / 4, using integer division. The gap is recomputed on each
                        // layout pass. A view with no adapter position (-1) also gets the gap.
                        outRect.left = (getScreenWidth(getActivity()) - SizeUtils.dp2px(257.0F)) / 4;
                    }
                }
            });
            shareAdapter = new RoomShareAdapter(getContext());
            recyclerView.setAdapter(shareAdapter);
            shareAdapter.setOnItemClickListener(this);
            // setNewInstance gives the adapter the freshly built list, replacing any earlier data.
            shareAdapter.setNewInstance(createFuncList());
        }

        /**
         * Stores the entity that setupList reads and that onItemClick later changes and posts.
         */
        public ShareDialogBuilder setShareEntity(int anchorId, ShareEntity shareEntity) {
            this.shareEntity = shareEntity;
            return this;
        }

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            // Writes the tapped row's platform into the stored entity, which must already be set,
            // and posts that same object.
            shareEntity.setPlatform(shareAdapter.getData().get(position).getSharePlatform());
            EventBus.getInstance().post(EventKeys.SHARE_PLATFORM_SELECTED, shareEntity);
            getDialog().dismiss();
        }

        @Override
        public void onClick(View view) {
            getDialog().dismiss();
        }

        /**
         * Builds the rows in display order, each with a name, platform, type value and icon. The
         * two QQ rows are added only when an entity of type 0 is present.
         */
        public List<FuncResEntity> createFuncList() {
            List<FuncResEntity> resEntities = new ArrayList<>();

            FuncResEntity wechatEntity = new FuncResEntity();
            wechatEntity.setName("微信");
            wechatEntity.setSharePlatform(Platform.WECHAT);
            wechatEntity.setRes(R.mipmap.ic_live_room_share_wechat);
            wechatEntity.setType(2);
            resEntities.add(wechatEntity);

            FuncResEntity circleEntity = new FuncResEntity();
            circleEntity.setSharePlatform(Platform.CIRCLE);
            circleEntity.setName("朋友圈");
            circleEntity.setType(3);
            circleEntity.setRes(R.mipmap.ic_live_room_share_circle);
            resEntities.add(circleEntity);

            if (shareEntity != null && shareEntity.getType() == 0) {
                FuncResEntity qqEntity = new FuncResEntity();
                qqEntity.setSharePlatform(Platform.QQ);
                qqEntity.setName("QQ");
                qqEntity.setType(4);
                qqEntity.setRes(R.mipmap.ic_live_room_share_qq);
                resEntities.add(qqEntity);

                FuncResEntity qzoneEntity = new FuncResEntity();
                qzoneEntity.setSharePlatform(Platform.QZONE);
                qzoneEntity.setName("QQ空间");
                qzoneEntity.setType(5);
                qzoneEntity.setRes(R.mipmap.ic_live_room_share_qzone);
                resEntities.add(qzoneEntity);
            }
            return resEntities;
        }
    }
}
