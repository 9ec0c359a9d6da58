/*
 * Response payload wrapping a list of RecordVoiceEntity under voice_official; the field is
 * package-private, so same-package code can read it directly as well as through the getter.
 */
package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.user.model.entity.RecordVoiceEntity;

import java.util.List;

public class RecordVoiceReposData extends BaseRespData {
    List<RecordVoiceEntity> voice_official;

    public List<RecordVoiceEntity> getVoice_official() {
        return voice_official;
    }

    public void setVoice_official(List<RecordVoiceEntity> voice_official) {
        this.voice_official = voice_official;
    }
}
