/*
 * A gift-tab reply holding a settable list of NewtabDTO tabs, each with an int value, a label
 * string and an int show flag, all read through getters.
 */
package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.BaseRespData;
import java.util.List;

/**
 * 礼物页签
 */
public class GiftTabRespData extends BaseRespData {

    private List<NewtabDTO> newtab;

    public List<NewtabDTO> getNewtab() {
        return newtab;
    }

    public void setNewtab(List<NewtabDTO> newtab) {
        this.newtab = newtab;
    }

    /**
     * One tab; its fields have no setters, so a caller can only replace the whole list.
     */
    public static class NewtabDTO extends BaseEntity {

        private int value; // 10、999 包裹
        private String label;
        private int show; // 1 显示

        public int getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public int getShow() {
            return show;
        }
    }
}
