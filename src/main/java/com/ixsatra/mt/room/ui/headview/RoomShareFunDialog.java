/*
 * Shows a bottom-anchored dialog with a horizontal row of share and invite actions. setFuncUi
 * fills the row from RoomMicHelper. setShowType decides what a share tap sends: only the platform
 * on one event channel, or a ShareEntity with its platform filled in on another. The invite action
 * opens InvateDialog with the current room and the view model passed to setRoomViewModel. Each
 * handled tap, and the close icon, dismisses this dialog.
 */
package com.ixsatra.mt.room.ui.headview;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.model.entity.FuncResEntity;
import com.ixsatra.mt.common.umeng.ShareEntity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.headview.adapter.RoomShareAdapter;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.List;

public class RoomShareFunDialog {

    public static final class Builder extends DialogBuilders.DialogBuilder<Builder>
            implements View.OnClickListener, OnItemClickListener {
        private final RecyclerView rvFunc;
        private final ImageView ivDismiss;

        private final RoomShareAdapter funcAdapter;

        /**
         * Stays -1 until setShowType is called; onItemClick checks only whether it is negative.
         */
        private int showType = -1;
        private RoomViewModel roomViewModel;


        /**
         * Used only when showType is 0 or more; each share tap overwrites its platform.
         */
        private ShareEntity mShareEntity;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_room_right_func);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setCanceledOnTouchOutside(true);
            setGravity(Gravity.BOTTOM);
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.0f);
            rvFunc = findViewById(R.id.rv_func);
            ivDismiss = findViewById(R.id.iv_dismiss);

            rvFunc.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            // Leaves the first item flush and gives each later item the same left gap. With a 1080
            // px screen and dp2px(257) equal to 771 px, each gap is (1080 - 771) / 4 = 77 px.
            rvFunc.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int itemPosition = parent.getChildAdapterPosition(view);
                    if (itemPosition != 0) {
                        //（屏幕宽度-item宽度之和）/ 4，作为第一个之后每个item的左间距
                        outRect.left = (getScreenWight(activity) - SizeUtils.dp2px(257)) / 4;
                    }
                }
            });
            funcAdapter = new RoomShareAdapter(getContext());
            rvFunc.setAdapter(funcAdapter);


            funcAdapter.setOnItemClickListener(this);
            ivDismiss.setOnClickListener(this);
        }

        /**
         * Returns the width in pixels that Display.getSize reports, which the item spacing above
         * uses.
         */
        public int getScreenWight(FragmentActivity activity) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point p = new Point();
            display.getSize(p);
            return p.x;
        }

        public void setRoomViewModel(RoomViewModel roomViewModel) {
            this.roomViewModel = roomViewModel;
        }

        /**
         * Replaces the adapter's items with the list from RoomMicHelper.buildShareFuncList. The
         * type of each item decides what onItemClick does with it.
         */
        public void setFuncUi() {
            List<FuncResEntity> list = RoomMicHelper.buildShareFuncList();
            funcAdapter.setNewInstance(list);
        }

        /**
         * Any type of 0 or more switches share taps to posting mShareEntity, which then has to be
         * non-null. Returns the builder for chaining.
         */
        public Builder setShowType(int type, ShareEntity mShareEntity) {
            showType = type;
            this.mShareEntity = mShareEntity;
            return this;
        }


        /**
         * Only ivDismiss is registered with this listener, so any click here closes the dialog.
         */
        @Override
        public void onClick(View v) {
            getDialog().dismiss();
        }

        /**
         * Item types 2 to 5 are share targets; type 1 opens the invite list. With showType
         * still at its default of -1, only the platform is posted. Otherwise mShareEntity must be
         * non-null, because the platform is written into it and the whole entity is posted.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The type is read from the tapped item, so behaviour follows the item's data, not its
            // position in the row.
            int type = funcAdapter.getData().get(position).getType();
            if (type == 2 || type == 3 || type == 4 || type == 5) {
                if (showType < 0) {
                    EventBus.get().post(EventChannels.SHARE_PLATFORM, funcAdapter.getData().get(position).getSharePlatform());
                    getDialog().dismiss();
                } else {
                    mShareEntity.setPlatform(funcAdapter.getData().get(position).getSharePlatform());
                    EventBus.get().post(EventKeys.SHARE_ENTITY, mShareEntity);
                    getDialog().dismiss();
                }
            } else if (type == 1) {
                InvateDialog.Builder invate = new InvateDialog.Builder(getActivity());
                invate.setRoomInfo(RoomState.getInstance().getCurrentRoom());
                invate.setRoomViewModel(roomViewModel);
                invate.show();
                getDialog().dismiss();
            }
        }
    }
}
