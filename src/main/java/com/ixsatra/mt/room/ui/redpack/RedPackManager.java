package com.ixsatra.mt.room.ui.redpack;

import com.ixsatra.mt.room.model.entity.RedPackEntity;
import com.ixsatra.mt.room.model.entity.RoomRedPackEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's red packs waiting to be opened: the welfare and the true-love (truth) ones, and the
 * one of each shown now.
 */
public class RedPackManager {

    private static final RedPackManager INSTANCE = new RedPackManager();

    private List<RedPackEntity.DataBean> welfareList = new ArrayList<>();
    private List<RedPackEntity.DataBean> truthList = new ArrayList<>();
    private RedPackEntity.DataBean currentWelfare;
    private RedPackEntity.DataBean currentTruth;

    public static RedPackManager getInstance() {
        return INSTANCE;
    }

    public void setRoomRedPack(RoomRedPackEntity entity) {
        welfareList = listOf(entity.getWelfare());
        truthList = listOf(entity.getTruelove());
        // The truth envelope shows the head first; its tap on a longer list and its grab read the
        // head as the current pack even when its details were never loaded.
        currentTruth = truthList.isEmpty() ? null : truthList.get(0);
    }

    private static List<RedPackEntity.DataBean> listOf(RedPackEntity packs) {
        return packs == null || packs.getData() == null ? new ArrayList<>() : new ArrayList<>(packs.getData());
    }

    public List<RedPackEntity.DataBean> getWelfareList() {
        return welfareList;
    }

    public void setWelfareList(List<RedPackEntity.DataBean> list) {
        welfareList = list == null ? new ArrayList<>() : list;
    }

    public List<RedPackEntity.DataBean> getTruthList() {
        return truthList;
    }

    public void setWelfareRedPack(RedPackEntity.DataBean redPack) {
        currentWelfare = redPack;
    }

    public void setTruthRedPack(RedPackEntity.DataBean redPack) {
        currentTruth = redPack;
    }

    public RedPackEntity.DataBean getCurrentTruthRedPack() {
        return currentTruth;
    }

    public void finishCurrentWelfare() {
        welfareList.remove(currentWelfare);
        currentWelfare = null;
    }

    public void finishCurrentTruth() {
        truthList.remove(currentTruth);
        currentTruth = null;
    }
}
