/*
 * Plain holder for one heart item's views: background, circular avatar, nickname, value text and
 * welfare icon, each with a getter and setter and no other logic.
 */
package com.ixsatra.mt.room.ui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatra.mt.common.widget.CircularImageView;

public class HeartItemViews {
    /**
     * Every field is null until its setter runs; getters return whatever was set last.
     */
    private ImageView bgImage;
    
    private CircularImageView avatar;
    
    private TextView nick;
    
    private TextView value;

    private ImageView welfareIcon;

    public ImageView getWelfareIcon() {
        return welfareIcon;
    }

    public void setWelfareIcon(ImageView welfareIcon) {
        this.welfareIcon = welfareIcon;
    }

    public ImageView getBgImage() {
        return bgImage;
    }

    public void setBgImage(ImageView bgImage) {
        this.bgImage = bgImage;
    }

    public CircularImageView getAvatar() {
        return avatar;
    }

    public void setAvatar(CircularImageView avatar) {
        this.avatar = avatar;
    }

    public TextView getNick() {
        return nick;
    }

    public void setNick(TextView nick) {
        this.nick = nick;
    }

    public TextView getValue() {
        return value;
    }

    public void setValue(TextView value) {
        this.value = value;
    }

}
