/*
 * Works through the user card of 10003, opened from a name on room 101's public screen. Each
 * action either starts a page whose intent is checked, opens a dialog, or posts a request that is
 * awaited together with its toast. The report test chains three pages: the report page starts the
 * photo picker, and the picker starts a system pick. Each result is passed back by hand before the
 * upload and the final report are checked. Pages opened through open are closed after the test.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.widget.photopicker.PhotoPickerActivity;
import com.ixsatra.mt.room.ui.headview.report.ReportActivity;
import com.ixsatra.mt.message.ui.ImChatActivity;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.ixsatra.mt.user.ui.advertise.AdvertiseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The user card, opened from a name on the room's public screen: follow, wealth page, chat, @, report. */
@RunWith(RobolectricTestRunner.class)
public class RoomUserCardTest extends RoomTestBase {

    @Test
    public void aNameOnThePublicScreenOpensTheCardToFollowSeeTheWealthPageChatAndAt() throws Exception {
        RoomActivity room = enter(ROOM);
        Dialog card = RoomUserSteps.openCard(backend, room, ROOM, "10003", "阿青");
        // The card shows the user's ID as plain text.
        assertTrue(texts(card.getWindow().getDecorView()).contains("10003"));

        tap(card.findViewById(R.id.tv_follow));
        // Only the request's path and the target uid are matched, not its full parameters.
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/user/buxSetUserAction")
                && r.contains("10003")));
        waitFor(() -> "关注成功".equals(latestToast()));

        // the wealth level's question mark opens the wealth page of this user
        tap(card.findViewById(R.id.iv_question_wealth));
        // The wealth page opens as a web page whose url carries the signed-in user's token and the
        // card's uid.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(AdvertiseActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("myGrade/wealth?token=token-10001&uid=10003"));

        // chat opens the private chat with this user
        tap(card.findViewById(R.id.tv_private_chat));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target comes from the ChatInfo serialized in the page's argument bundle.
        assertEquals("10003", ((ChatInfo) chat.getBundleExtra(ImChatActivity.ARGMENT_KEY).getSerializable("chatInfo")).getId());

        tap(card.findViewById(R.id.tv_at_other));
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        // The input starts with the nick after an @ and a trailing space, ready for the message
        // text.
        assertEquals("@阿青 ", ((EditText) input.findViewById(R.id.et_input_chat_msg)).getText().toString());
    }
    @Test
    public void theCardsRewardOpensTheGiftPanelForThatUser() throws Exception {
        RoomActivity room = enter(ROOM);
        // The gift list request is awaited before the card is opened, so the gift panel opens
        // after that request.
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("GET bux_v1/room/buxGiftList")));
        Dialog card = RoomUserSteps.openCard(backend, room, ROOM, "10003", "阿青");

        tap(card.findViewById(R.id.tv_private_reward));
        idle();
        // The fragment is looked up once by its tag "gift"; if it is missing here, the wait below
        // fails.
        androidx.fragment.app.DialogFragment panel = (androidx.fragment.app.DialogFragment) room.getSupportFragmentManager().findFragmentByTag("gift");
        waitFor(() -> panel != null && panel.getDialog() != null && panel.getDialog().isShowing());
        idle();
        // The panel's texts include the card user's nick, showing that the gift targets that user.
        assertTrue(texts(panel.getDialog().findViewById(R.id.vp_container).getRootView()).contains("阿青"));
    }

    @Test
    public void reportingFromTheCardSendsTheReasonTextAndAnUploadedPicture() throws Exception {
        RoomActivity room = enter(ROOM);
        Dialog card = RoomUserSteps.openCard(backend, room, ROOM, "10003", "阿青");
        tap(card.findViewById(R.id.iv_mark));
        RoomUserSteps.tapEntry(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_mic_list), "举报");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        // Opened through open, so the page is destroyed after the test.
        ReportActivity report = open(ReportActivity.class, next);

        // the picture: the picker page, answered by the system picker with a file
        report.findViewById(R.id.iv_add_icon).performClick();
        // The picker is started for a result; this intent is used later to hand its answer back to
        // the report page.
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        PhotoPickerActivity picker = open(PhotoPickerActivity.class, pick);
        // A three-byte temporary file is enough, because only the upload request is checked, not
        // the image.
        File photo = File.createTempFile("shot", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picker itself starts a system pick for a result; it is answered here with the file's
        // URI.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The picker finishes as soon as it has the file.
        assertTrue(picker.isFinishing());
        // The picker's result intent is passed to the report page under its original request.
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> "照片上传成功!".equals(latestToast()));
        // The upload is marked type=report.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/upload/buxImage") && r.contains("type=report")));

        report.findViewById(R.id.ll_selector_1).performClick();
        ((EditText) report.findViewById(R.id.et_report_content)).setText("骂人");
        ((EditText) report.findViewById(R.id.et_contactway)).setText("12345");
        tap(report.findViewById(R.id.tv_submit));
        waitFor(report::isFinishing);
        // The report's image field holds a report/ path rather than the local temporary file, next
        // to the reported uid and the typed reason.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/user/buxSetUserReport")
                && r.contains("uid=10003") && r.contains("image=report/10001-1.jpg") && r.contains("content=骂人")));
        assertEquals("举报成功", latestToast());
    }
}
