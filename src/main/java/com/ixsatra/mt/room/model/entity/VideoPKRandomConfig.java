/*
 * Nests a Conf that holds a list of topic strings; they are read through getConf().getTopic(), and
 * either step may return null if nothing was filled.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * 视频 PK 配置
 */
public class VideoPKRandomConfig extends BaseEntity {

    private Conf conf;

    public Conf getConf() {
        return conf;
    }

    public static class Conf extends BaseEntity {

        private List<String> topic;

        public List<String> getTopic() {
            return topic;
        }
    }
}
