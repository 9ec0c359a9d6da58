package com.ixsatra.mt.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * The emoji packages; the app keeps them as JSON for the chat's emoji panel.
 */
public class EmojiEntity extends BaseEntity {

    private List<ListDTO> list;

    public static class ListDTO extends BaseEntity {
        private String url;
        private List<CListDTO> c_list;
    }

    public static class CListDTO extends BaseEntity {
        private String url;
        private int width;
        private int height;
    }
}
