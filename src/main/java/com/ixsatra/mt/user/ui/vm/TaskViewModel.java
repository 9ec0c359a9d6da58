/*
 * Forwards task list, claim and progress requests to TaskRepository, and maps task types to
 * per-instance event keys.
 */
package com.ixsatra.mt.user.ui.vm;

import android.app.Application;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.user.model.social.TaskRepository;

public class TaskViewModel extends AbsViewModel<TaskRepository> {
    /**
     * These are static yet reassigned in every constructor, so all readers see the keys of the
     * most recently created TaskViewModel.
     */
    public static String taskListKey;
    public static String taskRewardKey;
    public String dailyTaskKey = EventKeyFactory.newKey();
    public String weeklyTaskKey = EventKeyFactory.newKey();
    public String newbieTaskKey = EventKeyFactory.newKey();
    public String claimTaskKey = EventKeyFactory.newKey();

    public TaskViewModel(Application application) {
        super(application);
        taskListKey = EventKeyFactory.newKey();
        taskRewardKey = EventKeyFactory.newKey();
    }

    public void loadTasks() {
        mRepository.loadTasks();
    }

    public void claimReward() {
        mRepository.claimReward(claimTaskKey);
    }

    public void reportTaskProgress(int id, int progress) {
        mRepository.reportTaskProgress(id, progress);
    }

    public void loadTaskById(int id) {
        mRepository.loadTaskById(id);
    }

    /**
     * Type 1 maps to dailyTaskKey, 2 to weeklyTaskKey and 0 to newbieTaskKey. Any other value,
     * such as 5 or -1, falls back to dailyTaskKey.
     */
    public String getTaskKey(int type) {
        if (type == 1) {
            return dailyTaskKey;
        } else if (type == 2) {
            return weeklyTaskKey;
        } else if (type == 0) {
            return newbieTaskKey;
        }
        return dailyTaskKey;
    }
}
