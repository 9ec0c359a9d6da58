/*
 * Shows the room's online users in a bottom sheet list. The builder makes a private event key and
 * observes OnLineUserEntity posts on it. updateRoomInfo passes that key to the view model, and
 * whatever is posted under it fills the list through showUsers. setViewModel has to be called
 * before updateRoomInfo, or no request is made.
 */
package com.ixsatra.mt.room.ui.headview;

import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.OnLineUserEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.ui.headview.adapter.OnLineUserAdapter;
import com.ixsatra.mt.room.ui.RoomViewModel;

import java.util.ArrayList;

/**
 * The users in the room now, from the room's online list, one OnLineUserAdapter row each.
 */
public class OnLineUserDialog {

    public static class Builder extends IuDialogFragment.Builder<Builder> {

        /**
         * The key is fresh for each builder, so posts on this dialog's channel do not mix with
         * other dialogs' channels.
         */
        private final String usersKey = EventKeyFactory.generateKey();
        private final OnLineUserAdapter users;
        private RoomViewModel viewModel;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.room_dialog_online_users);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            RecyclerView list = findViewById(R.id.rv_online_users);
            list.setLayoutManager(new LinearLayoutManager(activity));
            users = new OnLineUserAdapter(activity);
            list.setAdapter(users);
            // Without a lifecycle owner no observer is registered, and the list stays empty
            // whatever is posted.
            LifecycleOwner owner = LifecycleUtils.getLifecycleOwner(activity);
            if (owner != null) {
                EventBus.get().with(usersKey, OnLineUserEntity.class).observe(owner, this::showUsers);
            }
        }

        public Builder setViewModel(AbsViewModel viewModel) {
            // The cast throws ClassCastException for any view model that is not a RoomViewModel.
            this.viewModel = (RoomViewModel) viewModel;
            return this;
        }

        public Builder updateRoomInfo(RoomInfoEntity roomInfo) {
            // The request is skipped silently when either value is missing; roomInfo itself is
            // only checked and never read.
            if (viewModel != null && roomInfo != null) {
                viewModel.sendRoomInvite(usersKey, 1);
            }
            return this;
        }

        private void showUsers(OnLineUserEntity entity) {
            // A null entity or a null user list clears the list. Otherwise a new ArrayList of the
            // users is handed over, so later changes to the entity's own list do not reach the
            // adapter.
            users.setNewInstance(entity == null || entity.getUsers() == null ? null : new ArrayList<>(entity.getUsers()));
        }
    }
}
