package com.ixsatra.mt.room.thirdpart.agora;

/**
 * 静音操作回调接口
 */
public interface MuteCallback {
    /**
     * 静音操作失败
     * @param errorCode 错误码
     */
    void onMuteFailed(int errorCode);

    /**
     * 静音操作成功
     * @param isMute 是否静音
     */
    void onMuteResult(boolean isMute);
}
