package com.ixsatra.mt.common.model.session;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.prefs.UserConfig;
import com.ixsatra.mt.common.utils.router.CcRouter;

/**
 * The signed-in user's session: the user is kept as JSON in the user config (self info) and read
 * back on the next start; signing in to IM goes through the push component.
 */
public class ImSession {
    private static final ImSession instance = new ImSession();
    private final Gson gson = new Gson();
    private UserEntity user;
    private boolean loaded;

    protected ImSession() {
    }

    public static ImSession getInstance() {
        return instance;
    }

    /** The saved user, or null when nobody is signed in. */
    public synchronized UserEntity getUser() {
        if (!loaded) {
            loaded = true;
            String json = UserConfig.getInstance().getSelfInfo();
            user = TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserEntity.class);
        }
        return user;
    }

    public synchronized void setUser(UserEntity user) {
        saveUser(user);
    }

    public synchronized void saveUser(UserEntity user) {
        this.user = user;
        loaded = true;
        UserConfig.getInstance().setSelfInfo(user == null ? "" : gson.toJson(user));
    }

    /** A user with a token is signed in. */
    public boolean isLoggedIn() {
        UserEntity current = getUser();
        return current != null && !TextUtils.isEmpty(current.getToken());
    }

    public synchronized void clearUser() {
        saveUser(null);
    }

    public void clear() {
        clearUser();
    }

    public void clearSession() {
        clearUser();
    }

    public void release() {
        clearUser();
    }

    public void logout() {
        logoutIm();
        clearUser();
    }

    public void loginIm() {
        CcRouter.loginIm();
    }

    public void logoutIm() {
        CcRouter.logoutIm();
    }
}
