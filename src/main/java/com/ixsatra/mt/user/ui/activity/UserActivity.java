/*
 * Shows and edits the signed-in user's profile: nickname, signature, sex, birthday, home city,
 * live location, avatar, voice intro and level badges. Values are read from AppGlobals.getUser(),
 * and fillData2Ui refills them each time the listKey event from MineViewModel arrives after the
 * loadList call in onResume. Each edit stages its new value in a field (mNiceName, mSign,
 * mBirthday and so on) and passes it to a view-model call. An EventBus observer then shows that
 * staged value and copies it into the global user when the result is a success. Avatar changes go
 * from a picker dialog through a permission check, the camera or the album, and a square UCrop
 * crop, then to upload. onDestroy posts USER_INFO_CHANGED if any edit succeeded.
 */
package com.ixsatra.mt.user.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.ixsatra.mt.common.image.glide.GlideEngine;
import com.ixsatra.mt.common.image.glide.ImageLoader;
import com.ixsatra.mt.common.base.AbstractAccessPerActivity;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.model.entity.IuMineEntity;
import com.ixsatra.mt.common.model.entity.IuUserInfoSoundEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.entity.UserInfoVoiceEntity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EmulatorChecker;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.utils.TimeUtil;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.BitmapUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.upload.UploadManager;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.common.widget.photopicker.PhotoFileUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.advertise.AdvertiseActivity;
import com.ixsatra.mt.user.ui.advertise.PopupListAdapter;
import com.ixsatra.mt.user.ui.mine.MineViewModel;
import com.ixsatra.mt.user.utils.AddressDataLoader;
import com.ixsatra.mt.user.utils.BirthdayPickerHelper;
import com.ixsatra.mt.user.utils.LoadingDialogUtils;
import com.ixsatra.mt.user.utils.UserEventKeys;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人资料编辑页面
 */
public class UserActivity extends AbstractAccessPerActivity<MineViewModel> {
    /**
     * Set to true in initView, when audio playback finishes and in stopaudio.
     */
    private boolean isPause;
    private ImageView mIvHead;
    private TextView mTvNikeName;
    private TextView mTvSignature;
    private TextView mTvSex;
    private TextView mTvBirthday;
    private TextView mTvCity;
    private ImageButton mRightBtn;
    private LinearLayout lySouce;
    private TextView tvLocation;
    private TextView mTvSouceTime;
    /**
     * Current voice intro, first taken from the launch intent and later replaced by
     * USER_SOUND_UPDATED events; passed to the recorder page and used to pick the label in
     * updateSoundViewUI.
     */
    private String soundUrl;
    private String soundTime;

    private Dialog loadingDialog;

    public static final String KEY_SOUND_URL = "sound_url";
    public static final String KEY_SOUND_TIME = "sound_time";


    /**
     * Staged values: each holds what was last sent to the view model, so the matching success
     * observer can show it and copy it into the global user.
     */
    private String mSign;
    private String mSex;
    private String mProvince;
    private String mCity;
    private String mBirthday;
    private String mNiceName;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the in-page city
     * picker does not use SELECT_CITY and calls updateMedal directly.
     */
    public static final int UPDATE_NIKE_NAME = 1;
    public static final int UPDATE_SIGN = 2;
    public static final int SELECT_CITY = 3;
    public static final int UPDATE_SEX = 4;

    /**
     * Event key handed to the voice recorder route; a new key is created from EventKeyFactory when
     * the class loads.
     */
    public static final String EVENT_RECORD = EventKeyFactory.newKey();

    /**
     * Permission request codes go to onRequestPermissionsResult, not onActivityResult, so their
     * values 1 to 3 can overlap with UPDATE_NIKE_NAME to SELECT_CITY without mixing up callbacks.
     */
    private static final int MUST_PERMISSION_GRANTED_TAKE_PHOTO = 1;
    private static final int MUST_PERMISSION_GRANTED_PIC = 2;
    private static final int MUST_PERMISSION_GRANTED_LOCATION = 3;

    /**
     * Taking a photo asks for the camera plus both storage permissions, while the album asks for
     * storage only.
     */
    private static final String[] takePhotoPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
            .permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] picPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Starts true and is reset on each camera permission result. An empty grantResults array
     * counts as not granted.
     */
    private boolean isHaveAllPermissions = true;

    /**
     * REQUEST_PHOTO and REQUEST_CAMERA come back to onActivityResult from the album and the
     * camera; the cropped image then returns under UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_PHOTO = 5;
    private static final int REQUEST_CAMERA = 6;
    private static final int REQUEST_PIC_CROP = 7;
    private static final int UPLOAD_SOUCE = 8;

    /**
     * True after a camera capture, so the crop result is uploaded without the compression step
     * that album images go through; cleared after each crop upload.
     */
    private boolean photo;
    /**
     * MediaStore row created in takePhoto for the camera to write into; used in onActivityResult
     * when the camera returns no data URI.
     */
    private Uri photoUri;

    /**
     * Filled by the listKey observer; until the first load arrives, phone is null and goTrueName
     * only shows the bind-phone dialog.
     */
    private int isAuth;
    private boolean isNewOid;
    private String phone;

    private TextView tvTrueText;
    public static final String KEY_ID = "key_id";
    private TextView mUserId;
    private OptionsPickerView pvOptions;
    private static final String[] locationPermission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private ImageView ivBack;
    private ImageView ivRefreshLocation;
    public static final String[] CAMERA_PER_LIST = {Manifest.permission.CAMERA};
    private UserInfoVoiceEntity souceEntity;
    private Uri mediaHeadImageUri;
    /**
     * Read in onDestroy: any successful edit sets userInfoChange, and a successful avatar upload
     * also sets headImageChange.
     */
    private boolean userInfoChange = false;
    private boolean headImageChange = false;
    /**
     * Last path handed to uploadImg; added to the change list built in onDestroy.
     */
    private String filePath;
    private String headNetUrl;

    private List<String> userInfoChangeData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onPermissionResult() {
    }

    /**
     * Permissions are asked for only when the user picks camera, album or location, through
     * permissionTipsDialog.
     */
    @Override
    public boolean isAutoCheckPer() {
        return false;
    }

    /**
     * Binds views and click handlers, sets the level badges and sets up the location client;
     * profile text is filled later by fillData2Ui when the listKey event arrives.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvTrueText = findViewById(R.id.tv_true_text);
        mTvNikeName = findViewById(R.id.tv_nick_name_text);
        mTvSignature = findViewById(R.id.tv_signature_text);
        ivBack = findViewById(R.id.iv_iubar_left_btn);
        ivBack.setOnClickListener(v -> {
            finish();
        });
        mTvSex = findViewById(R.id.tv_sex_text);
        mTvBirthday = findViewById(R.id.tv_birthday_text);

        mTvCity = findViewById(R.id.tv_city_text);
        mIvHead = findViewById(R.id.iv_logo);
        lySouce = findViewById(R.id.ly_souce);
        ivRefreshLocation = findViewById(R.id.iv_refresh_location);
        tvLocation = findViewById(R.id.tv_location);
        isPause = true;
        mTvSouceTime = findViewById(R.id.tv_souce_time);
        mUserId = findViewById(R.id.userID);

        View cl_host_level = findViewById(R.id.cl_host_level);
        View cl_user_level = findViewById(R.id.cl_user_level);
        ImageView iv_user_level = findViewById(R.id.iv_user_level);
        int wealth_level = AppGlobals.getUser().getWealth_level();
        // The third argument picks the badge set: 0 here for the wealth badge, 1 below for the
        // host credit badge.
        int level = NobleUtils.getLevelIconRes(this, wealth_level, 0);
        iv_user_level.setImageBitmap(BitmapUtils.processBitmap(BitmapFactory.decodeResource(getResources(), level)));

        if (AppGlobals.getUser() != null) {
            mUserId.setText(AppGlobals.getUser().getUid() + "");
            mIvHead.setOnClickListener(view -> {
                showUploadImgDialog();
            });
            // Identity 2 shows both the host and the user level rows; any other identity shows
            // only the user row.
            if (AppGlobals.getUser().getIdentity() == 2) {
                cl_host_level.setVisibility(View.VISIBLE);
                cl_user_level.setVisibility(View.VISIBLE);

                ImageView iv_host_level = findViewById(R.id.iv_host_level);
                int credit_level = AppGlobals.getUser().getCredit_level();
                int levelIcon = NobleUtils.getLevelIconRes(this, credit_level, 1);
                iv_host_level.setImageBitmap(BitmapUtils.processBitmap(BitmapFactory.decodeResource(getResources(), levelIcon)));
            } else {
                cl_user_level.setVisibility(View.VISIBLE);
                cl_host_level.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.userIdContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two separate guards: a per-view fast-click check and the shared double-click
                // window; either one can drop the tap.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                if (!UiUtils.isDoubleClickAllowed()) {
                    return;
                }
                copyId(AppGlobals.getUser().getUid() + "");
            }
        });

        findViewById(R.id.cl_city).setOnClickListener(view -> {
            if (!UiUtils.isDoubleClickAllowed()) {
                return;
            }
            setCityData();
        });
        // Nickname and signature are edited in UpdateUserInfoActivity, which gets the current text
        // under "content" and returns the new one as "value" to onActivityResult.
        findViewById(R.id.cl_nickName).setOnClickListener(view -> {
            if (!UiUtils.isDoubleClickAllowed()) {
                return;
            }

            if (AppGlobals.getUser() == null) return;
            Intent intent = new Intent(this, UpdateUserInfoActivity.class);
            intent.putExtra("type", UPDATE_NIKE_NAME);
            intent.putExtra("content", AppGlobals.getUser().getNickname());
            startActivityForResult(intent, UPDATE_NIKE_NAME);
        });
        findViewById(R.id.cl_sign).setOnClickListener(view -> {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(this, UpdateUserInfoActivity.class);
            intent.putExtra("type", UPDATE_SIGN);
            intent.putExtra("content", AppGlobals.getUser().getSignature());
            startActivityForResult(intent, UPDATE_SIGN);
        });
        findViewById(R.id.cl_birthday).setOnClickListener(view -> {
            selectBirth();
        });

        // 会员等级
        findViewById(R.id.cl_user_level).setOnClickListener(view -> {
            goUserLevelPage();
        });

        // 主播等级
        cl_host_level.setOnClickListener(view -> {
            goHostLevelPage();
        });

        //手动定位
        findViewById(R.id.cl_location).setOnClickListener(view -> {
            updateLocation();
        });

        findViewById(R.id.cl_true_name).setOnClickListener(view -> {
            goTrueName();
        });

        findViewById(R.id.cl_souce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // The recorder gets EVENT_RECORD and the current sound; a new recording comes back
                // through the USER_SOUND_UPDATED observer, not through an activity result.
                CcRouter.startRecordVoice(EVENT_RECORD, soundUrl, soundTime);
            }
        });
        // Set from the launch-intent sound before any event arrives.
        updateSoundViewUI();

        // The location client is created once here; address info is switched on so each BDLocation
        // carries the province and city that LocationListener forwards.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true); // 启用AddrInfo
        option.setAddrType("all"); // 获取返回内容
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile on every resume, so returning from sub-pages refreshes the screen
        // through the listKey observer.
        mViewModel.loadList();
    }

    private void updateSoundViewUI() {
        // The label depends only on whether soundUrl is empty: "modify" wording in dark text when
        // a voice exists, "set" wording in grey when it does not.
        if (!TextUtils.isEmpty(soundUrl)) {
            mTvSouceTime.setText("修改语音介绍");
            mTvSouceTime.setTextColor(getResources().getColor(R.color.color_18161F));
        } else {
            mTvSouceTime.setText("设置语音介绍");
            mTvSouceTime.setTextColor(getResources().getColor(R.color.color_B3B1BC));
        }
    }

    @Override
    protected void initBundleData() {
        Intent intent = getIntent();
        if (intent == null) return;
        soundUrl = intent.getStringExtra(KEY_SOUND_URL);
        soundTime = intent.getStringExtra(KEY_SOUND_TIME);
    }

    /**
     * Opens a three-row list dialog in which row 0 is camera, row 1 is album and row 2 is cancel,
     * following the order of the item array.
     */
    public void showUploadImgDialog() {
        final String item[] = {getString(R.string.update_icon_camera),
                getString(R.string.update_icon_gallery), getString(R.string.cancel)};
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.CustomBgTransparentDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        View view = getLayoutInflater().inflate(R.layout.shop_poplayout, null);
        window.setContentView(view);
        TextView vipName = view.findViewById(R.id.vipName);
        vipName.setText("上传照片");
        ListView lv = view.findViewById(R.id.shop_pop_listview); //实例化listview
        PopupListAdapter shopAdapter = new PopupListAdapter(this, item);

        lv.setAdapter(shopAdapter);
        lv.setOnItemClickListener((parent, view1, i, l) -> {
            if (ClickUtils.isFastClick(view1)) {
                return;
            }
            if (i == 2) {
                dialog.dismiss();
                return;
            }
            // Camera and album both need mounted external storage; otherwise a toast is shown. In
            // every case except cancel, the dialog is dismissed after the branch runs.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                if (i == 0) {
                    if (hasPhotoPermissions(takePhotoPermission)) {
                        takePhoto();
                    } else {
                        // Without every permission, the tips dialog asks for them first; the
                        // picture flow continues in onRequestPermissionsResult under the same
                        // request code.
                        requestPhotoPermissions(getString(com.ixsatra.mt.common.R.string.tips_access_camera_permission), MUST_PERMISSION_GRANTED_TAKE_PHOTO, takePhotoPermission);
                    }
                } else if (i == 1) {
                    if (hasPhotoPermissions(picPermission)) {
                        invokePhoto();
                    } else {
                        requestPhotoPermissions(getString(com.ixsatra.mt.common.R.string.tips_access_camera_permission), MUST_PERMISSION_GRANTED_PIC, picPermission);
                    }
                }
            } else {
                ToastUtils.showShort("未检测到sd卡");
            }

            dialog.dismiss();
        });
    }

    /**
     * Checks that the GPS provider is on first and sends the user to system settings if it is off,
     * then checks the location permissions before starting a fix.
     */
    private void updateLocation() {
        if (!UiUtils.isDoubleClickAllowed()) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showLocationInfoDialog();
            return;
        }
        String[] locationPermission = UserActivity.locationPermission;
        if (hasLocationPermissions(locationPermission)) {
            startLocation();
        } else {
            requestLocationPermissions(MUST_PERMISSION_GRANTED_LOCATION, locationPermission);
        }
    }

    /**
     * 开启拍照或相册可能需要的动态权限
     */
    private boolean hasPhotoPermissions(String[] per) {
        return EasyPermissions.hasPermissions((Context) this, per);
    }

    /**
     * 相册或拍照权限申请
     */
    private void requestPhotoPermissions(String desc, int requestCode, String[] per) {
        permissionTipsDialog(desc, requestCode, per);
    }

    /**
     * 开启获取定位需要的动态权限
     */
    private boolean hasLocationPermissions(String[] per) {
        return EasyPermissions.hasPermissions((Context) this, per);
    }


    /**
     * 定位权限申请
     */
    private void requestLocationPermissions(int requestCode, String[] per) {
        permissionTipsDialog(getString(com.ixsatra.mt.common.R.string.tips_access_location_permisson), requestCode, per);
    }

    /**
     * Camera needs every permission granted; for example, results [GRANTED, DENIED, GRANTED] stop
     * at index 1, leave the flag false and show a toast. Album checks only the first result, and
     * an empty array fails. Location reads index 0 inside a try, so an empty array throws and the
     * catch ends the call with no toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MUST_PERMISSION_GRANTED_TAKE_PHOTO) {
            isHaveAllPermissions = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isHaveAllPermissions = false;
                    break;
                } else {
                    isHaveAllPermissions = true;
                }
            }
            if (isHaveAllPermissions) {
                takePhoto();
            } else {
                ToastUtils.showShort("请正确设置权限");
            }
        } else if (requestCode == MUST_PERMISSION_GRANTED_PIC) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                invokePhoto();
            } else {
                ToastUtils.showShort("请正确设置权限");
            }
        } else if (requestCode == MUST_PERMISSION_GRANTED_LOCATION) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    ToastUtils.showShort("请正确设置权限");
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Reads from the global user, not from the event payload. Most rows are overwritten only when
     * their value is non-empty, so placeholders stay for blank fields.
     */
    private void fillData2Ui() {

        UserEntity userInfo = AppGlobals.getUser();
        if (userInfo != null) {
            int gray = getResources().getColor(R.color.color_18161F);
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                mTvNikeName.setText(userInfo.getNickname());
                mTvNikeName.setTextColor(gray);
            }

            if (!TextUtils.isEmpty(userInfo.getSignature())) {
                mTvSignature.setText(userInfo.getSignature());
                mTvSignature.setTextColor(gray);
            }


            // Sex "1" shows male; any other non-empty value shows female.
            if (!TextUtils.isEmpty(userInfo.getSex())) {
                if (userInfo.getSex().equals("1")) {
                    mTvSex.setText("男");
                } else {
                    mTvSex.setText("女");
                }
            }

            if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                mTvBirthday.setText(userInfo.getBirthday());
                mTvBirthday.setTextColor(gray);
            }

            if (!TextUtils.isEmpty(userInfo.getGps_city())) {
                tvLocation.setText(userInfo.getGps_city());
                tvLocation.setTextColor(gray);
            }
            // The city row is always written: when city equals province, for example both "X", it
            // shows "X" once; otherwise it shows "province city".
            if (TextUtils.equals(userInfo.getCity(), userInfo.getProvince())) {
                mTvCity.setText(userInfo.getCity());
            } else {
                mTvCity.setText(userInfo.getProvince() + " " + userInfo.getCity());
            }
            mTvCity.setTextColor(gray);


            ImageLoader.getInstance().loadAvatar(this, AppGlobals.getUser().getHeadimage(), mIvHead);
        }
    }

    /**
     * The picked date is formatted by TimeUtil, staged in mBirthday and sent through updateLine;
     * the lineKey observer shows it on success.
     */
    private void selectBirth() {
        if (!UiUtils.isDoubleClickAllowed()) {
            return;
        }
        BirthdayPickerHelper.showBirthdayPicker(this, (date, v) -> {
            mBirthday = TimeUtil.INSTANCE.getDate(date.getTime());
            mViewModel.updateLine(mBirthday);
        });
    }

    /**
     * Used only for request code 292: uploads under the key "feed" and, on success, shows the
     * local file as the avatar.
     */
    private void uploadHeadImg(String path, String key) {
        UploadManager.getInstance().upload(path, key, (b, errorCode, errorMsg) -> {
            if (b) {
                LogUtils.error("上传成功!");
                ImageLoader.getInstance().loadAvatar(this, path, mIvHead);
            } else {
                LogUtils.error("上传失败!");
            }
        });
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        //个人资料
        EventBus.get().with(mViewModel.listKey, IuMineEntity.class).observe(this, user -> {
            fillData2Ui();
            isAuth = user.getUser().isIs_auth();
            isNewOid = user.getUser().isIs_new_oid();
            phone = user.getUser().getPhone();
            if (user.getUser().isIs_auth() == 2) {
                tvTrueText.setText("已实名");
            }
        });

        //昵称
        EventBus.get().with(mViewModel.deleteKey, Boolean.class).observe(this, success -> {

            // Shows and stores mNiceName, which onActivityResult set when the nickname was
            // submitted.
            if (success) {
                mTvNikeName.setText(mNiceName);
                userInfoChange = true;
                AppGlobals.getUser().setNickname(mNiceName);
            } else {
                ToastUtils.showShort("修改失败");
            }

        });

        //家乡
        EventBus.get().with(mViewModel.medalKey, Boolean.class).observe(this, success -> {
            // Province and city are shown the same way as in fillData2Ui: once when they are
            // equal, joined by a space otherwise.
            Log.e("家乡", mProvince + "");
            if (success) {
                if (TextUtils.equals(mCity, mProvince)) {
                    mTvCity.setText(mCity);
                } else {
                    mTvCity.setText(mProvince + " " + mCity);
                }
                mTvCity.setTextColor(getResources().getColor(R.color.color_18161F));

                userInfoChange = true;
                AppGlobals.getUser().setCity(mCity);
                AppGlobals.getUser().setProvince(mProvince);
            } else {
                ToastUtils.showShort("修改失败");
            }
        });

        //签名
        EventBus.get().with(mViewModel.charmKey, Boolean.class).observe(this, success -> {
            if (success) {
                mTvSignature.setText(mSign);
                userInfoChange = true;
                AppGlobals.getUser().setSignature(mSign);
            } else {
                ToastUtils.showShort("修改失败");
            }
        });

        //位置
        EventBus.get().with(mViewModel.fixedKeyQ, Boolean.class).observe(this, success -> {
            // The spinning refresh icon stops on every location result. The change flag is set
            // only when the shown location differs from gpsCity, and the row and global user are
            // updated only when gpsCity is non-empty.
            ivRefreshLocation.clearAnimation();
            if (success) {
                if (!TextUtils.equals(tvLocation.getText().toString(), gpsCity)) {
                    userInfoChange = true;
                }
                ToastUtils.showShort("位置更新成功");
                if (!TextUtils.isEmpty(gpsCity)) {
                    tvLocation.setText(gpsCity);
                    tvLocation.setTextColor(getResources().getColor(R.color.color_18161F));
                    AppGlobals.getUser().setGps_city(gpsCity);
                }
            }
        });

        //生日
        EventBus.get().with(mViewModel.lineKey, Boolean.class).observe(this, success -> {
            if (success) {
                mTvBirthday.setText(mBirthday);
                userInfoChange = true;
                AppGlobals.getUser().setBirthday(mBirthday);
            } else {
                ToastUtils.showShort("修改失败");
            }
        });

        //性别
        EventBus.get().with(mViewModel.fansKey, Boolean.class).observe(this, success -> {
            if (success) {
                if (mSex.equals("1")) {
                    mTvSex.setText("男");
                } else {
                    mTvSex.setText("女");
                }
                userInfoChange = true;
                AppGlobals.getUser().setSex(mSex);
            } else {
                ToastUtils.showShort("修改失败");
            }
        });


        //头像
        EventBus.get().with(mViewModel.nameKey, Boolean.class).observe(this, success -> {
            // Closes the progress dialog that the crop branch of onActivityResult opened before
            // uploading.
            dismissProgressDialog();
            if (success) {
                ToastUtils.showShort("头像上传成功");
                userInfoChange = true;
                headImageChange = true;
                ImageLoader.getInstance().loadAvatar(this, AppGlobals.getUser().getHeadimage(), mIvHead);
            } else {
                ToastUtils.showShort("头像上传失败");
            }
        });

        // When a voice preview finishes inside a live room that paused its audio, live audio is
        // turned back on and the flag is cleared, so this happens only once per pause.
        EventBus.get().with(UserEventKeys.AUDIO_PLAY_FINISHED, Boolean.class).observe(this, aBoolean -> {
            LogUtils.error("UserActivity", "addObserver: " + "2020/3/30" + "播放完了");
            isPause = true;

            if (AppGlobals.isInLiveRoom && AppGlobals.needResumeAudio) {
                CcRouter.enableAudio();
                AppGlobals.setNeedResumeAudio(false);
            }
        });
        // A new recording replaces soundUrl and soundTime, which the label and the next recorder
        // launch use.
        EventBus.get().with(EventKeys.USER_SOUND_UPDATED, IuUserInfoSoundEntity.class)
                .observe(this, new Observer<IuUserInfoSoundEntity>() {
                    @Override
                    public void onChanged(IuUserInfoSoundEntity iuUserInfoSoundEntity) {
                        soundUrl = iuUserInfoSoundEntity.getUrl();
                        soundTime = iuUserInfoSoundEntity.getDuration();
                        updateSoundViewUI();
                    }
                });
    }

    /**
     * Handles only RESULT_OK results; cancelled pickers, crops and sub-pages change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("上传背景", resultCode + "  " + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UPDATE_NIKE_NAME) {
                String str = data.getStringExtra("value");
                // The nickname is staged right after the call; the deleteKey observer reads
                // mNiceName when the result arrives.
                mViewModel.updateEndorsement(str);
                mNiceName = str;
            } else if (requestCode == UPDATE_SIGN) {
                String str = data.getStringExtra("value");
                mViewModel.updateCharm(str);
                mSign = str;
            } else if (requestCode == SELECT_CITY) {
                mProvince = data.getStringExtra("province");
                mCity = data.getStringExtra("city");
                mViewModel.updateMedal(mProvince, mCity);
            } else if (requestCode == UPDATE_SEX) {
                mSex = data.getStringExtra("sex");
                mViewModel.updateFans(mSex);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                if (data == null) return;
                // Album images are compressed with CcRouter.getCompressPath (arguments 30 and "")
                // before upload, and the raw crop is used if that throws. Camera images, flagged
                // by photo, are uploaded as cropped.
                String path = UCrop.getOutput(data).getPath();

                File f = new File(path);
                if (f.exists()) {
                    if (!photo) {
                        try {
                            uploadImg(CcRouter.getCompressPath(f.getPath(), 30, ""));
                        } catch (Exception e) {
                            uploadImg(path);
                        }
                    } else {
                        uploadImg(path);
                    }
                    photo = false;
                    // The dialog shown here stays up until the nameKey observer gets the upload
                    // result.
                    showProgressDialog("正在上传中...请稍候");
                } else {
                    ToastUtils.showShort("图片存储异常");
                }
            } else if (requestCode == REQUEST_CAMERA) {
                // Marks this crop as a camera image, and takes the returned data URI or falls back
                // to the MediaStore URI made in takePhoto.
                photo = true;
                Uri uri = null;
                if (data != null) {
                    if (data.getData() != null) {
                        uri = data.getData();
                    }
                }
                if (uri == null) {
                    if (photoUri != null) {
                        uri = photoUri;
                    }
                }
                doCropFromUri(uri);
            } else if (requestCode == REQUEST_PHOTO) {
                if (data == null) return;
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                // The album is limited to one pick, so the first photo is the only one.
                doCropFromUri(resultPhotos.get(0).uri);

            } else if (requestCode == 292) {
                String filePath = data.getStringExtra("img_path");
                uploadHeadImg(filePath, "feed");
            }
        }
    }


    /**
     * 当前所需要申请的权限列表，放在这里统一做动态权限处理
     *
     * @return 权限列表
     */
    @Override
    public String[] getPermissionList() {
        return CAMERA_PER_LIST;
    }

    /**
     * Safe to call when no dialog was ever created or it is already closed.
     */
    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog is created once and then reused, so its text stays the title from the first call;
     * later titles are ignored.
     */
    public void showProgressDialog(String title) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtils.createLoadingDialog(this, title, true);
        }
        loadingDialog.show();
    }

    /**
     * Sends the path to the view model for the avatar upload and records it for the change list
     * built in onDestroy.
     */
    private void uploadImg(String path) {
        mViewModel.loadByName(path);
        filePath = path;
    }


    /**
     * 开启相册
     */
    protected void invokePhoto() {

        // Opens the album with a single-photo limit; the result returns under REQUEST_PHOTO with
        // the key read in onActivityResult.
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                .setFileProviderAuthority(AppGlobals.fileProviderAuthority)
                .setCount(1)
                .b(false)
                .e(false)
                .start(REQUEST_PHOTO);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 拍照
     */
    protected void takePhoto() {
        // Emulators get a toast instead of the camera.
        if (EmulatorChecker.isEmulator(this)) {
            ToastUtils.showShort("模拟器不支持该功能");
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The row title is the current time in year_month_day_hour_minute_second form.
            SimpleDateFormat dtF = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            Date date = new Date();
            String displayName = dtF.format(date);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE,
                    displayName);
            // Inserts an empty image row and passes its URI as EXTRA_OUTPUT, so the camera writes
            // the full image there; photoUri keeps it for the case where the result has no data.
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // REQUEST_CAMERA只是用来区分startActivityForResult的意图，为下面
            // onActivityResult回调函数做判断
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Stops voice playback and detaches and stops the location client. If any edit succeeded, it
     * builds the change list and posts USER_INFO_CHANGED so other screens can refresh.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopaudio();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        if (userInfoChange) {
            userInfoChangeData = new ArrayList<>();
            userInfoChangeData.add(String.valueOf(userInfoChange));
            userInfoChangeData.add(String.valueOf(headImageChange));
            userInfoChangeData.add(filePath);
            userInfoChangeData.add(headNetUrl);
            EventBus.get().post(EventKeys.USER_INFO_CHANGED, true);
        }
    }

    private void stopaudio() {
        CcRouter.closePlayAudio();
        isPause = true;
    }


    /**
     * Passes an id under KEY_ID; initBundleData reads only the two sound extras.
     */
    public static void open(Context context, String id) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }


    /**
     * Opens the page with the current voice intro, which initBundleData copies into soundUrl and
     * soundTime.
     */
    public static void open(Context context, String soundUrl, String soundTime) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra(KEY_SOUND_URL, soundUrl);
        intent.putExtra(KEY_SOUND_TIME, soundTime);
        context.startActivity(intent);
    }

    /**
     * Copies a non-empty id to the clipboard and shows a toast only when the clipboard service is
     * available.
     */
    private void copyId(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", id);
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
            ToastUtils.showShort("复制成功");
        }
    }

    private void goUserLevelPage() {
        if (!UiUtils.isDoubleClickAllowed()) {
            return;
        }

        if (AppGlobals.getUser() == null) return;

        // The wealth level page gets both token and uid in its query; the host level page below
        // gets only the token.
        AdvertiseActivity.open(this, ApiUrls.H5_BASE_URL + "myGrade/wealth?token=" + AppGlobals.getUser().getToken() + "&uid=" + AppGlobals.getUser().getUid(), "财富等级", false);
    }

    private void goHostLevelPage() {
        if (!UiUtils.isDoubleClickAllowed()) {
            return;
        }

        if (AppGlobals.getUser() == null) return;
        AdvertiseActivity.open(this, ApiUrls.H5_BASE_URL + "myGrade/charm?token=" + AppGlobals.getUser().getToken(), "魅力等级", false);
    }

    /**
     * A bound phone is required first. isAuth 2 means already verified and 1 means under review,
     * and both only show a toast; any other value opens the face-detection web page in full
     * screen.
     */
    private void goTrueName() {
        if (TextUtils.isEmpty(phone)) {
            CcRouter.showBindPhoneDialog(false);
            return;
        }
        // 先校验是否已实名认证
        if (isAuth == 2) {
            ToastUtils.showShort("已实名");
            return;
        } else if (isAuth == 1) {
            ToastUtils.showShort("审核中");
            return;
        }

        String url = ApiUrls.WALLET_BASE_URL + "wallet/authentication?menu";
        Intent intent = new Intent(this, FaceDetectionWebActivity.class);
        intent.putExtra("needFaceDetection", true);
        intent.putExtra("isFull", true);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //-----------------------------定位相关-------------------------------------//
    private Animation locationRefreshAnimation;
    public LocationClient mLocationClient = null;

    /**
     * Receives the location result: saves the city in gpsCity before calling saveFourFields, so
     * the fixedKeyQ observer can compare and show it. A null result only shows a toast.
     */
    public class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            if (null != location) {
                gpsCity = location.getCity();
                mViewModel.saveFourFields(location.getProvince(), location.getCity(), String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            } else {
                ToastUtils.showShort("更新失败，请稍后重试");
            }

        }
    }

    private LocationListener myListener = new LocationListener();

    private String gpsCity;

    /**
     * The spin animation is loaded once with a linear interpolator and reused. A running client is
     * restarted so each tap asks for a new fix; the animation stops in the fixedKeyQ observer.
     */
    private void startLocation() {
        if (locationRefreshAnimation == null) {
            locationRefreshAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            locationRefreshAnimation.setInterpolator(linearInterpolator);
        }
        ivRefreshLocation.startAnimation(locationRefreshAnimation);
        if (mLocationClient.isStarted()) {
            mLocationClient.restart();
        } else {
            mLocationClient.start();
        }
    }

    /**
     * Makes a cache file for the output and starts UCrop with a fixed 1:1 ratio, hidden bottom
     * controls and scale or rotate gestures; the result returns under UCrop.REQUEST_CROP. If the
     * file cannot be created, the method returns and nothing happens.
     */
    private void doCropFromUri(Uri uri) {
        String displayName = PhotoFileUtils.createFileName("jpg");
        File file = PhotoFileUtils.createFile(FileUtils.getCacheDirPath(this) + File.separator + displayName);
        if (file == null) return;
        Uri destinationUri = Uri.fromFile(file);
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(this, com.ixsatra.mt.common.R.color.color_181818));
        options.setStatusBarColor(ActivityCompat.getColor(this, com.ixsatra.mt.common.R.color.color_181818));
        options.setFreeStyleCropEnabled(false);
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, com.ixsatra.mt.common.R.color.white));
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1.0F, 1.0F)
                .withOptions(options)
                .start(this);
        if (file.exists()) file.delete();
    }

    /**
     * Confirm opens system location settings under request code 10010. onActivityResult has no
     * branch for it, so on return the user taps location again.
     */
    private void showLocationInfoDialog() {
        new MessageDialog.MessageDialogBuilder(this)
                .setTitle((CharSequence) null)
                .setMessage("获取位置信息失败，请在系统设置中开启定位服务。")
                .setCancelText("取消")
                .setDismissOnClick(true)
                .setConfirmText("去开启")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 10010);//此为设置完成后返回到获取界面
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Cannot be dismissed by back or an outside touch. Confirm passes the same request code and
     * permissions to EasyPermissions, so the answer arrives in onRequestPermissionsResult; cancel
     * only closes the dialog.
     */
    private void permissionTipsDialog(String desc, int requestCode, String[] per) {
        new MessageDialog.MessageDialogBuilder(this)
                .setTitle((CharSequence) null)
                .setMessage(desc)
                .setCancelText("  ")
                .setCancelable(Boolean.valueOf(false))
                .setCanceledOnTouchOutside(false)
                .setDismissOnClick(true)
                .setConfirmText("去开启")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyPermissions.requestPermissions(UserActivity.this, desc,
                                requestCode, per);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status-bar icons, and the layout is not padded for system windows.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Loads the address data and builds a two-level province and city picker each time it opens.
     */
    private void setCityData() {
        AddressDataLoader.loadAddressData(this);
        //条件选择器初始化，自定义布局
        pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            mProvince = AddressDataLoader.provinces.size() > 0 ? AddressDataLoader.provinces.get(options1).getPickerViewText() : "";
            mCity = AddressDataLoader.cityNames.size() > 0 && AddressDataLoader.cityNames.get(options1).size() > 0 ? AddressDataLoader.cityNames.get(options1).get(option2) : "";
            mViewModel.updateMedal(mProvince, mCity);
        })

                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = v.findViewById(R.id.iv_cancel);

                    tvSubmit.setOnClickListener(v1 -> {
                        // The custom finish button must call returnData to run the select callback
                        // above before dismissing; cancel only dismisses.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    });

                    ivCancel.setOnClickListener(v12 -> pvOptions.dismiss());
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();

        pvOptions.setPicker(AddressDataLoader.provinces, AddressDataLoader.cityNames);
        pvOptions.show();

    }
}
