/*
 * Carries one feed topic as strings: two id fields, its name, cover url and type, three counts,
 * and a list of Priview items for the preview strip. No field has a setter, and every count is a
 * String rather than a number. Each preview item's type decides which of its two urls belongs to
 * it.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * A feed topic: its name, cover, counts and a preview of its pictures and videos (type "2": official).
 */
public class TopicEntity extends BaseEntity {

    private String id;
    private String topic_id;
    private String name;
    private String cover_url;
    private String type;
    /**
     * The counts arrive as text, e.g. "12", so adding or sorting them needs a parse first.
     */
    private String follow_num;
    private String feed_num;
    private String dynamic_num;
    private List<Priview> priview_list;

    public String getId() {
        return id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getName() {
        return name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getType() {
        return type;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public String getFeed_num() {
        return feed_num;
    }

    public String getDynamic_num() {
        return dynamic_num;
    }

    public List<Priview> getPriview_list() {
        return priview_list;
    }

    /**
     * Nested entity for one preview item; only the url named by its type applies, the other is not
     * read here.
     */
    public static class Priview extends BaseEntity {

        /**
         * "1" a picture (photothumburl), "2" a video (imageurl).
         */
        private String type;
        private String photothumburl;
        private String imageurl;

        public String getType() {
            return type;
        }

        public String getPhotothumburl() {
            return photothumburl;
        }

        public String getImageurl() {
            return imageurl;
        }
    }
}
