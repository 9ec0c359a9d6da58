/*
 * Search screen that sends each keyword to the view model for both a room search and a people
 * search, then shows a short preview of each answer. On start it loads saved history from
 * UserConfig under "search" and asks for recommended rooms, and emptying the text field switches
 * back to recommendations plus history or tips. Three EventBus observers registered in addObserver
 * receive recommended rooms, room results and people results. The room and people observers share
 * the count field, which is reset before each search, so the "no results" toast can fire only
 * after both answers have arrived. The room observer also puts the trimmed keyword at the top of
 * the history list, which onStop writes back to UserConfig, and the "more" links open
 * SearchInfoActivity for the full list.
 */
package com.ixsatra.mt.hall.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.common.model.entity.IuHallHomeRecommendRespData;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.prefs.UserConfig;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.EventKeys;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.hall.R;
import com.ixsatra.mt.hall.model.home.SearchModel;
import com.ixsatra.mt.hall.ui.adapter.IuHallFragmentHeaderRVAdapter;
import com.ixsatra.mt.hall.ui.adapter.SearchHistoryAdapter;
import com.ixsatra.mt.hall.ui.adapter.SearchPeopleAdapter;
import com.ixsatra.mt.hall.ui.vm.SearchViewModel;
import com.ixsatra.mt.user.ui.itemdecoration.SearchItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends AbsLifecycleActivity<SearchViewModel> implements View.OnClickListener {
    private ImageView iv_search;
    private EditText et_search;
    private RecyclerView rv_people;
    private TextView tv_cancel;
    private RelativeLayout rl_tips;
    private LinearLayout ll_del;
    private RecyclerView rlv_history;
    private LinearLayout rl_history;
    private RecyclerView rv_searchFollow;
    private RecyclerView rv_recommendFollow;
    private ScrollView sv_search_result;
    private ArrayList<String> historyList;
    private SearchHistoryAdapter searchHistoryAdapter;
    private SearchPeopleAdapter searchPeopleAdapter;
    private IuHallFragmentHeaderRVAdapter recommendAdapter;
    private IuHallFragmentHeaderRVAdapter searchAdapter;
    private TextView tv_next_people, tv_next_room;
    private LinearLayout layout_people, layout_room;
    /**
     * Number of search answers received since the last search started; each search trigger sets it
     * to 0 and each of the room and people observers adds 1, so it reaches 2 once both have
     * answered.
     */
    private int count;

    @Override
    protected void onResume() {
        super.onResume();
        // The open point is sent only with a logged-in user; it fires on every resume, so coming
        // back from SearchInfoActivity sends it again.
        if (AppGlobals.getUser() != null) {
            CcRouter.point("search", "open", AppGlobals.getUser().getUid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The close point is sent from onDestroy rather than onPause, so several open points can
        // precede one close.
        if (AppGlobals.getUser() != null) {
            CcRouter.point("search", "close", AppGlobals.getUser().getUid());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hall_activity_search;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        iv_search = findViewById(R.id.iv_search);
        et_search = findViewById(R.id.et_search);
        tv_cancel = findViewById(R.id.tv_cancle);
        rl_tips = findViewById(R.id.rl_tips);
        ll_del = findViewById(R.id.ll_del);
        rlv_history = findViewById(R.id.search_rlv_history);
        rl_history = findViewById(R.id.rl_history);
        rv_searchFollow = findViewById(R.id.rv_follow);
        rv_people = findViewById(R.id.rv_people);
        rv_recommendFollow = findViewById(R.id.search_rv_cachfollow);
        sv_search_result = findViewById(R.id.sv_search_result);
        tv_next_room = findViewById(R.id.tv_next_room);
        tv_next_people = findViewById(R.id.tv_next_people);
        layout_people = findViewById(R.id.layout_people);
        layout_room = findViewById(R.id.layout_room);
        tv_cancel.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        ll_del.setOnClickListener(this);
        tv_next_room.setOnClickListener(this);
        tv_next_people.setOnClickListener(this);
        mViewModel.bindRecyclerViews(this, rv_searchFollow,rv_recommendFollow,rlv_history);
        // Both adapters use the same item layout; searchAdapter holds search results and
        // recommendAdapter holds recommended rooms, and their click handlers behave identically.
        searchAdapter = new IuHallFragmentHeaderRVAdapter(R.layout.rv_hall_fragment_hot_recommend_item_view, false);
        recommendAdapter = new IuHallFragmentHeaderRVAdapter(R.layout.rv_hall_fragment_hot_recommend_item_view, false);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Repeated fast taps on the same view are dropped, so a double tap does not open a
            // room twice.
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            List data = adapter.getData();
            // The room owner's uid is written to the static RoomJumper.uid just before jump is
            // called with the room id converted to a string.
            RoomJumper.uid = ((HallHomeRoomEntity) data.get(position)).getUid();
            RoomJumper.jump(SearchActivity.this, String.valueOf(((HallHomeRoomEntity) data.get(position)).getRid()), EventKeys.EVENT_TYPE_1, "3");
        });
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            List data = adapter.getData();
            RoomJumper.uid = ((HallHomeRoomEntity) data.get(position)).getUid();
            RoomJumper.jump(SearchActivity.this, String.valueOf(((HallHomeRoomEntity) data.get(position)).getRid()), EventKeys.EVENT_TYPE_1, "3");
        });
        rv_people.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        searchPeopleAdapter = new SearchPeopleAdapter();
        rv_people.setAdapter(searchPeopleAdapter);
        rv_recommendFollow.setAdapter(recommendAdapter);
        rv_searchFollow.setAdapter(searchAdapter);

        // The stored history may be null, which the checks below and in onClick and onStop allow
        // for.
        historyList = UserConfig.getInstance().getList("search");
        searchHistoryAdapter = new SearchHistoryAdapter(SearchActivity.this, historyList);
        rlv_history.addItemDecoration(new SearchItemDecoration(SizeUtils.dp2px(5.0F)));
        rlv_history.setAdapter(searchHistoryAdapter);

        // The history section is shown instead of the tips only when at least one saved entry
        // exists.
        if (historyList != null && historyList.size() > 0) {
            //有历史记录
            rl_tips.setVisibility(View.GONE);
            rl_history.setVisibility(View.VISIBLE);
            // Blank entries are removed in place; i is stepped back after each removal so the
            // entry that shifts into slot i is checked too. Example: ["a","","","b"] removes at
            // i=1, rechecks slot 1, removes again and ends as ["a","b"].
            for (int i = 0; i < historyList.size(); i++) {
                if (TextUtils.isEmpty(historyList.get(i))) {
                    historyList.remove(i);
                    i--;
                }
            }
        } else {
            rl_tips.setVisibility(View.VISIBLE);
            rl_history.setVisibility(View.GONE);
        }

        // A tapped history entry is logged as event 4009, copied into the field, and searched
        // untrimmed for both rooms and people after count is reset.
        searchHistoryAdapter.setOnHistoryClick(s -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("click", "发起搜索按钮点击次数");
            StatisticsUtils.onEvent(SearchActivity.this,"4009", map);
            et_search.setText(s);
            count = 0;
            mViewModel.searchRooms(s);
            mViewModel.searchPeople(s);
        });


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    rv_recommendFollow.setVisibility(View.VISIBLE);
                    sv_search_result.setVisibility(View.GONE);
                    if (historyList != null && historyList.size() > 0) {
                        rl_tips.setVisibility(View.GONE);
                        rl_history.setVisibility(View.VISIBLE);
                    } else {
                        rl_tips.setVisibility(View.VISIBLE);
                        rl_history.setVisibility(View.GONE);
                    }
                }
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter starts a search, so one press triggers one
                // search; the key-up falls through and returns false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    // The keyboard is hidden and focus moves to the search icon before the text is
                    // checked, so the keyboard closes even when the field is blank.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    iv_search.requestFocus();
                    // Whitespace-only text counts as empty: a toast is shown and the key is
                    // consumed without searching or resetting count.
                    if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        ToastUtils.showShort("请输入搜索关键词");
                        return true;
                    }
                    count = 0;
                    mViewModel.searchRooms(et_search.getText().toString().trim());
                    mViewModel.searchPeople(et_search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });


        // Recommendations are requested once at startup and arrive through the recommendAnchorKey
        // observer.
        mViewModel.loadRecommend();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle) {
            finish();
        } else if (v.getId() == R.id.iv_search) {
            //搜索
            count = 0;
            if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                ToastUtils.showShort("请输入搜索关键词");
                return;
            }
            mViewModel.searchRooms(et_search.getText().toString().trim());
            mViewModel.searchPeople(et_search.getText().toString().trim());
        } else if (v.getId() == R.id.ll_del) {
            //删除历史记录
            if (historyList != null) {
                historyList.clear();
                searchHistoryAdapter.clearHistory();
                searchHistoryAdapter.notifyDataSetChanged();
                rl_tips.setVisibility(View.VISIBLE);
                rl_history.setVisibility(View.GONE);
            }
        } else if(v.getId() == R.id.tv_next_people) {
            // SearchInfoActivity gets the untrimmed field text as "info" and "type" telling it
            // which search to page through.
            Intent searchPeople = new Intent(SearchActivity.this, SearchInfoActivity.class);
            searchPeople.putExtra("info",et_search.getText().toString());
            searchPeople.putExtra("type","people");
            startActivity(searchPeople);
        }else if(v.getId() == R.id.tv_next_room) {
            Intent searchRoom = new Intent(SearchActivity.this, SearchInfoActivity.class);
            searchRoom.putExtra("info",et_search.getText().toString());
            searchRoom.putExtra("type","room");
            startActivity(searchRoom);
        }
    }

    @Override
    protected void addObserver() {
        /*推荐房间*/
        EventBus.getInstance().with(SearchModel.recommendAnchorKey, IuHallHomeRecommendRespData.class).observe(this, iuHallHomeRecommendRespData -> {
            if (iuHallHomeRecommendRespData != null) {
                List<IuHallHomeRecommendRespData.ModDTO> mod = iuHallHomeRecommendRespData.getMod();
                // Recommendations come from the last element of the mod list; its rooms are
                // shuffled in place and cut to the first six. Example: 10 rooms are shuffled and
                // six random ones are shown, while 4 rooms are all shown.
                List<HallHomeRoomEntity> roomEntities = mod.get(mod.size() - 1).getData();
                /*打乱*/
                Collections.shuffle(roomEntities);
                /*截取一定数量*/
                if (roomEntities.size() <= 6) {
                    recommendAdapter.setList(roomEntities);
                } else {
                    roomEntities = roomEntities.subList(0, 6);
                    recommendAdapter.setList(roomEntities);
                }
            }
        });

        /*搜索房间*/
        EventBus.getInstance().with(SearchModel.searchRoomKey, List.class).observe(this, homeRoomEntities -> {
            if (homeRoomEntities != null && homeRoomEntities.size() > 0) {
                sv_search_result.setVisibility(View.VISIBLE);
                layout_room.setVisibility(View.VISIBLE);
                // From four rooms up, only the first four are previewed and the "more" link is
                // shown; with 1 to 3 rooms all are shown and the link is hidden. Example: 7 rooms
                // show 4 plus the link.
                if(homeRoomEntities.size() >= 4){
                    tv_next_room.setVisibility(View.VISIBLE);
                    List results = new ArrayList();
                    results.add(homeRoomEntities.get(0));
                    results.add(homeRoomEntities.get(1));
                    results.add(homeRoomEntities.get(2));
                    results.add(homeRoomEntities.get(3));
                    searchAdapter.setList(results);
                }else{
                    tv_next_room.setVisibility(View.GONE);
                    searchAdapter.setList(homeRoomEntities);
                }
                // Any room result hides tips, history and recommendations in favour of the result
                // list.
                rl_tips.setVisibility(View.GONE);
                rl_history.setVisibility(View.GONE);
                rv_recommendFollow.setVisibility(View.GONE);
                rv_searchFollow.setVisibility(View.VISIBLE);
            } else {
                // No rooms clears old rooms, hides only the room section and restores
                // recommendations. The scroll view is left as it was so people results can still show.
                searchAdapter.setList(new ArrayList<>());
                layout_room.setVisibility(View.GONE);
                rv_recommendFollow.setVisibility(View.VISIBLE);
                rv_searchFollow.setVisibility(View.GONE);
            }
            // newest keyword first, at most 10 entries
            historyList.remove((et_search.getText().toString().trim()));
            if (historyList.size() >= 10) {
                historyList.remove(historyList.size() - 1);
            }
            historyList.add(0, (et_search.getText().toString().trim()));
            searchHistoryAdapter.notifyDataSetChanged();
            // Whichever of the two answers comes second sees count at 2 and both adapters' final
            // data, so the toast appears at most once per search.
            count++;
            // both searches have answered and neither found anything
            if(searchAdapter.getData().size() == 0 && searchPeopleAdapter.getData().size() == 0 && count == 2){
                ToastUtils.showShort("暂无搜索结果");
            }
        });

        /*搜索个人*/
        EventBus.getInstance().with(SearchModel.searchPeopleKey, List.class).observe(this, homeRoomEntities -> {
            // The search-results event 4009 is logged only when at least one person came back.
            if (homeRoomEntities != null && homeRoomEntities.size() > 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("click", "搜索结果次数统计");
                StatisticsUtils.onEvent(SearchActivity.this,"4009", map);
                List peoples = new ArrayList<>();
                // Old people are cleared before the new ones are set.
                searchPeopleAdapter.getData().clear();
                sv_search_result.setVisibility(View.VISIBLE);
                layout_people.setVisibility(View.VISIBLE);
                // From three people up, only the first three are previewed with the "more" link;
                // fewer are all shown and the link is hidden. People use a threshold of 3 where
                // rooms use 4.
                if(homeRoomEntities.size() >= 3){
                    tv_next_people.setVisibility(View.VISIBLE);
                    peoples.add(homeRoomEntities.get(0));
                    peoples.add(homeRoomEntities.get(1));
                    peoples.add(homeRoomEntities.get(2));
                    searchPeopleAdapter.setNewInstance(peoples);
                }else{
                    tv_next_people.setVisibility(View.GONE);
                    searchPeopleAdapter.setNewInstance(homeRoomEntities);
                }
            } else {
                // An empty people answer clears old people and hides its section.
                searchPeopleAdapter.setNewInstance(new ArrayList<>());
                layout_people.setVisibility(View.GONE);
            }
            // Mirrors the room observer: this answer counts toward the two needed before the
            // empty-result toast is considered.
            count++;
            if(searchAdapter.getData().size() == 0 && searchPeopleAdapter.getData().size() == 0 && count == 2){
                ToastUtils.showShort("暂无搜索结果");
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // History is saved under "search" on every stop, including when SearchInfoActivity opens
        // on top, so saved history follows the in-memory list.
        if (historyList != null) {
            UserConfig.getInstance().setList("search", historyList);
        }
    }

    @Override
    protected void initStatusBar() {
        // The status bar gets the primary color with dark icons, and the layout is kept clear of
        // system windows.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.iu_color_primary)
                .init();
    }
}
