/*
 * Builds the daily sign-in dialog: a six-column grid of day entries whose margins scale with
 * screen size, plus a claim button and a close button. setData supplies the view model and the
 * entries, taken either from a full SignInDataEntity or from a bare list. A claim click refreshes
 * user info, and half a second later it either asks for a phone binding or calls signIn with the
 * index of today's entry. The result comes back over the event bus; it marks that entry's status
 * as 2 and swaps the button image. Dismissal posts a notice and stops any further result handling.
 */
package com.ixsatra.mt.hall.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.IuDialogFragment;
import com.ixsatra.mt.common.model.entity.SignInDataEntity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.GridSpacingItemDecoration;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.hall.R;
import com.ixsatra.mt.hall.ui.adapter.SignInAdapter;
import com.ixsatra.mt.hall.ui.vm.HallViewModel;

import java.util.List;

public class SignInDialog {
    public static final class Builder extends IuDialogFragment.Builder<Builder> {
        private ImageView closeButton, bgImage;
        private ImageView getGoldButton;
        private RecyclerView signInRecycler;
        private SignInAdapter adapter;
        private List<SignInDataEntity.SinginEntity> signInList;
        private SignInDataEntity signInData;
        private HallViewModel viewModel;
        private ConstraintLayout signInLayout;
        /**
         * False until the dialog's dismiss listener runs and never reset, so once dismissed the
         * builder ignores every later sign-in result.
         */
        private boolean dismissed;

        public Builder(FragmentActivity context) {
            super(context);
            this.priority = 0;
            setAnimStyle(BaseDialog.AnimStyle.DEFAULT);
            setGravity(Gravity.CENTER);
            setContentView(R.layout.hall_dialog_sign_in);
            bgImage = findViewById(R.id.iv_bg);
            // Ratios of screen height and width to SizeUtils.dp2px(812) and SizeUtils.dp2px(375). The
            // margins below are multiplied by them to keep proportions. A screen twice
            // SizeUtils.dp2px(375) wide gives f2 = 2, so the left margin becomes 2 * SizeUtils.dp2px(6).
            float f1 = (float) ScreenUtils.display.getHeight(getContext()) / SizeUtils.dp2px(812);
            float f2 = (float) ScreenUtils.display.getWidth(getContext()) / SizeUtils.dp2px(375);

            // Changing the margins has no effect until setLayoutParams is called with the edited
            // params.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bgImage.getLayoutParams();
            lp.leftMargin = (int) (SizeUtils.dp2px(6) * f2);
            lp.rightMargin = (int) (SizeUtils.dp2px(4.5f) * f2);
            bgImage.setLayoutParams(lp);

            signInLayout = findViewById(R.id.cl_sign_in);
            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) signInLayout.getLayoutParams();
            // Top margins scale with height and side margins with width. On a screen 1.5 times the
            // reference height, the top margin grows from the pixel size of 101 dp to about that
            // of 151.5 dp.
            lp1.topMargin = (int) (SizeUtils.dp2px(101) * f1);
            lp1.leftMargin = (int) (SizeUtils.dp2px(43) * f2);
            lp1.rightMargin = (int) (SizeUtils.dp2px(23.5f) * f2);
            signInLayout.setLayoutParams(lp1);

            signInRecycler = findViewById(R.id.rv_singin);
            closeButton = findViewById(R.id.iv_close);
            getGoldButton = findViewById(R.id.iv_getgold_singin);

            getGoldButton.setOnClickListener(v -> onGetGoldClick(v));
            closeButton.setOnClickListener(v -> onCloseClick(v));

            signInRecycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
            // The gutters between the six columns use the height ratio f1, not the width ratio
            // used for the side margins.
            signInRecycler.addItemDecoration(new GridSpacingItemDecoration(6, (int) (SizeUtils.dp2px(8) * f1), true));

            adapter = new SignInAdapter();
            signInRecycler.setAdapter(adapter);

            // Registers the result observer at construction, before any claim can be clicked.
            observeEvents(context);
            // These are two separate listeners: one posts SIGN_IN_DIALOG_DISMISS, and the other
            // sets dismissed so later results are ignored.
            addOnDismissListener(dialog -> onDismissPost(dialog));
            addOnDismissListener(dialog -> dismissed = true);
        }

        private void onGetGoldClick(View v) {
            // Requests a user info refresh tagged SIGN_IN_GET_GOLD. The check below runs 500 ms
            // later on the main thread and reads AppGlobals.getUser() at that moment.
            CcRouter.updateUserInfo(EventKeys.SIGN_IN_GET_GOLD);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With no user nothing happens. With a user who has no phone, the bind-phone
                    // dialog is shown instead of signing in.
                    if (AppGlobals.getUser() == null) return;
                    if (TextUtils.isEmpty(AppGlobals.getUser().getPhone())) {
                        CcRouter.showBindPhoneDialog(false);
                        return;
                    }
                    // Picks the first entry whose today flag is 1, and index stays 0 if none has
                    // it; flags 0,0,1,0,0,0 give index 2. This reads signInList and viewModel, so
                    // setData must have run.
                    int index = 0;
                    for (int i = 0; i < signInList.size(); i++) {
                        if (signInList.get(i).getToday() == 1) {
                            index = i;
                            break;
                        }
                    }
                    viewModel.signIn(index);
                }
            }, 500);
        }

        @Override
        protected void dismiss() {
            super.dismiss();
        }

        private void onCloseClick(View v) {
            this.dismiss();
        }

        /**
         * Static, so it reads no builder state and only broadcasts that the dialog closed.
         */
        private static void onDismissPost(BaseDialog dialog) {
            EventBus.get().post(EventKeys.SIGN_IN_DIALOG_DISMISS, true);
        }

        public Builder setData(HallViewModel viewModel, SignInDataEntity signinData, List<SignInDataEntity.SinginEntity> signinList) {
            this.viewModel = viewModel;
            // With no list given, entries come from signinData.getList(), and the claim button
            // gets its already-claimed background when isSign() is true. When a list is given,
            // signinData is not stored, which later makes a sign-in result close the dialog
            // instead of updating a row.
            if (signinList == null) {
                this.signInData = signinData;
                this.signInList = signInData.getList();
                adapter.addData(signInList);
                if (signInData.isSign())
                    getGoldButton.setBackgroundResource(R.mipmap.icon_singin_big_button_commented);
            } else {
                this.signInList = signinList;
                adapter.addData(signInList);
            }
            return this;
        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        private void observeEvents(Context context) {
            LifecycleOwner owner = LifecycleUtils.getOwner(context);
            if (owner == null) return;
            // If the context has no lifecycle owner, no observer is registered and sign-in results
            // never reach this dialog.
            EventBus.get().with(HallViewModel.EVENT_SIGN_IN_RESULT, Integer.class).observe(owner, integer -> onSignInResult(integer));
        }

        private void onSignInResult(Integer integer) {
            // The observer stays bound to the activity after a dismiss; a dismissed dialog ignores
            // later results.
            if (dismissed) return;
            // Broadcasts success before any row update, including the case where the dialog then
            // closes.
            EventBus.get().post(EventKeys.SIGN_IN_SUCCESS, true);
            if (signInData == null) {
                this.dismiss();
                return;
            }
            getGoldButton.setImageResource(R.mipmap.icon_singin_big_button_commented);
            // The event's integer is used as the adapter position: a result of 3 sets entry 3's
            // status to 2 and rebinds only that row.
            adapter.getData().get(integer).setStatus(2);
            adapter.notifyItemChanged(integer);
        }
    }
}
