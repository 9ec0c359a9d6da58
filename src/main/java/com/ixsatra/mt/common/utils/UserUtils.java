package com.ixsatra.mt.common.utils;

import android.text.TextUtils;

import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.UserEntity;

/**
 * Questions about a user compared with the signed-in one.
 */
public class UserUtils {
    /** What other users see instead of a hidden (stealth) sender's name. */
    private static final String STEALTH_NAME = "神秘人";

    /** Whether the uid is the signed-in user's. */
    public static boolean isSelf(long uid) {
        return AppGlobals.getUser() != null && uid == AppGlobals.getUid();
    }

    public static boolean isCurrentUser(long uid) {
        return isSelf(uid);
    }

    public static boolean isRapidClick(long uid) {
        return isSelf(uid);
    }

    /** A uid given as text; 0 when it is not a number. */
    public static long parseUid(String uid) {
        try {
            return Long.parseLong(uid);
        } catch (NumberFormatException | NullPointerException e) {
            return 0L;
        }
    }

    public static boolean isEmptyUid(long uid) {
        return uid <= 0;
    }

    /** A hidden sender shows as "神秘人" to everyone but themself. */
    public static String getDisplayName(String nick, String selfNick, int isStealth) {
        if (isStealth == 1 && !TextUtils.equals(nick, selfNick)) {
            return STEALTH_NAME;
        }
        return nick;
    }

    public static String formatSenderNick(String nick, String selfNick, int isStealth) {
        return getDisplayName(nick, selfNick, isStealth);
    }

    public static boolean isLoggedIn(UserEntity user) {
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public static boolean isAnchor(UserEntity user) {
        return user != null && user.getIs_anchor() == 1;
    }

    /** A signed anchor has the business identity (2). */
    public static boolean isSignedAnchor(UserEntity user) {
        return user != null && user.getIdentity() == 2;
    }

    /** Any signed-in user may ask to cancel their account. */
    public static boolean canCancelAccount(UserEntity user) {
        return user != null;
    }
}
