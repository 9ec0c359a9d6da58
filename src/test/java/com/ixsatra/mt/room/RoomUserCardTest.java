package com.ixsatra.mt.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.messages.SocketUser;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.room.ui.RoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The user card, opened from a name on the room's public screen: follow, @, manage. */
@RunWith(RobolectricTestRunner.class)
public class RoomUserCardTest extends RoomTestBase {

    /** Taps the line said by the given nick on the public screen, as a user taps a name. */
    static void tapLineOf(RecyclerView chat, String nick) {
        RecyclerView.Adapter adapter = chat.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(chat, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (texts(holder.itemView).stream().anyMatch(t -> t.startsWith(nick + ":"))) {
                holder.itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no line of " + nick);
    }

    protected Dialog openCardOf(RoomActivity room, String uid, String nick) throws Exception {
        say(uid, SpeakMsg.newBuilder().setSender(SocketUser.newBuilder().setUid(Long.parseLong(uid)).setNick(nick))
                .setContent("你好").build());
        tapLineOf(room.findViewById(R.id.rcv_chat_list), nick);
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("GET bux_v1/user/buxGetUserInRoom {uid=" + uid)));
        idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(texts(card.getWindow().getDecorView()).contains(nick));
        return card;
    }

    @Test
    public void aNameOnThePublicScreenOpensTheCardToFollowAndAt() throws Exception {
        RoomActivity room = enter(ROOM);
        Dialog card = openCardOf(room, "10003", "阿青");
        assertTrue(texts(card.getWindow().getDecorView()).contains("10003"));

        tap(card.findViewById(R.id.tv_follow));
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.startsWith("POST bux_v1/user/buxSetUserAction")
                && r.contains("10003")));
        waitFor(() -> "关注成功".equals(latestToast()));

        tap(card.findViewById(R.id.tv_at_other));
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        assertEquals("@阿青 ", ((EditText) input.findViewById(R.id.et_input_chat_msg)).getText().toString());
    }
}
