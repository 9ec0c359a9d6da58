/*
 * Holds the state of one local picture, video or voice item as it is picked and uploaded: its
 * source path or Uri, media type, size, duration, storage key and token, upload result and the
 * returned address. All fields are public and mutable, so any code that holds the object can
 * change them.
 */
package com.ixsatra.mt.user.model.entity;

import android.net.Uri;

import com.ixsatra.mt.common.model.entity.QiniuTokenEntity;

import java.io.Serializable;

/**
 * description：本地音视频、图片的数据类
 */
public class LocalDeployMediaEntity implements Serializable {
    public static int TYPE_PIC =0;//图片
    public static int TYPE_VIDEO =1;//视频、语音
    public static int TYPE_ADD =-1;//加号

    /**
     * 原路径
     */
    public String mediaPath="";

    /**
     * 图片时候七牛返回图片地址
     */

    public String image_url;

    /**
     * 视频类型时候返回地址
     */
    public String url;


    /**
     * 宽高
     */
    public String width;
    public String height;

    /**
     * 七牛key
     */
    public String fileName="";

    /**
     * 本地视频类型
     */
    public int mediaType=-1;

    public QiniuTokenEntity mQiniuTokenEntity=null;

    public boolean uploadResult = false;//上传七牛结果

    /**
     * A boxed Boolean, so it stays null until set; it is separate from the primitive uploadResult,
     * which starts false.
     */
    public Boolean success;

    //视频时长
    public String duration;


    public int qnId=-1;

    public Uri uri;

    public int is_sync;
}
