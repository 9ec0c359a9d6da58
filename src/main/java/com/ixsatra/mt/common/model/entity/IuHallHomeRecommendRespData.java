/*
 * Data of one hall recommend response, parsed into lists of banners, modules and rooms.
 * HallHomeRoomEntity can carry a BannerDTO list or a ModDTO on a row through setBanner and
 * setModDTO.
 */
package com.ixsatra.mt.common.model.entity;

import java.util.List;

/**
 * A hall recommend page: banners, modules of rooms, or a plain room list, with the request id.
 */
public class IuHallHomeRecommendRespData extends BaseRespData {

    /**
     * Each list is null when its key is absent, so check it before iterating; a page may carry
     * only some of the three.
     */
    private List<BannerDTO> banner;
    private List<ModDTO> mod;
    private List<HallHomeRoomEntity> list;
    /**
     * It has a setter, so the envelope's own id from BaseResponse.getRequest_id() can be stored
     * here. reWriteData is not overridden, so nothing copies the id automatically.
     */
    private String request_id;

    public List<BannerDTO> getBanner() {
        return banner;
    }

    public List<ModDTO> getMod() {
        return mod;
    }

    public List<HallHomeRoomEntity> getList() {
        return list;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public static class BannerDTO extends BaseEntity {

        /**
         * 0 opens link_url, any other type enters room rid.
         */
        private int type;
        private String pic_url;
        private String link_url;
        private String title;
        /**
         * rid is a long, 0 when absent, and used only when type is not 0.
         */
        private long rid;

        public int getType() {
            return type;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getTitle() {
            return title;
        }

        public long getRid() {
            return rid;
        }
    }

    public static class ModDTO extends BaseEntity {

        private String title;
        private String subtitle;
        private String icon;
        /**
         * The rooms of one module, of the same type as the plain list.
         */
        private List<HallHomeRoomEntity> data;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getIcon() {
            return icon;
        }

        public List<HallHomeRoomEntity> getData() {
            return data;
        }
    }
}
