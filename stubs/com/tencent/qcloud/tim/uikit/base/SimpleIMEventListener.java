// Stand-in for the old Tencent TUIKit IM event listener base with empty callbacks.
package com.tencent.qcloud.tim.uikit.base;

public abstract class SimpleIMEventListener extends IMEventListener {
}
