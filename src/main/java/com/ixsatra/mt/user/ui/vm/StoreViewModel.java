/*
 * Forwards store, gift, bag and decoration requests to UserInfoModel, tagging most with a key made
 * per instance by EventKeyFactory.newKey. Several loads share one key, so changing a key moves
 * every call in its group.
 */
package com.ixsatra.mt.user.ui.vm;

import android.app.Application;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.user.model.social.UserInfoModel;

import java.util.Map;

public class StoreViewModel extends AbsViewModel<UserInfoModel> {
    public String bannerKey = EventKeyFactory.newKey();
    public String goodsKey = EventKeyFactory.newKey();
    public String privilegeKey = EventKeyFactory.newKey();
    public String categoryKey = EventKeyFactory.newKey();
    public String rankKey = EventKeyFactory.newKey();
    public String giftListKey = EventKeyFactory.newKey();
    public String giftHistoryKey = EventKeyFactory.newKey();
    public String bagKey = EventKeyFactory.newKey();
    public String bagHistoryKey = EventKeyFactory.newKey();
    public String mountKey = EventKeyFactory.newKey();
    public String carKey = EventKeyFactory.newKey();
    public String roomCardKey = EventKeyFactory.newKey();
    public String avatarFrameKey = EventKeyFactory.newKey();
    public String titleKey = EventKeyFactory.newKey();
    public String medalKey = EventKeyFactory.newKey();
    public String chatBubbleKey = EventKeyFactory.newKey();
    public String profileCardKey = EventKeyFactory.newKey();
    public String emojiKey = EventKeyFactory.newKey();
    public String stickerKey = EventKeyFactory.newKey();
    public String recordKey = EventKeyFactory.newKey();

    public StoreViewModel(Application application) {
        super(application);
    }

    /**
     * Purchases are tagged with giftHistoryKey, which none of the load methods here pass.
     */
    public void buyItem(int goodsId) {
        mRepository.buyItem(goodsId, giftHistoryKey);
    }

    /**
     * Sends without an event key, and rid is passed through as given.
     */
    public void sendGift(long userId, long giftId, String rid) {
        mRepository.sendGift(userId, giftId, rid);
    }

    /**
     * loadBanner, loadGoods, loadPrivilege and loadCategory all pass carKey.
     */
    public void loadBanner() {
        mRepository.loadBanner(carKey);
    }

    public void loadGoods() {
        mRepository.loadGoods(carKey);
    }

    public void loadPrivilege() {
        mRepository.loadPrivilege(carKey);
    }

    public void loadCategory() {
        mRepository.loadCategory(carKey);
    }

    /**
     * The five calls from loadRank through loadBagHistory all pass roomCardKey.
     */
    public void loadRank() {
        mRepository.loadRank(roomCardKey);
    }

    public void loadGiftList() {
        mRepository.loadGiftList(roomCardKey);
    }

    public void loadGiftHistory() {
        mRepository.loadGiftHistory(roomCardKey);
    }

    public void loadBag() {
        mRepository.loadBag(roomCardKey);
    }

    public void loadBagHistory() {
        mRepository.loadBagHistory(roomCardKey);
    }

    /**
     * loadMount, loadCar, loadRoomCard and loadAvatarFrame all pass avatarFrameKey.
     */
    public void loadMount() {
        mRepository.loadMount(avatarFrameKey);
    }

    public void loadCar() {
        mRepository.loadCar(avatarFrameKey);
    }

    public void loadRoomCard() {
        mRepository.loadRoomCard(avatarFrameKey);
    }

    public void loadAvatarFrame() {
        mRepository.loadAvatarFrame(avatarFrameKey);
    }

    /**
     * The order data map and id are passed through under chatBubbleKey.
     */
    public void saveStoreOrder(int id, Map<String, String> data) {
        mRepository.saveStoreOrder(id, data, chatBubbleKey);
    }

    public void refreshStore() {
        // Passes an empty string and true to syncSetting, where SettingViewModel.saveSoundSetting
        // passes its soundPath key.
        mRepository.syncSetting("", true);
    }

    public void loadTitles() {
        mRepository.loadTitles(recordKey);
    }

    /**
     * Like sendGift, carries no event key.
     */
    public void loadStoreSummary() {
        mRepository.loadStoreSummary();
    }
}
