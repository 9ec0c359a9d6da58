package com.ixsatra.mt.user.widget.floatingeditor;

import java.io.Serializable;

/**
 * The floating editor's layout and the ids of its cancel button, submit button and text field.
 */
public class EditorHolder implements Serializable {
    public final int layoutResId;
    public final int cancelViewId;
    public final int submitViewId;
    public final int editTextId;

    public EditorHolder(int layoutResId, int cancelViewId, int submitViewId, int editTextId) {
        this.layoutResId = layoutResId;
        this.cancelViewId = cancelViewId;
        this.submitViewId = submitViewId;
        this.editTextId = editTextId;
    }
}
