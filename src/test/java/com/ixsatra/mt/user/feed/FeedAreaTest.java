package com.ixsatra.mt.user.feed;

import static com.ixsatra.mt.user.Screens.hasText;
import static com.ixsatra.mt.user.Screens.idle;
import static com.ixsatra.mt.user.Screens.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.ixsatra.mt.R;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.ui.main.MainTabActivity;
import com.ixsatra.mt.user.UserAreaTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The square tab (tab 1 of the main screen) for a signed-in user (uid 10001), with the feed from
 * the stand-in's feed.json; the other areas' pages are empty fragments.
 */
public abstract class FeedAreaTest extends UserAreaTest {

    protected MainTabActivity main;
    /** The screens a test opened, closed after it so that their observers leave the event bus. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected UserEntity storedUser() {
        return signedInUser();
    }

    @Before
    public void standInForTheOtherAreasPages() {
        blankPage("cpt_hall", "home", "dt_home_fg");
        blankPage("cpt_push", null, "dt_msg_fg");
    }

    /** The main screen on the square tab, once the feed shows its first post. */
    protected RecyclerView openSquare() throws InterruptedException {
        main = open(Robolectric.buildActivity(MainTabActivity.class));
        idle();
        main.findViewById(R.id.ll_tab_square).performClick();
        waitFor(() -> hasText(main.getWindow().getDecorView(), "周末一起开黑吗？"));
        return main.findViewById(R.id.rv_dynamic);
    }

    /** The row of the square showing this text (the topic header is row 0). */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && hasText(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** The activity the app started last, built from its intent. */
    protected <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(next[0].toString(), next[0].getComponent().getClassName().equals(type.getName()));
        return open(Robolectric.buildActivity(type, next[0]));
    }

    protected <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    @After
    public void closeTheScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    protected static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** Taps the text as a user would: the tap lands on the nearest view around it that listens. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" to tap", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A component standing in for another area's: its page is an empty fragment. */
    private static void blankPage(String component, String kpm, String key) {
        CC.registerComponent(new IComponent() {
            @Override
            public String getName() {
                return component;
            }

            @Override
            public boolean onCall(CC cc) {
                CC.sendCCResult(cc.getCallId(), CCResult.success(
                        kpm == null || kpm.equals(cc.getParamItem("kpm")) ? key : "dt_hall_fg", new Fragment()));
                return false;
            }
        });
    }
}
