/*
 * Forwards chat actions from the UI to the MessageViewModel repository. Most calls hand over one
 * of this class's event key strings, so the UI can observe results under the matching key.
 */
package com.ixsatra.mt.message.ui;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.message.model.repository.MessageViewModel;

/**
 * Message 控制器，连通 UI 与 Data 层
 * UI 通过此类向下发出指令，并在UI 层监听该指令
 */
public class ChatViewModel extends AbsViewModel<MessageViewModel> {

    /**
     * 发送消息的标签
     */
    public String sendTag = EventKeyFactory.create();

    /**
     * 读取消息
     */
    public String readTag = EventKeyFactory.create();

    /**
     * Event key passed with loadNewer, so results for newer messages are posted under this key
     * rather than readTag.
     */
    public String deleteTag = EventKeyFactory.create();
    /**
     * 发送增加的待发送消息
     */
    public String pendingTag;

    /**
     * 撤回消息标志位
     */
    public String recallTag = EventKeyFactory.create();


    public ChatViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 删除消息
     *
     * @param chatId 聊天的id
     */
    public void deleteMessage(long chatId) {
        // Only the id is forwarded. Unlike the other methods, no event key is passed, so the UI
        // cannot observe this call's result through a tag.
        mRepository.loadFollowStatus(chatId);
    }

    /**
     * 发送消息
     *
     * @param text 发送文本
     */
    public void sendMessage(String text) {
        mRepository.loadTruthQuestion(sendTag, text);
    }

    /**
     * 加载历史聊天消息
     *
     * @param beforeId 表示在beforeId之前的聊天消息
     */
    public void loadHistory(long beforeId) {
        mRepository.loadUserDetails(beforeId, readTag);
    }

    /**
     * 加载新的聊天消息，就是指在存在的消息之后追加的
     *
     * @param afterId 表示在afterId之后的
     */
    public void loadNewer(long afterId) {
        mRepository.loadUserMessage(afterId, deleteTag);
    }

    public void retrySend() {
        // pendingTag is never assigned in this class. It stays null unless a caller sets it before
        // retrying.
        mRepository.loadChargePayInfo(pendingTag);
    }

    /**
     * 清除缓存的撤回消息点
     */
    public void clearRecall() {
        // Passes recallTag so the UI can listen for the result of clearing cached recall points.
        mRepository.loadBanners(recallTag);
    }
}
