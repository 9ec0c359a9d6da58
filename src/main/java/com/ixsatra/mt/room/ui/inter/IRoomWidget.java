package com.ixsatra.mt.room.ui.inter;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;

/**
 * A part of the room page (seats, footer, drawer, cards) that follows the room it shows.
 */
public interface IRoomWidget {

    void refresh();

    void setViewModel(AbsViewModel viewModel);

    void resetRoomType(int roomType);

    void updateRoomInfo(RoomInfoEntity roomInfo);
}
