/*
 * Reads a list of picked local media in which a lone TYPE_ADD entry is the add placeholder. From
 * it, the methods decide whether anything real was picked and which upload type a post has. Only
 * the first entry decides the type.
 */
package com.ixsatra.mt.user.utils;

import android.text.TextUtils;

import com.ixsatra.mt.user.model.entity.LocalDeployMediaEntity;

import java.util.List;

public class LocalMediaUtils {

    public static boolean hasRealMedia(List<LocalDeployMediaEntity> localMedia) {
        if (localMedia == null) {
            return false;
        }
        // A list with two or more entries counts as having media, even if one of them is the
        // placeholder.
        boolean hasMedia = true;
        // 只有一个添加占位项时视为没有媒体
        if (localMedia.size() == 1) {
            LocalDeployMediaEntity media = localMedia.get(0);
            if (media.mediaType == LocalDeployMediaEntity.TYPE_ADD) {
                hasMedia = false;
            }
        }
        return hasMedia;
    }

    public static int getUploadType(String describe, List<LocalDeployMediaEntity> localMedia) {
        int type = -1;
        if (hasRealMedia(localMedia) && !localMedia.isEmpty()) {
            // The first entry picks the code: picture gives 2, video gives 3, and any other type
            // gives 4. Text-only posts get 1 below, and -1 means there is nothing to upload.
            type = localMedia.get(0).mediaType == LocalDeployMediaEntity.TYPE_PIC ?
                    2 : //图片
                    localMedia.get(0).mediaType == LocalDeployMediaEntity.TYPE_VIDEO ?
                            3 : //视频
                            4; //声音
            if (type != -1) {
                return type;
            }
        }
        if (!TextUtils.isEmpty(describe)) {
            type = 1;
        }
        return type;
    }

    public static int getMediaType(List<LocalDeployMediaEntity> localMedia) {
        int type = -1;
        // Returns the raw mediaType of the first entry, or -1 for a null list or a
        // placeholder-only list.
        if (hasRealMedia(localMedia) && !localMedia.isEmpty()) {
            type = localMedia.get(0).mediaType;
        }
        return type;
    }

}
