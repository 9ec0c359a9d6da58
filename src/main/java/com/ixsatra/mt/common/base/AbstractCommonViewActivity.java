/*
 * Activity base that wires a shared title bar and a list empty-state helper. After super.initView,
 * it finds the title text and back button; the back button finishes the activity, and setTitle
 * writes into the bar's text view instead of the window title. setEmptyView inflates a no-data
 * layout and hands it to the adapter.
 */
package com.ixsatra.mt.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.common.R;

public abstract class AbstractCommonViewActivity<T extends AbsViewModel> extends AbsLifecycleActivity<T> implements View.OnClickListener {

    private ImageButton mIbIuLift;
    private TextView mTvIuTitle;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initMyTitleBar();
    }

    private void initMyTitleBar() {
        // Both ids must exist in the subclass layout; without the back button, setting its
        // listener fails.
        mTvIuTitle = findViewById(R.id.tv_iubar_title);
        mIbIuLift = findViewById(R.id.iv_iubar_left_btn);
        mIbIuLift.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A subclass that overrides onClick should call super to keep the back-button behaviour.
        if (id == R.id.iv_iubar_left_btn) {
            finish();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before initView runs, mTvIuTitle is null and the title is silently dropped.
        if (null != mTvIuTitle) {
            mTvIuTitle.setText(title);
        }
    }

    protected void setEmptyView(BaseQuickAdapter adapter, RecyclerView recyclerView, CharSequence msg, int viewMargin) {
        setEmptyView(adapter, recyclerView, R.mipmap.ic_status_no_data, msg, 0);
    }

    protected void setEmptyView(BaseQuickAdapter adapter, RecyclerView recyclerView, int imgRes, CharSequence msg, int viewMargin) {
        // The view is inflated against the list's parent without attaching it; the adapter shows
        // it when the list is empty.
        View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_no_data, (ViewGroup) recyclerView.getParent(), false);
        TextView textView = emptyView.findViewById(R.id.tv_hiht);
        ImageView imageView = emptyView.findViewById(R.id.iv_hiht_bg);
        setEmptyViewData(textView, imageView, imgRes, msg);
        adapter.setEmptyView(emptyView);
    }

    private void setEmptyViewData(TextView textView, ImageView imageView, int imgRes, CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }
        // Here a zero imgRes keeps the layout's default image, while the fragment helper applies
        // 0.
        if (imgRes != 0) {
            imageView.setImageResource(imgRes);
        }
    }
}
