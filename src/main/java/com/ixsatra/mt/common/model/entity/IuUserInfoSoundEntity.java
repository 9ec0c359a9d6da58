/*
 * Bean for a voice introduction plus a playing flag.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * A user's voice introduction: its URL and its length in seconds (as text).
 */
public class IuUserInfoSoundEntity extends BaseEntity {

    private String url;
    /**
     * Text, so it must be parsed before any arithmetic, e.g. Integer.parseInt("15") gives 15
     * seconds; parsing throws on null or empty text.
     */
    private String duration;
    /**
     * Starts false; the accessors drop the "is" prefix and are named isVoicePlaying() and
     * setVoicePlaying().
     */
    private boolean isVoicePlaying;

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isVoicePlaying() {
        return isVoicePlaying;
    }

    public void setVoicePlaying(boolean voicePlaying) {
        isVoicePlaying = voicePlaying;
    }
}
