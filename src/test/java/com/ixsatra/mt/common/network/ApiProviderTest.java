/*
 * Runs the room-tabs API call end to end against a local BackendStandIn and checks which
 * ResponseObserver callback fires: success with parsed data, failure with the server's code and
 * message, or the no-network path. Each callback appends one string to outcomes, and
 * requestRoomTabs pumps the main looper until something arrives, so each test asserts on that list
 * alone. The backend is started before each test with ApiProvider pointed at it, and stopped
 * afterwards.
 */
package com.ixsatra.mt.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.IuTabEntity;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.model.api.ApiService;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;

/** One API request through ApiProvider, a ResponseObserver and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiProviderTest {

    private BackendStandIn backend;
    private final List<String> outcomes = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the backend take any free port; url() then gives the base URL that
        // ApiProvider must be initialised with before create is called.
        backend = new BackendStandIn(0).start();
        ApiProvider.init(RuntimeEnvironment.getApplication(), backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void requestRoomTabs() throws InterruptedException {
        ApiProvider.getInstance().create(ApiService.class).getRoomTabs(1)
                .compose(RxSchedulers.transformer())
                .subscribeWith(new ResponseObserver<BaseResponse<IuTabEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<IuTabEntity> response) {
                        // get(1) picks the second tab, so with the tabs 关注 and 推荐 the outcome is
                        // "success 推荐".
                        outcomes.add("success " + response.getData().getTabs().get(1).getTitle());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        outcomes.add("failure " + code + " " + message);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        outcomes.add("no network");
                    }
                });
        // Robolectric runs main-looper work only when asked, so callbacks posted there wait until
        // the loop idles it, every 10 ms for up to 10 s. On timeout outcomes stays empty and the
        // assertion fails.
        for (long end = System.currentTimeMillis() + 10_000; outcomes.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void successDeliversTheData() throws Exception {
        backend.put("bux_v1/room/buxRoomTabs",
                "{\"code\":200,\"message\":\"ok\",\"data\":{\"tabs\":[{\"title\":\"关注\"},{\"title\":\"推荐\"}]}}");
        requestRoomTabs();
        assertEquals(List.of("success 推荐"), outcomes);
        // The recorded request line shows that the page argument 1 reached the server as the query
        // page=1.
        assertTrue(backend.requests().contains("GET bux_v1/room/buxRoomTabs {page=1}"));
    }

    @Test
    public void non200CodeReachesTheFailurePathWithTheServersMessage() throws Exception {
        backend.put("bux_v1/room/buxRoomTabs", "{\"code\":402,\"message\":\"请先登录\",\"data\":null}");
        requestRoomTabs();
        assertEquals(List.of("failure 402 请先登录"), outcomes);
    }

    @Test
    public void unreachableServerReachesTheNoNetworkPath() throws Exception {
        int closedPort;
        // Opening and closing a ServerSocket on port 0 leaves a port with no listener, so the
        // connection is refused. The re-init below replaces the @Before address for this test
        // only.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiProvider.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + closedPort + "/");
        requestRoomTabs();
        assertEquals(List.of("no network"), outcomes);
    }
}
