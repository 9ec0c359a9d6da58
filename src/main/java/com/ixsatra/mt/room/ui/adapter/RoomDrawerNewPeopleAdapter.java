/*
 * Shows new users in a drawer: avatar, optional tag icon, nickname and last-online text, plus
 * either a description or a LabelView with age, sex, city and constellation. bindPeople picks
 * between the description and the label by whether tag2 carries a colour. It shows iv_xl_tag only
 * when the signed-in user's identity is 2 and the row's msu_pcid is 46. The click listener is only
 * stored through setOnPeopleClickListener.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.widget.LabelView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.response.RoomDrawerPeopleBean;

public class RoomDrawerNewPeopleAdapter extends BaseQuickAdapter<RoomDrawerPeopleBean, BaseViewHolder> {


    public RoomDrawerNewPeopleAdapter() {
        super(R.layout.item_drawer_people);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomDrawerPeopleBean item) {
        bindPeople(holder,item);
    }

    /**
     * bind data
     */
    protected void bindPeople(BaseViewHolder helper, RoomDrawerPeopleBean entity) {
        String headimage = entity.getHeadimage();
        if(!TextUtils.isEmpty(headimage)){
           // Avatars on that host get their backslashes stripped and no size query. Others get a
           // square thumbnail query, for example "?imageView2/1/w/168/h/168" when dp2px(56) is
           // 168. An empty or null address is passed to the loader unchanged.
           if(headimage.contains("thirdqq.qlogo.cn")){
                 headimage = headimage.replace("\\","");
           }else{
               headimage += "?imageView2/1/w/"+ SizeUtils.dp2px(56.0F)+"/h/"+SizeUtils.dp2px(56.0F);
           }
        }
        ImageLoader.getInstance().load(getContext(),headimage,(ImageView) helper.getView(R.id.iv_face));
        ImageView iv_xl_tag = helper.getView(R.id.iv_xl_tag);
        // With no signed-in user, the tag's visibility is not touched in this bind.
        if (AppGlobals.getUser() != null){
            if (AppGlobals.getUser().getIdentity() == 2 && entity.getMsu_pcid() == 46){
                iv_xl_tag.setVisibility(View.VISIBLE);
            } else {
                iv_xl_tag.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tv_nick,entity.getNickname());
        LabelView label = helper.getView(R.id.label_view);
        helper.setText(R.id.item_tv_last_online_time,entity.getLast_online_time());
        // getTag2() is dereferenced without a null check, so every entity needs a tag2 object. A
        // non-empty colour selects the description path and hides the label.
        if(!TextUtils.isEmpty(entity.getTag2().getColor())){
            label.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(entity.getTag2().getText())){
                helper.setVisible(R.id.tv_describe,true);
                helper.setText(R.id.tv_describe,entity.getTag2().getText());
            }else{
                helper.setGone(R.id.tv_describe,true);
            }
        }else{
            helper.setGone(R.id.tv_describe,true);
            label.setVisibility(View.VISIBLE);
            // On this branch user_info is dereferenced directly, so it must be present whenever
            // tag2 has no colour.
            RoomDrawerPeopleBean.UserInfoDTO userInfoDTO = entity.getUser_info();
            label.setAgeAndSex(userInfoDTO.getAge(),userInfoDTO.getSex());
            if(!TextUtils.isEmpty(userInfoDTO.getGps_city()))
               label.setLocation(userInfoDTO.getGps_city());
            if(!TextUtils.isEmpty(userInfoDTO.getConstellation()))
               label.setConstellation(userInfoDTO.getConstellation());
        }


        // tag1 holds an image address shown through ImageLoader.display. An empty value hides the
        // view.
        if(!TextUtils.isEmpty(entity.getTag1())){
            helper.setVisible(R.id.iv_tag,true);
            ImageLoader.getInstance().display(getContext(),
                    entity.getTag1(),(ImageView) helper.getView(R.id.iv_tag));
        }else{
            helper.setGone(R.id.iv_tag,true);
        }

    }

    private OnPeopleClickListener listener;

    public void setOnPeopleClickListener(OnPeopleClickListener listener) {
        this.listener = listener;
    }

    public interface OnPeopleClickListener{
        void onPeopleClicked(RoomDrawerPeopleBean room);
    }
}
