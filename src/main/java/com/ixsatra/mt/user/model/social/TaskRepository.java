/*
 * Loads task-screen data from the inherited api. Each call runs through RxSchedulers.ioToMain, is
 * registered with addDisposable, and posts its result under a fixed "bux_v1/task/..." key, except
 * loadRecommend, which takes its key from the caller. How a failure is reported (an event, a
 * toast, or both) differs by method.
 */
package com.ixsatra.mt.user.model.social;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.user.model.BaseUserModel;
import com.ixsatra.mt.user.model.entity.RecommandOneEntity;
import com.ixsatra.mt.user.model.entity.TaskEntity;

public class TaskRepository extends BaseUserModel {


    public void loadTaskList() {
        addDisposable(api.getMyTasks().compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<TaskEntity>>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponse<TaskEntity> datas) {
                        // A 200 reply posts the TaskEntity, which may itself be null; any other
                        // code posts null.
                        if (datas != null && datas.getCode() == 200) {
                            postEvent("bux_v1/task/buxMyTask", datas.getData());
                        } else {
                            postEvent("bux_v1/task/buxMyTask", null);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Failure only shows the toast and posts no event, so listeners on
                        // buxMyTask hear nothing.
                        ToastUtils.showShort(msg);
                    }
                }));
    }

    /**
     * status is sent to the server; tag is only echoed back, so the caller can match the reply to
     * its own request.
     */
    public void loadSignInfo(final int status, final int tag) {
        addDisposable(api.getSignInfo(status).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponse datas) {
                        if (datas != null && datas.getCode() == 200) {
                            // Success posts the caller's tag rather than any response data, and a
                            // non-200 code posts null.
                            postEvent("bux_v1/task/buxSignInfo", tag);
                        } else {
                            postEvent("bux_v1/task/buxSignInfo", null);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // Failure posts the failure code, an int like tag, so listeners cannot
                        // tell success from failure by payload type alone.
                        postEvent("bux_v1/task/buxSignInfo", code);
                        ToastUtils.showShort(msg);
                    }
                }));
    }

    /**
     * Claims the reward identified by tag. buxDraw receives 1 on a 200 reply, with a toast, and
     * null on any other outcome.
     */
    public void drawReward(final int tag) {
        addDisposable(api.drawTask(tag).compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onSuccess(BaseResponse datas) {
                        if (datas != null && datas.getCode() == 200) {
                            postEvent("bux_v1/task/buxDraw", 1);
                            ToastUtils.showShort("领取成功");
                        } else {
                            postEvent("bux_v1/task/buxDraw", null);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        postEvent("bux_v1/task/buxDraw", null);
                        ToastUtils.showShort(msg);
                    }
                }));
    }

    public void loadRecommend(String mHandleEvent) {
        addDisposable(api.getRecommendOne().compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<RecommandOneEntity>>() {
                    // This override does not call super.onNoNetWork; it replaces that handling by
                    // posting null, so the caller still gets an answer offline.
                    @Override
                    protected void onNoNetWork() {
                        postEvent(mHandleEvent, null);
                    }

                    @Override
                    public void onSuccess(BaseResponse<RecommandOneEntity> datas) {
                        // A 200 reply posts the RecommandOneEntity; a null response, any other
                        // code and onFailure all post null, with no toast.
                        if (datas != null && datas.getCode() == 200) {
                            postEvent(mHandleEvent, datas.getData());
                        } else {
                            postEvent(mHandleEvent, null);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        postEvent(mHandleEvent, null);
                    }
                }));
    }

}
