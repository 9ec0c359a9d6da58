/*
 * Pool of official confession lines. The getter returns the stored list itself, not a copy.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * 随机告白内容
 */
public class RandomConfessionEntity extends BaseEntity {

    private List<String> offcial; // 官方告白语

    public List<String> getOffcial() {
        return offcial;
    }
}
