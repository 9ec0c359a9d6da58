/*
 * Fragment base that builds placeholder views for BaseQuickAdapter lists: an empty-data view, a
 * no-network view and a text-only variant. Each helper inflates a layout against the
 * RecyclerView's parent without attaching it, fills the hint text and image through
 * setEmptyViewData, and hands the view to the adapter as its empty view. Tapping the no-network
 * and no-data views, and the other variants when clickReload is set, calls the subclass's
 * pageReload.
 */
package com.ixsatra.mt.common.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.utils.ClickUtils;

public abstract class AbstractCommonStateFragment<T extends AbsViewModel> extends AbsLifecycleFragment<T> {

    private View footerView;

    protected void setEmptyView(BaseQuickAdapter adapter, RecyclerView recyclerView, CharSequence msg, int viewMargin) {
        // Uses the default no-data image.
        setEmptyView(adapter, recyclerView, R.mipmap.ic_status_no_data, msg, 0);
    }

    protected void setEmptyView(BaseQuickAdapter adapter, RecyclerView recyclerView, int imgRes, CharSequence msg, int viewMargin) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params
        // without adding it; the adapter places it.
        View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_no_data, (ViewGroup) recyclerView.getParent(), false);
        TextView textView = emptyView.findViewById(R.id.tv_hiht);
        ImageView imageView = emptyView.findViewById(R.id.iv_hiht_bg);
        setEmptyViewData(textView, imageView, imgRes, msg);
        adapter.setEmptyView(emptyView);
    }

    protected void setEmptyView(BaseQuickAdapter adapter, RecyclerView recyclerView, int imgRes, CharSequence msg, int viewMargin, boolean clickReload) {
        View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_no_data, (ViewGroup) recyclerView.getParent(), false);
        // When clickReload is false the placeholder is not clickable, so only an explicit reload
        // can refresh the list.
        if (clickReload) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickUtils.isFastClick reports a rapid repeat tap, the tap is dropped
                    // so pageReload is not triggered again.
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    pageReload();
                }
            });
        }
        TextView textView = emptyView.findViewById(R.id.tv_hiht);
        ImageView imageView = emptyView.findViewById(R.id.iv_hiht_bg);
        setEmptyViewData(textView, imageView, imgRes, msg);
        adapter.setEmptyView(emptyView);
    }

    protected void setEmptySingleTextView(BaseQuickAdapter adapter, RecyclerView recyclerView, int imgRes, CharSequence msg, int viewMargin, boolean clickReload) {
        // Same flow as the clickReload overload above, but with the text-only layout; the same
        // hint ids are looked up in it.
        View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_no_data_text, (ViewGroup) recyclerView.getParent(), false);
        if (clickReload) {
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    pageReload();
                }
            });
        }
        TextView textView = emptyView.findViewById(R.id.tv_hiht);
        ImageView imageView = emptyView.findViewById(R.id.iv_hiht_bg);
        setEmptyViewData(textView, imageView, imgRes, msg);
        adapter.setEmptyView(emptyView);
    }

    /**
     * A null or empty msg keeps the layout's own text. A negative imgRes keeps the layout's image,
     * while 0 or more is applied; this differs from the activity helper, which skips 0.
     */
    private void setEmptyViewData(TextView textView, ImageView imageView, int imgRes, CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }
        if (imgRes >= 0) {
            imageView.setImageResource(imgRes);
        }
    }

    protected void setNoNetView(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        // Does nothing if either argument is null; the tap here calls pageReload without the
        // fast-click guard.
        if (adapter == null || recyclerView == null) {
            return;
        }
        View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_no_data, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageReload();
            }
        });
        TextView textView = emptyView.findViewById(R.id.tv_hiht);
        ImageView imageView = emptyView.findViewById(R.id.iv_hiht_bg);
        setEmptyViewData(textView, imageView, R.mipmap.ic_status_no_net, getString(R.string.iu_no_net_tips));
        adapter.setEmptyView(emptyView);
    }

    protected void setNoDataView(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        // An empty tip falls through to the default no-data string in the overload below.
        setNoDataView(adapter, recyclerView, "");
    }

    protected void setNoDataView(BaseQuickAdapter adapter, RecyclerView recyclerView, String emptyTip) {
        if (adapter == null || recyclerView == null) {
            return;
        }
        View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_no_data, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageReload();
            }
        });
        TextView textView = emptyView.findViewById(R.id.tv_hiht);
        ImageView imageView = emptyView.findViewById(R.id.iv_hiht_bg);
        // Example: setNoDataView(a, rv, "") shows iu_no_data_tips, while setNoDataView(a, rv,
        // "Nothing yet") shows that text as given.
        setEmptyViewData(textView, imageView, R.mipmap.ic_status_no_data, TextUtils.isEmpty(emptyTip) ? getString(R.string.iu_no_data_tips) : emptyTip);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Called from every clickable placeholder to reload the page's data.
     */
    public abstract void pageReload();
}
