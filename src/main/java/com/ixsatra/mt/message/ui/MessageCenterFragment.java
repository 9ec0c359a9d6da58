/*
 * Lists the user's private IM conversations under a notice entry that shows a count badge.
 * initView wires the list, the taps, the badge and the first load. addObserver ties EventBus keys
 * to reloading the list, clearing unread counts, jumping to the next unread chat and updating the
 * badge. Every load goes through loadConversations, which keeps only C2C conversations and
 * replaces the adapter's data. A failed load leaves the rows as they were. The badge starts from
 * AppGlobals.noticeCount, and a tap on the notice entry resets that count to 0.
 */
package com.ixsatra.mt.message.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AbstractCommonStateFragment;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.model.MessageEventKeys;
import com.ixsatra.mt.message.ui.adpter.ConversationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the signed-in user's private chats, newest first, each with its unread count, under the
 * notice centre's entry. A chat opens on a tap. The list is loaded again whenever the IM reports a
 * change of conversations.
 */
public class MessageCenterFragment extends AbstractCommonStateFragment<MessageCenterViewModel> {

    private RecyclerView rvConversation;
    private TextView tvNoticeCount;
    /**
     * Built once with the fragment; each load swaps its data through setNewInstance instead of
     * creating a new adapter.
     */
    private final ConversationAdapter adapter = new ConversationAdapter();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_msg_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rvConversation = getViewById(R.id.rv_conversation);
        tvNoticeCount = getViewById(R.id.tv_notice_count);
        rvConversation.setLayoutManager(new LinearLayoutManager(activity));
        rvConversation.setAdapter(adapter);
        setEmptyView(adapter, rvConversation, "暂无消息", 0);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Quick repeated taps are ignored so that one tap opens a single chat.
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            V2TIMConversation conversation = adapter.getItem(position);
            // userID must be numeric. For example, "10086" gives 10086, while a non-numeric id
            // throws NumberFormatException.
            CcRouter.startPrivateChat(Long.parseLong(conversation.getUserID()), conversation.getShowName());
        });
        getViewById(R.id.ll_notice).setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // The global count is cleared before the notice list opens, so a later initView also
            // shows no badge.
            AppGlobals.setNoticeCount(0);
            showNoticeCount(0);
            CcRouter.startNoticeListActivity();
        });
        // Shows the count already known when the view is built; later changes arrive through the
        // NOTICE_COUNT observers.
        showNoticeCount(AppGlobals.noticeCount);
        loadConversations();
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // The Boolean value is ignored, and any post reloads the whole list.
        EventBus.getInstance().with(EventKeys.LOAD_CONVERSATION, Boolean.class).observe(this, loaded -> loadConversations());
        // The Integer posted with the user check is not used; the post only triggers a reload.
        EventBus.getInstance().with(MessageEventKeys.userCheckEventKey, Integer.class).observe(this, count -> loadConversations());
        // This only asks the IM to clear unread counts; the list is not reloaded here.
        EventBus.getInstance().with(EventKeys.CLEAR_UNREAD_MSG, Integer.class).observe(this, i -> ConversationManagerKit.getInstance().clearUnread());
        EventBus.getInstance().with(EventKeys.MSG_TAB_DOUBLE_CLICK, Integer.class).observe(this, i -> scrollToNextUnread());
        EventBus.getInstance().with(EventKeys.NOTICE_COUNT, Integer.class).observe(this, this::showNoticeCount);
        // A reset arrives as a count like a normal update, so a value of 0 hides the badge.
        EventBus.getInstance().with(EventKeys.NOTICE_COUNT_RESET, Integer.class).observe(this, this::showNoticeCount);
    }

    /** Private chats only: the room groups the user joined are not listed here. */
    private void loadConversations() {
        ConversationManagerKit.getInstance().loadConversation(0, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                List<V2TIMConversation> chats = new ArrayList<>();
                for (Object item : (List<?>) data) {
                    V2TIMConversation conversation = (V2TIMConversation) item;
                    // The IM's order is kept. For example, from C2C a, group g, C2C b, only a and
                    // b are shown, with a first.
                    if (conversation.getType() == V2TIMConversation.V2TIM_C2C) {
                        chats.add(conversation);
                    }
                }
                // All rows are replaced at once, so a chat missing from the new load disappears
                // from the list.
                adapter.setNewInstance(chats);
            }

            // Errors are ignored, so the previous rows stay on screen.
            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        }, false);
    }

    /** A second tap on the messages tab: the next chat with unread messages below the top one shown, or the first. */
    private void scrollToNextUnread() {
        LinearLayoutManager manager = (LinearLayoutManager) rvConversation.getLayoutManager();
        // The search starts one row below the top visible row. When no row is visible,
        // findFirstVisibleItemPosition gives -1, so the search starts at 0.
        int from = manager.findFirstVisibleItemPosition() + 1;
        List<V2TIMConversation> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // The modulo wraps the search back to the top. For example, with 5 chats and row 3 at
            // the top, it checks 4, 0, 1, 2, 3. An empty list skips the loop, and when no chat has
            // unread messages nothing scrolls.
            int position = (from + i) % data.size();
            if (data.get(position).getUnreadCount() > 0) {
                // An offset of 0 puts the found chat at the top edge of the list.
                manager.scrollToPositionWithOffset(position, 0);
                return;
            }
        }
    }

    private void showNoticeCount(Integer count) {
        // null or 0 hides the badge; a count of 3 shows it with the text 3.
        tvNoticeCount.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
        tvNoticeCount.setText(String.valueOf(count));
    }

    @Override
    public void pageReload() {
        // A reload from the state page runs the same load as the first one.
        loadConversations();
    }
}
