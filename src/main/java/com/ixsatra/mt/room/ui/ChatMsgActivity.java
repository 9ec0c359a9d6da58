/*
 * Shows the room's chat lines as a list page. On creation it copies every line RoomLiveManager
 * holds into a RoomChatListAdapter for the room id taken from the "rid" extra, then flushes the
 * adapter once. The list is a snapshot: nothing here adds lines that arrive later.
 */
package com.ixsatra.mt.room.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.ui.callback.RoomLiveManager;
import com.ixsatra.mt.room.ui.chat.RoomChatListAdapter;

/**
 * The room's public screen as a page of its own: the lines the room has had, newest last.
 */
public class ChatMsgActivity extends AppCompatActivity {

    public static Intent newInstance(Context context) {
        return new Intent(context, ChatMsgActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_chat_msg);
        RecyclerView list = findViewById(R.id.rv_chat_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end opens the list at its last line.
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        // A missing "rid" extra gives room id 0.
        RoomChatListAdapter adapter = new RoomChatListAdapter(this, getIntent().getIntExtra("rid", 0));
        list.setAdapter(adapter);
        RoomLiveManager manager = RoomLiveManager.getInstance();
        // With no manager the list stays empty, but it is still flushed below.
        if (manager != null) {
            for (int i = 0; i < manager.getChatDatas().size(); i++) {
                adapter.addMsg(manager.getChatDatas().get(i));
            }
        }
        // Flushed once, after all the lines have been added.
        adapter.flush();
        findViewById(R.id.iv_chat_msg_back).setOnClickListener(v -> finish());
    }
}
