// Stand-in for the old Tencent TUIKit emoji panel's listener type (the panel itself is the tree's FaceRootFragment).
package com.tencent.qcloud.tim.uikit.component.face;

public class FaceFragment {
    public interface OnEmojiClickListener {
        void onEmojiClick(Emoji emoji);

        void onEmojiDelete();
    }
}
