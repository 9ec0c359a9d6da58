package com.ixsatra.mt.user.widget.autoflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The profile's tag flow: capped at a number of lines, with an add button after the tags (for
 * the owner) and a tap on the tags expanding or collapsing them.
 */
public class OneAutoFlowLayout extends AutoFlowLayout {
    private OnItemClickListener2 itemClickListener2;
    private OnAddClickListener addClickListener;
    private boolean expanded;

    public interface OnItemClickListener2 {
        void onExpand();

        void onCollapse();

        void onItemClick(int position, View item);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public OneAutoFlowLayout(Context context) {
        super(context);
    }

    public OneAutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        itemClickListener2 = listener;
    }

    public void setmOnAddDownClickListener(OnAddClickListener listener) {
        addClickListener = listener;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public void reset() {
        removeAllViews();
        expanded = false;
    }

    /**
     * expanded tells which state the tags are now shown in; showAdd adds the add button after
     * them.
     */
    public void setAdapter(AutoFlowAdapter<?> adapter, boolean showAdd, boolean expanded) {
        setAdapter(adapter);
        this.expanded = expanded;
        if (showAdd) {
            android.widget.TextView add = new android.widget.TextView(getContext());
            add.setText("＋");
            add.setPadding(16, 8, 16, 8);
            add.setOnClickListener(v -> {
                if (addClickListener != null) {
                    addClickListener.onAddClick();
                }
            });
            addView(add);
        }
    }

    @Override
    protected void onItemClicked(int position, View view) {
        super.onItemClicked(position, view);
        if (itemClickListener2 == null) {
            return;
        }
        itemClickListener2.onItemClick(position, view);
        if (expanded) {
            itemClickListener2.onCollapse();
        } else {
            itemClickListener2.onExpand();
        }
    }
}
