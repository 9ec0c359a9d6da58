package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * Inspiration lines for writing a fate note.
 */
public class NotesInsEntity extends BaseEntity {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
