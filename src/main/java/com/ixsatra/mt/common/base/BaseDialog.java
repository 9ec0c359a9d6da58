/*
 * Builds and runs the app's dialogs. A Builder gathers the content view, window settings and
 * listeners, and create makes a BaseDialog once and copies them onto it. At construction the
 * dialog registers itself as the framework's show, cancel and dismiss listener, then passes each
 * event on to its own lists. So a listener given to setOnCancelListener or setOnDismissListener
 * joins the others instead of replacing them. Builder setters called after create also change the
 * live dialog and its window at once.
 */
package com.ixsatra.mt.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.ixsatra.mt.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialog. Its show, cancel and dismiss events go to every listener added, including one
 * set by a hosting DialogFragment. Dialogs are put together by a Builder.
 */
public class BaseDialog extends AppCompatDialog implements DialogInterface.OnShowListener,
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /**
     * Listeners added through the Builder or the add methods; on cancel and dismiss they run
     * before the host lists below.
     */
    private final List<OnShowListener> showListeners = new ArrayList<>();
    private final List<OnCancelListener> cancelListeners = new ArrayList<>();
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();
    /**
     * Filled only through the overridden setters below.
     */
    private final List<DialogInterface.OnDismissListener> hostDismissListeners = new ArrayList<>();
    private final List<DialogInterface.OnCancelListener> hostCancelListeners = new ArrayList<>();
    /**
     * Mirrors the last flag given to setCancelable and starts at true, so callers can read it back
     * through isCancelable.
     */
    private boolean cancelable = true;

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The super setters bypass the overrides below; calling the overridden ones here would put
        // this dialog into its own host lists, and onCancel and onDismiss would call themselves
        // without end.
        super.setOnShowListener(this);
        super.setOnCancelListener(this);
        super.setOnDismissListener(this);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /** Adds the listener; the ones added before stay. */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // A null is dropped, so passing null never clears the listeners already added.
        if (listener != null) {
            hostDismissListeners.add(listener);
        }
    }

    /** Adds the listener; the ones added before stay. */
    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (listener != null) {
            hostCancelListeners.add(listener);
        }
    }

    public void addOnShowListener(OnShowListener listener) {
        showListeners.add(listener);
    }

    public void addOnCancelListener(OnCancelListener listener) {
        cancelListeners.add(listener);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        dismissListeners.add(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Loops over a copy, so a listener may add listeners during dispatch without a
        // ConcurrentModificationException; a listener added during dispatch first runs on the next
        // event.
        for (OnShowListener listener : new ArrayList<>(showListeners)) {
            listener.onShow(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Builder-side listeners run first, then host ones; the framework follows a cancel with a
        // dismiss, so a cancelled dialog reaches both onCancel and onDismiss.
        for (OnCancelListener listener : new ArrayList<>(cancelListeners)) {
            listener.onCancel(this);
        }
        for (DialogInterface.OnCancelListener listener : new ArrayList<>(hostCancelListeners)) {
            listener.onCancel(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (OnDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismiss(this);
        }
        for (DialogInterface.OnDismissListener listener : new ArrayList<>(hostDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /** Window animation styles for setAnimStyle. */
    public interface AnimStyle {
        /**
         * MESSAGE and DEFAULT share the scale animation, and BOTTOM, BOTTOM_SHEET and INPUT share
         * the bottom one, so switching among names that share a style changes nothing on screen.
         */
        int DEFAULT = R.style.DialogScaleAnim;
        int MESSAGE = R.style.DialogScaleAnim;
        int NOTIFY = R.style.DialogTopAnim;
        int BOTTOM = R.style.DialogBottomAnim;
        int BOTTOM_SHEET = R.style.DialogBottomAnim;
        int INPUT = R.style.DialogBottomAnim;
    }

    /** AnimStyle under another name. */
    public interface AnimStyles extends AnimStyle {
    }

    /**
     * Puts a dialog together: the content view is inflated at once, so its views can be looked up
     * and set before the dialog is created; the window settings are applied when it is created.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {
        public static final int ANIM_DEFAULT = AnimStyle.DEFAULT;
        public static final int ANIM_MESSAGE = AnimStyle.MESSAGE;
        public static final int ANIM_NOTIFY = AnimStyle.NOTIFY;
        public static final int ANIM_BOTTOM = AnimStyle.BOTTOM;

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        /**
         * Defaults that create applies when no setter has run: centred, wrap-content size,
         * cancelable, cancelled by a touch outside, and dimmed by half.
         */
        private int mThemeId = R.style.BaseDialogStyle;
        private int mAnimStyle = AnimStyle.DEFAULT;
        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mBackgroundDimEnabled = true;
        private float mBackgroundDimAmount = 0.5f;
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout without attaching keeps the root's
            // layout_width and layout_height as LayoutParams for the next method to read; the view
            // is left without a parent.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            // Before create only the field is kept; after create the live dialog's content is
            // swapped as well.
            if (mDialog != null) {
                mDialog.setContentView(view);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The layout's size is copied only while both dimensions are still WRAP_CONTENT, so an
            // earlier setWidth or setHeight wins. A root of match_parent by wrap_content gives
            // mWidth MATCH_PARENT and mHeight WRAP_CONTENT; after setWidth(600), neither value is
            // copied.
            if (params != null && mWidth == ViewGroup.LayoutParams.WRAP_CONTENT && mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                mWidth = params.width;
                mHeight = params.height;
            }
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public B setThemeStyle(int id) {
            mThemeId = id;
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setWindowAnimations(id);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            if (mDialog != null && mDialog.getWindow() != null) {
                mDialog.getWindow().setGravity(gravity);
            }
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            applySize();
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            applySize();
            return (B) this;
        }

        /**
         * Does nothing before create; create calls it itself, so the values stored until then are
         * applied there.
         */
        private void applySize() {
            if (mDialog != null && mDialog.getWindow() != null) {
                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                mDialog.getWindow().setAttributes(params);
            }
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            // Applied only while cancelable, because the framework's
            // setCanceledOnTouchOutside(true) also turns cancelable back on. The value is still
            // stored, but a later setCancelable(true) on the Builder does not reapply it.
            if (mDialog != null && mCancelable) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            applyDim();
            return (B) this;
        }

        public B setBackgroundDimAmount(float amount) {
            mBackgroundDimAmount = amount;
            applyDim();
            return (B) this;
        }

        private void applyDim() {
            if (mDialog != null && mDialog.getWindow() != null) {
                Window window = mDialog.getWindow();
                // A dim amount alone does nothing without FLAG_DIM_BEHIND; clearing the flag keeps
                // mBackgroundDimAmount stored for a later re-enable.
                if (mBackgroundDimEnabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(mBackgroundDimAmount);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        }

        public B addOnShowListener(OnShowListener listener) {
            // Before create, listeners wait in the Builder and create hands them over in order;
            // after create they go straight to the dialog.
            if (mDialog != null) {
                mDialog.addOnShowListener(listener);
            } else {
                mShowListeners.add(listener);
            }
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            if (mDialog != null) {
                mDialog.addOnCancelListener(listener);
            } else {
                mCancelListeners.add(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            if (mDialog != null) {
                mDialog.addOnDismissListener(listener);
            } else {
                mDismissListeners.add(listener);
            }
            return (B) this;
        }

        /**
         * Override to return a BaseDialog subclass; create calls it only while no dialog exists
         * yet.
         */
        protected BaseDialog createDialog(Context context, int themeId) {
            return new BaseDialog(context, themeId);
        }

        /** Makes the dialog once; later calls return the same one. */
        public BaseDialog create() {
            // A second create, or show after create, reuses the dialog; settings changed since
            // then through the setters are already on it.
            if (mDialog != null) {
                return mDialog;
            }
            if (mContentView == null) {
                // create fails here unless setContentView ran first.
                throw new IllegalArgumentException("The dialog has no content view");
            }
            // Detaches a view the caller passed while it was still in another parent, because a
            // view can have only one parent when the dialog takes it.
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            mDialog = createDialog(mContext, mThemeId);
            mDialog.setContentView(mContentView);
            // Cancelable is set before touch-outside for the reason given at
            // setCanceledOnTouchOutside.
            mDialog.setCancelable(mCancelable);
            if (mCancelable) {
                mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(mAnimStyle);
                window.setGravity(mGravity);
            }
            applySize();
            applyDim();
            // The queued lists are not cleared, but later adds go straight to the dialog, so
            // nothing is added twice.
            for (OnShowListener listener : mShowListeners) {
                mDialog.addOnShowListener(listener);
            }
            for (OnCancelListener listener : mCancelListeners) {
                mDialog.addOnCancelListener(listener);
            }
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            return mDialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Does nothing when create has never run.
         */
        protected void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        /**
         * Null until create has run.
         */
        public BaseDialog getDialog() {
            return mDialog;
        }

        public Context getContext() {
            return mContext;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        /**
         * Needs setContentView first; before that mContentView is null and this call throws.
         */
        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }

        /**
         * Runs r through the content view's View.post, so it also needs a content view.
         */
        public boolean post(Runnable r) {
            return mContentView.post(r);
        }

        public boolean postDelayed(Runnable r, long delayMillis) {
            return mContentView.postDelayed(r, delayMillis);
        }
    }

    /** Builder under another name. */
    public static class BaseBuilder<B extends BaseBuilder> extends Builder<B> {
        public BaseBuilder(Context context) {
            super(context);
        }
    }
}
