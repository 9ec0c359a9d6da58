/*
 * Lists recommended online music in a pull-to-refresh list with keyword search, paging, and
 * per-item add and report actions. The type passed at construction picks the request: type 0 uses
 * updatePlayState, type 1 uses setPlayMode with a page number, and an active search uses
 * updatePlayStateById. Default-list and search replies arrive on EventBus channels and both go
 * through handleListData. That method reads the shared isRefresh flag to choose between replacing
 * and appending, and it advances page. Tracks already in the MusicRepository list are marked
 * selected, and the add button toggles that mark.
 */
package com.ixsatra.mt.room.ui.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.widget.DefaultFooter;
import com.ixsatra.mt.common.widget.DefaultHeader;
import com.ixsatra.mt.common.widget.NoDataFragmeLayout;
import com.ixsatra.mt.common.widget.NoDataRecyclerView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MusicEntity;
import com.ixsatra.mt.room.model.entity.OnlineMusicEntity;
import com.ixsatra.mt.room.ui.MusicViewModel;
import com.ixsatra.mt.room.util.EventChannels;

import java.util.List;

public class RecommendMusicFragment extends AbsLifecycleFragment<MusicViewModel> implements View.OnClickListener {

    private EditText etSearch;

    private ImageView ivSearchIcon;

    private TextView tvRemind;

    private NoDataFragmeLayout noDataLayout;

    private NoDataRecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private RecommendMusicAdapter adapter;

    /**
     * Created on the first report tap and reused afterwards for every other item.
     */
    private MusicReportDialogs.ReportDialog reportDialog;
    //下拉刷新
    private boolean isRefresh = true;

    //是否在搜索音乐
    private boolean isSearching = false;

    /**
     * The next page number to request for type 1. It is reset to 1 on refresh and advanced by
     * handleListData, so after the first page arrives it is 2 and the next load-more asks for page
     * 2.
     */
    private int page = 1;

    /**
     * In initView any non-zero value is handled like 1, while the refresh, load-more and text
     * listeners act only for exactly 0 or 1.
     */
    private int type;

    public static Intent createIntent(Context context) {
        return new Intent(context, LocalMusicFragment.class);
    }

    public RecommendMusicFragment() {
    }

    /**
     * The type is also stored in the arguments bundle, so getIntentData can restore it when the
     * framework recreates the fragment through the no-argument constructor.
     */
    public RecommendMusicFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    protected void getIntentData(Bundle arguments) {
        super.getIntentData(arguments);
        // This line dereferences arguments, so a fragment built with the no-argument constructor
        // needs arguments set before this runs.
        type = arguments.getInt("type");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_room_fragment_music_recycler;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        etSearch = (EditText) getViewById(R.id.et_local_music_search);
        ivSearchIcon = (ImageView) getViewById(R.id.iv_music_search_et_icon);
        tvRemind = (TextView) getViewById(R.id.tv_online_music_remind);
        tvRemind.setVisibility(View.VISIBLE);
        noDataLayout = (NoDataFragmeLayout) getViewById(R.id.nodata_fly);
        noDataLayout.setHihtText(getResources().getString(R.string.room_online_music_empty));
        noDataLayout.setHihtTextColor(getResources().getColor(R.color.color_666666));
        noDataLayout.refreshHint();
        noDataLayout.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) getViewById(R.id.srl_music);
        refreshLayout.setRefreshHeader(new DefaultHeader(getActivity()));
        refreshLayout.setRefreshFooter(new DefaultFooter(getActivity()));
        // Loads the first page immediately. Type 0 asks with the refresh flag true and any other
        // type starts from page 1; both match the initial isRefresh value, so the reply replaces
        // the list.
        if(type == 0){
            mViewModel.updatePlayState(true);
        } else {
            page = 1;
            mViewModel.setPlayMode(page);
        }
        adapter = new RecommendMusicAdapter(type,getContext());
        recyclerView = (NoDataRecyclerView) getViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        initListeners();
        observeViewModel();
    }

    /**
     * Both list channels go to the same handler and are processed identically. The third channel
     * carries a message string that is shown as a short toast.
     */
    private void observeViewModel() {
        EventBus.getInstance().with(mViewModel.keyPlayState, List.class)
                .observe(this, this::onRecommendChanged);
        EventBus.getInstance().with(mViewModel.keyRemote, List.class)
                .observe(this, this::onSearchChanged);
        EventBus.getInstance().with(mViewModel.keyPlaylist, String.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showMessage((String) o);
            }

            public void showMessage(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    private void onRecommendChanged(List list) {
        handleListData(list);
    }

    private void onSearchChanged(List list) {
        handleListData(list);
    }

    private void handleListData(List list) {
        // True only for a load-more reply (isRefresh false) that is null or empty. In that case
        // the footer animation ends and the current list and page stay as they are. A refresh
        // reply never takes this exit, even when it is empty.
        boolean isNodata = !(isRefresh || list != null && list.size() != 0);
        //加载更多没有返回数据时，只结束加载
        if(isNodata) {
            refreshLayout.finishLoadMore();
            return;
        }
        if (list != null && !list.isEmpty()) {
            noDataLayout.setVisibility(View.GONE);
            markSelectedMusic(list);
            // A page of fewer than 50 items switches load-more on; nothing in this branch switches
            // it off.
            if(list.size()<50){
                refreshLayout.setEnableLoadMore(true);
            }
            // Refresh sets page to 2 because the page just shown was page 1, and each appended
            // page advances it by one. For example, after pages 1 and 2 have been shown, page is
            // 3.
            if (isRefresh) {
                page = 2;
                adapter.setNewInstance(list);
                refreshLayout.finishRefresh();
                adapter.notifyDataSetChanged();
            } else {
                page += 1;
                adapter.addData(list);
                refreshLayout.finishLoadMore();
            }
        } else {
            // Reached only for an empty or null refresh reply. The no-data view is shown, the
            // adapter gets that same list, and load-more is turned off until the next
            // pull-to-refresh turns it back on.
            noDataLayout.setVisibility(View.VISIBLE);
            adapter.setNewInstance(list);
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(false);
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Marks each online entry whose music url equals the url of any stored MusicEntity. The loops
     * are nested, so the cost grows with the size of both lists. Every online entry needs a
     * non-null music url, or equals throws. Marks are only ever set to true here, never cleared,
     * and the list items are assumed to be OnlineMusicEntity.
     */
    private void markSelectedMusic(List<OnlineMusicEntity> list) {
        List<MusicEntity> musics = MusicRepository.getInstance(getContext()).getMusicList();
        for (OnlineMusicEntity onlineMusic : list) {
            for (MusicEntity music : musics) {
                if (onlineMusic.getMusic_url().equals(music.getUrl())) {
                    onlineMusic.setSelect(true);
                }
            }
        }
    }

    private void initListeners() {

        // Only these two child views produce child-click callbacks.
        adapter.addChildClickViewIds(R.id.iv_add_music,R.id.iv_online_music_more);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                OnlineMusicEntity onlineMusic = (OnlineMusicEntity) adapter.getData().get(position);
                if (view.getId() == R.id.iv_add_music){
                    MusicEntity musicEntity = toMusicEntity(onlineMusic);
                    // The saved entity carries the new state, which is the inverse of the current
                    // mark. A first tap therefore stores the track as added and a second tap
                    // stores it as not added; the mark is flipped afterwards to match.
                    musicEntity.setIsAddMyList(!onlineMusic.isSelect());
                    musicEntity.setAddTime(System.currentTimeMillis());
                    MusicRepository.getInstance(getContext()).saveMusic(musicEntity);
                    // Posts true on channel91 after every save, whether the track was added or
                    // removed.
                    EventBus.getInstance().post(EventChannels.channel91,Boolean.valueOf(true));
                    onlineMusic.setSelect(!onlineMusic.isSelect());
                    RecommendMusicFragment.this.adapter.notifyItemChanged(position);
                } else if (view.getId() == R.id.iv_online_music_more) {
                    // The dialog is built once, with the id of the first item tapped. Later taps
                    // only swap the id and reshow the underlying dialog, which keeps the listener
                    // set here.
                    if(null == reportDialog){
                        reportDialog = new MusicReportDialogs.ReportDialog(getActivity(),onlineMusic.getMusic_id());
                        reportDialog.show();
                        reportDialog.setReportListener(new MusicReportDialogs.ReportDialog.OnReportListener() {
                            @Override
                            public void onReport(int type, String musicId) {
                                // Here type is the dialog's report code, 1 or 2, which shadows the
                                // fragment's type field; empty strings fill the two middle
                                // arguments.
                                mViewModel.sendMusicCommand(type,"","",musicId);
                            }
                        });
                    } else {
                        reportDialog.setMusicId(onlineMusic.getMusic_id());
                        reportDialog.getDialog().show();
                    }

                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Rapid repeat taps are ignored; otherwise an item tap only closes the soft
                // keyboard.
                if(ClickUtils.isFastClick(view)){
                    return;
                }
                KeyboardUtils.hideSoftInput(etSearch);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more back on in case an earlier empty refresh turned it off.
                isRefresh = true;
                RecommendMusicFragment.this.refreshLayout.setEnableLoadMore(true);
                // Clearing the text also fires afterTextChanged, which requests the first page
                // itself when the box becomes empty, before the request below runs.
                if(isSearching) {
                    isSearching = false;
                    etSearch.setText("");
                }
                if(type == 0){
                    mViewModel.updatePlayState(true);
                } else if(1 == type){
                    page = 1;
                    mViewModel.setPlayMode(page);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more continues whichever list is showing. An active search asks for the
                // next results of the current keyword; otherwise type 1 requests the page stored
                // by the last reply.
                isRefresh = false;
                if(isSearching) {
                    mViewModel.updatePlayStateById(false, etSearch.getText().toString().trim());
                } else if(type == 0){
                    mViewModel.updatePlayState(false);
                } else if(1 == type){
                    mViewModel.setPlayMode(page);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit leaves search mode, so the next load-more goes to the default list.
                // Only when the trimmed text becomes empty does it reload the first page.
                isSearching = false;
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    isRefresh = true;
                    if(type == 0){
                        mViewModel.updatePlayState(true);
                    } else if(1 == type){
                        page = 1;
                        mViewModel.setPlayMode(page);
                    }
                }
            }
        });

        //监听软键盘的搜索按钮
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action, including when the keyword is empty
                // and only a toast appears. Other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    hideKeyboard(etSearch);
                    String keyWord = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        ToastUtils.showShort("请输入搜索内容！");
                        return true;
                    }
                    // Search mode and the refresh flag are set before the request, so the reply
                    // replaces the list instead of being appended to it.
                    isSearching = true;
                    isRefresh = true;
                    mViewModel.updatePlayStateById(true,keyWord);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Copies the fields the local library needs. The music id must be a decimal long, or parseLong
     * throws NumberFormatException, and getUser must not return null. A duration string such as
     * "215.7" is parsed as a float and truncated to 215.
     */
    private MusicEntity toMusicEntity(OnlineMusicEntity onlineCloudMusic) {
        MusicEntity musicEntity = new MusicEntity();
        musicEntity.setArtist(onlineCloudMusic.getMusic_singer());
        musicEntity.setTitle(onlineCloudMusic.getMusic_name());
        musicEntity.setTitle(onlineCloudMusic.getMusic_name());
        musicEntity.setUrl(onlineCloudMusic.getMusic_url());
        musicEntity.setId(Long.parseLong(onlineCloudMusic.getMusic_id()));
        musicEntity.setOnlineMusic(true);
        musicEntity.setUploadNickName(onlineCloudMusic.getUser().getNickname());
        musicEntity.setDuration(Float.valueOf(Float.parseFloat(onlineCloudMusic.getMusic_duration())).longValue());
        musicEntity.setSizeStr(onlineCloudMusic.getMusic_size());
        return musicEntity;
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty-state view dismisses the keyboard.
        if(v.getId() == R.id.nodata_fly){
            KeyboardUtils.hideSoftInput(etSearch);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View editText) {
        // Hides the soft keyboard of the window that holds the given view; flag 0 adds no extra
        // hiding condition.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
