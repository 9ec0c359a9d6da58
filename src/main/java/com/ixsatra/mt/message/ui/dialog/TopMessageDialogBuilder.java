/*
 * Builds the system message pop-up. The constructor binds the views and a horizontal reward list,
 * the setters fill in text, and setData applies the message itself. A button tap dismisses the
 * dialog and then tells the listener which side was pressed. Setters return this for chaining.
 * setData overrides the content only when the message has text, so a content set earlier serves as
 * the fallback.
 */
package com.ixsatra.mt.message.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders.DialogBuilder;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.ui.CommonAwardAdapter;
import com.ixsatra.mt.messages.UserMessageTop;

import java.util.ArrayList;

/**
 * The pop-up a system message (IM type 200004) raises over the current screen: a title, the
 * message's text, the rewards it lists and a left and a right button. Either button closes it.
 */
public class TopMessageDialogBuilder extends DialogBuilder<TopMessageDialogBuilder> implements View.OnClickListener {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftView;
    private final TextView rightView;
    /**
     * Feeds the horizontal reward list; setData replaces its items.
     */
    private final CommonAwardAdapter awardAdapter;
    private TopMessageDialogListener listener;

    public TopMessageDialogBuilder(FragmentActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_top_message);
        setAnimStyle(BaseDialog.Builder.ANIM_MESSAGE);
        titleView = findViewById(R.id.tv_top_message_title);
        contentView = findViewById(R.id.tv_top_message_content);
        leftView = findViewById(R.id.tv_top_message_left);
        rightView = findViewById(R.id.tv_top_message_right);
        RecyclerView awardList = findViewById(R.id.rv_top_message_award);
        // A horizontal, non-reversed layout places the rewards side by side, left to right.
        awardList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        awardAdapter = new CommonAwardAdapter(activity);
        awardList.setAdapter(awardAdapter);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    public TopMessageDialogBuilder setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TopMessageDialogBuilder setContent(CharSequence content) {
        contentView.setText(content);
        return this;
    }

    public TopMessageDialogBuilder setLeftText(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public TopMessageDialogBuilder setRightText(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    /** The message's own text replaces the content set before; its rewards fill the list. */
    public TopMessageDialogBuilder setData(UserMessageTop data) {
        // A null or empty content leaves the text set earlier in place.
        if (!TextUtils.isEmpty(data.getContent())) {
            contentView.setText(data.getContent());
        }
        // The rewards are copied into a new ArrayList before being handed over, so the adapter
        // works on its own list rather than the message's.
        awardAdapter.setNewInstance(new ArrayList<>(data.getPropList()));
        return this;
    }

    public TopMessageDialogBuilder setListener(TopMessageDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog closes even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        // Only the two buttons use this click listener, so any view other than the left one counts
        // as the right one.
        if (v == leftView) {
            // The listener receives the dialog from getDialog after dismiss has already run.
            listener.onLeftClick(getDialog());
        } else {
            listener.onRightClick(getDialog());
        }
    }
}
