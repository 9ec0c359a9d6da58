package com.ixsatra.mt.user.mine;

import static com.ixsatra.mt.user.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.user.UserAreaTest;
import com.ixsatra.mt.user.ui.mine.ManagerTrueLoveFragment;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * The mine tab's pages for a signed-in user (小夏, 10001): a visitor's profile (follow, block), the
 * follow list, editing the nickname and the voice intro, dress and true love, on the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest extends UserAreaTest {

    @Override
    protected UserEntity storedUser() {
        return signedInUser();
    }

    @Before
    public void standInForTheOtherAreasPages() {
        blankPage("cpt_hall", "home", "dt_home_fg");
        blankPage("cpt_push", null, "dt_msg_fg");
    }

    /** The mine tab's visitor list, and the profile of the first visitor (晴天, uid 10003) tapped there. */
    private Activity aVisitorsProfile() throws Exception {
        Activity visitors = fromTheMineTab(R.id.tv_visitor_count);
        waitFor(() -> hasText(root(visitors), "晴天"));
        android.widget.ListView rows = visitors.findViewById(R.id.lv_simple);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity profile = next();
        waitFor(() -> hasText(root(profile), "晴天") && backend.requests().toString().contains("uid=10003"));
        return profile;
    }

    /** The page an edit page started for a result, built from the intent it was started with. */
    private static Activity startedFor(Intent ask) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
    }

    @Test
    public void aVisitorFromTheMineTabOpensTheirProfileWhereFollowingIsSent() throws Exception {
        Activity profile = aVisitorsProfile();

        tap(profile.findViewById(R.id.tv_follow_ta));
        waitFor(() -> backend.requests().toString().contains("bux_v1/user/buxSetUserAction"));
        assertTrue(backend.requests().toString().contains("type=1"));
        waitFor(() -> profile.findViewById(R.id.tv_follow_ta).isSelected());
    }

    @Test
    public void blockingFromAProfilesMenuAsksFirstAndSendsTheBlock() throws Exception {
        Activity profile = aVisitorsProfile();

        tap(profile.findViewById(R.id.ivRightIcon));
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().measure(0, 0);
        menu.getContentView().layout(0, 0, 400, 800);
        tapRow(menu.getContentView(), "拉黑");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(hasText(confirm.getWindow().getDecorView(), "是否拉黑"));
        clickText(confirm.getWindow().getDecorView(), "拉黑");
        waitFor(() -> backend.requests().toString().contains("type=3"));
        waitFor(() -> "拉黑成功".equals(lastToast()));
    }

    @Test
    public void aNewNicknameFromTheEditPageIsSavedAndShown() throws Exception {
        CcRouter.startUserActivity();
        Activity edit = next();
        tap(edit.findViewById(R.id.cl_nickName));
        Intent ask = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity name = startedFor(ask);
        ((EditText) name.findViewById(R.id.et_text)).setText("秋天");
        tap(name.findViewById(R.id.btn_confirm));
        shadowOf(edit).receiveResult(ask, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

        waitFor(() -> hasText(root(edit), "秋天"));
        assertTrue(backend.requests().toString().contains("bux_v1/user/buxUpdateInfo"));
        assertTrue(backend.requests().toString().contains("nickname=秋天"));
    }

    /**
     * The voice intro from the edit page (the mine tab's header opens it, for a user without a voice
     * intro yet): the record page reads the official prompts out, the next one at each refresh, and
     * a clip recorded there is uploaded and saved as my voice.
     */
    @Test
    public void theVoiceIntroFromTheEditPageGivesPromptsAndIsRecordedAndSaved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity edit = fromTheMineTab(R.id.iv_bg);
        tap(edit.findViewById(R.id.cl_souce));
        Activity record = next();
        waitFor(() -> hasText(root(record), "你好，我是一个喜欢唱歌的人"));
        tap(record.findViewById(R.id.tv_refresh));
        assertTrue(hasText(root(record), "今天天气真好，适合出去走走"));

        recordAndSend(record);
    }

    /** The voice row of my own profile opens the record page, where a clip is recorded and saved. */
    @Test
    public void theVoiceRowOfMyProfileOpensTheRecorderWhereAClipIsSaved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity profile = fromTheMineTab(R.id.ivMineHeadImage);
        waitFor(() -> hasText(root(profile), "小夏"));
        tap(profile.findViewById(R.id.ll_voice));
        Activity record = next();
        waitFor(() -> hasText(root(record), "你好，我是一个喜欢唱歌的人"));

        recordAndSend(record);
    }

    /** A clip recorded on the record page and sent: it is uploaded and becomes my voice intro. */
    private void recordAndSend(Activity record) throws Exception {
        tap(record.findViewById(R.id.recordIv));
        // the recorder writes the clip while it records
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(AudioPlayer2.getInstance().getRecordPath())) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        tap(record.findViewById(R.id.recordIv));
        tap(record.findViewById(R.id.sendRecord));
        // the page closes once the voice is saved
        waitFor(record::isFinishing);
        assertTrue(backend.requests().toString().contains("sound_url=http"));
    }

    @Test
    public void myTrueLoveEndorsesTheAnchorTappedOn() throws Exception {
        CcRouter.startMyTrueLoveFragment();
        Activity trueLove = next();
        waitFor(() -> hasText(root(trueLove), "阿木"));
        clickText(root(trueLove), "代言");
        waitFor(() -> backend.requests().toString().contains("bux_v1/user/buxTruelove/represent"));
        assertTrue(backend.requests().toString().contains("uid=10002"));
    }

    @Test
    public void myTrueLoveGroupShowsTheAnchorItsNameAndItsBadgeOnEveryFan() throws Exception {
        AppGlobals.getUser().setIdentity(2); // a manager: the page to manage the group comes first
        CcRouter.startMyTrueLoveFragment();
        Activity trueLove = next();
        View manager = ((FragmentActivity) trueLove).getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof ManagerTrueLoveFragment).findFirst().get().getView();
        RecyclerView fans = manager.findViewById(R.id.rv_mic_list);
        waitFor(() -> fans.getAdapter().getItemCount() == 2 && hasText(manager, "夏天"));
        assertEquals("夏天", ((TextView) manager.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("夏夏团", ((TextView) manager.findViewById(R.id.tv_group_name)).getText().toString());
        fans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        fans.layout(0, 0, 1080, 2000); // room for both rows
        for (int i = 0; i < 2; i++) {
            assertEquals("夏夏团", ((TextView) fans.getChildAt(i).findViewById(R.id.tv_badge)).getText().toString());
        }
    }

    @Test
    public void theFollowListUnfollowsAfterTheConfirmation() throws Exception {
        Activity list = fromTheMineTab(R.id.tv_follow_count);
        waitFor(() -> hasText(root(list), "阿木"));
        clickText(root(list), "已互关");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(hasText(confirm.getWindow().getDecorView(), "确定不再关注阿木吗？"));
        clickText(confirm.getWindow().getDecorView(), "确定");
        waitFor(() -> backend.requests().toString().contains("bux_v1/user/buxSetUserAction"));
        assertTrue(backend.requests().toString().contains("type=2, uid=10002"));
    }

    @Test
    public void myDressWearsTheFrameTappedOn() throws Exception {
        Activity dress = fromTheMineTab(R.id.iu_style);
        waitFor(() -> hasText(root(dress), "樱花头像框"));
        tapRow(root(dress), "樱花头像框");
        assertEquals("佩戴", ((TextView) dress.findViewById(R.id.tv_dressing)).getText().toString());
        tap(dress.findViewById(R.id.ll_to_dress));
        waitFor(() -> backend.requests().toString().contains("bux_v1/user/buxDress/toDressing"));
        assertTrue(backend.requests().toString().contains("dress_ids[0]=12"));
    }

    @Test
    public void aNewSignatureFromTheEditPageIsSavedAndShown() throws Exception {
        CcRouter.startUserActivity();
        Activity edit = next();
        tap(edit.findViewById(R.id.cl_sign));
        Intent ask = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity sign = startedFor(ask);
        ((EditText) sign.findViewById(R.id.et_text)).setText("一起听歌吧");
        tap(sign.findViewById(R.id.btn_confirm));
        // the editor saves the signature itself and closes once the save is accepted
        waitFor(sign::isFinishing);
        shadowOf(edit).receiveResult(ask, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());

        waitFor(() -> hasText(root(edit), "一起听歌吧"));
        assertTrue(backend.requests().toString().contains("signature=一起听歌吧"));
    }

    /** Without a birthday yet the picker starts at 2000-01-01; confirming saves that date and shows it. */
    @Test
    public void theBirthdayPickedOnTheEditPageIsSavedAndShown() throws Exception {
        backend.put("bux_v1/user/buxGetUserMine", "{\"code\": 200, \"message\": \"ok\", \"data\": {\"user\": "
                + "{\"uid\": 10001, \"nickname\": \"小夏\", \"sex\": \"2\", \"is_complete\": 1, \"sound\": {\"url\": \"\", \"duration\": \"0\"}}, \"wallets\": {}, \"relation\": {}}}");
        CcRouter.startUserActivity();
        Activity edit = next();
        tap(edit.findViewById(R.id.cl_birthday));
        waitFor(() -> hasText(root(edit), "确认"));
        clickText(root(edit), "确认");
        waitFor(() -> hasText(root(edit), "2000-01-01"));
        assertTrue(backend.requests().toString().contains("birthday=2000-01-01"));
    }

    /** The region picker lists the provinces of province.json with the cities of the one chosen. */
    @Test
    public void theRegionPickedOnTheEditPageIsSavedAndShown() throws Exception {
        CcRouter.startUserActivity();
        Activity edit = next();
        tap(edit.findViewById(R.id.cl_city));
        tap(root(edit).findViewById(R.id.tv_finish));
        waitFor(() -> hasText(root(edit), "广东省 广州市"));
        assertTrue(backend.requests().toString().contains("province=广东省"));
        assertTrue(backend.requests().toString().contains("city=广州市"));
    }

    /** My labels come checked among the recommended ones; one more is added and the three are saved in order. */
    @Test
    public void aRecommendedLabelIsAddedToMineAndSaved() throws Exception {
        CcRouter.startMyLabelEditActivity();
        Activity labels = next();
        waitFor(() -> hasText(root(labels), "宅"));
        assertEquals("2", ((TextView) labels.findViewById(R.id.tvSelectedNum)).getText().toString());
        tapRow(root(labels), "宅");
        assertEquals("3", ((TextView) labels.findViewById(R.id.tvSelectedNum)).getText().toString());
        assertEquals(View.VISIBLE, labels.findViewById(R.id.tv_iubar_deploy_dnayic).getVisibility());
        tap(labels.findViewById(R.id.tv_iubar_deploy_dnayic));
        waitFor(() -> backend.requests().toString().contains("bux_v1/user/buxTag/action"));
        assertTrue(backend.requests().toString().contains("tag_ids[]=31,32,33"));
        waitFor(() -> "保存成功".equals(lastToast()));
    }

    /** My head on the mine tab opens my own profile: my numbers, no follow or chat buttons. */
    @Test
    public void myHeadOnTheMineTabOpensMyOwnProfile() throws Exception {
        Activity profile = fromTheMineTab(R.id.ivMineHeadImage);
        waitFor(() -> hasText(root(profile), "小夏") && hasText(root(profile), "关于我"));
        assertEquals("34", ((TextView) profile.findViewById(R.id.tv_fens_num)).getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.tv_follow_ta).getVisibility());
    }

    /** A post of mine is pinned from its menu on my profile, and my posts are fetched again. */
    @Test
    public void myPostIsPinnedFromItsMenuOnMyProfile() throws Exception {
        Activity profile = fromTheMineTab(R.id.ivMineHeadImage);
        waitFor(() -> hasText(root(profile), "我的第一条动态"));
        tap(profile.findViewById(R.id.iv_func_person));
        Dialog menu = ShadowDialog.getLatestDialog();
        tapRow(menu.getWindow().getDecorView(), "置顶");
        waitFor(() -> backend.requests().toString().contains("bux_v1/feed/buxStickyFeed"));
        assertTrue(backend.requests().toString().contains("feed_id=505, type=1"));
        waitFor(() -> backend.requests().toString().split("buxUserFeed").length > 2);
    }

    /** A photo of my post, tapped on my profile, opens in the full-screen viewer. */
    @Test
    public void aPhotoOfMyPostOpensInTheViewerOnMyProfile() throws Exception {
        backend.put("bux_v1/feed/buxUserFeed?uid=10001", "{\"code\":200,\"data\":{\"list\":[{\"dynamicid\":\"506\",\"feed_id\":\"506\","
                + "\"content\":\"带图的动态\",\"photo\":[{\"photobigurl\":\"http://files.example/feed/506.png\",\"photothumburl\":\"http://files.example/feed/506s.png\"}],"
                + "\"addtime\":\"昨天\",\"info\":{\"uid\":10001,\"nickname\":\"小夏\",\"sex\":1,\"age\":24,\"constellation\":\"狮子座\",\"address\":\"\"},"
                + "\"author\":{\"uid\":10001,\"nickname\":\"小夏\",\"avatar_frame\":\"\",\"frame_ratio\":1.0}}]}}");
        Activity profile = fromTheMineTab(R.id.ivMineHeadImage);
        waitFor(() -> hasText(root(profile), "带图的动态"));
        Dialog before = ShadowDialog.getLatestDialog();

        ViewGroup photos = profile.findViewById(R.id.asiv);
        tap(((ViewGroup) photos.getChildAt(0)).getChildAt(0));
        idle();

        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer != before && viewer.isShowing());
        assertTrue(((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0) instanceof ViewPager);
    }

    /** The avatar on the edit page: a picture from the album, cropped in uCrop, is uploaded and saved. */
    @Test
    public void anAvatarFromTheAlbumIsCroppedUploadedAndSaved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CcRouter.startUserActivity();
        Activity edit = next();
        tap(edit.findViewById(R.id.iv_logo));
        Intent ask = cropOfAPictureFromTheAlbum(edit);
        shadowOf(edit).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cut(ask)));

        waitFor(() -> "头像上传成功".equals(lastToast()));
        assertTrue(backend.requests().toString().contains("type=headimage"));
        assertTrue(backend.requests().toString().contains("headimage=http"));
    }

    /** The cover of my own profile: a picture from the album, cropped, is uploaded and saved, and my profile reloads. */
    @Test
    public void aCoverFromTheAlbumIsCroppedUploadedAndSavedOnMyProfile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity profile = fromTheMineTab(R.id.ivMineHeadImage);
        waitFor(() -> hasText(root(profile), "小夏"));
        tap(profile.findViewById(R.id.iv_blur_bg));
        Intent ask = cropOfAPictureFromTheAlbum(profile);

        int reloads = backend.requests().toString().split("buxGetUserDetails").length;
        shadowOf(profile).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cut(ask)));
        waitFor(() -> backend.requests().toString().contains("bux_v1/user/buxUpdateBackImg"));
        assertTrue(backend.requests().toString().contains("type=backimg"));
        assertTrue(backend.requests().toString().contains("back_img=http"));
        waitFor(() -> backend.requests().toString().split("buxGetUserDetails").length > reloads);
    }

    /** A crop whose output file is gone is not uploaded; the page says the picture could not be stored. */
    @Test
    public void aCoverCropWithoutItsFileIsNotUploaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity profile = fromTheMineTab(R.id.ivMineHeadImage);
        waitFor(() -> hasText(root(profile), "小夏"));
        tap(profile.findViewById(R.id.iv_blur_bg));
        Intent ask = cropOfAPictureFromTheAlbum(profile);

        shadowOf(profile).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, (Uri) ask.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)));
        idle();
        assertEquals("图片存储异常", lastToast());
        assertFalse(backend.requests().toString().contains("type=backimg"));
    }

    /** The upload dialog's album entry, a picture picked there, and the uCrop screen it asks for. */
    private Intent cropOfAPictureFromTheAlbum(Activity page) throws Exception {
        android.widget.ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.shop_pop_listview);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(Uri.fromFile(picture(new File(app.getCacheDir(), "picked.png"), 200))));
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        idle();
        Intent ask = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), app.getPackageManager().resolveActivity(ask, 0).activityInfo.name);
        // uCrop's screen opens on the app's androidx
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, ask).setup().get();
        assertNotNull(crop.findViewById(com.yalantis.ucrop.R.id.toolbar));
        return ask;
    }

    /** The square uCrop cuts, written where the page asked for it (its cut itself needs real bitmaps). */
    private static Uri cut(Intent ask) throws Exception {
        Uri output = ask.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        picture(new File(output.getPath()), 100);
        return output;
    }

    /** A square picture of that size, written to file. */
    private static File picture(File file, int size) throws Exception {
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private Activity fromTheMineTab(int entry) throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_tab_mine).performClick();
        idle();
        tap(main.findViewById(entry));
        return next();
    }

    /** The page the last tap started, as the system would start it. */
    private Activity next() throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        Activity page = Robolectric.buildActivity(Class.forName(intent[0].getComponent().getClassName())
                .asSubclass(Activity.class), intent[0]).setup().get();
        idle();
        return page;
    }

    private static void tap(View view) {
        ClickUtils.isFastClick(null);
        idle();
        view.performClick();
        idle();
    }

    /** Taps the list row that shows this text. */
    private static void tapRow(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no \"" + text + "\"", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A component standing in for another area's: its page is an empty fragment. */
    private static void blankPage(String component, String kpm, String key) {
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return component;
            }

            @Override
            public boolean onCall(CC cc) {
                CC.sendCCResult(cc.getCallId(), CCResult.success(
                        kpm == null || kpm.equals(cc.getParamItem("kpm")) ? key : "dt_hall_fg", new Fragment()));
                return false;
            }
        });
    }
}
