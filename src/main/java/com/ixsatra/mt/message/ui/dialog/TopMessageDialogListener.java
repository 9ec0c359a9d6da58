package com.ixsatra.mt.message.ui.dialog;

import com.ixsatra.mt.common.base.BaseDialog;

/**
 * The two buttons of the system message pop-up.
 */
public interface TopMessageDialogListener {

    void onLeftClick(BaseDialog dialog);

    void onRightClick(BaseDialog dialog);
}
