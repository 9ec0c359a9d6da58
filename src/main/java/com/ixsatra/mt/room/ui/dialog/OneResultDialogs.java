/*
 * Shows a grid of result items in a dialog closed by its "know" button. The constructor subscribes
 * to ONE_PACKAGE_INFO events, but the handler does nothing, so the grid is filled only by
 * showResult. showResult sets a grid with one column per item and a new adapter holding the
 * entity's info list.
 */
package com.ixsatra.mt.room.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.OnePackageInfoEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.adapter.OneResultAdapter;

public class OneResultDialogs {
    
    public static final class OneResultDialog extends DialogBuilders.DialogBuilder<OneResultDialog> {
        private RecyclerView resultList;
        private ImageView knowButton;
        
        public OneResultDialog(FragmentActivity contexts) {
            super(contexts);
            setContentView(R.layout.one_result_info_layout);
            resultList = findViewById(R.id.rl_gift);
            knowButton = findViewById(R.id.iv_konw);
            knowButton.setOnClickListener(this::dismissOnClick);
            observeResult(contexts);
        }
        
        private void dismissOnClick(View view) {
            dismiss();
        }
        
        private void observeResult(FragmentActivity contexts) {
            LifecycleOwner lifecycleOwner = LifecycleUtils.getOwner(contexts);
            // The subscription is tied to the owner from the activity, and events on this key
            // leave the grid unchanged.
            EventBus.getDefault().with(EventKeys.ONE_PACKAGE_INFO, OnePackageInfoEntity.class)
                    .observe(lifecycleOwner, OneResultDialog::onPackageInfo);
        }
        
        // No-op observer
        private static void onPackageInfo(OnePackageInfoEntity obj) {
        }
        
        public void showResult(RoomViewModel mRoomViewModel, OnePackageInfoEntity obj) {
            // Column count equals item count, so all items sit in one row, e.g. three items give
            // three columns. An empty list gives a span count of 0, which GridLayoutManager
            // rejects by throwing.
            resultList.setLayoutManager(new GridLayoutManager(getContext(), obj.getInfo().size()));
            // Each call makes a new adapter that replaces the previous one along with its items.
            OneResultAdapter resultAdapter = new OneResultAdapter(R.layout.item_one_result);
            resultList.setAdapter(resultAdapter);
            resultAdapter.setNewInstance(obj.getInfo());
        }
    }
}
