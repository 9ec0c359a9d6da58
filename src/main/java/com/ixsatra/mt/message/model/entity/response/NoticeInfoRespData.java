/*
 * Response data holding one page of notices as a list of NotificeDetailsEntiry, read through a
 * single getter. The field is null until it is set.
 */
package com.ixsatra.mt.message.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.message.model.entity.NotificeDetailsEntiry;

import java.util.List;

/**
 * A page of the notice centre.
 */
public class NoticeInfoRespData extends BaseRespData {

    private List<NotificeDetailsEntiry> notice;

    public List<NotificeDetailsEntiry> getNotice() {
        return notice;
    }
}
