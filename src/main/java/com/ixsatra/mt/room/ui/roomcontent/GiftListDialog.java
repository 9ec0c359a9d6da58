/*
 * Shows a ready-made list of chat messages in a vertical RecyclerView inside a plain
 * AppCompatDialog. The constructor is private, so the nested Builder is the only way to create
 * one: it holds the activity and the list until build(). onCreate passes each message to a
 * RoomChatListAdapter in list order and then calls flush once.
 */
package com.ixsatra.mt.room.ui.roomcontent;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;
import com.ixsatra.mt.room.ui.chat.RoomChatListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts sent in the room so far, newest last.
 */
public class GiftListDialog extends AppCompatDialog {

    /**
     * Holds the list by reference as the Builder handed it over and reads it only in onCreate, so
     * the list's contents at that moment are what the dialog shows.
     */
    private final List<ChatMsgEntity> chatList;

    private GiftListDialog(Context context, List<ChatMsgEntity> chatList) {
        super(context);
        this.chatList = chatList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_dialog_gift_list);
        RecyclerView list = findViewById(R.id.rv_gift_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        RoomChatListAdapter adapter = new RoomChatListAdapter(getContext(), 0);
        list.setAdapter(adapter);
        for (ChatMsgEntity msg : chatList) {
            adapter.addMsg(msg);
        }
        // Called only after the loop. With an empty list the adapter still gets this one flush,
        // but no messages.
        adapter.flush();
    }

    public static class Builder {

        private final FragmentActivity activity;
        private List<ChatMsgEntity> chatList = new ArrayList<>();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setChatList(List<ChatMsgEntity> chatList) {
            // Null becomes a fresh empty list, as does the field's default when this is never
            // called, so onCreate's loop never runs over null.
            this.chatList = chatList == null ? new ArrayList<>() : chatList;
            return this;
        }

        public GiftListDialog build() {
            return new GiftListDialog(activity, chatList);
        }
    }
}
