// Stand-in for the Tencent IM SDK (V2TIM) send callback; see V2TIMClient for how the stand-in works.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    /** Upload progress in percent; messages here carry no uploads, so it is never called. */
    void onProgress(int progress);
}
