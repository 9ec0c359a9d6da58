package com.ixsatra.mt.user.ui.advertise;

import android.app.Application;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.common.model.entity.UploadFileEntity;
import com.ixsatra.mt.common.utils.upload.UploadManager;
import com.ixsatra.mt.user.model.BaseUserModel;

/**
 * The H5 pages' requests: an image uploaded for the page (its address under the upload key, null
 * when it failed), and the app restarted after the page reset the resources.
 */
public class AdvertiseViewModel extends AbsViewModel<BaseUserModel> {
    public String resetEvent = EventKeyFactory.newKey();
    public String restartEvent = EventKeyFactory.newKey();
    private final String uploadKey = EventKeyFactory.newKey();

    public AdvertiseViewModel(Application application) {
        super(application);
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public void uploadFile(String key, String path) {
        UploadManager.getInstance().upload(path, "h5", (success, index, url) -> {
            UploadFileEntity entity = null;
            if (success) {
                entity = new UploadFileEntity();
                entity.setSrc(url);
            }
            EventBus.get().post(key, entity);
        });
    }

    public void resetResState() {
        EventBus.get().post(resetEvent, true);
    }
}
