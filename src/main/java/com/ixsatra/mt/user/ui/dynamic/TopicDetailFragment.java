/*
 * Shows one topic's posts in a list. The view is built, the topic id is read from the arguments,
 * and the first page of the topic's detail is fetched once and handed to the adapter on the main
 * thread. Nothing reloads or pages further, so the list holds only what that single request
 * returns.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.api.UserApi;
import com.ixsatra.mt.user.model.entity.response.IuTopicDetailRespData;
import com.ixsatra.mt.user.ui.dynamic.adapter.DynamicAdapter;

/**
 * 话题详情: the posts of the topic given under "topicId".
 */
public class TopicDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.my_dynamic_fragment, container, false);
        // The shared post-list layout has a loading icon, which this page hides and never shows
        // because it has no loading state.
        root.findViewById(R.id.iv_loads).setVisibility(View.GONE);
        RecyclerView recyclerView = root.findViewById(R.id.rv_dynamic);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DynamicAdapter adapter = new DynamicAdapter(getContext(), 1);
        recyclerView.setAdapter(adapter);
        String topicId = getArguments() == null ? "" : getArguments().getString("topicId", "");
        // Only page 1 is requested. ioToMain runs the call off the main thread and delivers the
        // result on it, where the adapter may be touched.
        ApiProvider.getInstance().create(UserApi.class).getTopicDetail(topicId, "", "", 1)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<IuTopicDetailRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<IuTopicDetailRespData> response) {
                        // A reply with no data or no list leaves the adapter as it was, empty;
                        // otherwise setNewInstance replaces its whole list.
                        if (response.getData() != null && response.getData().getList() != null) {
                            adapter.setNewInstance(response.getData().getList());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                    }
                });
        return root;
    }
}
