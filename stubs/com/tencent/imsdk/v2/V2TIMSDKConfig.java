// Stand-in for the Tencent IM SDK (V2TIM) init options: the in-process stand-in has nothing to configure.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
