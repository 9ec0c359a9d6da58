/*
 * Holds one process-wide RoomState reached through getInstance(), keeping the current room, the
 * room list and the seat (mic) list together with flags the room screens read. A room is found by
 * resolveCurrentRoom, which prefers an explicitly set RoomInfoEntity and otherwise indexes into
 * the room list; the aliases at the end route to these lookups. Seat lists arrive through
 * setMicList, which carries heart-mode selections over from the previous list by uid and then
 * renumbers the seats, so the micId lookups in findOwnMicIndex and getOwnMic rely on setMicList
 * having run. destroy drops the singleton, so the next getInstance call starts from defaults.
 */
package com.ixsatra.mt.room.ui;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.messages.MusicPlayNotify;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于保存房间的状态和一些参数
 */
public class RoomState {


    /**
     * 默认状态,未进入房间
     */
    public final static int STATE_UNSET = -1;
    public final static int STATE_CLOSED = -2;
    public final static int ROOM_INDEX_FIRST = 0;
    public final static int ROOM_INDEX_SECOND = 1;

    public final static int MIC_MODE_NORMAL = 0;
    public final static int MIC_MODE_HEART = 1;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile RoomState sInstance;
    /**
     * -1 means no room is chosen; resolveCurrentRoom indexes roomList only when this is not -1 and
     * is below the list's size.
     */
    private int currentRoomIndex = -1;
    private ArrayList<RoomInfoEntity> roomList;
    /**
     * When set, this takes precedence over the roomList and currentRoomIndex pair in
     * resolveCurrentRoom.
     */
    private RoomInfoEntity currentRoom = null;

    public boolean floatViewEnabled = true;

    private int selectedMicIndex = -1;
    /**
     * assignMicIds sets this to 0 when the user sits on the first seat, 1 when on any later seat
     * and -1 when not seated; setCurrentMicIndex can overwrite it.
     */
    public int currentMicIndex = -1;

    public boolean musicPlaying;
    public boolean micListLoaded = false;
    public static int sMicPosition = 0;

    public void setCurrentMicIndex(int currentMicIndex) {
        this.currentMicIndex = currentMicIndex;
    }

    private RoomState() {
    }

    public static RoomState getInstance() {
        // The outer test skips locking once the instance exists, and the inner test stops two
        // threads that both saw null from creating two objects.
        if (sInstance == null) {
            synchronized (RoomState.class) {
                if (sInstance == null) {
                    sInstance = new RoomState();
                }
            }
        }
        return sInstance;
    }

    public boolean isFloatViewEnabled() {
        return floatViewEnabled;
    }

    public void setFloatViewEnabled(boolean floatViewEnabled) {
        this.floatViewEnabled = floatViewEnabled;
    }

    public void setRoomList(ArrayList<RoomInfoEntity> roomList) {
        this.roomList = roomList;
    }

    public void setCurrentRoomIndex(int currentRoomIndex) {
        this.currentRoomIndex = currentRoomIndex;
    }

    public ArrayList<RoomInfoEntity> getRoomList() {
        return roomList;
    }

    public int getCurrentRoomIndex() {
        return currentRoomIndex;
    }

    /**
     * Returns currentRoom if it is set, otherwise the roomList entry at currentRoomIndex; with
     * index 3 and a three-room list, or a null list, it returns null.
     */
    public RoomInfoEntity resolveCurrentRoom() {
        if (currentRoom != null) {
            return currentRoom;
        } else {
            if (currentRoomIndex != -1 && roomList != null && roomList.size() > currentRoomIndex) {
                return roomList.get(currentRoomIndex);
            }
        }
        return null;
    }

    public RoomInfoEntity getCurrentRoom() {
        return currentRoom;
    }

    public void setCurrentRoom(RoomInfoEntity currentRoomInfo) {
        currentRoom = currentRoomInfo;
    }

    /**
     * 在房间内 有麦位, 且是其他人 上麦后播放的音乐消息
     */
    public boolean isMusicPlayedByOther(MusicPlayNotify music) {
        // Reads the flag through getInstance() and is false when no user is signed in; it is true
        // only if music is playing and the notify's uid differs from the signed-in user's.
        return getInstance().musicPlaying && AppGlobals.getUser() != null && music.getUid() != AppGlobals.getUser().getUid();
    }

    public void destroyRoom() {
        LogUtils.error("isFloatViewShow", "-----destroyRoom-----");
        AppGlobals.setStatusCode(0);
        floatViewEnabled = true;
    }

    public void closeRoom() {
        LogUtils.error("isFloatViewShow", "-----closeRoom-----");
        AppGlobals.setStatusCode(0);
        // Only closeRoom clears this flag; destroyRoom and destroy leave it as it is.
        AppGlobals.setFlagR(false);
        floatViewEnabled = true;
    }

    public void destroy() {
        LogUtils.error("isFloatViewShow", "-----destroy-----");
        AppGlobals.setStatusCode(0);
        floatViewEnabled = true;
        // Dropping the singleton makes the next getInstance() build a new RoomState with default
        // fields, while references already held still point at this object.
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * Starts empty rather than null, so the loops in getOccupiedMics, updateMicInfo and
     * findOwnMicIndex work before any list is set.
     */
    private List<MicInfoEntity> micList = new ArrayList<>();

    public List<MicInfoEntity> getMicList() {
        return micList;
    }

    public List<MicInfoEntity> getOccupiedMics() {
        List<MicInfoEntity> list = new ArrayList<>();
        for (MicInfoEntity mic : micList) {
            // Only positive uids count here, whereas isFirstMicOccupied treats anything but -1 as
            // taken, so a uid of 0 is occupied there but not here.
            if (mic.getUid() > 0) {
                list.add(mic);
            }
        }
        return list;
    }

    public void setMicList(List<MicInfoEntity> micList, boolean isRefresh) {
        // The previous list, read through the singleton; when either list is null or empty,
        // nothing is carried over.
        List<MicInfoEntity> micListTemp = getInstance().getMicList();
        if (!CollectionUtils.isEmpty(micListTemp) && !CollectionUtils.isEmpty(micList)) {
            for (int i = 0; i < micList.size(); i++) {
                for (int j = 0; j < micListTemp.size(); j++) {
                    // Matched by uid alone, so if several old entries share the uid, the last
                    // match in the old list wins.
                    if (micListTemp.get(j).getUid() == micList.get(i).getUid()) {
                        //之前在心动模式选中状态
                        micList.get(i).setHeartModRes(micListTemp.get(j).getHeartModRes());
                        micList.get(i).setLoveMicId(micListTemp.get(j).getLoveMicId());
                        micList.get(i).setIsChooseHeart(micListTemp.get(j).getIsChooseHeart());
                        micList.get(i).setChoosedHeartMic(micListTemp.get(j).isChoosedHeartMic());
                    }
                }
            }
        }
        // micList must not be null here because assignMicIds reads its size; the new list replaces
        // the old one by reference.
        this.micList = micList;
        assignMicIds(micList);

    }


    public void updateMicInfo(List<MicInfoEntity> micInfoArrayList) {
        for (MicInfoEntity micInfoEntityLoop : micInfoArrayList) {
            // A uid of -1 marks an empty seat, so updates for it are skipped; every own entry with
            // a matching uid is updated.
            if (micInfoEntityLoop.getUid() == -1) {
                continue;
            }
            for (MicInfoEntity micInfoEntityMy : micList) {
                if (micInfoEntityLoop.getUid() == micInfoEntityMy.getUid()) {
                    micInfoEntityMy.updateDialogMicInfo(micInfoEntityLoop);
                }
            }

        }
    }

    public MicInfoEntity getFirstMic() {
        if (micList != null && micList.size() > 0) {
            return micList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 分配麦位ID
     */
    private void assignMicIds(List<MicInfoEntity> list) {
        // Sets each seat's micId to its list position and records the user's seat, the last one if
        // the user appears twice: index 4 gives min(4, 1) = 1, index 0 gives 0, and absence gives
        // -1.
        int myIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            MicInfoEntity mic = list.get(i);
            mic.setMicId(i);
            if (UserUtils.isSelf(mic.getUid())) {
                myIndex = i;
            }
        }
        if (myIndex != -1) {
            myIndex = Math.min(myIndex, 1);
        }
        currentMicIndex = myIndex;
    }

    public boolean isFirstMicOccupied() {
        // A uid of -1 marks an empty first seat, and a null or empty list counts as not occupied.
        return micList != null && micList.size() > 0 && micList.get(0).getUid() != -1;
    }

    public int getSelectedMicIndex() {
        return selectedMicIndex;
    }

    public void setSelectedMicIndex(int selectedMicIndex) {
        this.selectedMicIndex = selectedMicIndex;
    }


    public int findOwnMicIndex() {
        for (MicInfoEntity mic : micList) {
            if (UserUtils.isSelf(mic.getUid())) {
                // Returns micId, not the loop position; the two agree because assignMicIds sets
                // micId to the index.
                return mic.getMicId();
            }
        }
        return -1;
    }

    /**
     * 1 when the signed-in user owns the current room, 0 otherwise.
     */
    public int getRoomMode() {
        RoomInfoEntity room = resolveCurrentRoom();
        return room != null && UserUtils.isSelf(room.getOwner()) ? 1 : 0;
    }

    public MicInfoEntity getOwnMic() {
        int index = findOwnMicIndex();
        // The micId serves as an index into micList and is valid only while the list is the one
        // assignMicIds numbered.
        if (index > -1) {
            return micList.get(index);
        } else {
            return null;
        }
    }

    // The names the room's callers use, joined to the members above.

    public RoomInfoEntity getRoomInfo() {
        return resolveCurrentRoom();
    }

    public RoomInfoEntity getRoomDetail() {
        return resolveCurrentRoom();
    }

    public boolean isCurrentSong(MusicPlayNotify music) {
        // Delegates to isMusicPlayedByOther, so the result means the track comes from another
        // signed-in user.
        return isMusicPlayedByOther(music);
    }

    /** The room was closed: its state is kept, its flags reset. */
    public void reset() {
        // closeRoom leaves the room list, the seats and the singleton in place and changes only
        // the status code, flagR and the float-view flag.
        closeRoom();
    }

    /** The room was left: the next room starts from a fresh state. */
    public void release() {
        // destroy resets the status code and the float-view flag before dropping the singleton.
        destroy();
    }

    public int getOwnMicIndex() {
        return findOwnMicIndex();
    }

    /** The host seat is taken. */
    public boolean hasPendingFlag() {
        return isFirstMicOccupied();
    }
}
