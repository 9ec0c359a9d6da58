package com.ixsatra.mt.room.ui.gift;

import java.util.ArrayList;
import java.util.List;

/**
 * What the room's gift panel shows: the receiver chosen (from a seat, a card or the owner), the
 * gift pages loaded and the user's balance.
 */
public class GiftEffectShowManager {

    private final List<Object> giftPages = new ArrayList<>();
    private long targetUid;
    private String targetNick;
    private String targetHead;
    private int targetMicId;
    private int tabId;
    private boolean dialogEnabled = true;
    private long money;
    private long tokencoin;

    public List<Object> getGiftPages() {
        return giftPages;
    }

    public void showGiftDialog(long uid, String nickname, String headimage, int micId, boolean multiMic) {
        targetUid = uid;
        targetNick = nickname;
        targetHead = headimage;
        targetMicId = micId;
    }

    public void showGiftWithTab(long uid, String nickname, String headimage, int micId, boolean isUserInfo, int stealth, int showTabId) {
        tabId = showTabId;
        showGiftDialog(uid, nickname, headimage, micId, !isUserInfo);
    }

    public void setDialogEnabled(boolean enabled) {
        dialogEnabled = enabled;
    }

    public void updateBalance(long money, long tokencoin) {
        this.money = money;
        this.tokencoin = tokencoin;
    }

    public void release() {
        giftPages.clear();
    }
}
