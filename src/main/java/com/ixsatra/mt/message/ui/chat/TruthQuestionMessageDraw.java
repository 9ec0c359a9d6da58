/*
 * Draws a truth question card. For the partner's questions it offers an input dialog, and the
 * confirmed text is posted on the event bus as a TruthAnswerEvent for the chat screen to send.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.model.MessageEventKeys;
import com.ixsatra.mt.message.model.entity.TruthQuestionEntity;

/**
 * 真心话问题: the question. On a question from the other side, "回答" asks for the answer, which
 * goes to the chat screen to be sent.
 */
public class TruthQuestionMessageDraw {

    public static void addTruthQuestionView(ICustomMessageViewGroup holder, TruthQuestionEntity entity, Context con, boolean isFromSelf) {
        View layout = LayoutInflater.from(con).inflate(R.layout.item_truth_question, null, false);
        layout.setBackgroundResource(isFromSelf ? R.drawable.im_chat_right_layout_bg_shape : R.drawable.im_chat_left_layout_bg_shape);
        TextView tvQuestion = layout.findViewById(R.id.tv_truth_question);
        TextView tvAnswer = layout.findViewById(R.id.tv_truth_answer);
        tvQuestion.setText(entity.getQuestion());
        // The answer button shows only on the partner's question, so the user is never offered an
        // answer to their own.
        tvAnswer.setVisibility(isFromSelf ? View.GONE : View.VISIBLE);
        // The listener is attached either way, but while the button is GONE it cannot be tapped.
        tvAnswer.setOnClickListener(v -> askAnswer(con, entity, isFromSelf));
        holder.addMessageContentView(layout);
    }

    private static void askAnswer(Context con, TruthQuestionEntity entity, boolean isFromSelf) {
        // The context must be a FragmentActivity or the cast throws. In input mode the dialog
        // shows the question and returns what was typed.
        new MessageDialog.MessageDialogBuilder((FragmentActivity) con)
                .setTitle("真心话")
                .setInputMode(true)
                .setMessage(entity.getQuestion())
                .setCancelText("取消")
                .setConfirmText("回答")
                .setInputListener(new MessageDialog.MessageInputListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        // Posted under userDetailsEventKey, so the chat screen must listen on that
                        // key to receive the answer. fromSelf carries the card's side unchanged.
                        EventBus.getInstance().post(MessageEventKeys.userDetailsEventKey,
                                new ChatMessageEvents.TruthAnswerEvent(content, isFromSelf));
                    }

                    // Cancelling only closes the dialog, and nothing is posted.
                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }
}
