/*
 * Offers save, report and close actions for a picture in a dialog. setData supplies the picture
 * URL, an event flag and a target user id before any tap. With the flag on, save only posts an
 * event and closes. With it off, Glide downloads the URL as a file, and its listener copies that
 * file into the external DCIM folder under a timestamped name and toasts the result.
 */
package com.ixsatra.mt.common.widget.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.DialogBuilders.DialogBuilder;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.router.CcRouter;

import java.io.File;

public class SavePicDialog {



    public static class SavePicBuilder extends DialogBuilder<SavePicBuilder>{


        private String picUrl;
        private boolean eventEnabled;
        private long targetId;

        public SavePicBuilder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_save_pic);
            // Makes the content container visible whatever its default is in the layout.
            findViewById(R.id.cl).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_save).setOnClickListener(this::onSaveClick);
            findViewById(R.id.tv_dissmiss).setOnClickListener(this::onDismissClick);
            findViewById(R.id.tv_jubao).setOnClickListener(this::onReportClick);
        }


        private void onSaveClick(View v){
            // Event mode hands the save to listeners of SAVE_PICTURE_CLICKED and closes at once; a
            // direct download keeps the dialog open until the copy succeeds.
            if (eventEnabled){
                EventBus.getInstance().post(EventKeys.SAVE_PICTURE_CLICKED,true);
                dismiss();
            }else{
                downloadPic(picUrl);
            }
        }

        private void onDismissClick(View v){
            dismiss();
        }

        private void onReportClick(View v){
            // Reports the id given to setData, which is 0 if setData was never called.
            CcRouter.reportUser(targetId);
            dismiss();
        }


        /**
         * Call this before the dialog is used, since the click handlers read these fields at tap
         * time.
         */
        public void setData(boolean eventEnabled, String picUrl,long targetId){
            this.targetId = targetId;
            this.eventEnabled = eventEnabled;
            this.picUrl = picUrl;
        }

        private void downloadPic(String url){
            Glide.with(getContext())
                    .asFile()
                    .load(url)
                    .listener(new com.bumptech.glide.request.RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            //加载失败了
                            ToastUtils.showShort("图片保存失败");
                            // Returning false lets Glide carry on with its own failure handling
                            // after the toast.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady( Object resource, Object model,  Target target,  DataSource dataSource, boolean isFirstResource) {
                            // The listener is a raw type, so the resource arrives as an Object;
                            // asFile() makes it a File, which is cast here.
                            return onFileReady((File) resource, model, target, dataSource, isFirstResource);
                        }

                        public boolean onFileReady( File resource, Object model,  Target<File> target,  DataSource dataSource, boolean isFirstResource) {
                            // Copies from the downloaded file's path rather than moving it.
                            savePicToFile(resource.getAbsolutePath());
                            //加载成功了
                            return false;
                        }
                    }).submit();
        }


        private void savePicToFile(String path){
            String savePath = PathUtils.getExternalDcimPath() ;
            // The name uses the current time in milliseconds, e.g. 12345 gives content_12345.png.
            File f = new File(savePath, "content_" + System.currentTimeMillis() + ".png");
            // 复制图片文件到保存目录
            if (!FileUtils.copy(path, f.getAbsolutePath())) {
                ToastUtils.showShort("图片保存失败");
                return;
            }
            ToastUtils.showShort("图片已保存～" + f.getAbsolutePath());
            dismiss();
        }
    }
}
