/*
 * Keeps the room's chat lines in two lists: messages, which the RecyclerView shows, and pending,
 * which collects new lines until flush appends them all with a single range insert. insertMsg
 * folds back-to-back enter lines (type 1) into one by overwriting the newest line when it is also
 * an enter line. Binding turns each message into HTML text by its type through lineOf. It also
 * sets a tap that posts the sender's uid on channel55 when senderOf finds one above zero. Types
 * not handled give an empty line with no tap.
 */
package com.ixsatra.mt.room.ui.chat;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.messages.EnterRoom;
import com.ixsatra.mt.messages.GiftSend;
import com.ixsatra.mt.messages.RoomSystemMsg;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.messages.UpdateRoomTopic;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's public screen. Messages are added to a pending list and shown on the next flush, so
 * a burst of messages redraws the list once. A tap on a line opens its sender's card.
 */
public class RoomChatListAdapter extends RecyclerView.Adapter<RoomChatListAdapter.ChatHolder> {

    private final Context context;
    /**
     * The list that getItemCount and binding read; it only changes in flush and in insertMsg's
     * in-place replace, each followed by a notify call so the view stays in step.
     */
    private final List<ChatMsgEntity> messages = new ArrayList<>();
    /**
     * Lines not yet on screen; nothing is notified for them until flush.
     */
    private final List<ChatMsgEntity> pending = new ArrayList<>();

    public RoomChatListAdapter(Context context, int rid) {
        this.context = context;
    }

    /**
     * Appends as is, without the enter-line folding that insertMsg does.
     */
    public void addMsg(ChatMsgEntity msg) {
        pending.add(msg);
    }

    /**
     * An enter line replaces the enter line that ends the list, so a run of arrivals takes one
     * line; any other line is added.
     */
    public void insertMsg(ChatMsgEntity msg) {
        // flush puts pending after messages, so while pending has lines its last one is the
        // newest. For example, if messages ends with an enter line and pending holds one speak
        // line, a new enter line is appended rather than replacing.
        List<ChatMsgEntity> last = pending.isEmpty() ? messages : pending;
        if (msg.type == 1 && !last.isEmpty() && last.get(last.size() - 1).type == 1) {
            last.set(last.size() - 1, msg);
            // Only a replace inside messages is already on screen and needs notifyItemChanged; a
            // replace inside pending shows at the next flush.
            if (last == messages) {
                notifyItemChanged(messages.size() - 1);
            }
            return;
        }
        pending.add(msg);
    }

    public void flush() {
        // An empty pending returns early, so no zero-count insert is notified.
        if (pending.isEmpty()) {
            return;
        }
        // start is the first new position: with 10 shown and 3 pending, items 10 to 12 are
        // inserted, a count of 3.
        int start = messages.size();
        messages.addAll(pending);
        pending.clear();
        notifyItemRangeInserted(start, messages.size() - start);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.room_item_chat_msg, parent, false);
        return new ChatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        ChatMsgEntity msg = messages.get(position);
        // fromHtml reads the font tags that lineOf builds; user text passed through text() is
        // escaped, so its own angle brackets show as plain characters.
        holder.content.setText(Html.fromHtml(lineOf(msg)));
        long uid = senderOf(msg);
        // A null listener for lines without a sender also clears a listener left on a recycled
        // holder.
        holder.itemView.setOnClickListener(uid > 0 ? v -> EventBus.getInstance().post(EventChannels.channel55, uid) : null);
    }

    /**
     * Casts pbBody by type, so each type must carry the matching message class. Types -33 and 19
     * share the speak format. A gift line is the first part of buildGiftMessage's pair, the
     * escaped gift name and "x" with the quantity, such as "x3".
     */
    private static String lineOf(ChatMsgEntity msg) {
        switch (msg.type) {
            case -99:
                return text(((RoomSystemMsg) msg.pbBody).getContent());
            case -33:
            case 19: {
                SpeakMsg speak = (SpeakMsg) msg.pbBody;
                // The @ prefix appears only when the speak message has a getter whose uid is above
                // zero; otherwise to is empty.
                String to = speak.hasGetter() && speak.getGetter().getUid() > 0 ? "@" + text(speak.getGetter().getNick()) + " " : "";
                return "<font color=\"#FFD54F\">" + text(speak.getSender().getNick()) + "</font>: " + to + text(speak.getContent());
            }
            case 1:
                return "<font color=\"#FFD54F\">" + text(((EnterRoom) msg.pbBody).getNick()) + "</font> 进入了房间";
            case 16:
                return "话题: " + text(((UpdateRoomTopic) msg.pbBody).getTitle());
            case 21:
                GiftSend gift = (GiftSend) msg.pbBody;
                return RoomMicHelper.buildGiftMessage(gift).first + " " + text(gift.getGift().getName())
                        + " x" + gift.getGift().getQuantity();
            default:
                return "";
        }
    }

    /**
     * Gives the uid a tap opens; 0 for system, topic and other types leaves the line without a
     * tap.
     */
    private static long senderOf(ChatMsgEntity msg) {
        switch (msg.type) {
            case -33:
            case 19:
                return ((SpeakMsg) msg.pbBody).getSender().getUid();
            case 1:
                return ((EnterRoom) msg.pbBody).getUid();
            case 21:
                return ((GiftSend) msg.pbBody).getFromUser().getUid();
            default:
                return 0;
        }
    }

    /**
     * Null turns into an empty string, so a missing field never prints "null".
     */
    private static String text(String s) {
        return s == null ? "" : Html.escapeHtml(s);
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        final TextView content;

        ChatHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_chat_content);
        }
    }
}
