/*
 * Two-level region picker that uses the same activity for both levels. Launched without a
 * "province" extra, it lists provinces from RegionDbHelper, and tapping one starts a second
 * instance for that province's cities. At the city level, a tap labels the chosen row, and the
 * confirm button returns province and city. The province level passes any OK result from the city
 * level straight back to its own caller and finishes, so the caller gets both values from one
 * request.
 */
package com.ixsatra.mt.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.BaseActivity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.social.RegionDbHelper;
import com.ixsatra.mt.user.ui.adapter.RegionalChoiceAdapter;

import java.util.List;

public class RegionalChoiceActivity extends BaseActivity {

    RecyclerView mRvList;
    private View mVleft;
    private ImageButton mIbRight;
    private TextView mTvTitle;
    private List<String> mProvices;
    private int mPrePosition;
    private RegionalChoiceAdapter mAdapter;
    private RegionDbHelper mSqliteHandler;
    private String mProvince;
    /**
     * Stays null until a row is tapped, which keeps the confirm button inert.
     */
    private String mSelectValue;
    @Override
    public int getLayoutId() {
        return R.layout.common_recycle_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRvList = findViewById(R.id.rv_mic_list);
        mVleft = findViewById(R.id.iv_iubar_left_btn);
        mTvTitle = findViewById(R.id.tv_iubar_title);
        mIbRight = findViewById(R.id.iv_iubar_right_btn);
        // Leaving by this button finishes without setting a result.
        mVleft.setOnClickListener(v -> finish());
        mIbRight.setImageResource(R.mipmap.my_user_info_icon_yes);
        mIbRight.setVisibility(View.VISIBLE);
        mIbRight.setOnClickListener(v -> {
            if (mSelectValue == null) {
                return;
            }
            Intent intent =new Intent();
            intent.putExtra("province",mProvince);
            intent.putExtra("city",mSelectValue);
            setResult(Activity.RESULT_OK,intent);
            finish();
        });
        mTvTitle.setText("选择城市");
        ScreenUtils.Companion.fitTitleBar(findViewById(R.id.title_bar), this);
        mAdapter = new RegionalChoiceAdapter();
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

        });
        initData();
        // Checked after initData because mProvince is only read there; at province level a tap
        // opens the next level, so no confirm button is needed.
        if (mProvince == null) {
            mIbRight.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mSqliteHandler = new RegionDbHelper(this);
        mProvince = getIntent().getStringExtra("province");
        if (mProvince == null) {
            mProvices = mSqliteHandler.getProvinces();
        } else {
            mProvices = mSqliteHandler.getCities(mProvince);
        }
        mAdapter.addData(mProvices);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            mSelectValue = mProvices.get(position);
            if (mProvince != null) {
                // Moves the "selected" label. The previous row's holder is null when it has
                // scrolled out of view, so it is only cleared if visible. mPrePosition starts at
                // 0, so the first tap clears row 0. Example: tapping row 3 then row 5 clears row
                // 3, labels row 5 and stores 5.
                BaseViewHolder        viewHolder  = (BaseViewHolder) mRvList.findViewHolderForAdapterPosition(mPrePosition);
                if (viewHolder != null) {
                    viewHolder.setText(R.id.tv_select, "");
                }
                ((BaseViewHolder) mRvList.findViewHolderForAdapterPosition(position))
                        .setText(R.id.tv_select, "已选地区");
                mPrePosition = position;
            } else {
                Intent intent = new Intent(this, RegionalChoiceActivity.class);
                intent.putExtra("province", mSelectValue);
                // The request code is not checked in onActivityResult, so any OK result with data
                // is forwarded.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel this level stays open so another province can be chosen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            Intent result =new Intent();
            result.putExtra("province",province);
            result.putExtra("city",city);
            setResult(Activity.RESULT_OK,result);
            finish();
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }
}
