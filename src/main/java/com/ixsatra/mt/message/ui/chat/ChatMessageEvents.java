package com.ixsatra.mt.message.ui.chat;

/**
 * Events the chat's message cards send to the chat screen.
 */
public class ChatMessageEvents {

    /**
     * An answer typed under a truth question card; fromSelf tells whether that question was the
     * user's own.
     */
    public static class TruthAnswerEvent {
        public final String answer;
        public final boolean fromSelf;

        public TruthAnswerEvent(String answer, boolean fromSelf) {
            this.answer = answer;
            this.fromSelf = fromSelf;
        }
    }
}
