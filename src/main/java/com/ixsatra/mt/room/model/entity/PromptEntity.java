/*
 * Public-screen prompt nested as prompt_v2: its text plus a list of entries that each expose only
 * a qq field. Nothing initializes these fields, so code walking prompt_v2, csa_list and each entry
 * should check for null.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;
import java.util.List;

/**
 * 房间公屏提示
 */
public class PromptEntity extends BaseEntity {

    private PromptV2Entity prompt_v2;

    public PromptV2Entity getPrompt_v2() {
        return prompt_v2;
    }

    public static class PromptV2Entity extends BaseEntity {

        private String text;
        private List<CsaListEntity> csa_list;

        public String getText() {
            return text;
        }

        public List<CsaListEntity> getCsa_list() {
            return csa_list;
        }

        public static class CsaListEntity extends BaseEntity {

            private String qq;

            public String getQq() {
                return qq;
            }
        }
    }
}
