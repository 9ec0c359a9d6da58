/*
 * General settings screen that reports and clears local cache, deletes the local chat list and
 * starts an update check. initView resolves three cache paths and shows their combined size.
 * onClick sends each row to the clearing helpers, which reuse those same paths, so the paths must
 * be set before any click. Chat list deletion is asynchronous: the dialog posts a request on the
 * event bus, and a later LOCAL_CHAT_LIST_DELETED event closes the loading dialog.
 */
package com.ixsatra.mt.user.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.EventKeys;
import com.ixsatra.mt.common.utils.CommUtils;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.widget.dialog.LoadingDialog;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.activity.CheckUpdateAppFragment;
import com.ixsatra.mt.user.ui.vm.SettingViewModel;

import java.io.File;

public class CommonFragment extends AbsLifecycleFragment<SettingViewModel> implements View.OnClickListener {

    private RelativeLayout cacheLayout;
    private RelativeLayout webViewCacheLayout;
    private TextView checkUpdateText;
    private TextView cacheSizeText;
    private TextView delChatListText;

    public String userCachePath;
    public String imSdkLogPath;
    public String imSdkLogsDir;
    /**
     * Byte total that calculateCacheSize rebuilds from zero and refreshCacheSize formats.
     */
    private long cacheSize;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        userCachePath = FileUtils.getUserCachePath(getActivity());
        // IM SDK log folders: one sits under the app's own external files dir, the other under the
        // shared external storage root.
        imSdkLogPath = getActivity().getExternalFilesDir("").getAbsolutePath() + "/log/tencent/imsdk";
        imSdkLogsDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/imsdklogs/com/ixsatra/mt";

        TextView titleTv = (TextView) getViewById(R.id.tv_iubar_title);
        titleTv.setText("通用");
        cacheLayout = (RelativeLayout) getViewById(R.id.rl_cache);
        webViewCacheLayout = (RelativeLayout) getViewById(R.id.rl_webview_cache);
        checkUpdateText = (TextView) getViewById(R.id.tv_check_update);
        cacheSizeText = (TextView) getViewById(R.id.tv_cache_size);
        delChatListText = (TextView) getViewById(R.id.tv_del_chat_list);
        delChatListText.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        checkUpdateText.setOnClickListener(this);
        webViewCacheLayout.setOnClickListener(this);
        getViewById(R.id.iv_iubar_left_btn).setOnClickListener(this::onBackClicked);
        // Runs only after the three paths are set, since calculateCacheSize reads all of them.
        refreshCacheSize();
    }

    private void onBackClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        getActivity().finish();
    }

    private void refreshCacheSize() {
        try {
            calculateCacheSize();
            cacheSizeText.setText(CommUtils.formatFileSize(cacheSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums four locations. The first three are added only when positive, so a folder reporting
     * zero or a negative length does not shrink the total, while the app cache dir size is added
     * as is. All four lookups run before any addition, so if one of them throws, cacheSize stays
     * 0.
     */
    private void calculateCacheSize() {
        cacheSize = 0;
        try {
            long imSdkCacheSize = CommUtils.getFolderSize(new File(imSdkLogPath));
            long imSdkLogsCacheSize = CommUtils.getFolderSize(new File(imSdkLogsDir));
            long userCacheSize = com.blankj.utilcode.util.FileUtils.getLength(userCachePath);
            long cacheSizeL = CommUtils.getFolderSize(getActivity().getCacheDir());
            if (imSdkCacheSize > 0) {
                cacheSize += imSdkCacheSize;
            }
            if (imSdkLogsCacheSize > 0) {
                cacheSize += imSdkLogsCacheSize;
            }
            if (userCacheSize > 0) {
                cacheSize += userCacheSize;
            }
            cacheSize += cacheSizeL;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDelChatListDialog() {
        // Confirming shows a loading dialog and posts DELETE_LOCAL_CHAT_LIST. The dialog is closed
        // by onDelChatListResult when the deletion event comes back, or by onDestroy.
        new MessageDialog.MessageDialogBuilder(getActivity()).setMessageRes(R.string.sure_del_im_local_chat_list_str)
                .setInputListener(new MessageDialog.MessageInputListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        LoadingDialog.showWithBackground(getActivity(), getString(R.string.local_chat_list_deling), R.color.color_half_transparent);
                        EventBus.get().post(EventKeys.DELETE_LOCAL_CHAT_LIST, Boolean.valueOf(true));
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();

    }


    @Override
    protected void addObserver() {
        super.addObserver();
        // Using this fragment as the owner ties the subscription to its lifecycle.
        EventBus.get().with(EventKeys.LOCAL_CHAT_LIST_DELETED, Boolean.class).observe(this, CommonFragment::onDelChatListResult);
    }

    /**
     * Only a true result closes the loading dialog and shows the toast. A false result leaves the
     * dialog up until onDestroy.
     */
    private static void onDelChatListResult(Boolean isDel) {
        if (isDel) {
            LoadingDialog.dismiss();
            ToastUtils.showShort(R.string.local_chat_del_sucess);
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_common_setting;
    }

    @Override
    protected void getIntentData(Bundle arguments) {
        super.getIntentData(arguments);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.iu_color_primary)
                .init();
    }

    @Override
    public void onClick(View v) {
        // Clearing runs synchronously on the UI thread in this order. The size label is set to 0M
        // directly rather than recalculated, and clearWebViewCache shows its own toast as well.
        if (v.getId() == R.id.rl_cache) {
            //清除缓存
            clearDirectory(imSdkLogPath);
            clearDirectory(imSdkLogsDir);
            clearUserCache();
            clearAppCache();
            clearWebViewCache(getContext());
            ToastUtils.showShort("删除成功！");
            cacheSizeText.setText("0M");
        } else if (v.getId() == R.id.tv_check_update) {
            // The update check runs as a view-less fragment under tag ua. Any earlier instance is
            // removed first so only one is attached, and the new one gets isToast true in its
            // arguments.
            Fragment checkUpdateAppFragment = new CheckUpdateAppFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isToast", true);
            checkUpdateAppFragment.setArguments(bundle);
            Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag("ua");
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            if (f != null) {
                ft.remove(f);
            }
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state.
            ft.add(checkUpdateAppFragment, "ua").commitAllowingStateLoss();
        } else if (v.getId() == R.id.tv_del_chat_list) {
            showDelChatListDialog();
        } else if (v.getId() == R.id.rl_webview_cache) {
            clearWebViewCache(getContext());
        }

    }

    /**
     * Deletes every entry inside the directory but keeps the directory itself. A missing path or a
     * non-directory makes listFiles return null, and nothing is deleted.
     */
    public void clearDirectory(String path) {
        File file = new File(path);
        if (file.listFiles() != null) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                com.blankj.utilcode.util.FileUtils.delete(f.getAbsolutePath());
            }
        }
    }

    /**
     * Unlike clearDirectory, this deletes the whole cache dir, not just its contents.
     */
    public void clearAppCache() {
        File cacheDir = getActivity().getCacheDir();
        com.blankj.utilcode.util.FileUtils.delete(cacheDir.getAbsolutePath());
    }

    public void clearUserCache() {
        com.blankj.utilcode.util.FileUtils.delete(userCachePath);
    }

    @Override
    public void onDestroy() {
        // Closes a loading dialog left open when the deletion result never arrived before the
        // fragment was destroyed.
        super.onDestroy();
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
    }

    /**
     * Static helper that clears cookies with the API 21+ call when available, else through the
     * older CookieSyncManager path. It then clears the WebView cache and the app_webview folder.
     * Any exception is printed and skips the success toast.
     */
    public static void clearWebViewCache(Context context) {

        try {
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().removeAllCookies(null);
            } else {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
            // A throwaway WebView is created only to call clearCache(true), which also removes
            // disk files. Creating it needs the UI thread.
            WebView webView = new WebView(context);
            webView.clearCache(true);
            // The parent of the cache dir is the app data dir, so this targets its app_webview
            // subfolder.
            File webViewCache = new File(context.getCacheDir().getParent() + "/app_webview");

            //删除webview 缓存目录
            deleteOldFiles(webViewCache, System.currentTimeMillis());
            ToastUtils.showShort("清除成功");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the tree depth first, deleting children before their parent so a directory is empty by
     * the time its own delete is tried. Entries modified at or after deleteTime are kept, and the
     * caller passes the current time. Returns the count of files and directories removed; a folder
     * holding two old files yields 3. A null listFiles throws into the catch and ends that level's
     * loop.
     */
    private static int deleteOldFiles(File fileOrDirectory, long deleteTime) {
        int deletedFiles = 0;
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            try {
                for (File child : fileOrDirectory.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += deleteOldFiles(child, deleteTime);
                    }
                    if (child.lastModified() < deleteTime) {
                        if (child.delete()) {
                            deletedFiles += 1;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

}
