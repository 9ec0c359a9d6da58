package com.ixsatra.mt.user.resource;

import static com.ixsatra.mt.user.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.user.AppResourceJobService;
import com.ixsatra.mt.user.WalletAreaTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;

import backend.BackendStandIn;

/**
 * The effects the app fetches ahead (heart effects when the main screen opens, gifts for the gift
 * panel): the lists come from the stand-in at the app's base URL (the setting mt.base_url, on one
 * port here) and the placeholder files it serves land in the app's effect folders.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcePrefetchTest extends WalletAreaTest {

    private static int port;

    @BeforeClass
    public static void theAppsBaseUrlOnOnePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("mt.base_url", "http://127.0.0.1:" + port + "/");
    }

    @Before
    public void theStandInOnThatPort() throws Exception {
        // the fetching service keeps the folders of the app it was made for: make it for this test's app
        Field service = AppResourceJobService.class.getDeclaredField("instance");
        service.setAccessible(true);
        service.set(null, null);
        // the device's storage has room for the files
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 100_000, 100_000);
        backend.stop();
        backend = new BackendStandIn(port).start();
        ApiProvider.init(app, backend.url());
    }

    private long fetched(String file) {
        return backend.requests().stream().filter(r -> r.startsWith("GET files/" + file + " ")).count();
    }

    private static void assertServed(String served, File file) throws Exception {
        try (InputStream in = ResourcePrefetchTest.class.getClassLoader().getResourceAsStream("backend/files/" + served)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void theMainScreenFetchesTheHeartEffectsAndOnlyChangedOnesAgain() throws Exception {
        mainScreen();
        File heart = new File(FileUtils.getHeartPath(app), "mod_heart_succ.mp4");
        waitFor(() -> heart.length() > 0);
        assertServed("common/mod_heart/mod_heart_succ.mp4", heart);
        long fetches = fetched("common/mod_heart/mod_heart_succ.mp4");

        // the same list again: the effect's version is the one kept, so it isn't fetched again
        CcRouter.loadHeartVideoResource();
        waitFor(() -> backend.requests().stream().filter(r -> r.contains("getStaticResource")).count() == 2);
        Thread.sleep(500);
        assertEquals(fetches, fetched("common/mod_heart/mod_heart_succ.mp4"));

        // a new version of it is
        backend.put("bux_v1/resource/getStaticResource", "{\"code\":200,\"data\":{\"list\":[{\"img\":"
                + "\"{backend}/files/common/mod_heart/mod_heart_succ.mp4\",\"name\":\"mod_heart_succ\",\"type\":\"mp4\",\"version\":2}]}}");
        CcRouter.loadHeartVideoResource();
        waitFor(() -> fetched("common/mod_heart/mod_heart_succ.mp4") > fetches);
    }

    @Test
    public void aCarWhoseFetchFailedIsFetchedAgainWithTheNextList() throws Exception {
        String list = "{\"code\":200,\"data\":{\"baseUrl\":\"{backend}/files/%s/\",\"imgUrl\":\"{backend}/files/car/img/\","
                + "\"version\":1,\"carList\":[{\"car_id\":301,\"addtime\":1700000000}]}}";
        // the car's effect isn't where the first list says
        backend.put("common/appResource/getCarResource", String.format(list, "lost"));
        CcRouter.reloadCarResource(301L, false);
        waitFor(() -> fetched("lost/301.mp4") == 1);
        Thread.sleep(500);

        // the same car in the next list, where its effect is
        backend.put("common/appResource/getCarResource", String.format(list, "car"));
        CcRouter.reloadCarResource(301L, false);
        File car = new File(FileUtils.getCarPath(app), "301.mp4");
        waitFor(() -> car.length() > 0);
        assertServed("car/301.mp4", car);
    }

    @Test
    public void theGiftPanelsEffectIsFetchedIntoTheGiftFolder() throws Exception {
        // as the gift panel asks for a full-screen gift's mp4 effect
        CcRouter.reloadVideoGiftPreResource(1L, true);

        File gift = new File(FileUtils.getGiftPath(app), "1.mp4");
        waitFor(() -> gift.length() > 0);
        assertServed("gift/1_art", gift);
    }
}
