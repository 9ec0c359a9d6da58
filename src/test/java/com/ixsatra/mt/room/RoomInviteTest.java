/*
 * Walks the room's invite flow through the share panel. The first test registers an IM listener
 * for the invitee, taps 邀请加入, waits for page 1 of the follow list, taps a named row's invite
 * button, and decodes the custom message that arrives. The second test seeds a recent chat, then
 * makes the follow list answer without data and checks the retry path. Two helpers, listWith and
 * collect, walk the pager's view tree to find the list that holds a named row. The names helper
 * binds each adapter position and reads its tv_name. inboxOf has to run before the invite is sent,
 * because it logs in as the invitee to attach the listener and then logs back in as ME.
 */
package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsatra.mt.common.widget.tablayout.SlidingTabLayout;

import com.ixsatra.mt.R;
import com.ixsatra.mt.arch.mvvm.log.Base64FileUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.messages.InviteJoinRoom;
import com.ixsatra.mt.room.ui.RoomActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Inviting a friend into the room: the share panel's 邀请加入, the mutual follows, the invite over IM. */
@RunWith(RobolectricTestRunner.class)
public class RoomInviteTest extends RoomTestBase {

    @Test
    public void aMutualFollowIsInvitedOnceOverIm() throws Exception {
        RoomActivity room = enter(ROOM);
        // The avatar is set before the invite is sent, so the card is expected to carry
        // "avatar_10001".
        AppGlobals.getUser().setHeadimage("avatar_10001");
        List<String> received = inboxOf("10002");

        tap(room.findViewById(R.id.iv_share_room));
        idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        RoomUserSteps.tapEntry(panel.findViewById(R.id.rv_func), "邀请加入");
        // The dialog is looked up only after the first follow-list page has been requested, so its
        // rows can exist.
        waitFor(() -> backend.requests().contains("GET bux_v1/user/buxGetUserFollowFansList {page=1}"));
        Dialog invite = dialogWith(R.id.vp_user_firend);
        // The pager can hold more than one list (the second test finds a recent-chats list and a
        // follow list), so the list is picked by the row it contains.
        RecyclerView follows = listWith(invite.findViewById(R.id.vp_user_firend), "阿木");

        // The position comes from the bound names, so bind renders the row at the index where 阿木
        // appears.
        View row = bind(follows, names(follows).indexOf("阿木"));
        tap(row.findViewById(R.id.tv_invate));
        waitFor(() -> received.size() == 1);
        // The received payload is JSON with a numeric "type" and a "biz" field, which is a base64
        // string of InviteJoinRoom protobuf bytes.
        JSONObject msg = new JSONObject(received.get(0));
        assertEquals(-501, msg.getInt("type"));
        InviteJoinRoom card = InviteJoinRoom.parseFrom(Base64FileUtils.decodeBase64(msg.getString("biz")));
        assertEquals(101, card.getRid());
        assertEquals(2, card.getRoomType());
        // The content begins with the tapped row's name, 阿木.
        assertEquals("阿木进来聊聊！", card.getContent());
        assertEquals("avatar_10001", card.getAvatar());

        // the row now reads 已邀请 and a second tap sends nothing
        row = bind(follows, names(follows).indexOf("阿木"));
        assertEquals("已邀请", ((TextView) row.findViewById(R.id.tv_invate)).getText().toString());
        tap(row.findViewById(R.id.tv_invate));
        // idle gives a second send the chance to arrive, so a size of exactly 1 shows the tap sent
        // nothing.
        idle();
        assertEquals(1, received.size());
    }

    @Test
    public void recentChatsAreListedAndAFollowListWithoutDataIsAskedAgain() throws Exception {
        // 小南 chatted with the user before; the server's first follow list comes without data, then it has none
        V2TIMManager.getInstance().login("10003", "", null);
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname("小南");
        V2TIMManager.getInstance().setSelfInfo(info, null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("在吗"), ME, null, 0, false, null, null);
        V2TIMManager.getInstance().login(ME, "", null);
        // Page 1 of the follow list answers with a null data, which drives the failure empty state
        // checked below.
        backend.put("bux_v1/user/buxGetUserFollowFansList?page=1", "{\"code\": 200, \"message\": \"ok\", \"data\": null}");
        RoomActivity room = enter(ROOM);

        tap(room.findViewById(R.id.iv_share_room));
        idle();
        RoomUserSteps.tapEntry(ShadowDialog.getLatestDialog().findViewById(R.id.rv_func), "邀请加入");
        Dialog invite = dialogWith(R.id.vp_user_firend);
        RecyclerView recent = listWith(invite.findViewById(R.id.vp_user_firend), "小南");

        SlidingTabLayout tabs = invite.findViewById(R.id.slidingTabLayout);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        ViewPager pages = invite.findViewById(R.id.vp_user_firend);
        assertEquals(1, pages.getCurrentItem());
        BaseQuickAdapter follows = null;
        // Each pager child is searched for its rv_fens list, and the one that is not the
        // recent-chats list is taken as the follow list.
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.rv_fens);
            if (list != recent) {
                follows = (BaseQuickAdapter) list.getAdapter();
            }
        }
        // The result is copied into a variable that is never reassigned, so the lambdas below can
        // capture it.
        BaseQuickAdapter followList = follows;
        waitFor(() -> "网络不太顺畅，请点击重试~".equals(emptyText(followList)));
        // The answer is replaced before retry is tapped, so the repeated request gets an empty
        // list instead of null data.
        backend.put("bux_v1/user/buxGetUserFollowFansList?page=1", "{\"code\": 200, \"message\": \"ok\", \"data\": {\"list\": []}}");
        // The request count is taken before the tap, so the next wait proves a new request went
        // out.
        int asked = backend.requests().size();
        // The empty layout's first child is the view the retry click goes to.
        followList.getEmptyLayout().getChildAt(0).performClick();
        waitFor(() -> backend.requests().size() > asked);
        waitFor(() -> "暂无好友，快去添加一些吧~".equals(emptyText(followList)));
    }

    /**
     * This returns null when there is no empty layout or it has no child, so a waitFor condition
     * can be false instead of throwing. Otherwise it reads the text of tv_no_title.
     */
    private static String emptyText(BaseQuickAdapter adapter) {
        View empty = adapter.getEmptyLayout() == null ? null : adapter.getEmptyLayout().getChildAt(0);
        return empty == null ? null : ((TextView) empty.findViewById(R.id.tv_no_title)).getText().toString();
    }

    /** The custom messages the user receives one to one. */
    private static List<String> inboxOf(String uid) {
        List<String> received = new ArrayList<>();
        V2TIMManager.getInstance().login(uid, "", null);
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] data) {
                // new String(byte[]) decodes the payload with the platform's default charset.
                received.add(new String(data));
            }
        });
        V2TIMManager.getInstance().login(ME, "", null);
        idle();
        return received;
    }

    /** The pager's list that has a row for the user of that name. */
    private static RecyclerView listWith(ViewGroup pages, String name) throws InterruptedException {
        // The list is cleared on each attempt, so matches from earlier polls don't pile up.
        // lists.get(0) is the first match in depth-first order.
        List<RecyclerView> lists = new ArrayList<>();
        waitFor(() -> {
            lists.clear();
            collect(pages, name, lists);
            return !lists.isEmpty();
        });
        return lists.get(0);
    }

    private static void collect(View v, String name, List<RecyclerView> lists) {
        // A RecyclerView is treated as a leaf: it is matched by its bound row names, and its
        // children are not searched.
        if (v instanceof RecyclerView) {
            if (names((RecyclerView) v).contains(name)) {
                lists.add((RecyclerView) v);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), name, lists);
            }
        }
    }

    /** The names of a list's rows, as the invite rows show them. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The loop runs over the adapter's data size rather than the attached children, and binds
        // each position, so rows not on screen are also read.
        for (int i = 0; i < ((BaseQuickAdapter) list.getAdapter()).getData().size(); i++) {
            names.add(((TextView) bind(list, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
