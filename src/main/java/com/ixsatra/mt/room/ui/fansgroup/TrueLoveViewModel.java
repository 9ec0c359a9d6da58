package com.ixsatra.mt.room.ui.fansgroup;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.room.model.source.RoomRepository;

/**
 * The charm ranking page's view model: its ranking arrives on "bux_v1/user/buxTruelove/rank".
 */
public class TrueLoveViewModel extends AbsViewModel<RoomRepository> {

    public TrueLoveViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadRanking() {
        mRepository.loadCharmRanking();
    }
}
