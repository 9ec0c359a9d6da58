/*
 * Shows the about screen: the app version, links that open agreement pages in WebViewActivity, the
 * license page, and a hidden debug area unlocked by tapping the logo quickly. The debug area
 * uploads log files. Voice logs are searched in a log directory directly, while IM logs are first
 * zipped on a pool thread and handed back to the main thread through the handler. uploadLogFile
 * collects the matching files and uploads them with UploadManager. Once every file has succeeded,
 * it passes the URLs to SettingViewModel.uploadSoundList, and the observer in addObserver then
 * reports the result and closes the LoadingDialog opened by the click.
 */
package com.ixsatra.mt.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.blankj.utilcode.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.utils.ChannelUtils;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.utils.ThreadPoolManager;
import com.ixsatra.mt.common.utils.upload.UploadManager;
import com.ixsatra.mt.common.widget.dialog.LoadingDialog;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.vm.SettingViewModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 关于我们
 */

public class AboutUsActivity extends AbsLifecycleActivity<SettingViewModel> implements View.OnClickListener {
    private TextView mTvVersionCode;
    private TextView mTvUserAgreement,mTvAnchorManagement,mTvUserManagement;
    private RelativeLayout mUploadBtn;
    private RelativeLayout mUploadIMLogBtn;
    private TextView mTvTitle;

    private RelativeLayout channelLayout;
    private TextView channelText;

    private View mVleft;
    /** 上传im日志消息 */
    private static final int MSG_UP_IM_LOG = 0x1;
    /**
     * Counts quick follow-up taps on the logo; it resets to 0 whenever more than 1200 ms pass
     * between taps.
     */
    private int logoClickCount = 0;
    /**
     * Starts at 0, so the first tap always falls outside the 1200 ms window and only resets the
     * count.
     */
    private long logoLastClickTime = 0;

    /**
     * Created with the no-argument constructor on the activity's main thread, so handleMessage and
     * posted runnables run there, where the dialog and uploadLogFile are driven.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_UP_IM_LOG){
                String logFilePath = (String) msg.obj;
                // The zip file's own path is passed as dirPath, and its path contains "zip", so
                // that single file is what gets uploaded, with flag true.
                uploadLogFile(logFilePath, "zip",true,"tencent");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.my_activity_about_us;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initView();
        initData();
    }

    private void initView() {
        mTvVersionCode = findViewById(R.id.tv_version_code);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);
        mTvAnchorManagement = findViewById(R.id.tv_anchor_management);
        mTvUserManagement = findViewById(R.id.tv_user_management);

        mVleft = findViewById(R.id.iv_iubar_left_btn);
        mTvTitle = findViewById(R.id.tv_iubar_title);
        mUploadBtn = findViewById(R.id.tv_upload_voice_log);

        channelLayout = this.findViewById(R.id.channel_layout);
        channelText = this.findViewById(R.id.channel_text);
        channelText.setText("渠道信息：" + ChannelUtils.getChannel(this));

        mUploadBtn.setOnClickListener(this);

        mUploadIMLogBtn = findViewById(R.id.tv_upload_im_log) ;
        mUploadIMLogBtn.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvAnchorManagement.setOnClickListener(this);
        mTvUserManagement.setOnClickListener(this);
        findViewById(R.id.tv_license).setOnClickListener(this);
        findViewById(R.id.iv_logo).setOnClickListener(this);

        mVleft.setOnClickListener(this);
        findViewById(R.id.tv_user_privacy_statement).setOnClickListener(this);
        mTvVersionCode.setText("V" + AppUtils.getAppVersionName());

        mTvTitle.setText("关于我们");
    }

    private void initData() {

    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Fires when the view model posts on soundListKey after uploadSoundList. Any non-null
        // value shows the success toast, true only adds a log line, and the dialog is dismissed
        // even when the value is null.
        EventBus.getInstance().with(mViewModel.soundListKey, Boolean.class).observe(this, flag -> {
            if (flag != null) {
                ToastUtils.showShort("上传成功！");
                LogUtils.error("FileDir", "real success = ");
                if(flag){
                    LogUtils.info("---log--","删除");
                }
            }
            LoadingDialog.dismiss();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_user_agreement) {
            Intent intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
            intent.putExtra("title", "觅她用户协议");
            intent.putExtra("url", ApiUrls.baseUrl + "agreement/user");
            startActivity(intent);
        }else if (v.getId() == R.id.tv_user_privacy_statement) {
            Intent intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
            intent.putExtra("title", getResources().getString(R.string.my_setting_str_user_privacy_statement));
            intent.putExtra("url", ApiUrls.baseUrl + "agreement/privacy");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_anchor_management) {
            Intent intent  = new Intent(AboutUsActivity.this, WebViewActivity.class) ;
            intent.putExtra("title" , "觅她主播管理规范");
            intent.putExtra("url" , ApiUrls.baseUrl + "agreement/anchor") ;
            startActivity(intent);
        }else if (v.getId() == R.id.tv_user_management) {
            Intent intent  = new Intent(AboutUsActivity.this, WebViewActivity.class) ;
            intent.putExtra("title" , "觅她用户管理规范");
            intent.putExtra("url" , ApiUrls.baseUrl + "agreement/usermanage") ;
            startActivity(intent);
        }else if(R.id.iv_iubar_left_btn == v.getId()){
            finish();
        }else if(R.id.tv_license == v.getId()){
            LicenseActivity.open(AboutUsActivity.this);
        }else if(R.id.iv_logo == v.getId()){
            // Example: taps at 0, 500, 1000, 1500, 2000 and 2500 ms move the count through 0, 1,
            // 2, 3, 4 and 5, so the sixth tap shows the toast and the debug rows; any gap over
            // 1200 ms sets the count back to 0.
            long currentClickTime = System.currentTimeMillis();
            if(currentClickTime - logoLastClickTime <= 1200){
                this.logoClickCount++;
                if(this.logoClickCount >= 5){
                    ToastUtils.showShort("进入调试模式~");
                    this.mUploadBtn.setVisibility(View.VISIBLE);
                    this.mUploadIMLogBtn.setVisibility(View.VISIBLE);
                    channelLayout.setVisibility(View.VISIBLE);
                }
            }else{
                this.logoClickCount = 0;
            }
            this.logoLastClickTime = currentClickTime;
        }else if(R.id.tv_upload_voice_log == v.getId()){
            if(ClickUtils.isFastClick(v)){
                return;
            }
            LoadingDialog.showWithBackground(AboutUsActivity.this, "正在上传...", R.color.color_half_transparent);
            String dirPath = FileUtils.getLogDir(this);
            // Runs on the main thread, walking the log directory and keeping files whose path
            // contains the given type string; flag false is forwarded to uploadSoundList.
            uploadLogFile(dirPath, "agora-rtc",false,"agora");
        }else if(R.id.tv_upload_im_log == v.getId()){
            if(ClickUtils.isFastClick(v)){
                return;
            }
            LoadingDialog.showWithBackground(AboutUsActivity.this, "正在上传...", R.color.color_half_transparent);
            // Zipping runs on a pool thread, and its outcome reaches the UI only through the
            // handler, so the dialog is touched on the main thread.
            ThreadPoolManager.getInstance().execute(() -> {
                // Both paths sit under this package's external files folder; the zip is written to
                // the log folder, outside the directory being zipped.
                String dirPath = "/storage/emulated/0/Android/data/" + AppGlobals.context.getPackageName() + "/files/log/tencent/imsdk/";
                String zipPath = "/storage/emulated/0/Android/data/" + AppGlobals.context.getPackageName() + "/files/log/Imxlog.zip";
                try{
                    boolean state = ZipUtils.zipFile(dirPath, zipPath);
                    if (state) {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_UP_IM_LOG;
                        msg.obj = zipPath;
                        handler.sendMessage(msg);
                    } else {
                        // A false result or an IOException ends the flow here: the dialog is
                        // dismissed on the main thread and nothing is uploaded.
                        handler.post(LoadingDialog::dismiss);
                    }
                }catch(IOException e){
                    e.printStackTrace();
                    LogUtils.error("FileDir", "IOException = " + e.toString());
                    handler.post(LoadingDialog::dismiss);
                }

            });
        }
    }

    /**
     * Depth-first walk: a directory recurses into each child, and a file is kept when its absolute
     * path contains fileType. fileList, nameSb and suffixSb are filled in place and shared across
     * the recursion.
     */
    private void searchFile2ListBySuffixType(File dirFile, List<String> fileList, List<String> nameSb, List<String> suffixSb, String fileType) {
        if (dirFile.exists()) {
            if (dirFile.isDirectory()) {
                File[] files = dirFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    searchFile2ListBySuffixType(files[i], fileList, nameSb, suffixSb, fileType);
                }
            } else {
                if (dirFile.getAbsolutePath().contains(fileType)) {
                    fileList.add(dirFile.getAbsolutePath());
                    // Only the first two dot-separated parts are used: "Imxlog.zip" gives name
                    // Imxlog and suffix zip, and "a.b.log" gives a and b. A file with no dot is
                    // added to fileList but not to the other two lists, so the lists can differ in
                    // length.
                    String[] sp = dirFile.getName().split("\\.");
                    if (sp.length > 1) {
                        LogUtils.error("FileDir", "real file name  = " + sp[0]);
                        nameSb.add(sp[0]);
                        suffixSb.add(sp[1]);
                    }
                }
            }
        }

    }

    /**
     * Collects the files and stops with a toast if none match; otherwise it uploads the paths with
     * their suffixes under the given type, and forwards type and flag to uploadSoundList once
     * every upload has succeeded.
     */
    private void uploadLogFile(String dirPath, String fileType, boolean flag, String type) {
        AppGlobals.context.getApplicationContext().getFilesDir();
        File dirFile = new File(dirPath);
        List<String> filePathSb = new ArrayList<>();
        List<String> fileNameSb = new ArrayList<>();
        List<String> suffixSb = new ArrayList<>();
        if (dirFile.exists()) {
            searchFile2ListBySuffixType(dirFile, filePathSb, fileNameSb, suffixSb, fileType);
        }
        LogUtils.error("FileDir", "file size = " + filePathSb.size() + "nameSb = " + fileNameSb.toString() + " suffixSb = "+suffixSb.toString());
        // nameSb is filled only together with filePathSb, so this is true exactly when no file
        // matched, including when dirPath does not exist.
        if (filePathSb.size() == 0 && fileNameSb.size() == 0) {
            LoadingDialog.dismiss();
            ToastUtils.showShort(R.string.tips_upload_null);
            return;
        }
        LogUtils.error("FileDir", "nameSb = " + fileNameSb.toString() + " suffixSb = "+suffixSb.toString());
        UploadManager.getInstance().upload(type, suffixSb, filePathSb, new UploadManager.UploadCallback() {
            private int count = 0;
            private List<String> urls = new ArrayList<>();

            @Override
            public void uploadResult(boolean success, int index, String url) {
                if (success) {
                    count++;
                    urls.add(url);
                    // The URL list is sent only when the success count equals the number of paths;
                    // with 3 files, the third success triggers uploadSoundList, and the dialog
                    // stays open until the EventBus observer closes it.
                    if (count == filePathSb.size()) {
                        if (mViewModel != null) {
                            mViewModel.uploadSoundList(urls, type, flag);
                        } else {
                            LogUtils.info("--WEIKONG");
                        }

                    }
                } else {
                    // A failed file is not counted, so if each file reports once, count never
                    // reaches the total and uploadSoundList is not called; the dialog is dismissed
                    // through the handler.
                    handler.post(LoadingDialog::dismiss);
                }
                LogUtils.error("FileDir", "flag = " + success);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending MSG_UP_IM_LOG and any posted dismiss calls, so they are not run after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.iu_color_primary)
                .init();
    }

}
