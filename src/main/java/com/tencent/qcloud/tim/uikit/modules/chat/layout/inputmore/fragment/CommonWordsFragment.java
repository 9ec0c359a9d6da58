/*
 * Shows a tappable list of preset chat phrases and highlights the last one picked. The phrases are
 * read once in onCreate: the saved preference string is used if present, otherwise a bundled
 * assets JSON array. Tapping a row moves the highlight and passes the text to the registered
 * listener. The list height is derived from the soft-keyboard height, so the panel occupies
 * roughly the keyboard's space.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.utils.Preferences;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonWordsFragment extends BaseInputFragment {

    /**
     * Bundled fallback, parsed as a JSON array of strings, used when no phrases are stored in
     * preferences.
     */
    private static final String DEFAULT_ASSETS_PATH = "common_chat_phrase.json";

    private RecyclerView recyclerView;
    private CommonWordAdapter mAdapter;
    /**
     * Replaced wholesale by the parsed list in initData; the adapter is given whichever list is
     * current when initView runs.
     */
    private List<String> list = new ArrayList<>(10);
    /**
     * Adapter position of the highlighted row; -1 means nothing has been picked yet.
     */
    private int mSelectPosition = -1;

    public static CommonWordsFragment newInstance() {
        Bundle args = new Bundle();
        CommonWordsFragment fragment = new CommonWordsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data is loaded here, before onCreateView, so the list already exists when initView
        // builds the adapter.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_input_common_words_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }


    private void initData() {
        // A non-empty stored string takes priority over the assets file; an empty or missing one
        // falls back to the bundled default.
        String words_str = Preferences.getString("key_chat_common_phrase", "");
        if (TextUtils.isEmpty(words_str)) {
            words_str = JsonUtils.getJsonFromAssets(TUIKit.getAppContext(), DEFAULT_ASSETS_PATH);
        }
        list = GsonUtils.fromJson(words_str, new TypeToken<List<String>>() {
        }.getType());

    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // The height is the keyboard height minus 70 dp. For example, a 800 px keyboard and 70 dp
        // converting to 210 px give a 590 px list.
        params.height = SoftKeyBoardUtil.getSoftKeyBoardHeight() - ScreenUtil.getPxByDp(70);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(TUIKit.getAppContext()));
        mAdapter = new CommonWordAdapter(R.layout.item_chat_custom_action, list);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Optional; when it is null, taps still move the highlight but nothing receives the phrase.
     */
    private OnCommonWordSelectListener listener;

    public void setWordSelectListener(OnCommonWordSelectListener listener) {
        this.listener = listener;
    }


    public interface OnCommonWordSelectListener {
        void selectWord(String s);
    }

    /**
     * Inner (non-static) class so convert can read and update the fragment's mSelectPosition and
     * listener.
     */
    private class CommonWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        CommonWordAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            TextView textView = helper.getView(R.id.commonWord);
            textView.setText(item);
            // Every bind sets both colour and background, so a recycled row never keeps a stale
            // highlight.
            if (helper.getAdapterPosition() == mSelectPosition) {
                textView.setTextColor(getResources().getColor(R.color.iu_color_accent_level_1_dark));
                textView.setBackgroundResource(R.drawable.bg_item_common_words_select);
            } else {
                textView.setTextColor(Color.parseColor("#18161F"));
                textView.setBackgroundResource(R.drawable.bg_item_common_words);
            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtils treats as too fast are dropped before any selection
                    // change or callback.
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    int adapterPosition = helper.getAdapterPosition();
                    // Repaints the old row and the new row, so exactly one row carries the
                    // highlight. Tapping the already selected row skips the repaint.
                    if (mSelectPosition != adapterPosition) {
                        notifyItemChanged(mSelectPosition);
                        mSelectPosition = adapterPosition;
                        notifyItemChanged(mSelectPosition);
                    }

                    // The listener fires on every accepted tap, including repeat taps on the
                    // selected row.
                    if (listener != null) {
                        listener.selectWord(item);
                    }
                }
            });
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            // Only the final row gets a 10 dp bottom margin. The else branch resets it to 0
            // because holders are recycled.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                lp.bottomMargin = ScreenUtil.getPxByDp(10);
            } else {
                lp.bottomMargin = 0;
            }

        }
    }

    public static final int TIME_LIMIT = 3000;
    private long timeStamp;
}
