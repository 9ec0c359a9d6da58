/*
 * Collects the title, artist and type of a local track before its upload starts. The track arrives
 * as a Parcelable under the key "music" and is read by initBundleData; initView fills the form
 * from it, so it must be present before initView runs. The agreement checkbox listener enables the
 * upload button only while the box is checked. Pressing upload writes the edited fields back into
 * the same MusicEntity, hands it to UploadMusicService through an explicit intent, and closes the
 * screen. The radio group keeps the entity's type in sync: song is 1 and accompaniment is 2.
 */
package com.ixsatra.mt.room.ui.music;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.utils.BundleUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MusicEntity;
import com.ixsatra.mt.room.model.source.service.UploadMusicService;
import com.ixsatra.mt.room.ui.MusicViewModel;

public class UploadMusicActivity extends AbsLifecycleActivity<MusicViewModel> implements View.OnClickListener {

    private MusicEntity musicEntity;

    private ConstraintLayout titleBarConcly;
    private ImageView ivBack;
    private TextView tvTitle;

    private TextView tvFileName;
    private EditText etMusicName;
    private ImageView ivClearMusicName;
    private EditText etSingerName;
    private ImageView ivClearSingerName;
    private RadioGroup rgMusicType;
    private RadioButton rbTypeSong;
    private RadioButton rbTypeAccompany;
    private Button btnUpload;
    private CheckBox cbReadAgreement;
    private TextView tvAgreement;
    private TextView tvUpload;

    /**
     * Contexts that are not activities get FLAG_ACTIVITY_NEW_TASK, because Android requires a new
     * task when an activity is started from outside an activity.
     */
    public static Intent newInstance(Context context,MusicEntity musicEntity) {
        Intent intent = new Intent(context, UploadMusicActivity.class);
        intent.putExtra("music",musicEntity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_music;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ivBack = findViewById(R.id.iv_iubar_left_btn);
        tvTitle = findViewById(R.id.tv_iubar_title);

        tvFileName = findViewById(R.id.tv_music_filename);
        etMusicName = findViewById(R.id.et_music_name);
        etSingerName = findViewById(R.id.et_music_singer_name);
        rgMusicType = findViewById(R.id.rg_music_type);
        rbTypeSong = findViewById(R.id.rb_type_song);
        rbTypeAccompany = findViewById(R.id.rb_type_accompany);
        btnUpload = findViewById(R.id.btn_upload_music);
        cbReadAgreement = findViewById(R.id.cb_have_read_agreement);
        tvAgreement = findViewById(R.id.tv_music_agreement);
        ivClearMusicName = findViewById(R.id.iv_clear_music_name);
        ivClearSingerName = findViewById(R.id.iv_clear_singer_name);
        tvUpload = findViewById(R.id.tv_upload);

        ImmersionBar.with(this).keyboardEnable(false).init();
        ivBack.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        ivClearMusicName.setOnClickListener(this);
        ivClearSingerName.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        rbTypeSong.setChecked(true);
        cbReadAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the button is fully opaque and the label bold; when unchecked, the
                // button drops to alpha 0.1 with a grey label, and setEnabled below blocks clicks.
                if (isChecked) {
                    btnUpload.setAlpha(1.0F);
                    tvUpload.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvUpload.setText("上传");
                    tvUpload.setTextColor(getResources().getColor(R.color.color_0d0d04));
                } else {
                    btnUpload.setAlpha(0.1F);
                    tvUpload.setTextColor(getResources().getColor(R.color.color_DDDDDD));
                }
                btnUpload.setEnabled(isChecked);
            }
        });
        etMusicName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the trimmed text is non-empty, so a name made
                // only of spaces hides it.
                int length = etMusicName.getText().toString().trim().length();
                if (length > 0) {
                    ivClearMusicName.setVisibility(View.VISIBLE);
                } else {
                    ivClearMusicName.setVisibility(View.GONE);
                }
            }
        });
        etSingerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                int length = etSingerName.getText().toString().trim().length();
                if (length > 0) {
                    ivClearSingerName.setVisibility(View.VISIBLE);
                } else {
                    ivClearSingerName.setVisibility(View.GONE);
                }
            }
        });

        // Matches the song button checked above. That check happened before the group listener
        // existed and fired no callback, so the type is set here directly and the entity starts as
        // type 1.
        musicEntity.setMusicType(1);

        rgMusicType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_type_song) {
                    musicEntity.setMusicType(1);
                } else if (checkedId == R.id.rb_type_accompany) {
                    musicEntity.setMusicType(2);
                }
            }
        });

        tvTitle.setText(R.string.room_music_upload_song);
        // Shows the last path segment of the url; for example, "/storage/music/a.mp3" gives
        // "a.mp3", and a url without a slash is shown whole. The url must not be null.
        String[] ss = musicEntity.getUrl().split("/");
        tvFileName.setText(ss[ss.length - 1]);
        etMusicName.setText(musicEntity.getTitle());
        etSingerName.setText(musicEntity.getArtist());
        // The text watchers are attached before setText, so the icons already follow the text;
        // these checks apply the same visibility again.
        if(!TextUtils.isEmpty(etMusicName.getText().toString().trim())){
            ivClearMusicName.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(etSingerName.getText().toString().trim())){
            ivClearSingerName.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initBundleData() {
        musicEntity = getIntent().getParcelableExtra("music");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_iubar_left_btn) {
            finish();
        } else if (id == R.id.iv_clear_music_name) {
            etMusicName.setText("");
        } else if (id == R.id.iv_clear_singer_name) {
            etSingerName.setText("");
        } else if (id == R.id.btn_upload_music) {
            //上传按钮
            if (musicEntity.getMusicType() == 0) {
                ToastUtils.showShort("还没有选择音乐类型！");
                return;
            }
            // An empty title field keeps the title the track came with.
            if (!TextUtils.isEmpty(etMusicName.getText().toString().trim())) {
                musicEntity.setTitle(etMusicName.getText().toString().trim());
            }
            String singerName = etSingerName.getText().toString().trim();
            // Empty input, or the literal placeholder "<unknow>", is replaced by a fixed fallback
            // artist label.
            if (TextUtils.isEmpty(singerName) || TextUtils.equals(singerName,"<unknow>")) {
                musicEntity.setArtist("未知艺术家");
            } else {
                musicEntity.setArtist(etSingerName.getText().toString().trim());
            }
            // The explicit component routes the intent to UploadMusicService in this app. The
            // entity travels as the "music" extra, and the activity finishes right after handing
            // it off.
            ComponentName cn = new ComponentName(this, UploadMusicService.class);
            Intent intent = new Intent("com.ixsatra.mt.room.model.source.service.UploadMusicService");
            intent.setComponent(cn);
            intent.putExtra("music",musicEntity);
            startService(new Intent(intent));
            finish();
        } else if (id == R.id.tv_music_agreement) {
            // Passes the agreement page address, built from ApiUrls.webHost, together with its
            // title to the router.
            Bundle bundle = new Bundle();
            bundle.putString("url",ApiUrls.webHost + "agreement/song");
            bundle.putString("title","歌曲上传分享服务协议");
            CcRouter.roomAddLock(BundleUtils.wrap(bundle));

        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Keeps content out from under the status bar and uses dark status icons on the primary
        // color.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.iu_color_primary).init();
    }
}
