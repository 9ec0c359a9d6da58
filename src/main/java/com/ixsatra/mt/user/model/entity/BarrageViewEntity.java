/*
 * Holds the note replies floating over the fate-notes wall as a list of NoteListEntity entries,
 * read through getters only.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * The replies shown floating over the fate-notes wall.
 */
public class BarrageViewEntity extends BaseEntity {

    private List<NoteListEntity> list;

    public List<NoteListEntity> getList() {
        return list;
    }

    /**
     * Each reply keeps only an int id and the sender's and receiver's nicknames.
     */
    public static class NoteListEntity extends BaseEntity {

        private int id;
        private String from_nickname;
        private String to_nickname;

        public int getId() {
            return id;
        }

        public String getFrom_nickname() {
            return from_nickname;
        }

        public String getTo_nickname() {
            return to_nickname;
        }
    }
}
