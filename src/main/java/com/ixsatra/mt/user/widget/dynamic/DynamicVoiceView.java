/*
 * Shows a voice clip's length, and a tap plays or stops it through the shared AudioPlayer2.
 */
package com.ixsatra.mt.user.widget.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.user.model.entity.DynamicVoiceEntity;

/**
 * A post's voice clip: its length, and a tap plays or stops it.
 */
public class DynamicVoiceView extends LinearLayout {
    private TextView durationView;
    private DynamicVoiceEntity voice;

    public DynamicVoiceView(Context context) {
        this(context, null);
    }

    public DynamicVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * init must be called once before setData, because the constructors do not build the text view
     * that setData writes to.
     */
    public void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(16, 8, 16, 8);
        durationView = new TextView(getContext());
        addView(durationView);
        setOnClickListener(v -> {
            if (voice == null) {
                return;
            }
            // The check is on the shared player, so a tap while any clip is playing stops it
            // rather than starting this one.
            if (AudioPlayer2.getInstance().isPlaying()) {
                AudioPlayer2.getInstance().stop();
            } else {
                AudioPlayer2.getInstance().play(voice.getVoiceurl(), null);
            }
        });
    }

    public void setData(DynamicVoiceEntity voice) {
        this.voice = voice;
        // Shows, for example, "▶ 12s" for a duration of 12.
        durationView.setText("▶ " + voice.getTruthDuration() + "s");
    }
}
