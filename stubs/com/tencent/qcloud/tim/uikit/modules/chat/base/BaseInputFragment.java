// Stand-in for the old Tencent TUIKit input panel fragment base.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class BaseInputFragment extends Fragment {
    /** The chat layout the panel shows in: the nearest ChatLayout above this fragment's view, or null. */
    public ChatLayout getChatLayout() {
        View view = getView();
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null && !(parent instanceof ChatLayout)) {
            parent = parent.getParent();
        }
        return (ChatLayout) parent;
    }
}
