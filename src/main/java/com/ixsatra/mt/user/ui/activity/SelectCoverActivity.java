/*
 * Cover-selection screen: a three-column grid backed by a CoverAdapter created with no initial
 * data, a title and a back button that finishes. Its permission base class is asked for the camera
 * permission only, and onPermissionResult does nothing here.
 */
package com.ixsatra.mt.user.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.common.base.AbstractAccessPerActivity;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.adapter.CoverAdapter;

public class SelectCoverActivity extends AbstractAccessPerActivity {
    public static final String CAMERA_PER_LIST[] = {Manifest.permission.CAMERA};
    private CoverAdapter mCoverAdapter;
    private RecyclerView mRvCover;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRvCover = findViewById(R.id.rv_cover);
        // Starts with a null data list; items use the item_cover layout.
        mCoverAdapter = new CoverAdapter(R.layout.item_cover, null);
        mRvCover.setLayoutManager(new GridLayoutManager(this, 3));
        mRvCover.setAdapter(mCoverAdapter);
    }


    @Override
    public String[] getPermissionList() {
        return CAMERA_PER_LIST;
    }

    @Override
    public void onPermissionResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_cover;
    }

    @Override
    protected void initTitleBar() {
        ((TextView) findViewById(R.id.tv_iubar_title)).setText("封面");
        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(v -> finish());
    }
}
