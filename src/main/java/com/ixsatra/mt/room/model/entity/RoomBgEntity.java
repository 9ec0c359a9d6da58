/*
 * Room background catalogue. Each ListBean mixes server fields (id, type, images, ownership,
 * expiry and purchasable skus) with local UI state: isSelect, isOpen and mSelectTimePosition.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * 房间背景
 */
public class RoomBgEntity extends BaseEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseEntity {

        private int id;
        /**
         * type is a String, so compare it against the text "3", not the number 3.
         */
        private String type; // 3 有效时间背景
        private String title;
        private String backimg;
        private String img_extend;
        /**
         * is_has and is_overdue are int flags rather than booleans.
         */
        private int is_has;
        private int is_overdue;
        private String end_time_str;
        /**
         * Duration options for purchase; each Skus pairs a validity period with an int price.
         */
        private List<Skus> skus;
        /**
         * Local selection state, changed through setSelect; it starts false for every parsed item.
         */
        private boolean isSelect;
        private boolean isOpen; // 时长选择展开
        /**
         * Index into skus for the chosen duration. It defaults to 0, which points at the first
         * sku.
         */
        private int mSelectTimePosition;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getBackimg() {
            return backimg;
        }

        public String getImg_extend() {
            return img_extend;
        }

        public int getIs_has() {
            return is_has;
        }

        public int getIs_overdue() {
            return is_overdue;
        }

        public String getEnd_time_str() {
            return end_time_str;
        }

        public List<Skus> getSkus() {
            return skus;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public int getmSelectTimePosition() {
            return mSelectTimePosition;
        }

        public static class Skus extends BaseEntity {

            private int back_validity; // 天
            private int back_price;

            public int getBack_validity() {
                return back_validity;
            }

            public int getBack_price() {
                return back_price;
            }
        }
    }
}
