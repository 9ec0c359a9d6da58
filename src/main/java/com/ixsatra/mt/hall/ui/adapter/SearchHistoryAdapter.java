/*
 * Shows keyword rows in a plain RecyclerView adapter over a list the caller passes in and keeps
 * sharing. Each bind sets the row's text and a click that hands that row's keyword to the
 * registered listener.
 */
package com.ixsatra.mt.hall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.hall.R;

import java.util.List;

/**
 * 搜索历史: the keywords searched before, newest first; a tap hands the keyword back.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryHolder> {

    public interface OnHistoryClick {
        void onClick(String keyword);
    }

    private final Context context;
    /**
     * This is the same list object the caller passed, not a copy, so changes made by either side
     * are seen by both.
     */
    private final List<String> history;
    private OnHistoryClick onHistoryClick;

    public SearchHistoryAdapter(Context context, List<String> history) {
        this.context = context;
        this.history = history;
    }

    public void setOnHistoryClick(OnHistoryClick onHistoryClick) {
        this.onHistoryClick = onHistoryClick;
    }

    /**
     * Empties the shared list in place; the view redraws only once the adapter is notified.
     */
    public void clearHistory() {
        if (history != null) {
            history.clear();
        }
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.hall_item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        String keyword = history.get(position);
        holder.keyword.setText(keyword);
        // The keyword is captured at bind time, so the click returns the text the row shows.
        holder.itemView.setOnClickListener(v -> {
            if (onHistoryClick != null) {
                onHistoryClick.onClick(keyword);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return history == null ? 0 : history.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView keyword;

        HistoryHolder(View itemView) {
            super(itemView);
            keyword = itemView.findViewById(R.id.tv_keyword);
        }
    }
}
