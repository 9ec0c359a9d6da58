/*
 * Holds a list of suggested nicknames, each wrapped in a nested RandomName object with a single
 * nickname field rather than plain strings.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * Random nicknames to pick from.
 */
public class RandomNameEntity extends BaseEntity {

    private List<RandomName> list;

    public List<RandomName> getList() {
        return list;
    }

    public static class RandomName extends BaseEntity {

        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
