/*
 * Builds the visitor list screen from the first page of the visit-list request, showing nicknames
 * in a plain list. Two lists are kept in step: visitors holds the UserEntity objects and the
 * adapter holds their nicknames at the same indices. A tapped row's position therefore finds the
 * visitor whose uid opens the profile. The back arrow finishes the hosting activity, not just the
 * fragment.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.api.UserApi;
import com.ixsatra.mt.user.model.entity.response.VisitListRespData;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客: who visited the user's profile, newest first; a tap opens the visitor's profile.
 */
public class HomeViewerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.user_simple_list, container, false);
        ((TextView) root.findViewById(R.id.tv_iubar_title)).setText("访客");
        root.findViewById(R.id.iv_iubar_left_btn).setOnClickListener(v -> requireActivity().finish());
        ListView listView = root.findViewById(R.id.lv_simple);
        // Filled in the same order as the adapter rows; the ListView has no header, so a row
        // position equals the index here.
        List<UserEntity> visitors = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                IuUserInfoFragment.openUserInfo(getContext(), visitors.get(position).getUid()));
        ApiProvider.getInstance().create(UserApi.class).getVisitList(1)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<VisitListRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<VisitListRespData> response) {
                        // A response without data or without a list leaves the screen empty and
                        // silent.
                        if (response.getData() == null || response.getData().getList() == null) {
                            return;
                        }
                        for (UserEntity visitor : response.getData().getList()) {
                            visitors.add(visitor);
                            adapter.add(visitor.getNickname());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // A fragment that is already detached has no context, so the failure
                        // message is dropped instead of shown.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        return root;
    }
}
