// Stand-in for the Umeng (agoo) vivo notification-click parser. No vivo push server is here, so no click intent
// carries a pushed message, and there is nothing to parse.
package org.android.agoo.vivo;

import android.content.Intent;

import com.taobao.agoo.BaseNotifyClickActivity;

public class VivoMsgParseImpl implements BaseNotifyClickActivity.INotifyListener {
    @Override
    public String parseMsgFromIntent(Intent intent) {
        return null;
    }

    @Override
    public String getMsgSource() {
        return "vivo";
    }
}
