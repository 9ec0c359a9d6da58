/*
 * Provides a dialog builder for fragment activities that adds toast helpers and RecyclerView
 * empty-state views to BaseDialogFragment.Builder. The builder is generic over its own type, so
 * chained setters return the concrete subclass. For an empty view, a layout is inflated against
 * the list's parent, its tip text is set when the tip is non-empty, and the view is installed on
 * the BaseQuickAdapter.
 */
package com.ixsatra.mt.common.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsatra.mt.common.R;

public final class DialogBuilders {

    /**
     * B lets subclasses get their own type back from chained calls such as setContentView.
     */
    public static class DialogBuilder<B extends DialogBuilder> extends BaseDialogFragment.Builder<B> {
        public DialogBuilder(FragmentActivity context) {
            super(context);
        }

        @Override
        public B setContentView(View view) {
            return super.setContentView(view);
        }

        public void toast(CharSequence msg) {
            ToastUtils.showShort(msg);
        }

        public void toast(@StringRes int resId) {
            ToastUtils.showShort(resId);
        }

        /**
         * @param iconTip 提示图片
         */
        protected void setEmptyView(BaseQuickAdapter adapter, RecyclerView recyclerView, CharSequence tip, int iconTip) {
            setEmptyView(adapter, recyclerView, R.mipmap.ic_status_no_data, tip, 0);
        }

        protected void setEmptyView(BaseQuickAdapter adapter, RecyclerView recyclerView, @DrawableRes int iconTip, CharSequence tip, int top) {
            // Inflates against the parent so layout params resolve, but does not attach, because
            // the adapter adds the view itself.
            View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_no_data, (ViewGroup) recyclerView.getParent(), false);
            TextView tv_tip = emptyView.findViewById(R.id.tv_hiht);
            setEmptyViewData(tv_tip, iconTip, tip);
            adapter.setEmptyView(emptyView);
        }

        /**
         * Same steps as setEmptyView, but inflates the room-specific no-data layout.
         */
        protected void setEmptyRoomView(BaseQuickAdapter adapter, RecyclerView recyclerView, @DrawableRes int iconTip, CharSequence tip, int top) {
            View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_no_data_room, (ViewGroup) recyclerView.getParent(), false);
            TextView tv_tip = emptyView.findViewById(R.id.tv_hiht);
            setEmptyViewData(tv_tip, iconTip, tip);
            adapter.setEmptyView(emptyView);
        }

        private void setEmptyViewData(TextView tv_tip, int iconTip, CharSequence tip) {
            // A null or empty tip leaves the text that the layout already defines.
            if (!TextUtils.isEmpty(tip)) {
                tv_tip.setText(tip);
            }
        }
    }
}
