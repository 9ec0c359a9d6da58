/*
 * Thin pass-through between ReportActivity and ReportRepository: each method forwards its
 * arguments unchanged to mRepository, which AbsViewModel provides for the ReportRepository type
 * parameter. Results come back through the repository's event channels rather than as return
 * values.
 */
package com.ixsatra.mt.room.ui.headview.report;

import android.app.Application;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;

public class ReportViewModel extends AbsViewModel<ReportRepository> {

    public ReportViewModel(Application application) {
        super(application);
    }


    /**
     * 上传图片
     */
    public void uploadReportImage(final String path) {
        mRepository.upImgToQiniu(path);
    }

    /**
     * 举报用户
     */
    public void getReportUser(int type, String uid, String qq, String pics, String titleId, String content) {
        mRepository.getReportUser(type, uid, qq, pics, titleId, content);
    }

    /**
     * 删帖举报
     */
    public void reportTopic(int type, String topicId, String qq, String content) {
        mRepository.reportTopic(type, topicId, qq, content);
    }

}
