/*
 * Screen for filing a report in one of three modes, chosen by the launch extras: a room report
 * (room id set), a user report, or a topic report (topic id non-empty). The user picks one of five
 * exclusive categories, types a description and a contact, and may attach an image, which is
 * uploaded through ReportViewModel before submission. Requests go out through the view model, and
 * results come back later on EventBus channels observed in addObserver. On success those observers
 * show a toast and close the screen, or they install the uploaded image. initView and submitReport
 * depend on the extras that initBundleData reads first.
 */
package com.ixsatra.mt.room.ui.headview.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.widget.dialog.LoadingDialog;
import com.ixsatra.mt.common.widget.photopicker.PhotoPickerActivity;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.util.EventChannels;

/**
 * 举报/反馈界面
 */
public class ReportActivity extends AbsLifecycleActivity<ReportViewModel> implements View.OnClickListener {

    /**
     * Extra keys shared by the factory methods and initBundleData; ARG_UID and ARG_ROOM_ID are
     * stored as longs and ARG_TOPIC_ID as a string.
     */
    public static final String ARG_UID = "arg_uid";
    public static final String ARG_TOPIC_ID = "arg_topic_id";
    public static final String ARG_ROOM_ID = "arg_room_id";

    /**
     * Each of the five selector rows pairs a clickable LinearLayout with the CheckBox it toggles;
     * row n maps to mReportType n+1 in onClick.
     */
    private LinearLayout mLlSelector0;
    private CheckBox mReportSelect0;

    private LinearLayout mLlSelector1;
    private CheckBox mReportSelect1;

    private LinearLayout mLlSelector2;
    private CheckBox mReportSelect2;

    private LinearLayout mLlSelector3;
    private CheckBox mReportSelect3;

    private LinearLayout mLlSelector4;
    private CheckBox mReportSelect4;

    /**
     * 举报内容
     */
    private EditText mEtReportContent;

    /**
     * 添加证据
     */
    private LinearLayout mLlConetntRight;
    private ImageView mIvAddIcon;
    private TextView mTvContentSize;

    /**
     * 联系QQ
     */
    private EditText mEtContactway;

    /**
     * 提交按钮
     */
    private TextView mTvSubmit;

    /**
     * User id kept as decimal text; it becomes "0" when no uid extra was supplied.
     */
    private String mUid;
    private String mTopicId;
    /**
     * Room id from the extras; a non-zero value switches both initView and submitReport into
     * room-report mode.
     */
    private long rid;
    private int mReportType = -1;//举报类型，-1 表示未选择
    /**
     * Null until an upload succeeds, then the path delivered on the upload channel;
     * judgeReportType sets it to "-1" for topic reports. It is passed as the pics argument of user
     * and room reports.
     */
    private String mImagePath;
    private FrameLayout flBgFeedback;

    /**
     * Builds a user-report intent; a non-empty topicId turns it into a topic report instead.
     */
    public static Intent newInstance(Context context, long uid, String topicId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(ARG_UID, uid);
        intent.putExtra(ARG_TOPIC_ID, topicId);
        return intent;
    }

    /**
     * Room-report intent; the topic id is set to an empty string, so judgeReportType keeps the
     * image picker and the first category visible.
     */
    public static Intent newInstanceRid(Context context, long rid) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(ARG_ROOM_ID, rid);
        intent.putExtra(ARG_TOPIC_ID, "");
        return intent;
    }

    public static Intent newInstance(Context context, long uid) {
        return newInstance(context, uid, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initBundleData() {
        super.initBundleData();
        // Concatenating with an empty string gives the long's decimal text, e.g. 12345 becomes
        // "12345"; a missing extra yields "0".
        mUid = "" + getIntent().getLongExtra(ARG_UID, 0);
        mTopicId = getIntent().getStringExtra(ARG_TOPIC_ID);
        // A missing extra yields 0, which submitReport treats as "not a room report".
        rid = getIntent().getLongExtra(ARG_ROOM_ID, 0);
        LogUtils.error("---topic----", mTopicId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        flBgFeedback = findViewById(R.id.fl_bg_feedback);
        mLlSelector0 = findViewById(R.id.ll_selector_0);
        mReportSelect0 = findViewById(R.id.report_select_0);

        mLlSelector1 = findViewById(R.id.ll_selector_1);
        mReportSelect1 = findViewById(R.id.report_select_1);

        mLlSelector2 = findViewById(R.id.ll_selector_2);
        mReportSelect2 = findViewById(R.id.report_select_2);

        mLlSelector3 = findViewById(R.id.ll_selector_3);
        mReportSelect3 = findViewById(R.id.report_select_3);

        mLlSelector4 = findViewById(R.id.ll_selector_4);
        mReportSelect4 = findViewById(R.id.report_select_4);

        mEtReportContent = findViewById(R.id.et_report_content);

        mLlConetntRight = findViewById(R.id.ll_conetnt_right);
        mIvAddIcon = findViewById(R.id.iv_add_icon);
        mTvContentSize = findViewById(R.id.tv_content_size);

        mEtContactway = findViewById(R.id.et_contactway);
        mTvSubmit = findViewById(R.id.tv_submit);

        mLlSelector0.setOnClickListener(this);
        mLlSelector1.setOnClickListener(this);
        mLlSelector2.setOnClickListener(this);
        mLlSelector3.setOnClickListener(this);
        mLlSelector4.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mIvAddIcon.setOnClickListener(this);
        // Initial counter text, matching what afterTextChanged writes for an empty field.
        mTvContentSize.setText("0" + "/" + "200");

        // Room reports hide the fl_bg_feedback frame.
        if (0 != rid) {
            flBgFeedback.setVisibility(View.GONE);
        }

        mEtReportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites the counter after every edit, e.g. 12 typed characters show "12/200".
                if (s != null) {
                    mTvContentSize.setText(s.toString().length() + "/" + 200);
                } else {
                    mTvContentSize.setText("0" + "/" + "200");
                }
            }
        });

        // Must follow the findViewById calls above, because it hides some of those views.
        judgeReportType();
    }

    /**
     * 判断什么类型的举报 如果是动态的，就把图片自动上传取消掉
     */
    private void judgeReportType() {
        // A non-empty topic id hides the evidence area and the first category row, so topic
        // reports can only pick types 2 to 5.
        if (!TextUtils.isEmpty(mTopicId)) {
            mLlConetntRight.setVisibility(View.GONE);
            mLlSelector0.setVisibility(View.GONE);
            mImagePath = "-1";
        }
    }

    @Override
    public void onClick(View view) {
        // The five rows act as a radio group. Tapping an already checked row returns early;
        // otherwise its box is checked, the other four are cleared, and mReportType is set to the
        // row index plus one.
        if (view.getId() == R.id.ll_selector_0) {
            if (mReportSelect0.isChecked()) {
                return;
            }
            mReportSelect0.setChecked(true);
            mReportSelect1.setChecked(false);
            mReportSelect2.setChecked(false);
            mReportSelect3.setChecked(false);
            mReportSelect4.setChecked(false);
            mReportType = 1;

        } else if (view.getId() == R.id.ll_selector_1) {
            if (mReportSelect1.isChecked()) {
                return;
            }
            mReportSelect0.setChecked(false);
            mReportSelect1.setChecked(true);
            mReportSelect2.setChecked(false);
            mReportSelect3.setChecked(false);
            mReportSelect4.setChecked(false);
            mReportType = 2;

        } else if (view.getId() == R.id.ll_selector_2) {
            if (mReportSelect2.isChecked()) {
                return;
            }
            mReportSelect0.setChecked(false);
            mReportSelect1.setChecked(false);
            mReportSelect2.setChecked(true);
            mReportSelect3.setChecked(false);
            mReportSelect4.setChecked(false);
            mReportType = 3;

        } else if (view.getId() == R.id.ll_selector_3) {
            if (mReportSelect3.isChecked()) {
                return;
            }
            mReportSelect0.setChecked(false);
            mReportSelect1.setChecked(false);
            mReportSelect2.setChecked(false);
            mReportSelect3.setChecked(true);
            mReportSelect4.setChecked(false);
            mReportType = 4;

        } else if (view.getId() == R.id.ll_selector_4) {
            if (mReportSelect4.isChecked()) {
                return;
            }
            mReportSelect0.setChecked(false);
            mReportSelect1.setChecked(false);
            mReportSelect2.setChecked(false);
            mReportSelect3.setChecked(false);
            mReportSelect4.setChecked(true);
            mReportType = 5;

        } else if (view.getId() == R.id.iv_add_icon) {
            // Opens the photo picker with the camera allowed and cropping off; the chosen path
            // comes back in onActivityResult under "img_path" for request code 10086.
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            intent.putExtra("select_camera", true);
            intent.putExtra("select_crop", false);
            intent.putExtra("select_class", ReportActivity.class);
            startActivityForResult(intent, 10086);

        } else if (view.getId() == R.id.tv_submit) {
            // submitReport runs only when ClickUtils.isFastClick returns false for this view.
            if (ClickUtils.isFastClick(view)) return;

            submitReport();
        }
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // User and room reports both arrive on REPORT_RESULT. The repository posts here only for
        // code-200 responses, so the screen closes only after a successful report.
        EventBus.getDefault().with(EventChannels.REPORT_RESULT, BaseResponse.class).observe(this, response -> {
            ToastUtils.showShort("举报成功");
            finish();
        });

        //删帖举报 数据回调 --------------------------
        EventBus.getDefault().with(EventChannels.REPORT_TOPIC_RESULT, BaseResponse.class).observe(this, response -> {
            ToastUtils.showShort("举报成功");
            finish();
        });

        EventBus.getDefault().with(EventChannels.REPORT_IMAGE_UPLOAD, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String imgPath) {
                // Dismisses the dialog shown by uploadCoverImg. The repository also posts null
                // when the token request or the upload fails, so the dialog is cleared in those
                // cases too.
                LoadingDialog.dismiss();
                if (imgPath != null) {
                    mImagePath = imgPath;

                    //修改样式---------------------
                    ViewGroup.LayoutParams params = mIvAddIcon.getLayoutParams();
                    // -1 is MATCH_PARENT, so the uploaded image fills its container instead of
                    // keeping the add icon's size.
                    params.height = -1;
                    params.width = -1;
                    mIvAddIcon.setLayoutParams(params);
                    flBgFeedback.setBackgroundColor(ReportActivity.this.getResources().getColor(R.color.iu_color_primary));

                    ImageLoader.getInstance().load(ReportActivity.this, mImagePath, mIvAddIcon);
                    ToastUtils.showShort("照片上传成功!");
                } else {
                    ToastUtils.showShort("照片上传失败!");
                }
            }
        });
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        ((TextView) findViewById(R.id.tv_iubar_title)).setText("举报");

        // The back button closes the screen without submitting.
        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void submitReport() {
        // Checks run in the order contact, category, content, and only the first missing field is
        // shown; nothing is sent until all three pass.
        if (TextUtils.isEmpty(mEtContactway.getText().toString())) {
            ToastUtils.showShort("联系QQ不能为空");
            return;
        } else if (mReportType == -1) {
            ToastUtils.showShort("举报类型不能为空");
            return;
        } else if (TextUtils.isEmpty(mEtReportContent.getText().toString())) {
            ToastUtils.showShort("举报内容不能为空");
            return;
        }

        // A room id takes priority: the request goes out as a user report with uid "0" and the
        // room id in titleId. Without a room id, an empty topic id sends a user report with mUid
        // and titleId "0".
        if (0 != rid) {
            mViewModel.getReportUser(mReportType, "0", mEtContactway.getText().toString(),
                    mImagePath, String.valueOf(rid), mEtReportContent.getText().toString());
        } else if (TextUtils.isEmpty(mTopicId)) {
            mViewModel.getReportUser(mReportType, mUid, mEtContactway.getText().toString(),
                    mImagePath, "0", mEtReportContent.getText().toString());
        } else {
            // Topic reports send the category shifted down by one, e.g. the second row (type 2) is
            // sent as 1; no image path is included.
            mViewModel.reportTopic(mReportType - 1, mTopicId, mEtContactway.getText().toString(), mEtReportContent.getText().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent skips the upload; only the request code is compared, not resultCode.
        if (data == null) return;

        if (requestCode == 10086) {
            String path = data.getStringExtra("img_path");
            uploadCoverImg(path, 4);
        }
    }

    /**
     * Shows the loading dialog that the REPORT_IMAGE_UPLOAD observer later dismisses, then starts
     * the two-step upload in the repository.
     */
    private void uploadCoverImg(String paths, int channel) {
        String text = "上传中...";

        LoadingDialog.show(this, text);
        mViewModel.uploadReportImage(paths);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Status bar uses the primary color with light icons and keeps the content below it.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.iu_color_primary)
                .init();
    }

}
