/*
 * Hosts a BaseDialog inside a DialogFragment and orders dialogs by priority. The Builder creates
 * the dialog, wraps it in a fragment and shows it unless a dialog with a greater priority is
 * already registered. A nonzero priority also records the fragment and its tag in static maps
 * keyed by priority. When a registered dialog is dismissed, its entry is removed and the fragment
 * under the highest remaining key is shown, so waiting dialogs appear in descending priority
 * order. A show is skipped if the same tag was shown less than 500 ms earlier, or if the fragment
 * manager's state is already saved.
 */
package com.ixsatra.mt.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.MemSafeDialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BaseDialogFragment extends MemSafeDialogFragment {


    /**
     * Set only by the constructor that takes a dialog. It stays null when the no-argument
     * constructor is used, and onActivityCreated then drops the fragment.
     */
    private BaseDialog dialog;

    // Set when show(FragmentManager, String) skipped the show.
    private boolean showSkipped;

    /**
     * Static, so shared by all activities: maps each priority to the fragment that is showing or
     * waiting. There is one entry per priority, so a second builder with the same priority
     * overwrites the first.
     */
    private static HashMap<Integer, BaseDialogFragment> showingDialogs = new HashMap<>();
    /**
     * Tag for each fragment in showingDialogs, used when a waiting fragment is shown after a
     * dismiss.
     */
    private static HashMap<Integer, String> showingTags = new HashMap<>();
    private static HashMap<Integer, Integer> dialogPriorities = new HashMap<>();


    // 避免出现重复打开
    private static long lastShowTime;
    /**
     * Tag and uptime of the last call to isRepeatedShow, shared by every instance.
     */
    private static String lastTag;

    public BaseDialogFragment() {

    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        super.showNow(manager, tag);
    }

    @Override
    public Lifecycle getLifecycle() {
        return super.getLifecycle();
    }

    public BaseDialogFragment(BaseDialog dialog) {
        this.dialog = dialog;
        if (this.dialog == null) {
            throw new IllegalArgumentException("The dialog box cannot be empty");
        }
    }

    /**
     * A null dialog means the fragment was re-created through the no-argument constructor, as the
     * framework does when restoring state. showsDialog is turned off before super so the base
     * class does not look for a dialog, and then the empty fragment is dismissed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (this.dialog == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);

        if (this.dialog == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return this.dialog;
    }

    @Override
    public Dialog getDialog() {
        return this.dialog;
    }

    /**
     * Uses the fragment's own manager and shows nothing when getFragmentManager returns null; the
     * tag is the host's class name.
     */
    public void showInFragment(Fragment f) {
        FragmentManager fm = f.getFragmentManager();
        if (fm != null) {
            show(fm, f.getClass().getName());
        }
    }

    public void showInActivity(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), activity.getClass().getName());
    }

    /**
     * Sets showSkipped so that Builder.show leaves a skipped fragment out of the priority maps.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (!this.isRepeatedShow(tag) && !manager.isStateSaved()) {
            super.show(manager, tag);
        } else {
            showSkipped = true;
        }
    }

    /**
     * Returns -1 instead of a commit id when skipped; showSkipped is not set on this path.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (!this.isRepeatedShow(tag) && !isStateSaved()) {
            return super.show(transaction, tag);
        } else {
            return -1;
        }
    }

    /**
     * Every call updates the stored tag and time, even when the show is then skipped. Example: tag
     * A at uptime 1000, then A at 1300 gives 300 < 500, so the second is a repeat. A call with tag
     * B in between resets lastTag and lets the next A through.
     */
    protected boolean isRepeatedShow(String tag) {
        boolean isRepeated = tag.equals(lastTag) && SystemClock.uptimeMillis() - lastShowTime < 500L;
        lastTag = tag;
        lastShowTime = SystemClock.uptimeMillis();
        return isRepeated;
    }


    // Builder

    public static class Builder<B extends Builder> extends BaseDialog.Builder<B> {

        /**
         * Larger values win: PRIORITY_1 (100) is the highest and PRIORITY_10 (91) the lowest.
         */
        public final int PRIORITY_1 = 100;
        public final int PRIORITY_2 = 99;
        public final int PRIORITY_3 = 98;
        public final int PRIORITY_4 = 97;
        public final int PRIORITY_5 = 96;
        public final int PRIORITY_6 = 95;
        public final int PRIORITY_7 = 94;
        public final int PRIORITY_8 = 93;
        public final int PRIORITY_9 = 92;
        public final int PRIORITY_10 = 91;

        @Nullable
        private final FragmentActivity mActivity;

        /**
         * Weak, so the builder does not keep the fragment alive; set by show and read by dismiss.
         */
        private WeakReference<BaseDialogFragment> mDialogFragment;

        private boolean isReal = true;
        private int weight = 0;

        public int priority;

        public Builder(FragmentActivity activity) {
            super(activity);
            mActivity = activity;
        }

        /**
         * The check is strictly greater, so a registered dialog with equal priority does not block
         * this one.
         */
        private boolean hasHigherPriorityDialog() {
            for (Integer priority : showingDialogs.keySet()) {
                if (priority > this.priority) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns 0 when no key exceeds 0. Priority 0 is never stored, so get(0) then yields null
         * and nothing is shown.
         */
        private int getHighestPriorityDialog() {
            int priority = 0;
            for (Integer key : showingDialogs.keySet()) {
                if (key > priority) {
                    priority = key;
                }
            }
            return priority;
        }

        protected FragmentActivity getActivity() {
            return mActivity;
        }

        @Nullable
        protected BaseDialogFragment getDialogFragment() {
            if (mDialogFragment != null) {
                return mDialogFragment.get();
            }
            return null;
        }

        public void clearStack() {

        }

        /**
         * Negative weights are clamped to 0.
         */
        protected void setWeight(int weight) {
            if (weight >= 0) {
                this.weight = weight;
            } else {
                this.weight = 0;
            }
        }

        @Override
        public BaseDialog show() {

            BaseDialog dialog = create();

            BaseDialogFragment fragment = createDialogFragment(dialog);
            mDialogFragment = new WeakReference<>(fragment);

            fragment.setCancelable(dialog.isCancelable());

            // Priority 0 always shows and is never tracked. Example: with 100 registered, a
            // builder with priority 98 is not shown. Since showSkipped stays false, it is stored
            // under 98 and shown when 100 is dismissed.
            if (!hasHigherPriorityDialog() || priority == 0) {
                fragment.show(mActivity.getSupportFragmentManager(), getFragmentTag());
            }

            if (priority != 0 && !fragment.showSkipped) {
                showingDialogs.put(priority, fragment);
                showingTags.put(priority, getFragmentTag());

                // Removes the entry when the activity is destroyed, but only if the map still
                // holds this fragment, so a newer dialog that reused the priority is kept.
                mActivity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY && showingDialogs.get(priority) == fragment) {
                        showingDialogs.remove(priority);
                        showingTags.remove(priority);
                    }
                });

                // Removes this priority first so getHighestPriorityDialog finds the next waiting
                // dialog; any exception from showing that dialog is ignored.
                addOnDismissListener(dialog1 -> {
                    showingDialogs.remove(priority);
                    showingTags.remove(priority);

                    BaseDialogFragment dialogFragment = showingDialogs.get(getHighestPriorityDialog());
                    if (dialogFragment != null && mActivity != null) {
                        try {
                            dialogFragment.show(mActivity.getSupportFragmentManager(), showingTags.get(getHighestPriorityDialog()));
                        } catch (Exception e) {
                        }
                    }
                });
            }

            return dialog;
        }

        @Override
        protected void dismiss() {
            try {
                if (mDialogFragment.get() != null) {
                    mDialogFragment.get().dismissAllowingStateLoss();
                }
            } catch (Exception ignored) {

            }
        }

        protected BaseDialogFragment createDialogFragment(BaseDialog dialog) {
            return new BaseDialogFragment(dialog);
        }

        /**
         * Uses the builder's class name, so every dialog from the same builder type shares a tag
         * and falls under the 500 ms repeat check.
         */
        protected String getFragmentTag() {
            return getClass().getName();
        }
    }

}
