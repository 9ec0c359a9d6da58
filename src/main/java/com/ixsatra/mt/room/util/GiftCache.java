package com.ixsatra.mt.room.util;

import com.ixsatra.mt.room.model.entity.GiftEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gifts whose effect files are still downloading: per tab index of the gift panel and in all.
 */
public class GiftCache {

    private static final GiftCache INSTANCE = new GiftCache();
    private final Map<Integer, List<GiftEntity>> tabCache = new HashMap<>();
    private final List<GiftEntity> downloadingGifts = new ArrayList<>();

    public static GiftCache getInstance() {
        return INSTANCE;
    }

    public Map<Integer, List<GiftEntity>> getTabCache() {
        return tabCache;
    }

    public List<GiftEntity> getDownloadingGifts() {
        return downloadingGifts;
    }
}
