/*
 * Holds a quick-match answer: the user and room ids, a list of head images, and a type and tag id
 * that also have setters so the caller can fill them in after the answer arrives.
 */
package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * A quick-match result: the matched user and room, and the request's match type and tag.
 */
public class MatchingEntity extends BaseEntity {

    private long uid;
    /**
     * Both ids are numbers here, unlike the String rid of BuildRoomInfoEntity.
     */
    private long rid;
    private int type;
    private int tag_id;
    private List<HeadimageListDTO> headimage_list;

    public long getUid() {
        return uid;
    }

    public long getRid() {
        return rid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public List<HeadimageListDTO> getHeadimage_list() {
        return headimage_list;
    }

    /**
     * Each entry holds a single head image URL string.
     */
    public static class HeadimageListDTO extends BaseEntity {

        private String headimage;

        public String getHeadimage() {
            return headimage;
        }
    }
}
