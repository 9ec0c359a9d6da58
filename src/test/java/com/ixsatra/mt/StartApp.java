/*
 * Drives one run of the app end to end under Robolectric against a locally started backend,
 * printing what each screen shows. start brings the backend up, publishes its url as the
 * mt.base_url property, and stops it whether or not the run succeeds. run stores a user session
 * unless a signed-out start is requested, launches the launcher activity, accepts a privacy dialog
 * if one shows, and then follows up to five started activities. Each step waits through idle,
 * which first lets pending io tasks finish and then runs the main looper, so answers from the
 * backend reach the screens.
 */
package com.ixsatra.mt;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.common.network.ApiProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * Starts the app: the backend stand-in with its shipped data, then the manifest's launcher under
 * Robolectric, following each screen the app opens; prints each screen (view tree with texts) and
 * writes the last one to target/screen.png. The privacy prompt is accepted as a user would.
 * A signed-in user's session is stored first, as an earlier login leaves it (-Dstart.signedOut=true
 * starts without one); -Dstart.tab=N switches the main screen to tab N (0-4) before printing.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = new BackendStandIn(0).start();
        // The property is set before any activity is created, so it is already in place when the
        // app starts.
        System.setProperty("mt.base_url", backend.url());
        try {
            run(backend);
        } finally {
            backend.stop();
        }
    }

    private static void run(BackendStandIn backend) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean is false when the property is unset, so by default a session is
        // stored, and this happens before launch.
        if (!Boolean.getBoolean("start.signedOut")) {
            UserEntity user = new UserEntity();
            user.setUid(10001);
            user.setNickname("小夏");
            user.setToken("token-10001");
            user.setPhone("13800138000");
            user.setRid(104);
            user.setIs_complete(1);
            ImSession.getInstance().saveUser(user);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first activity matching MAIN and LAUNCHER in the app's package; if none
        // matches, get(0) throws.
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        System.out.println("application " + app.getClass().getName() + ", launcher " + name
                + ", backend " + backend.url());
        Activity activity = launch(new Intent(main).setClassName(app, name));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt is accepted by clicking its tv_sure view, after which the API client is
        // initialised with the backend url.
        if (prompt != null && prompt.isShowing()) {
            print("privacy prompt", prompt.getWindow().getDecorView());
            prompt.findViewById(R.id.tv_sure).performClick();
            idle();
            ApiProvider.init(app, backend.url());
        }
        // Follows at most five screens and stops early when the current one starts nothing.
        for (int i = 0; i < 5; i++) {
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = launch(next);
            Activity current = activity;
            // A screen counts as moved on once it is finishing or has queued the next activity. It
            // gets up to 1.5 s before being printed and pictured, then up to 8 s more.
            BooleanSupplier moved = () -> current.isFinishing() || Shadows.shadowOf(current).peekNextStartedActivity() != null;
            waitFor(moved, 1500);
            print(activity.getClass().getSimpleName(), activity.findViewById(android.R.id.content));
            if (!activity.isFinishing()) {
                png(activity.getWindow().getDecorView(), new File("target/screen.png"));
            }
            waitFor(moved, 8000);
        }
        String tab = System.getProperty("start.tab", "");
        if (!tab.isEmpty()) {
            // start.tab indexes the five tab views 0 to 4; a value outside that range, or one that
            // is not a number, throws.
            View tabView = activity.findViewById(new int[]{R.id.ll_tab_home, R.id.ll_tab_square, R.id.ll_tab_hall,
                    R.id.ll_tab_msg, R.id.ll_tab_mine}[Integer.parseInt(tab)]);
            tabView.performClick();
            idle();
        }
        print("screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""),
                activity.findViewById(android.R.id.content));
        if (!activity.isFinishing()) {
            png(activity.getWindow().getDecorView(), new File("target/screen.png"));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("requests: " + backend.requests());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        // An activity that finishes during onCreate is not started or resumed, but the activity it
        // requested can still be followed.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        idle();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // The condition is checked before each round, so one that already holds costs only the
        // final idle.
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    private static void idle() {
        IoThreads.settle();
        // Io tasks settle first so their posted answers are queued. The main looper's clock then
        // advances 500 ms, running everything due within that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        dump(root, "");
    }

    private static void dump(View v, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids whose top byte is 0x7f (the app's resources) or 0x01 (the framework's) are printed
        // by entry name; other ids, such as generated ones, are printed as numbers.
        String id = v.getId() == View.NO_ID ? "" : " #" + (v.getId() >>> 24 == 0x7f || v.getId() >>> 24 == 0x01
                ? v.getResources().getResourceEntryName(v.getId()) : String.valueOf(v.getId()));
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void png(View root, File file) throws Exception {
        // The bitmap is at least 1x1 because createBitmap refuses a zero size. The white fill
        // gives a background where the window draws none.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file.getPath());
    }

    public static void main(String[] args) {
        // Runs the test outside a build tool, prints each failure's trace, and exits with 1 if the
        // run failed.
        Result r = JUnitCore.runClasses(StartApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
