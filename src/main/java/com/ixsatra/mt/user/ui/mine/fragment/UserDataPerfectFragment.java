/*
 * Collects a new user's nickname, sex, avatar, birthday and optional invitation code, and submits
 * them through MineViewModel. Arguments read in getIntentData pick the page's mode. When both a
 * preset image and a sex arrive, that image is used and a separate sex row is shown. Otherwise two
 * avatar tiles swap between the two default avatars, and a random nickname is prefilled. Results
 * come back asynchronously through EventBus keys subscribed in addObserver, which dismiss the
 * loading dialog and finish the host activity. The avatar flow runs from picker to permission
 * check, then camera or album, then UCrop, and ends with an upload from onActivityResult.
 */
package com.ixsatra.mt.user.ui.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.image.loader.GlideEngine;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.im.ImSession;
import com.ixsatra.mt.common.utils.EmulatorChecker;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.TimeUtil;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.widget.dialog.LoadingDialog;
import com.ixsatra.mt.common.widget.photopicker.PhotoFileUtils;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.RandomNameEntity;
import com.ixsatra.mt.user.ui.advertise.PopListAdapter;
import com.ixsatra.mt.user.ui.login.onekey.OneKeyLoginHelper2;
import com.ixsatra.mt.user.ui.mine.MineViewModel;
import com.ixsatra.mt.user.utils.BirthdayPickerHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用户信息完善页
 */
public class UserDataPerfectFragment extends AbsLifecycleFragment<MineViewModel> implements View.OnClickListener {

    /**
     * These request codes tell the camera grant apart from the storage grant in
     * onRequestPermissionsResult, which handles each kind differently.
     */
    private static final int PERMISSION_CAMERA_CODE = 0x01;
    private static final int PERMISSION_STORAGE_CODE = 0x02;

    //相机权限和存储权限 权限组
    private static final String[] CAMERA_AND_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    //存储权限组
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private ConstraintLayout spareLayout;
    private ImageView backImage;
    private ImageView manSelector;
    private ImageView womanSelector;
    private ConstraintLayout manRoot;
    private ConstraintLayout womanRoot;
    private EditText nicknameEdit;
    private EditText invitationCodeEdit;
    private TextView birthdayView;
    private TextView doneButton;
    private TextView randomButton;
    /**
     * This value is sent as the string "1" or "2" by submitProfile.
     */
    private int sex = 1; // 1 male, 2 female
    private TextView womanLabel;
    private TextView manLabel;
    private LinearLayout manSelectLayout;
    private LinearLayout womanSelectLayout;
    private LinearLayout sexSelectLayout;
    /**
     * The birthday is submitted unchanged unless showBirthdayPicker replaces it with a formatted
     * picked date.
     */
    private String birthday = "2002-01-01";
    /**
     * The avatar starts as the male default, matching the preselected male tile. The tile clicks
     * in onClick or a preset image from the arguments replace it.
     */
    private String avatarUrl = "http://files.example/icon/man-default-headimage.png";
    private String nickName;
    /**
     * This flag is recomputed on every nickname edit and is the only input to the Done button's
     * enabled state.
     */
    private boolean nicknameValid = false;
    private ImageView manImage;
    private ImageView womanImage;
    private boolean imageUploaded = false;
    private static final int ALBUM_REQUEST_CODE = 5;
    private static final int CAMERA_REQUEST_CODE = 6;
    private static final int SPARE_REQUEST_CODE = 7;
    /**
     * This flag is recomputed from the grant results each time a camera permission request
     * returns.
     */
    private boolean permissionGranted = true;
    /**
     * This holds the MediaStore entry created in openCamera. onActivityResult falls back to it
     * when the camera result carries no data URI.
     */
    private Uri cameraImageUri;
    /**
     * The initial values come from the fragment arguments. Image and sex both non-empty puts the
     * page in preset mode, and initName is shown in that mode.
     */
    private String initialImage;
    private String initialName;
    private String initialSex;
    /**
     * The list stays null until onRandomNamesLoaded runs, so every use is guarded by
     * CollectionUtils.isEmpty.
     */
    private List<RandomNameEntity.RandomName> randomNames;
    private List<String> pendingImagePaths = new ArrayList<>();
    private List<String> uploadedImagePaths = new ArrayList<>();


    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        // The bundle is dereferenced directly, so this fragment must be created with arguments. A
        // missing key simply yields null.
        initialName = bundle.getString("name");
        initialImage = bundle.getString("img");
        initialSex = bundle.getString("sex");
    }

    @Override
    public void onResume() {
        super.onResume();
        // This point is paired with the "close" point sent from onDestroy.
        CcRouter.point("edit_profile", "open", 0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CcRouter.point("edit_profile", "close", 0L);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_data;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The top-right text acts as a skip action and is shown once per flag. Clearing the flag
        // on the shared user object keeps it hidden the next time the page opens. Its click
        // reaches onClick, which calls unbindUser.
        if (AppGlobals.getUser()!=null&&AppGlobals.getUser().isIs_jump_up()){
            TextView rightTextView = getViewById(R.id.iv_iubar_right_text);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setOnClickListener(this);
            rightTextView.setTextColor(Color.parseColor("#999999"));
            AppGlobals.getUser().setIs_jump_up(false);
        }
    }

    @Override
    protected void addObserver() {
        super.addObserver();

        // Each subscription is bound to this fragment's lifecycle. The save result goes to
        // onUpdateCompleted, the skip result to onSkipCompleted, uiKey31 clears caches, and
        // extraKeyN delivers the random names.
        EventBus.getDefault().with(mViewModel.endorseKey, Boolean.class).observe(this, this::onUpdateCompleted);
        EventBus.getDefault().with(mViewModel.cancelKey, Boolean.class).observe(this, this::onSkipCompleted);
        EventBus.getDefault().with(EventKeys.uiKey31, boolean.class).observe(this, this::onCacheFlagChanged);
        EventBus.getDefault().with(mViewModel.extraKeyN, RandomNameEntity.class).observe(this, this::onRandomNamesLoaded);
    }

    private void onUpdateCompleted(Boolean success) {
        LogUtils.error("updateUserInfoEk---" + success);
        // This dismisses the dialog shown by submitProfile whatever the outcome. On failure the
        // user stays on the page with their input intact.
        dismissLoading();
        if (success) {
            mViewModel.refreshIfRegistered();
            // A successful save logs into IM, whereas a successful skip in onSkipCompleted logs
            // out of it.
            AppGlobals.loginToIm();
            finishToHome();
        }
    }

    /**
     * 跳过结果回调
     * @param skipped 是否跳过成功
     */
    private void onSkipCompleted(Boolean skipped) {
        LogUtils.error("updateUserInfoEk---" + skipped);
        if (skipped) {
            mViewModel.refreshIfRegistered();
            AppGlobals.logoutFromIm();
            finishToMain();
        } else {
            ToastUtils.showShort("跳过失败");
        }
    }

    private void onCacheFlagChanged(Boolean cleared) {
        // The posted value is ignored, so any post on uiKey31 clears the caches.
        clearCaches();
    }

    private void onRandomNamesLoaded(RandomNameEntity randomNameEntity) {
        randomNames = randomNameEntity.getList();
        // A random name is applied only when both initial image and initial sex are empty, and it
        // overwrites whatever is in the field. The index is the floor of random() times size,
        // which stays within bounds: with 5 names, 0.99 gives 4.95, truncated to 4.
        if (TextUtils.isEmpty(initialImage)&&TextUtils.isEmpty(initialSex)&&!CollectionUtils.isEmpty(randomNames)){
            int index = (int) (Math.random() * randomNames.size());
            String name = randomNames.get(index).getNickname();
            // setText triggers the TextWatcher, so the name is validated and the Done button
            // updated as if it were typed.
            nicknameEdit.setText(name);
        }
    }

    /**
     * Both finish routes run the same login-success navigation and then close the host activity.
     * They require the fragment to still be attached, because getActivity is dereferenced.
     */
    private void finishToHome() {

        OneKeyLoginHelper2.loginSuccessGoTarget2(getActivity(), null);
        getActivity().finish();
    }

    private void finishToMain() {
        OneKeyLoginHelper2.loginSuccessGoTarget2(getActivity(), null);
        getActivity().finish();
    }

    private void dismissLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        manImage = this.getViewById(R.id.vMan);
        womanImage = this.getViewById(R.id.vWoman);
        manLabel = this.getViewById(R.id.tv_nan);
        womanLabel = this.getViewById(R.id.tv_nv);
        backImage = this.getViewById(R.id.iv_left_back);
        manRoot = this.getViewById(R.id.vManRoot);
        womanRoot = this.getViewById(R.id.vWomanRoot);
        manSelector = this.getViewById(R.id.vManSelector);
        womanSelector = this.getViewById(R.id.vWomanSelector);
        nicknameEdit = this.getViewById(R.id.etNickName);
        birthdayView = this.getViewById(R.id.vBirthday);
        invitationCodeEdit = this.getViewById(R.id.etInvitationCode);
        doneButton = this.getViewById(R.id.vDone);
        randomButton = this.getViewById(R.id.vRandom);
        manSelectLayout = getViewById(R.id.select_nan);
        womanSelectLayout = getViewById(R.id.select_nv);
        sexSelectLayout = getViewById(R.id.ll_select_sex);
        womanSelectLayout.setOnClickListener(this);
        manSelectLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);

        // The male tile is preselected, so submitProfile derives sex 1 in default mode unless the
        // female tile is tapped.
        manSelector.setSelected(true);
        mViewModel.notifyRefresh();

        initNicknameInput();

        sex = 1;

        onPostInit();

        // The root view takes focus so it receives key events. The listener returns false, so Back
        // is still handled normally after the event is logged.
        getRootView().setFocusableInTouchMode(true);
        getRootView().requestFocus();
        getRootView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    StatisticsUtils.onEvent(getContext(), "2065");
                }
            }
            return false;
        });
        // The names requested here arrive through the extraKeyN subscription in
        // onRandomNamesLoaded.
        mViewModel.submitName(mViewModel.extraKeyN);

        // In preset mode the preset image is shown in the male tile and the female tile is hidden.
        // The sex row starts with male highlighted (alpha 1 against 0.3). Only in default mode do
        // the tiles get click listeners, so the default avatar can be swapped.
        if (!TextUtils.isEmpty(initialImage)&&!TextUtils.isEmpty(initialSex)){
            avatarUrl = initialImage;
            sexSelectLayout.setVisibility(View.VISIBLE);
            manSelectLayout.setAlpha(1);
            womanSelectLayout.setAlpha(0.3f);
            ImageLoader.getInstance().displayImage(getContext(),initialImage,manImage);
            womanRoot.setVisibility(View.GONE);
            nicknameEdit.setText(initialName);
        }else{
            sexSelectLayout.setVisibility(View.GONE);
            manSelector.setVisibility(View.VISIBLE);
            womanSelector.setVisibility(View.VISIBLE);
            womanLabel.setVisibility(View.VISIBLE);
            manLabel.setVisibility(View.VISIBLE);
            manRoot.setOnClickListener(this);
            womanRoot.setOnClickListener(this);
        }

        // These three flags announce that the profile page is open and still being edited, not
        // completed.
        EventBus.getDefault().post(EventKeys.profilePageOpenKey, true);
        EventBus.getDefault().post(EventKeys.profileEditingKey, true);
        EventBus.getDefault().post(EventKeys.profileCompletedKey, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtils.onEvent(getContext(), "4018");
    }

    private void initNicknameInput() {
        nicknameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.onEvent(getContext(), "2013");
            }
        });
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The stored nickname is trimmed and stripped of whitespace, so "  a b " becomes
                // "ab", with length 2. The value used for validation and submission can therefore
                // differ from the text shown.
                nickName = UiUtils.removeWhitespace(charSequence.toString().trim());
                onNicknameChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }

    private void onPostInit() {

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).init();
    }

    @Override
    public void onClick(View view) {
        // The select rows appear only in preset mode and set sex directly. Alpha marks the chosen
        // row.
        if (view.getId() == R.id.select_nan){
            sex = 1;
            manSelectLayout.setAlpha(1);
            womanSelectLayout.setAlpha(0.3f);
        }else if (view.getId() == R.id.select_nv){
            sex = 2;
            manSelectLayout.setAlpha(0.3f);
            womanSelectLayout.setAlpha(1);
        }else if (view.getId() == R.id.iv_left_back) {
            finishFg();
        }else if (view.getId()==R.id.vManRoot){
            manSelector.setSelected(true);
            womanSelector.setSelected(false);
            avatarUrl = "http://files.example/icon/man-default-headimage.png";
        }else if (view.getId()==R.id.vWomanRoot){
            manSelector.setSelected(false);
            womanSelector.setSelected(true);
            avatarUrl = "http://files.example/icon/woman-default-headimage.png";
        } else if (view.getId() == R.id.vBirthday) {
            showBirthdayPicker();
        } else if (view.getId() == R.id.vDone) {
            StatisticsUtils.onEvent(getContext(), "2017");
            submitProfile();
        } else if (view.getId() == R.id.iv_iubar_right_text) {
            // The result of unbindUser comes back on cancelKey and is handled by onSkipCompleted.
            mViewModel.unbindUser();
        } else if (view.getId() == R.id.vRandom) {
            // This is the same random pick as in onRandomNamesLoaded. It does nothing until the
            // names have loaded.
            if (!CollectionUtils.isEmpty(randomNames)){
                int index = (int) (Math.random() * randomNames.size());
                String name = randomNames.get(index).getNickname();
                nicknameEdit.setText(name);
            }
        }
    }

    private void submitProfile() {
        showLoading("用户信息同步中...");
        // When both initial values are empty, sex is re-derived from the tile selection. Otherwise
        // the value set by the select rows, or the default 1, is kept.
        if (TextUtils.isEmpty(initialImage)&&TextUtils.isEmpty(initialSex)){
            sex = manSelector.isSelected() ? 1 : 2; // 确定值
        }
        // The invitation code is sent untrimmed. The loading dialog shown above is closed in
        // onUpdateCompleted when endorseKey fires.
        mViewModel.saveBasicProfile(nickName, avatarUrl, sex + "", birthday,invitationCodeEdit.getText().toString());
    }

    /**
     * 显示头像选择
     */
    private void showAvatarPicker() {
        // The click handler depends on this order: index 0 is camera, 1 is gallery and 2 is
        // cancel.
        String[] modes = {
                getString(R.string.update_icon_camera),
                getString(R.string.update_icon_gallery),
                getString(R.string.cancel)};
        // The custom layout is set on the window after show(), so it replaces the dialog's default
        // content.
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.CustomBgTransparentDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        View contentView = getLayoutInflater().inflate(R.layout.shop_poplayout, null);
        window.setContentView(contentView);
        TextView title = contentView.findViewById(R.id.vipName);
        title.setVisibility(View.GONE);
        ListView listView = contentView.findViewById(R.id.shop_pop_listview);
        listView.setAdapter(new PopListAdapter(getContext(), modes));
        listView.setOnItemClickListener((adapterView, view, which, id) -> {
            if (which == 2) {
                dialog.dismiss();
                return;
            }
            // Both the camera and the gallery need mounted external storage, so the check runs
            // before either branch.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtils.showShort("未检测到sd卡");
                dialog.dismiss();
                return;
            }
            if (which == 0) {
                //动态权限申请
                if (hasPermissions(CAMERA_AND_STORAGE_PERMISSIONS)) {
                    StatisticsUtils.onEvent(getContext(), "2010");
                    openCamera();
                } else {
                    requestPermissions(PERMISSION_CAMERA_CODE, CAMERA_AND_STORAGE_PERMISSIONS);
                }
            } else if (which == 1) {
                if (hasPermissions(STORAGE_PERMISSIONS)) {
                    StatisticsUtils.onEvent(getContext(), "2011");
                    openGallery();
                } else {
                    requestPermissions(PERMISSION_STORAGE_CODE, STORAGE_PERMISSIONS);
                }
            }
            dialog.dismiss();
        });
    }

    /**
     * 动态权限,检查权限
     */
    private boolean hasPermissions(String[] permissions) {
        return EasyPermissions.hasPermissions(getContext(), permissions);
    }

    /**
     * 动态权限，请求权限
     */
    private void requestPermissions(int requestCode, String[] permissions) {
        EasyPermissions.requestPermissions(this, getActivity().getString(com.ixsatra.mt.common.R.string.tips_access_permisson), requestCode, permissions);
    }

    /**
     * 动态权限，请求权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA_CODE) {
            // Every camera and storage result must be granted. An empty result array, as from an
            // interrupted request, counts as denied. For example, [GRANTED, DENIED, GRANTED] stops
            // at index 1 and gives false.
            permissionGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    break;
                } else {
                    permissionGranted = true;
                }
            }
            if (permissionGranted) {
                openCamera();
            } else {
                ToastUtils.showShort("请正确设置权限");
            }

        } else if (requestCode == PERMISSION_STORAGE_CODE) {
            // For the album, only the first result, the read-storage grant, is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ToastUtils.showShort("请正确设置权限");
            }
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // On an emulator the method returns before any MediaStore entry is created.
        if (EmulatorChecker.isEmulator( getActivity() ) ) {
            ToastUtils.showShort( "模拟器不支持该功能" );
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, timeStamp);
        // An empty MediaStore image row is inserted, and the camera is told to write into it. Its
        // URI is kept in cameraImageUri for the result handler.
        cameraImageUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // The album allows a single photo, and its result returns under ALBUM_REQUEST_CODE.
        EasyPhotos.createAlbum(this, false, false, GlideEngine.createEngine())
                .setFileProviderAuthority(AppGlobals.fileProviderAuthority)
                .setCount(1)
                .b(false)
                .e(false)
                .start(ALBUM_REQUEST_CODE);   // 请求码

    }

    /**
     * 日期选择
     */
    private void showBirthdayPicker() {
        // The keyboard is hidden first so it does not cover the picker.
        KeyboardUtils.hideSoftInput(birthdayView);
        BirthdayPickerHelper.showBirthdayPicker(getContext(), (date, view1) -> {
            // The same formatted string is both stored for submission and displayed.
            birthday = TimeUtil.INSTANCE.getDate(date.getTime());
            birthdayView.setText(TimeUtil.INSTANCE.getDate(date.getTime()));
        });
    }

    private void onNicknameChanged() {
        // A valid nickname has 1 to 9 characters after whitespace removal. An empty string fails,
        // "abcdefghi" (9) passes, and 10 characters fail.
        nicknameValid = nickName.length() >= 1;
        if (nicknameValid){
            nicknameValid = (nickName.length()<=9);
        }
        updateSubmitButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed result from the camera, album or crop ends the avatar flow with no
        // message.
        if (resultCode != Activity.RESULT_OK) { //是否成功
            return;
        }
        switch ( requestCode ) {
            case 1:
                openCamera();
                break;
            case 69: //裁切了照片
                if ( intent == null ) {
                    return;
                }
                // The cropped file is uploaded only if it exists on disk, and the loading message
                // appears once the upload has been started.
                Uri cropped = UCrop.getOutput( intent );
                String tempURL = cropped.getPath();
                final File imageFile = new File(tempURL);
                if (imageFile.exists()) {
                    uploadAvatar(imageFile.getPath());
                    showLoading("正在上传中...请稍候");
                } else {
                    ToastUtils.showShort("图片存储异常");
                }
                break;
            case 292:
                intent.getStringExtra( "img_path" );
                break;
            case ALBUM_REQUEST_CODE: //相册
                if ( intent == null ) {
                    return;
                }
                // The album returns its selection under this key. The first photo is cropped,
                // since the album allows just one.
                List<Photo> resultPhotos = intent.getParcelableArrayListExtra( "keyOfEasyPhotosResult" );
                if ( resultPhotos.isEmpty() ) {
                    return;
                }
                startCrop( resultPhotos.get( 0 ).uri );

                break;
            case CAMERA_REQUEST_CODE: //开启相机
                Uri imageUri = null;
                // A data URI in the camera result takes priority over the pre-inserted
                // cameraImageUri.
                if (intent != null&&intent.getData()!=null) {
                    imageUri = intent.getData();//获取intent的uri
                } else if (cameraImageUri != null) {
                    imageUri = cameraImageUri;//获取cameraImageUri的uri
                }
                startCrop(imageUri);
                break;
        }
    }

    private void showLoading(String message) {
        LoadingDialog.show( getContext(), message );
    }

    private void uploadAvatar(String path) {
        mViewModel.loadByName(path);
    }

    private void updateSubmitButton() {
        // The Done button depends solely on nickname validity. Avatar upload state is not
        // consulted.
        doneButton.setEnabled(nicknameValid);
    }

    private void onImageUploaded(String url) {
        // This marks the avatar as uploaded and refreshes the Done button, whose state still
        // follows the nickname alone.
        imageUploaded = true;
        updateSubmitButton();
    }

    /**
     * 启动裁剪页面
     *
     * @param imageUri
     */
    private void startCrop(Uri imageUri) {
        // The crop output is a new uniquely named jpg in the app cache directory. If the file
        // cannot be created, the crop is abandoned silently.
        String imageName = PhotoFileUtils.createFileName("jpg");
        File cropFile = PhotoFileUtils.createFile(FileUtils.getCachePath(getContext()) + File.separator + imageName);
        if (cropFile == null) {
            return;
        }
        Uri destUri = Uri.fromFile(cropFile);
        //设置uCrop
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor( ActivityCompat.getColor( getContext(), com.ixsatra.mt.common.R.color.color_181818 ) );
        options.setStatusBarColor( ActivityCompat.getColor( getContext(), com.ixsatra.mt.common.R.color.color_181818 ) );
        // A fixed 1:1 ratio with free-style cropping off means the avatar is always a square.
        options.setFreeStyleCropEnabled( false );
        options.setAllowedGestures(1, 2, 3);
        options.setToolbarWidgetColor(ActivityCompat.getColor(getContext(), com.ixsatra.mt.common.R.color.white));
        //开始裁剪
        startActivityForResult(UCrop.of(imageUri, destUri)
                .withAspectRatio(1.0F, 1.0F)
                .withOptions(options)
                .getIntent(getContext()), UCrop.REQUEST_CROP);
        if (cropFile.exists()) {
            cropFile.delete();
        }
    }

    private void clearCaches() {
        // This resets the router state, the IM session and the lifecycle tracking together, and
        // runs whenever uiKey31 is posted.
        CcRouter.resetState();
        CcRouter.clearState();
        ImSession.getInstance().clearSession();
        LifecycleUtils.reset();
    }
}
