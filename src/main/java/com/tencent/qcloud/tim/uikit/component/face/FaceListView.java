/*
 * Shows one group of custom emoji entries in a five-column grid and, on tap, passes the entry's
 * url, width and height to an OnClick listener. The list is given once, in the three-argument
 * constructor, which is the only constructor that builds the content.
 */
package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.adapter.ChatEmojiAdapter;
import com.tencent.qcloud.tim.uikit.model.EmojiEntity;

import java.util.List;

public class FaceListView extends LinearLayout {
    private OnClick onClick;

    private int type = 0;

    private List<EmojiEntity.ListDTO.CListDTO> data;

    public FaceListView(Context context, int type, List<EmojiEntity.ListDTO.CListDTO> data) {
        super(context);
        this.type = type;
        this.data = data;
        initView();
    }

    public FaceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView() {
        inflate(getContext(), R.layout.fragment_face_item, this);

        RecyclerView RecyclerView = findViewById(R.id.rc_face);
        RecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));

        ChatEmojiAdapter baseQuickAdapter = new ChatEmojiAdapter();
        RecyclerView.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewInstance(data);

        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the same list that was handed to the adapter, so the two must
            // stay in step.
            EmojiEntity.ListDTO.CListDTO cListDTO = data.get(position);
            // 宽高缺失时使用默认值
            if (cListDTO.getWidth() == 0 || cListDTO.getHeight() == 0) {
                // The default is written back into the entry, so later taps reuse it; if either
                // side is 0, both sides are replaced, e.g. 0 by 80 becomes 125dp by 125dp in
                // pixels.
                cListDTO.setWidth(SizeUtils.dp2px(125.0F));
                cListDTO.setHeight(SizeUtils.dp2px(125.0F));
            }
            // setOnItemClickListener must be called before the first tap, since onClick is used
            // without a null check.
            onClick.click(cListDTO.getUrl(), cListDTO.getWidth(), cListDTO.getHeight());
        });
    }

    public void setOnItemClickListener(OnClick listener) {
        this.onClick = listener;
    }


    public interface OnClick {
        void click(String url, int width, int height);
    }
}
