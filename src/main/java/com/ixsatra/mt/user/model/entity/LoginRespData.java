/*
 * Holds the auth, user and app parts of a login response, and reWriteData copies the IM signature
 * and token from auth, and the is_jump_up flag from app, onto the user object.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.model.entity.AuthEntity;
import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.common.model.entity.UserEntity;

import java.io.Serializable;

public class LoginRespData extends BaseRespData {
    public AuthEntity auth;

    public UserEntity user;

    public LoginConfig app;

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public AuthEntity getAuth() {
        return auth;
    }

    public void setAuth(AuthEntity auth) {
        this.auth = auth;
    }

    @Override
    public void reWriteData() {
        // Copying needs both parts, so if either is null the method returns and the user is left
        // unchanged.
        if (auth == null || user == null) {
            return;
        }
        LogUtils.error("LoginEntity","--uid = --"+user.getUid());
        user.setTxImSign(auth.im_sign);
        user.setToken(auth.getToken());
        user.setIs_complete(user.getIs_complete()) ;

        // app may be absent; in that case the user's is_jump_up keeps whatever value it already
        // had.
        if(app!=null)user.setIs_jump_up(app.is_jump_up);
    }


    public static class LoginConfig implements Serializable {
        //是否跳转
        public boolean is_jump_up = false;

        public boolean isIs_jump_up() {
            return is_jump_up;
        }

        public void setIs_jump_up(boolean is_jump_up) {
            this.is_jump_up = is_jump_up;
        }

    }
}
