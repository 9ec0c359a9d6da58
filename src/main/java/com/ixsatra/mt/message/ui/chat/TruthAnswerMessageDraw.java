/*
 * Inflates an answer card, gives it the background for the sender's side and adds it to the
 * message holder.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.model.entity.TruthAnswerEntity;

/**
 * 真心话回答: the answer to a truth question.
 */
public class TruthAnswerMessageDraw {

    public static void addTruthAnswerView(ICustomMessageViewGroup holder, TruthAnswerEntity entity, Context con, boolean isFromSelf) {
        View layout = LayoutInflater.from(con).inflate(R.layout.item_truth_answer, null, false);
        // The right-side shape marks the user's own message and the left-side one the partner's,
        // as on the question card.
        layout.setBackgroundResource(isFromSelf ? R.drawable.im_chat_right_layout_bg_shape : R.drawable.im_chat_left_layout_bg_shape);
        TextView tvAnswer = layout.findViewById(R.id.tv_truth_answer_content);
        tvAnswer.setText(entity.getAnswer());
        holder.addMessageContentView(layout);
    }
}
