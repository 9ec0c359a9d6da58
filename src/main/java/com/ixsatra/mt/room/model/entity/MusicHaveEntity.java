/*
 * Wraps music data in three slots: two Music objects that hold only a music_id, and one
 * MusicEntity. Each slot has a plain getter and setter.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class MusicHaveEntity  extends BaseEntity {
    private   Music music;
    private Music musicInfo;

    private MusicEntity musicEntity;

    public MusicEntity getMusicEntity() {
        return musicEntity;
    }

    public void setMusicEntity(MusicEntity musicEntity) {
        this.musicEntity = musicEntity;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public Music getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(Music musicInfo) {
        this.musicInfo = musicInfo;
    }

    /**
     * Music is an inner, non-static class, so creating one directly needs an enclosing
     * MusicHaveEntity instance.
     */
    public  class Music extends BaseEntity{
        private int  music_id;

        public int getMusic_id() {
            return music_id;
        }

        public void setMusic_id(int music_id) {
            this.music_id = music_id;
        }
    }
}
