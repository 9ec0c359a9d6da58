/*
 * Assembles the hall home room list from a HomeIndexEntity in three sections, each led by an
 * entity that carries only a type title: up to two random featured rooms, up to two random
 * newcomer rooms, then the recommended rooms not already placed. Room ids placed in the first two
 * sections go into usedRoomIds so the last section skips them. When the featured or newcomer list
 * holds one room, a filtered recommended room fills that section's second slot. The shared
 * instance keeps this state between calls, and buildRoomList rebuilds it each time.
 */
package com.ixsatra.mt.hall.util;

import android.text.TextUtils;

import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.hall.model.entity.HomeIndexEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class HomeRoomArranger {
    public static HomeRoomArranger instance;
    private int featuredCount;
    private int newcomerCount;
    private int recommendCount;
    private List<HallHomeRoomEntity> recommendRooms;
    /**
     * Ids of the rooms already placed, stored as int after casting each rid.
     */
    private final HashSet<Integer> usedRoomIds = new HashSet<>();

    private HomeRoomArranger() {
    }

    public static HomeRoomArranger getInstance() {
        if (instance == null) {
            synchronized (HomeRoomArranger.class) {
                if (instance == null) {
                    instance = new HomeRoomArranger();
                }
            }
        }
        return instance;
    }

    public List<HallHomeRoomEntity> buildRoomList(HomeIndexEntity homeIndexEntity) {
        // Filtering must happen first, because the featured and newcomer builders both read
        // recommendRooms.
        recommendRooms = filterRecommendRooms(homeIndexEntity);
        List<HallHomeRoomEntity> roomList = new ArrayList<>();
        // Order matters: addFeaturedRooms clears usedRoomIds, and each later section relies on the
        // ids added by the earlier ones.
        addFeaturedRooms(homeIndexEntity, roomList);
        addNewcomerRooms(homeIndexEntity, roomList);
        addRecommendRooms(homeIndexEntity, roomList);
        return roomList;
    }

    private void addFeaturedRooms(HomeIndexEntity homeIndexEntity, List<HallHomeRoomEntity> roomList) {
        if (usedRoomIds != null && !usedRoomIds.isEmpty()) {
            usedRoomIds.clear();
        }
        featuredCount = homeIndexEntity.getFeaturedRoom().size();
        if (featuredCount > 0) {
            HallHomeRoomEntity entity = new HallHomeRoomEntity();
            entity.setTypeTitle("官方推荐");
            roomList.add(entity);
            int[] indices = pickTwoRandomIndices(featuredCount);
            // A single featured room is paired with the first filtered recommended room when the
            // raw recommended list is non-empty. With five featured rooms, two distinct random
            // indices, say 3 and 1, choose the two rooms shown.
            if (featuredCount == 1) {
                roomList.add(homeIndexEntity.getFeaturedRoom().get(0));
                usedRoomIds.add((int) homeIndexEntity.getFeaturedRoom().get(0).getRid());
                if (homeIndexEntity.getRecommendRoom().size() > 0) {
                    roomList.add(recommendRooms.get(0));
                    usedRoomIds.add((int) recommendRooms.get(0).getRid());
                }
            } else {
                roomList.add(homeIndexEntity.getFeaturedRoom().get(indices[0]));
                roomList.add(homeIndexEntity.getFeaturedRoom().get(indices[1]));
                usedRoomIds.add((int) homeIndexEntity.getFeaturedRoom().get(indices[0]).getRid());
                usedRoomIds.add((int) homeIndexEntity.getFeaturedRoom().get(indices[1]).getRid());
            }
        }
    }

    private void addNewcomerRooms(HomeIndexEntity homeIndexEntity, List<HallHomeRoomEntity> roomList) {
        newcomerCount = homeIndexEntity.getNewcomerRoom().size();
        if (newcomerCount > 0) {
            HallHomeRoomEntity entity = new HallHomeRoomEntity();
            entity.setTypeTitle("最新入驻");
            roomList.add(entity);
            int[] indices = pickTwoRandomIndices(newcomerCount);
            if (newcomerCount == 1) {
                roomList.add(homeIndexEntity.getNewcomerRoom().get(0));
                if (homeIndexEntity.getRecommendRoom().size() > 1) {
                    // If the featured section already took filtered recommended room 0, which
                    // happens only when it had a single room, this takes room 1; otherwise it
                    // takes room 0.
                    if (homeIndexEntity.getFeaturedRoom().size() == 1) {
                        roomList.add(recommendRooms.get(1));
                        usedRoomIds.add((int) recommendRooms.get(1).getRid());
                    } else {
                        roomList.add(recommendRooms.get(0));
                        usedRoomIds.add((int) recommendRooms.get(0).getRid());
                    }
                }
                usedRoomIds.add((int) homeIndexEntity.getNewcomerRoom().get(0).getRid());
            } else {
                roomList.add(homeIndexEntity.getNewcomerRoom().get(indices[0]));
                roomList.add(homeIndexEntity.getNewcomerRoom().get(indices[1]));
                usedRoomIds.add((int) homeIndexEntity.getNewcomerRoom().get(indices[0]).getRid());
                usedRoomIds.add((int) homeIndexEntity.getNewcomerRoom().get(indices[1]).getRid());
            }
        }
    }

    private void addRecommendRooms(HomeIndexEntity homeIndexEntity, List<HallHomeRoomEntity> roomList) {
        recommendCount = homeIndexEntity.getRecommendRoom().size();
        if (recommendCount > 0) {
            HallHomeRoomEntity entity = new HallHomeRoomEntity();
            entity.setTypeTitle("热门");
            roomList.add(entity);

            // Skips only the ids actually placed above, so a recommended room matching a featured
            // or newcomer room that was not picked still appears here.
            for (int i = 0; i < recommendCount; i++) {
                if (!usedRoomIds.contains((int) homeIndexEntity.getRecommendRoom().get(i).getRid())) {
                    roomList.add(homeIndexEntity.getRecommendRoom().get(i));
                }
            }
        }
    }

    /**
     *随机获取两个不重复的索引的数据
     */
    private int[] pickTwoRandomIndices(int count) {
        // For count 2 only slot 1 is written, and slot 0 keeps its default of 0, giving {0, 1};
        // count 1 gives {0, 0}. Above 2, the second index is redrawn until it differs from the
        // first.
        int[] indices = new int[2];
        if (count <= 2) {
            indices[count - 1] = count - 1;
        } else {
            Random rnd = new Random();
            int index1 = rnd.nextInt(count);
            int index2 = rnd.nextInt(count);
            while (index1 == index2) {
                index2 = rnd.nextInt(count);
            }
            indices[0] = index1;
            indices[1] = index2;
        }
        return indices;
    }



    /**
     * Keeps, in their original order, the recommended rooms whose int-cast rid matches no room in
     * the featured or newcomer lists.
     */
    private List<HallHomeRoomEntity> filterRecommendRooms(HomeIndexEntity homeIndexEntity) {
        List<HallHomeRoomEntity> tempList = new ArrayList<>();
        List<HallHomeRoomEntity> result = new ArrayList<>();
        HashSet<Integer> uRids = new HashSet<>();
        if (homeIndexEntity.getFeaturedRoom().size() > 0) {
            tempList.addAll(homeIndexEntity.getFeaturedRoom());
        }
        if (homeIndexEntity.getNewcomerRoom().size() > 0) {
            tempList.addAll(homeIndexEntity.getNewcomerRoom());
        }
        for (HallHomeRoomEntity entity : tempList) {
            uRids.add((int) entity.getRid());
        }

        for (HallHomeRoomEntity entity : homeIndexEntity.getRecommendRoom()) {
            if (!uRids.contains((int) entity.getRid())) {
                result.add(entity);
            }
        }

        return result;
    }

    /**
     * 返回真实展示的数据
     */
    public HallHomeRoomEntity getRoomAt(int position, List<HallHomeRoomEntity> roomList, boolean showTitle) {
        if (roomList == null || roomList.isEmpty()) return null;
        if (showTitle) {
            // With a title row at position 0, each list entry sits one position later, so position
            // 1 maps to index 0.
            return roomList.get(position - 1);
        }
        return roomList.get(position);
    }

    /**
     * 是否有标题
     */
    public boolean hasRoomTitle(int position, List<HallHomeRoomEntity> roomList, boolean showTitle) {
        HallHomeRoomEntity roomEntity = getRoomAt(position, roomList, showTitle);
        if (roomEntity == null) return false;
        // True when the entry at the mapped position has a non-empty title_name.
        return !TextUtils.isEmpty(roomEntity.getTitle_name());
    }
}
