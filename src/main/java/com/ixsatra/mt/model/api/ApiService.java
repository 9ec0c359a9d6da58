/*
 * Retrofit interface that declares the backend calls used by the presenters, each returning an
 * RxJava Observable of BaseResponse, typed by the payload it carries. Relative paths come from the
 * ApiPaths constants. GET calls send their arguments as query parameters, and the POST calls are
 * form-encoded with each argument as a named field. Nothing runs until a presenter subscribes, and
 * the presenters apply RxSchedulers.transformer() before they subscribe.
 */
package com.ixsatra.mt.model.api;

import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.IuTabEntity;
import com.tencent.qcloud.tim.uikit.model.EmojiEntity;
import com.ixsatra.mt.model.entity.RandomInfoEntity;
import com.ixsatra.mt.model.entity.RecoveryEntity;
import com.ixsatra.mt.model.entity.response.AdRespData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description 网络请求接口
 */
public interface ApiService {

    /**
     * ============================= 初始化部分 =============================
     */

    @GET(ApiPaths.activatePath)
    Observable<BaseResponse> activateDevice();

    /**
     * Returns an untyped BaseResponse, because callers read only its code.
     */
    @GET(ApiPaths.updateInfoPath)
    Observable<BaseResponse> updateDeviceInfo();

    /**
     * The page query parameter is passed as 1 by StartupPresenter, the same as for getIndexTabs.
     */
    @GET(ApiPaths.roomTabsPath)
    Observable<BaseResponse<IuTabEntity>> getRoomTabs(@Query("page") int page);

    @GET(ApiPaths.indexTabsPath)
    Observable<BaseResponse<IuTabEntity>> getIndexTabs(@Query("page") int page);


    /**
     * ============================= 房间及其他 =============================
     */

    @GET(ApiPaths.fillPTokenPath)
    Observable<BaseResponse> fillPToken(@Query("ptoken") String ptoken);

    @GET(ApiPaths.allEmojiListPath)
    Observable<BaseResponse<EmojiEntity>> getAllEmojiList();

    /**
     * The type query value is also copied onto the returned entity by
     * RoomPresenter.loadRandomRoom.
     */
    @GET(ApiPaths.randomRoomInfoPath)
    Observable<BaseResponse<RandomInfoEntity>> getRandomRoomInfo(@Query("type") int type);

    @GET(ApiPaths.lastRoomInfoPath)
    Observable<BaseResponse<RecoveryEntity>> getLastRoomInfo(@Query("rid") String rid);

    /**
     * rid is an int here, while setRoomPassword takes rid as a String.
     */
    @FormUrlEncoded
    @POST(ApiPaths.musicSetPath)
    Observable<BaseResponse> setMusic(@Field("rid") int rid, @Field("music_name") String musicName);

    /**
     * The action field is an int, and RoomPresenter.setPassword always sends 3.
     */
    @FormUrlEncoded
    @POST(ApiPaths.passwordPath)
    Observable<BaseResponse> setRoomPassword(@Field("rid") String rid, @Field("password") String password, @Field("action") int action);

    @FormUrlEncoded
    @POST(ApiPaths.oAdPath)
    Observable<BaseResponse<AdRespData>> getAdConfig(@Field("") String token);

}
