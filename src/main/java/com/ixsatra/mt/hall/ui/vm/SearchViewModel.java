/*
 * Sets up the three search lists' layouts and forwards searches to SearchModel, naming the static
 * SearchModel key that each answer is posted under. A quick search of rooms or people always asks
 * for page 1, under searchRoomKey or searchPeopleKey. The full result pages ask for any page under
 * the separate searchRoomAllKey and searchPeopleAllKey, so the preview and the full list never
 * share a key. Unlike per-instance keys, these keys are static and shared by every
 * SearchViewModel.
 */
package com.ixsatra.mt.hall.ui.vm;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.hall.model.home.SearchModel;

/**
 * 搜索: rooms and people by keyword, the recommended rooms shown before a search, and the full
 * result pages. Answers go to SearchModel's keys.
 */
public class SearchViewModel extends AbsViewModel<SearchModel> {

    public SearchViewModel(@NonNull Application application) {
        super(application);
    }

    /** Rooms in two columns; the history keywords flow in rows. */
    public void bindRecyclerViews(Context context, RecyclerView searchRooms, RecyclerView recommendRooms, RecyclerView history) {
        searchRooms.setLayoutManager(new GridLayoutManager(context, 2));
        recommendRooms.setLayoutManager(new GridLayoutManager(context, 2));
        // ROW with WRAP lets short keywords sit side by side and move to a new line when the row
        // is full.
        history.setLayoutManager(new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP));
    }

    public void searchRooms(String keyword) {
        // The page is fixed at 1 because this feeds only the first, short result list.
        mRepository.searchRooms(keyword, 1, SearchModel.searchRoomKey);
    }

    public void searchPeople(String keyword) {
        mRepository.searchPeople(keyword, 1, SearchModel.searchPeopleKey);
    }

    public void loadRecommend() {
        mRepository.loadRecommendAnchors(SearchModel.recommendAnchorKey);
    }

    public void loadRoomPage(String keyword, int page) {
        // This is the same repository call as searchRooms, but the caller gives the page and the
        // key is searchRoomAllKey. For example, page 3 of a keyword goes only to observers of the
        // full list.
        mRepository.searchRooms(keyword, page, SearchModel.searchRoomAllKey);
    }

    public void loadPeoplePage(String keyword, int page) {
        mRepository.searchPeople(keyword, page, SearchModel.searchPeopleAllKey);
    }
}
