/*
 * Static helpers for the payment screens. They cover alert dialogs that are skipped when the
 * activity is finishing, a stream-to-string reader, a progress dialog factory, a query-string to
 * JSON parser and a shell chmod call. The methods share no state, and each can be called on its
 * own. The dialog helpers show UI, so they must run on the main thread.
 */
package com.ixsatra.mt.user.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixsatra.mt.user.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class PayUtils {

    /**
     * Ignores both arguments and does nothing.
     */
    public static void emptyOp(final String a, final String b) {
    }

    /**
     * Joins lines without separators, so "a\nb" becomes "ab". A read error stops reading and
     * returns what was read so far, and the finally block closes the stream in every case.
     */
    public static String readStream(final InputStream is) {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        final StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * The positive button has no listener, so it only dismisses the dialog; nothing is shown if
     * the activity is finishing.
     */
    public static void showAlert(final Activity context, final String title,
                                 final String message, final int iconResId) {
        if (!context.isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(iconResId);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.Ensure, null);
            builder.show();
        }
    }

    /**
     * Same as showAlert, but uses the transparent dialog style and passes listener to the positive
     * button.
     */
    public static void showAlertWithListener(final Activity context, final String title, final String message, final int iconResId, final DialogInterface.OnClickListener listener) {
        if (!context.isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomBgTransparentDialog);
            builder.setIcon(iconResId);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.Ensure, listener);
            builder.show();
        }
    }


    /**
     * exec splits the command on whitespace, so pot and file must not contain spaces. The call
     * returns without waiting for the process, and only an IOException from starting it is caught.
     */
    public static void runChmod(final String pot, final String file) {
        try {
            final String cmd = "chmod " + pot + " " + file;
            Runtime.getRuntime().exec(cmd);
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog at once and returns it, so the caller must dismiss it.
     */
    public static ProgressDialog showProgressDialog(final Context cx, final CharSequence title,
                                                    final CharSequence message, final boolean indeterminate, final boolean cancelable) {
        final ProgressDialog dialog = new ProgressDialog(cx);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Each piece is split at its first "=": the key is the text before it and the value is
     * everything after, so "a=b=c" gives a -> "b=c". split takes a regular expression, so "." or
     * "|" must be escaped. A piece with no "=" makes substring throw, and the catch keeps the
     * pairs already added.
     */
    public static JSONObject parseQuery(final String query, final String split) {
        final JSONObject json = new JSONObject();
        try {
            final String[] result = query.split(split);
            for (int i = 0; i < result.length; i++) {
                final String ts = result[i];
                final String[] tss = ts.split("=");
                json.put(tss[0], ts.substring(tss[0].length() + 1));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return json;
    }


}
