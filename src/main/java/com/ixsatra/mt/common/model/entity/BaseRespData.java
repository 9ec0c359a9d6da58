package com.ixsatra.mt.common.model.entity;

/**
 * Base of the objects that arrive as a response's data.
 */
public class BaseRespData extends BaseEntity {

    /**
     * Called on the parsed data before it is used, so a subclass can copy values between its
     * parts. Nothing to do by default.
     */
    public void reWriteData() {
    }
}
