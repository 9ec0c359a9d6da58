/*
 * Static helpers that turn hall server data into HallHomeRoomEntity rows and small lookup values.
 * buildRecommendList flattens the recommendation modules into a banner row, header rows and room
 * rows. It marks the synthetic rows by item_type (1 for a header, 2 for the banner, 4 for a whole
 * module), each with item_count 2. Other helpers map build-room tags to game ids, build tab titles
 * and flags with a fixed first slot, and map a section title or type to a report reason code.
 */
package com.ixsatra.mt.hall.util;

import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.common.model.entity.HomeVpTitleEntity;
import com.ixsatra.mt.common.model.entity.IuHallHomeRecommendRespData;
import com.ixsatra.mt.hall.model.entity.BuildRoomInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class RoomUtils {

    public static final String eventName = EventKeyFactory.createKey();

    public static HallHomeRoomEntity convertBuildRoom(BuildRoomInfoEntity entity) {
        HallHomeRoomEntity hallHomeRoomEntity = new HallHomeRoomEntity();
        hallHomeRoomEntity.setBuildRoom(true);
        hallHomeRoomEntity.setGameId(getGameId(entity.getTag()));
        // Long.parseLong throws NumberFormatException if the rid string is not a whole number.
        hallHomeRoomEntity.setRid(Long.parseLong(entity.getRid()));
        hallHomeRoomEntity.setStatus(entity.getStatus());
        return hallHomeRoomEntity;
    }

    public static int getGameId(String tag) {
       // Calling equals on the literal keeps a null tag from throwing; a null tag maps to 0 like
       // any other unknown tag.
       if ("heartgame".equals(tag)) {
           return 1;
       }else if ("teamgame".equals(tag)) {
           return 2;
       }
       return 0;
    }

    /**
     * 是否为主播
     */
    public static boolean isAnchor() {
        // A user counts as an anchor when their is_anchor flag equals 1.
        return AppGlobals.getUser().getIs_anchor() == 1;
    }

    public static String[] getTitles(List<HomeVpTitleEntity> vpTitleEntityList) {
        // Slot 0 holds a fixed first tab title, and the class names follow one place later, so two
        // entries give an array of length 3. getSpecialFlags uses the same layout with 0 in slot
        // 0, so the indices line up.
        String[] titles = new String[vpTitleEntityList.size() + 1];
        titles[0] = "关注";
        for (int i = 0; i < vpTitleEntityList.size(); i++) {
            titles[i + 1] = vpTitleEntityList.get(i).getClass_name();
        }
        return titles;
    }

    public static Integer[] getSpecialFlags(List<HomeVpTitleEntity> vpTitleEntityList) {
        Integer[] specialFlags = new Integer[vpTitleEntityList.size() + 1];
        specialFlags[0] = 0;
        for (int i = 0; i < vpTitleEntityList.size(); i++) {
            specialFlags[i + 1] = vpTitleEntityList.get(i).getIs_special_open();
        }
        return specialFlags;
    }

    public static List<HallHomeRoomEntity> buildRecommendList(IuHallHomeRecommendRespData iuRecommendRespData, String roomTagType) {
        List<IuHallHomeRecommendRespData.ModDTO> modData = iuRecommendRespData.getMod();
        List<HallHomeRoomEntity> dataList = new ArrayList<HallHomeRoomEntity>();
        if (modData == null) return dataList;
        for (int i = 0; i < modData.size(); i++) {
            // The banner row is added once, ahead of the first module, and before the empty-data
            // check, so it still appears when module 0 has no rooms.
            if (i == 0 && !CollectionUtils.isEmpty(iuRecommendRespData.getBanner())) {
                dataList.add(createBannerEntity(iuRecommendRespData.getBanner()));
            }

            if (CollectionUtils.isEmpty(modData.get(i).getData())) continue;
            // Rooms in the module with this title are flagged as must-see before they are added.
            if ("今日必看".equals(modData.get(i).getTitle())) {
                for (HallHomeRoomEntity entity : modData.get(i).getData()) {
                    entity.setMustSee(true);
                }
            }

            // The module with this title becomes a single row carrying the whole module and the
            // tag type. Every other module adds a header row followed by its rooms.
            if ("萌新发车".equals(modData.get(i).getTitle())) {
                dataList.add(createModEntity(modData.get(i), roomTagType));
            } else {
                dataList.add(createModHeader(modData.get(i)));
                dataList.addAll(modData.get(i).getData());
            }


        }
        return dataList;
    }

    public static List<HallHomeRoomEntity> buildHeaderList(IuHallHomeRecommendRespData iuRecommendRespData) {
        List<HallHomeRoomEntity> dataList = new ArrayList<HallHomeRoomEntity>();
        HallHomeRoomEntity hallHomeRoomHeader = new HallHomeRoomEntity();
        // Reads the module at index 2, so the mod list needs at least three entries; only that
        // module's header and rooms are returned.
        IuHallHomeRecommendRespData.ModDTO modDTO = iuRecommendRespData.getMod().get(2);
        hallHomeRoomHeader.setIcon_url(modDTO.getIcon());
        hallHomeRoomHeader.setItem_count(2);
        hallHomeRoomHeader.setItem_type(1);
        hallHomeRoomHeader.setTitle_name(modDTO.getTitle());
        dataList.add(hallHomeRoomHeader);
        dataList.addAll(modDTO.getData());
        return dataList;
    }


    private static HallHomeRoomEntity createModHeader(IuHallHomeRecommendRespData.ModDTO modDTO) {
        HallHomeRoomEntity entity = new HallHomeRoomEntity();
        entity.setItem_count(2);
        entity.setIcon_url(modDTO.getIcon());
        entity.setItem_type(1);
        entity.setTitle_name(modDTO.getTitle());
        entity.setSubTitile(modDTO.getSubtitle());
        return entity;
    }

    private static HallHomeRoomEntity createBannerEntity(List<IuHallHomeRecommendRespData.BannerDTO> banners) {
        HallHomeRoomEntity entity = new HallHomeRoomEntity();
        entity.setItem_count(2);
        entity.setItem_type(2);
        entity.setBanner(banners);
        return entity;
    }


    private static HallHomeRoomEntity createDividerEntity() {
        HallHomeRoomEntity entity = new HallHomeRoomEntity();
        entity.setItem_count(2);
        entity.setItem_type(3);
        return entity;
    }

    private static HallHomeRoomEntity createModEntity(IuHallHomeRecommendRespData.ModDTO modDTO, String tagType) {
        HallHomeRoomEntity entity = new HallHomeRoomEntity();
        entity.setItem_count(2);
        entity.setItem_type(4);
        entity.setModDTO(modDTO);
        entity.setRoomTagType(tagType);
        return entity;
    }

    public static String getReportParam(String typeTitle, int type, String text) {
        // Logs every call at error level.
        Log.e("返回统计参数1",typeTitle + " ---: " + text + "  ===: " + type);
        String reasonType = "2";
        // The first matching branch wins, and each branch checks its title and its type together.
        // So type 4 gives 2 whatever the title, and type 7 gives 4 when text is "1" and 5
        // otherwise. Input that matches no branch falls back to 2.
        if ("今日推荐".equals(typeTitle) || type == 4) {
            reasonType = "2";
        } else if ("新人推荐".equals(typeTitle) || type == 5) {
            reasonType = "1";
        } else if ("热门推荐".equals(typeTitle) || type == 6) {
            reasonType = "0";
        } else if (type == 7) {
            reasonType = "1".equals(text) ? "4" : "5";
        } else if (type == 3) {
            reasonType = "6";
        } else if (type == 0) {
            reasonType = "7";
        }
        return reasonType;
    }
}
