package com.ixsatra.mt.user.ui.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.api.UserApi;
import com.ixsatra.mt.user.utils.EventKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布动态: a text post; once published the square reloads its first page.
 */
public class DeployActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deploy);
        ((TextView) findViewById(R.id.tv_iubar_title)).setText("发布动态");
        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(v -> finish());
        EditText content = findViewById(R.id.et_deploy_content);
        findViewById(R.id.tv_deploy_publish).setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("说点什么吧");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("content", text);
            ApiProvider.getInstance().create(UserApi.class).addFeed(params, new ArrayList<>(), new ArrayList<>())
                    .compose(RxSchedulers.ioToMain())
                    .subscribeWith(new ResponseObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            ToastUtils.showShort("发布成功");
                            EventBus.get().post(EventKeys.eventKey16, true);
                            finish();
                        }

                        @Override
                        public void onFailure(String message, int code) {
                            ToastUtils.showShort(message);
                        }
                    });
        });
    }
}
