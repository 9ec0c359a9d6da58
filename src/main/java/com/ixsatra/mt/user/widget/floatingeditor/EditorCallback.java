package com.ixsatra.mt.user.widget.floatingeditor;

import android.view.ViewGroup;

/**
 * What the floating editor reports: its view shown, cancelled, or the text submitted.
 */
public interface EditorCallback {
    void onViewAttached(ViewGroup rootView);

    void onCancel();

    void onContentSubmitted(String content);
}
