// Stand-in for the Umeng (agoo) OPPO notification-click parser. No OPPO push server is here, so no click intent
// carries a pushed message, and there is nothing to parse.
package org.android.agoo.oppo;

import android.content.Intent;

import com.taobao.agoo.BaseNotifyClickActivity;

public class OppoMsgParseImpl implements BaseNotifyClickActivity.INotifyListener {
    @Override
    public String parseMsgFromIntent(Intent intent) {
        return null;
    }

    @Override
    public String getMsgSource() {
        return "oppo";
    }
}
