/*
 * Shows the built-in emoji set from FaceManager in a six-column grid and forwards taps to a
 * FaceFragment.OnEmojiClickListener. Tapping an emoji reports that emoji, and tapping the remove
 * icon reports a delete. Only the one-argument constructor inflates and wires the content; the
 * other two constructors leave the view empty.
 */
package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.adapter.RoomChatEmoAdapter;

import java.util.ArrayList;

/**
 * 提供默认表情view
 *
 */
public class FaceDefaultListView extends LinearLayout {
    private FaceFragment.OnEmojiClickListener onEmojiClickListener;

    public FaceDefaultListView(Context context) {
        super(context);
        initView();
    }

    public FaceDefaultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceDefaultListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView() {
        inflate(getContext(), R.layout.fragment_face_default_item, this);
        ArrayList<Emoji> emojiList = FaceManager.getEmojiList();
        RecyclerView RecyclerView = findViewById(R.id.rc_face);

        RoomChatEmoAdapter baseQuickAdapter = new RoomChatEmoAdapter(R.layout.chat_emo_item);
        RecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        RecyclerView.setAdapter(baseQuickAdapter);
        // The adapter and the click handler use the same list, so a tap at position i maps to
        // emojiList.get(i).
        baseQuickAdapter.setNewInstance(emojiList);

        //删除
        ImageView iv_remove = findViewById(R.id.iv_remove);

        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Any exception from the lookup or the listener, such as a position outside the
                // list, is swallowed so a tap cannot crash the panel.
                try {
                    // The field is read at tap time, so a listener set after construction still
                    // receives taps.
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.onEmojiClick(emojiList.get(i));
                    }
                } catch (Exception e) {
                    // Do nothing
                }
            }
        });

        // Reports the delete action only; no emoji is passed with it.
        iv_remove.setOnClickListener(it -> {
            if (onEmojiClickListener != null) {
                onEmojiClickListener.onEmojiDelete();
            }
        });
    }

    public void setListener(FaceFragment.OnEmojiClickListener listener) {
        this.onEmojiClickListener = listener;
    }

    public interface OnEmojiClickListener {
        void onEmojiClick(Emoji emoji);

        void onEmojiDelete();

        void onCustomFaceClick(int position, Emoji emoji);
    }
}
