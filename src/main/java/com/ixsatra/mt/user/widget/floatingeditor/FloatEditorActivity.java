/*
 * openEditor keeps the callback in a static field and starts this activity with the serialized
 * holder. onCreate inflates the holder's layout, wires its cancel and submit views, and then
 * reports the window's root view. Only one callback is held at a time, so opening a second editor
 * replaces the first one's callback.
 */
package com.ixsatra.mt.user.widget.floatingeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * A small window over the caller with the holder's layout: cancel closes it, submit hands the
 * text to the callback and closes it.
 */
public class FloatEditorActivity extends Activity {
    private static final String KEY_HOLDER = "editor_holder";
    private static EditorCallback editorCallback;

    public static void openEditor(Context context, EditorCallback callback, EditorHolder holder) {
        editorCallback = callback;
        Intent intent = new Intent(context, FloatEditorActivity.class);
        intent.putExtra(KEY_HOLDER, holder);
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditorHolder holder = (EditorHolder) getIntent().getSerializableExtra(KEY_HOLDER);
        setContentView(holder.layoutResId);
        EditText editText = findViewById(holder.editTextId);
        findViewById(holder.cancelViewId).setOnClickListener(v -> {
            if (editorCallback != null) {
                editorCallback.onCancel();
            }
            finish();
        });
        findViewById(holder.submitViewId).setOnClickListener(v -> {
            if (editorCallback != null) {
                editorCallback.onContentSubmitted(editText.getText().toString());
            }
            finish();
        });
        if (editorCallback != null) {
            // The root view is reported only after both buttons are wired.
            editorCallback.onViewAttached((ViewGroup) getWindow().getDecorView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is dropped only when the activity truly ends, not when it is destroyed to
        // be recreated, so a recreated editor can still report.
        if (isFinishing()) {
            editorCallback = null;
        }
    }
}
