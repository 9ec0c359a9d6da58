/*
 * Keeps a process-wide list of truth questions read from a bundled JSON asset and hands out one at
 * random. preload reads and parses the asset on a ThreadPoolManager worker and replaces the list.
 * Until that finishes, or if the asset is empty, randomQuestion returns null.
 */
package com.ixsatra.mt.message.model.repository;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.ixsatra.mt.common.utils.JsonUtils;
import com.ixsatra.mt.common.utils.ThreadPoolManager;
import com.ixsatra.mt.message.model.entity.TruthQuestionEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TruthQuestionRepository {
    private static final String TRUTH_FILE_NAME = "truth_question.json";
    private List<TruthQuestionEntity> questions = new ArrayList<>();

    private TruthQuestionRepository() {
    }

    /**
     * The holder class is initialized on the first getInstance call, which gives lazy, one-time
     * creation through JVM class initialization.
     */
    static class Holder {
        static TruthQuestionRepository INSTANCE = new TruthQuestionRepository();
    }

    public static TruthQuestionRepository getInstance() {
        return Holder.INSTANCE;
    }

    public void preload(Context context) {
        ThreadPoolManager.getInstance().execute(() -> {
            loadQuestions(context);
        });
    }

    private void loadQuestions(Context context) {
        String json = JsonUtils.readAsset(context, TRUTH_FILE_NAME);
        if (TextUtils.isEmpty(json)) return;
        questions = GsonUtils.fromJson(json, new TypeToken<List<TruthQuestionEntity>>() {
        }.getType());
    }

    /**
     * Null until preload has read at least one question.
     */
    public TruthQuestionEntity randomQuestion() {
        if (questions == null || questions.isEmpty()) return null;
        // A uniform pick: with 5 questions, nextInt(5) yields an index from 0 to 4.
        int index = new Random().nextInt(questions.size());
        return questions.get(index);
    }
}
