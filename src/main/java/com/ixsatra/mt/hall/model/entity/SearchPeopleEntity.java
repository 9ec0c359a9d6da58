/*
 * Holds the users a search returned. Each one is a flat record of id, nickname, head image, age
 * and sex, with no nested user object like the one the home lists use.
 */
package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * Users found by a search.
 */
public class SearchPeopleEntity extends BaseEntity {

    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO extends BaseEntity {

        private long uid;
        private String nickname;
        private String headimage;
        private int age;
        /**
         * Sex is an int here, while the nearby list reads UserEntity's sex as a string and parses
         * it.
         */
        private int sex;

        public long getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimage() {
            return headimage;
        }

        public int getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }
    }
}
