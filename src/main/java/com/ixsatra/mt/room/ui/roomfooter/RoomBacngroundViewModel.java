/*
 * View model whose refreshBackground asks the BackgroundRepository held by its base class to load
 * the room backgrounds.
 */
package com.ixsatra.mt.room.ui.roomfooter;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;

public class RoomBacngroundViewModel extends AbsViewModel<BackgroundRepository> {

    public RoomBacngroundViewModel(@NonNull Application application) {
        super(application);
    }

    public void refreshBackground() {
        mRepository.loadRoomBackgrounds();
    }
}
