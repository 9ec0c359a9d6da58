// Stand-in for the Tencent IM SDK (V2TIM) group member: the member's user profile.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo extends V2TIMUserInfo {
}
