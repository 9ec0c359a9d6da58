/*
 * A truth-game answer body. answer can be read and set, while headimage can be set but has no
 * getter in this class.
 */
package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.custom.BaseCustomMsgBodyEntity;

/**
 * Body of a truth-game answer.
 */
public class TruthAnswerEntity extends BaseCustomMsgBodyEntity {

    private String answer;
    private String headimage;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }
}
