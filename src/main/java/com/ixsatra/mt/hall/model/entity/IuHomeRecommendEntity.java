package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;

import java.util.List;

/**
 * A page of the home list of recommended people.
 */
public class IuHomeRecommendEntity extends BaseEntity {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO extends BaseEntity {

        private DataDTO data;
        /**
         * Set while the follow icon already shows the click, so the next bind keeps it.
         */
        private boolean anim;

        public DataDTO getData() {
            return data;
        }

        public boolean isAnim() {
            return anim;
        }

        public void setAnim(boolean anim) {
            this.anim = anim;
        }
    }

    public static class DataDTO extends BaseEntity {

        private UserEntity user;

        public UserEntity getUser() {
            return user;
        }
    }
}
