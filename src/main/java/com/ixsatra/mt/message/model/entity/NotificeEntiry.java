/*
 * A push message wrapper with getters only. Its Body holds the title, text, ticker, a sound flag
 * and the custom string. custom is a second layer of text that a reader must parse separately.
 */
package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A push message: its body, whose custom part holds the NotificeDetailsEntiry JSON.
 */
public class NotificeEntiry extends BaseEntity {

    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body extends BaseEntity {

        private String title;
        private String text;
        private String ticker;
        /**
         * Kept as a plain String, so the outer object never turns it into a details entity by
         * itself.
         */
        private String custom;
        private boolean play_sound;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getTicker() {
            return ticker;
        }

        public String getCustom() {
            return custom;
        }

        public boolean getPlay_sound() {
            return play_sound;
        }
    }
}
