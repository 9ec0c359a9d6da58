/*
 * Holds the quick-message list, where each SwiftMessage pairs a message string with a photo
 * string. The list getter returns the stored list itself, which is null if none was set.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * 快捷消息
 */
public class SwiftMessageEntity extends BaseEntity {

    private List<SwiftMessage> swift_message;

    public List<SwiftMessage> getSwift_message() {
        return swift_message;
    }

    public static class SwiftMessage extends BaseEntity {

        private String message;
        private String photo;

        public String getMessage() {
            return message;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
