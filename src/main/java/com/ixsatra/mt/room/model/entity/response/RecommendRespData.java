/*
 * A recommended-music reply holding an OnlineMusicEntity list; MusicRepository's list observer
 * unwraps it through getList before posting.
 */
package com.ixsatra.mt.room.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.room.model.entity.OnlineMusicEntity;

import java.util.List;

/**
 * 推荐音乐
 */
public class RecommendRespData extends BaseRespData {
    private List<OnlineMusicEntity> list;

    public List<OnlineMusicEntity> getList() {
        return list;
    }
}
