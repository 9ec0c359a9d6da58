/*
 * Wraps one randomly drawn fate note in a nested Notes object holding the note's int id, the
 * writer's long uid, an avatar URL and the text.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A fate note picked at random to be read.
 */
public class NotesRandomEntity extends BaseEntity {

    private Notes notes;

    public Notes getNotes() {
        return notes;
    }

    public static class Notes extends BaseEntity {

        /**
         * The note id is an int while the writer's uid is a long, like the other uids here.
         */
        private int id;
        private long uid;
        private String headimage;
        private String content;

        public int getId() {
            return id;
        }

        public long getUid() {
            return uid;
        }

        public String getHeadimage() {
            return headimage;
        }

        public String getContent() {
            return content;
        }
    }
}
