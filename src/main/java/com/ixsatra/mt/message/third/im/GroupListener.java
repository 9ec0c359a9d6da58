package com.ixsatra.mt.message.third.im;

import com.tencent.imsdk.v2.V2TIMGroupListener;

/**
 * The room IM group's member events, registered while the user is in a room. The room learns who
 * enters and leaves from its own messages, so these events change nothing here.
 */
public class GroupListener extends V2TIMGroupListener {
}
