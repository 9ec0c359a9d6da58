/*
 * Holds a list of Dressing ids, a count read from the JSON key count into active_num, and all
 * items read from the key all into list as MineDressBean objects. Dressing.dress_id is a long
 * while MineDressBean.dress_id is a String, so matching the two needs a conversion.
 */
package com.ixsatra.mt.user.model.entity;

import com.google.gson.annotations.SerializedName;
import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * 装扮列表
 */

public class MineDressCategory extends BaseEntity {


    private List<Dressing> dressing;
    @SerializedName("count")
    private int active_num;
    @SerializedName("all")
    private List<MineDressBean> list;

    public void setList(List<MineDressBean> list) {
        this.list = list;
    }

    public List<Dressing> getDressing() {
        return dressing;
    }

    public void setDressing(List<Dressing> dressing) {
        this.dressing = dressing;
    }

    public int getActive_num() {
        return active_num;
    }

    public void setActive_num(int active_num) {
        this.active_num = active_num;
    }

    public List<MineDressBean> getList() {
        return list;
    }

    public class Dressing extends BaseEntity {
        private long dress_id;

        public long getDress_id() {
            return dress_id;
        }

        public void setDress_id(long dress_id) {
            this.dress_id = dress_id;
        }
    }
}
