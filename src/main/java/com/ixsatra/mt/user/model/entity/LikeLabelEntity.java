/*
 * Groups three label lists with plain accessors. The two selected lists hold UserLabelListEntity
 * objects, while the recommended list holds LabelListEntity.ChildrenBean objects, so moving a
 * label from one kind of list to the other needs a conversion. Each getter returns the stored list
 * itself, or null when it was never set.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

public class LikeLabelEntity extends BaseEntity {

    /**
     * 已选中-我喜欢的
     */
    private List<UserLabelListEntity> likeSelectedLabelList;
    private List<UserLabelListEntity> selectedLabelList;
    /**
     * 可选择-推荐标签
     */
    private List<LabelListEntity.ChildrenBean> recommendLabelList;

    public List<UserLabelListEntity> getLikeSelectedLabelList() {
        return likeSelectedLabelList;
    }

    public void setLikeSelectedLabelList(List<UserLabelListEntity> likeSelectedLabelList) {
        this.likeSelectedLabelList = likeSelectedLabelList;
    }


    public List<UserLabelListEntity> getSelectedLabelList() {
        return selectedLabelList;
    }

    public void setSelectedLabelList(List<UserLabelListEntity> selectedLabelList) {
        this.selectedLabelList = selectedLabelList;
    }

    public List<LabelListEntity.ChildrenBean> getRecommendLabelList() {
        return recommendLabelList;
    }

    public void setRecommendLabelList(List<LabelListEntity.ChildrenBean> recommendLabelList) {
        this.recommendLabelList = recommendLabelList;
    }



}
