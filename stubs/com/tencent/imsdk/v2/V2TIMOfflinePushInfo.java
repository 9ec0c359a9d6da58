// Stand-in for the Tencent IM SDK (V2TIM) per-message offline push info: callers only pass null, and the
// in-process stand-in sends no offline pushes.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
