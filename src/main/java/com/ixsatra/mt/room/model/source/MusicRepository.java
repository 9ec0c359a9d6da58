package com.ixsatra.mt.room.model.source;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.room.model.BaseRoomViewModel;
import com.ixsatra.mt.room.model.entity.OnlineMusicEntity;
import com.ixsatra.mt.room.model.entity.response.RecommendRespData;

import java.util.List;

/**
 * The online song lists the music pages show (recommended, the user's uploads, search) and the
 * song report; each answer is posted under the key the view model gives.
 */
public class MusicRepository extends BaseRoomViewModel {

    private int recommendPage;
    private int searchPage;

    /** The recommended songs: from the first page again, or the next one. */
    public void updatePlayState(String key, boolean isPlay) {
        recommendPage = isPlay ? 1 : recommendPage + 1;
        addDisposable(apiService.getRecommendMusic(recommendPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ListObserver<BaseResponse<RecommendRespData>>(key)));
    }

    /** The songs found by the keyword musicId: from the first page again, or the next one. */
    public void updatePlayStateById(String key, String musicId, boolean isPlay) {
        searchPage = isPlay ? 1 : searchPage + 1;
        addDisposable(apiService.searchMusic(musicId, searchPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ListObserver<BaseResponse<List<OnlineMusicEntity>>>(key)));
    }

    /** Reports the song data with the type command (1 or 2); the server's answer is posted as text. */
    public void sendMusicCommand(String key, int command, String index, String setMode, String data) {
        addDisposable(apiService.reportMusic(command, index, setMode, data)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        postData(key, response.getMessage());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(key, message);
                    }
                }));
    }

    /** The user's uploaded songs, page type. */
    public void setPlayMode(String key, int type) {
        addDisposable(apiService.getMyMusic(type)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ListObserver<BaseResponse<RecommendRespData>>(key)));
    }

    /** Posts the page's songs (a list, or the list in a RecommendRespData) under key. */
    private class ListObserver<T extends BaseResponse> extends ResponseObserver<T> {
        private final String key;

        ListObserver(String key) {
            this.key = key;
        }

        @Override
        public void onSuccess(T response) {
            Object data = response.getData();
            postData(key, data instanceof RecommendRespData ? ((RecommendRespData) data).getList() : data);
        }

        @Override
        public void onFailure(String message, int code) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showShort(message);
            }
        }
    }
}
