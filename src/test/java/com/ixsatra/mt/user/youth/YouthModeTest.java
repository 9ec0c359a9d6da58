/*
 * Walks the youth-mode flow from the main screen. The test waits for the prompt dialog, opens the
 * intro page and sets the password 1234 twice. On the lock page that follows, it tries a wrong
 * password and then the right one. The shared flag AppGlobals.youthModeOpened is checked after
 * each step, and backend.requests() shows the open call posted pass and re_pass.
 */
package com.ixsatra.mt.user.youth;

import static com.ixsatra.mt.user.Screens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.user.WalletAreaTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Youth mode from the prompt the main screen shows once a day: its password is set to open it,
 * and only that password closes it again (the stand-in knows 1234).
 */
@RunWith(RobolectricTestRunner.class)
public class YouthModeTest extends WalletAreaTest {

    @Test
    public void thePromptOpensYouthModeWithAPasswordWhichAloneClosesIt() throws Exception {
        mainScreen();
        // The prompt may appear only after the main screen has loaded, so the test polls for it
        // instead of reading the latest dialog once.
        waitFor(() -> prompt() != null);
        clickText(prompt().getWindow().getDecorView(), "进入青少年模式");

        SubPageActivity intro = next(SubPageActivity.class);
        View page = intro.getWindow().getDecorView();
        clickText(page, "开启青少年模式");
        ((EditText) page.findViewById(R.id.et_youth_password)).setText("1234");
        ((EditText) page.findViewById(R.id.et_youth_password_again)).setText("1234");
        clickText(page, "设置密码");
        waitFor(intro::isFinishing);
        assertTrue(backend.requests().contains("POST bux_v1/user/buxTeen/open {pass=1234, re_pass=1234}"));

        // the main screen now shows youth mode, which asks for the password to close
        SubPageActivity opened = next(SubPageActivity.class);
        assertTrue(AppGlobals.youthModeOpened);
        View lock = opened.getWindow().getDecorView();
        EditText password = lock.findViewById(R.id.et_youth_password);
        password.setText("0000");
        clickText(lock, "关闭青少年模式");
        // A wrong password must only give the toast "密码错误". The page stays open and the flag stays
        // set until "1234" is entered.
        waitFor(() -> "密码错误".equals(lastToast()));
        assertFalse(opened.isFinishing());
        assertTrue(AppGlobals.youthModeOpened);

        password.setText("1234");
        clickText(lock, "关闭青少年模式");
        waitFor(opened::isFinishing);
        assertFalse(AppGlobals.youthModeOpened);
    }

    /**
     * Scans every dialog shown so far, because another dialog may have been shown after the
     * prompt. Returns the first one still showing the "进入青少年模式" text, or null if none is.
     */
    private static Dialog prompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), "进入青少年模式")) {
                return dialog;
            }
        }
        return null;
    }
}
