package com.ixsatra.mt.user.ui.follow;

import com.ixsatra.mt.user.model.entity.FollowListEntity;

/**
 * 关注列表操作的回调
 */
public interface FollowCallback {

    //关注按钮被点击
    void onFollowClick(FollowListEntity.FollowBean user, int position);

    //用户操作被点击
    void onUserAction(int action, long uid, String id, String content);

}
