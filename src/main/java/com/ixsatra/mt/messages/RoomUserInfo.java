/*
 * Read-only protobuf lite message view of one room user: uid, nick, avatar and true love name
 * strings, a repeated badge field, many int levels and flags, and getMsuPcid, entrance and car as
 * longs.
 */
package com.ixsatra.mt.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RoomUserInfo extends MessageLiteOrBuilder {
    long getUid();

    String getNick();

    ByteString getNickBytes();

    String getAvatar();

    ByteString getAvatarBytes();

    int getRNum();

    int getVNum();

    int getRepeat();

    /**
     * Badges form a repeated long field: getBadgeCount bounds the index passed to getBadge, and
     * this list holds the same values boxed.
     */
    List<Long> getBadgeList();

    int getBadgeCount();

    long getBadge(int index);

    int getIsManager();

    int getIsBan();

    int getWealthLevel();

    int getCreditLevel();

    int getTrueLoveLevel();

    int getNobleLevel();

    int getIsTrueLove();

    String getTrueLoveName();

    ByteString getTrueLoveNameBytes();

    int getIsStealth();

    int getIdx();

    int getMicStatus();

    int getMicIsMute();

    int getIsNew();

    long getMsuPcid();

    int getIsHaveRed();

    long getEntrance();

    int getIsFollow();

    int getIsHost();

    int getIdentity();

    long getCar();
}
