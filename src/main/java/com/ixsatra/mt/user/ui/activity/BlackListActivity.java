/*
 * Fills a plain list with the nicknames of the users returned by the black-list request, and shows
 * the server's message in a toast when the request fails. The list starts empty and grows only
 * when the response arrives on the main thread, so the screen is briefly blank before the names
 * appear. Only the first page is requested, and taps on the rows are not handled.
 */
package com.ixsatra.mt.user.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.api.UserApi;
import com.ixsatra.mt.user.model.entity.BlackLisEntity;

import java.util.ArrayList;

/**
 * 黑名单: the users the signed-in user has blocked.
 */
public class BlackListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_simple_list);
        ((TextView) findViewById(R.id.tv_iubar_title)).setText("黑名单");
        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.lv_simple);
        // The adapter gets its own empty list; add() below appends to it and, by ArrayAdapter's
        // default, refreshes the ListView each time.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // Page 1 is requested once; ioToMain delivers the callbacks on the main thread, which the
        // adapter updates need.
        ApiProvider.getInstance().create(UserApi.class).getBlackList(1)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<BlackLisEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<BlackLisEntity> response) {
                        // A response without data or without a list leaves the list empty and
                        // shows no message.
                        if (response.getData() == null || response.getData().getList() == null) {
                            return;
                        }
                        for (UserEntity user : response.getData().getList()) {
                            adapter.add(user.getNickname());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        Toast.makeText(BlackListActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
