/*
 * Builds the emoji panel, with one ViewPager page per group in the EmojiEntity and a horizontal
 * indicator row that tracks the selected page. Instance puts the entity into the arguments and
 * onCreate reads it back. onCreateView then sizes the panel from the soft keyboard height and
 * builds the pages. System groups become FaceDefaultListView pages wired to the emoji listener;
 * other groups become FaceListView pages that send the tapped emoji through the InputLayout.
 * Tapping an indicator and swiping both end in select, which leaves exactly one group flagged as
 * selected.
 */
package com.tencent.qcloud.tim.uikit.component.face;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.adapter.ChatEmojiIndicatorAdapter;
import com.tencent.qcloud.tim.uikit.model.EmojiEntity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板（包含默认表情和动态表情）
 */
public class FaceRootFragment extends BaseInputFragment {
    private List<View> viewList;
    private EmojiEntity emojiEntity;
    /**
     * Must be set before a custom emoji is tapped, because the page callbacks call it without a
     * null check.
     */
    private InputLayout inputLayout;
    /**
     * Read only while the pages are built, so setListener must be called before onCreateView; a
     * later call does not reach pages that already exist.
     */
    private FaceFragment.OnEmojiClickListener onEmojiClickListener;

    /**
     * Inserts a pre-selected entry at index 0 of the passed entity's own list, only when CollectionUtils.isEmpty(list)
     * is false; calling this twice on the same entity inserts it twice.
     */
    public static FaceRootFragment Instance(EmojiEntity emojiEntity) {
        FaceRootFragment faceRootFragment = new FaceRootFragment();
        Bundle bundle = new Bundle();
        EmojiEntity.ListDTO selectDTO = new EmojiEntity.ListDTO(true);
        // Marking it selected highlights the first indicator item before any tap or swipe.
        selectDTO.setSelected(true);
        if (emojiEntity != null) {
            if (!CollectionUtils.isEmpty(emojiEntity.getList())) {
                emojiEntity.getList().add(0, selectDTO);
            }
        }
        // Stored as a Parcelable in the arguments, so onCreate can read the entity back, including
        // the inserted entry.
        bundle.putParcelable("data", emojiEntity);
        faceRootFragment.setArguments(bundle);
        return faceRootFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by Instance.
        emojiEntity = (EmojiEntity) getArguments().get("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_face_root, container, false);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 面板高度为软键盘高度减去70dp
        layoutParams.height = SoftKeyBoardUtil.getSoftKeyBoardHeight() - ScreenUtil.getPxByDp(70.f);
        root.setLayoutParams(layoutParams);
        initView(root);
        return root;
    }


    private void initView(View view) {
        ViewPager viewPager = view.findViewById(R.id.vp);
        // Below Android M, or with no entity or list, only a failure toast is shown and the pager
        // stays without an adapter.
        if (emojiEntity == null || emojiEntity.getList() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ToastUtil.toastShortMessage("表情加载失败");
            return;
        }
        viewList = new ArrayList<>();
        for (int i = 0; i < emojiEntity.getList().size(); i++) {
            // Pages are created in list order, so page i, indicator item i and group i always
            // refer to the same group.
            if (emojiEntity.getList().get(i).isSystem()) {
                FaceDefaultListView faceListView = new FaceDefaultListView(getContext());
                viewList.add(faceListView);
                faceListView.setListener(onEmojiClickListener);
            } else {
                List<EmojiEntity.ListDTO.CListDTO> c_list = emojiEntity.getList().get(i).getC_list();
                FaceListView faceListView = new FaceListView(getContext(), 2, c_list);
                faceListView.setOnItemClickListener(new FaceListView.OnClick() {
                    @Override
                    public void click(String emojiUrl, int width, int height) {
                        inputLayout.sendCustomEmoji(emojiUrl, width, height);
                    }
                });
                viewList.add(faceListView);
            }
        }

        // The adapter keeps these views for its whole life, so pages are never rebuilt;
        // destroyItem only detaches a view from the pager.
        viewPager.setAdapter(new FaceVPAdapter(viewList));

        RecyclerView rc_indicator = view.findViewById(R.id.rc_indicator);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rc_indicator.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }
        ChatEmojiIndicatorAdapter chatEmojiIndicatorAdapter = new ChatEmojiIndicatorAdapter();
        rc_indicator.setAdapter(chatEmojiIndicatorAdapter);
        chatEmojiIndicatorAdapter.setNewInstance(emojiEntity.getList());

        chatEmojiIndicatorAdapter.setOnItemClickListener((adapter, view1, position) -> {//点击顶部切换页
            viewPager.setCurrentItem(position);
            // setCurrentItem also fires onPageSelected when the page changes, so select can run
            // twice with the same position and the same result.
            select(emojiEntity.getList(), position);
            // The indicator adapter draws the entity's own list, so the flags changed by select
            // appear after this redraw.
            chatEmojiIndicatorAdapter.notifyDataSetChanged();
        });

        //滑动换页时同步顶部选中项
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                select(emojiEntity.getList(), position);
                chatEmojiIndicatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Clears every flag and then sets the one at posion; a posion outside the list throws after
     * the flags are already cleared.
     */
    private void select(List<EmojiEntity.ListDTO> list, int posion) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        list.get(posion).setSelected(true);
    }

    public void setInputLayout(InputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    public void setListener(FaceFragment.OnEmojiClickListener listener) {
        onEmojiClickListener = listener;
    }

    /**
     * Serves the prebuilt views as pages; each page's key object is its own view, which is why
     * isViewFromObject compares identity.
     */
    static class FaceVPAdapter extends PagerAdapter {
        private final List<View> views;

        public FaceVPAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            // Returns the same view that was added, so it becomes the key that isViewFromObject
            // and destroyItem receive.
            return views.get(position);
        }
    }
}
