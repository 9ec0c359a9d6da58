/*
 * Runs a two-page dialog for giving out lucky bags (page 0) or a coin rain (page 1) in a room. On
 * page 0 the bag count comes from a 10 or 50 preset or from a custom entry; on page 1 the user
 * types a coin amount. A page listener records currentPage, which the keyboard callbacks and both
 * validators read, and a second listener keeps the tabs in step with the pager. Once the
 * background has been laid out, the scale factors are computed and the adapter is set, and
 * updateButtons sizes the three count buttons from those scales. Sending calls sendMicText with
 * type 1 or 2 using what bind stored, and a coin-shortage bus event opens a recharge prompt.
 */
package com.ixsatra.mt.room.ui.dialog;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.KeyboardVisibilityHelper;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.MyViewPager;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.headview.adapter.RoomListViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FuRainDialogs {

    /**
     * Builder holding the views of both pages; it is its own click listener, and onClick
     * dispatches on the view id.
     */
    public static final class FuRainDialog extends DialogBuilders.DialogBuilder<FuRainDialog> implements View.OnClickListener {

        private final ImageView backgroundImage;

        private final MyViewPager viewPager;
        private final View fuBagView;
        private final View rainBagView;

        private ImageView sendFuButton;
        private ImageView putRedButton;
        private final ImageView fuNumChooseButton;
        private final ImageView fuNum10Button;
        private final ImageView fuNum50Button;
        private final ConstraintLayout chooseNumLayout;

        private final TextView rainBagTab;
        private final TextView fuBagTab;
        private final EditText fuNumInput;
        private ImageView fuBagBg;
        private final TextView myCountText;

        private final EditText redNumInput;

        private ImageView rainBg;
        private List<View> bagViews;
        /**
         * Index of the visible page, 0 for bags and 1 for coin rain; it selects the branch in the
         * keyboard callbacks and validators and is passed on to the rule dialog.
         */
        private int currentPage;
        /**
         * Ratio of the measured background width to a 375 dp design width; heightScale does the
         * same against 450 dp.
         */
        private float widthScale;
        private float heightScale;
        private ImageView ruleButton;


        private RoomViewModel viewModel;
        /**
         * Bag count to send: 10 or 50 from a preset, or 0 while custom entry is chosen but no
         * value has been confirmed; bind resets it to 50.
         */
        private int fuCount = 50;
        private RoomInfoEntity roomInfo;


        public FuRainDialog(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_fu_rain);
            this.backgroundImage = findViewById(R.id.bg);
            this.viewPager = findViewById(R.id.view_pager);
            // Both pages are inflated without a parent and are only attached once the adapter is
            // set in the layout callback.
            this.fuBagView = View.inflate(getContext(), R.layout.view_fu_bag, null);
            this.rainBagView = View.inflate(getContext(), R.layout.view_rain_bag, null);
            this.fuBagBg = fuBagView.findViewById(R.id.iv_fu_bg);
            this.myCountText = fuBagView.findViewById(R.id.tv_my_count);
            this.sendFuButton = fuBagView.findViewById(R.id.iv_send_fu);
            this.putRedButton = rainBagView.findViewById(R.id.iv_put_red);
            this.chooseNumLayout = fuBagView.findViewById(R.id.cl_choose_num);
            this.fuNum10Button = fuBagView.findViewById(R.id.iv_fu_num_10);
            ImageView fuNum20Button = fuBagView.findViewById(R.id.iv);
            this.fuNum50Button = fuBagView.findViewById(R.id.iv_fu_num_50);
            this.fuNumChooseButton = fuBagView.findViewById(R.id.iv_fu_num_choose);
            this.fuNumInput = fuBagView.findViewById(R.id.et_nums);
            this.rainBagTab = findViewById(R.id.iv_rain_bag);
            this.fuBagTab = findViewById(R.id.iv_fu_bag);
            this.redNumInput = rainBagView.findViewById(R.id.et_red_num);
            this.rainBg = rainBagView.findViewById(R.id.iv_rain_bg);
            ImageLoader.getInstance().load(getContext(), R.mipmap.icon_put_red_bg,
                    rainBg, ScreenUtils.Companion.getWidth(getContext()), 1.2857143f, true);
            ImageLoader.getInstance().load(getContext(), R.mipmap.icon_fu_bag_bg,
                    fuBagBg, ScreenUtils.Companion.getWidth(getContext()), 1.2857143f, true);
            // The send button image is sized to the screen width minus 180 dp, while the two page
            // backgrounds use the full screen width.
            ImageLoader.getInstance().load(getContext(), R.mipmap.icon_send_fu_bag,
                    sendFuButton, ScreenUtils.Companion.getWidth(getContext()) - SizeUtils.dp2px(180.0f), 0.34383202f, true);
            this.ruleButton = findViewById(R.id.iv_rule);
            // Restricts the coin-rain field to digits so that checkRedCount can parse it as an
            // int.
            this.redNumInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            sendFuButton.setOnClickListener(this);
            putRedButton.setOnClickListener(this);
            ruleButton.setOnClickListener(this);
            fuBagTab.setOnClickListener(this);
            rainBagTab.setOnClickListener(this);
            fuNum10Button.setOnClickListener(this);
            fuNum50Button.setOnClickListener(this);
            fuNumChooseButton.setOnClickListener(this);
            // Each FuRainDialog registers its own observer at construction, tied to the activity's
            // lifecycle owner rather than to the dialog.
            observeEvents(activity);
            // Focusing the custom field switches the choice to custom entry, as if the custom
            // button had been tapped.
            fuNumInput.setOnFocusChangeListener((v, hasFocus) -> onNumFocusChanged(v, hasFocus));

            fuNumInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty field shows placeholder text in a 14sp font. A value of 1 to 99
                    // shows its cost at 100 coins per bag in 25sp, so 12 shows 1200 coins. Above
                    // 99 only a toast appears and the last cost text stays, and 0 changes nothing.
                    if (TextUtils.isEmpty(editable.toString())) {
                        myCountText.setText("未知数量");
                        fuNumInput.setTextSize(14f);
                    } else {

                        if (Integer.parseInt(editable.toString()) > 99) {
                            ToastUtils.showShort("最多派发99个福袋哦～");
                        } else if (Integer.parseInt(editable.toString()) > 0
                                && Integer.parseInt(editable.toString()) <= 99) {

                            myCountText.setText((Integer.parseInt(editable.toString()) * 100) + "金币");
                            fuNumInput.setTextSize(25f);
                        }
                    }
                }
            });


            // This listener only records the page index; the second listener further down syncs
            // the tab highlight.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    FuRainDialog.this.currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Views have no size before the first layout pass, so this one-shot callback waits for
            // it and then unregisters itself.
            backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {


                    // The order in this list fixes the page indices the rest of the class relies
                    // on: 0 is bags, 1 is coin rain.
                    bagViews = new ArrayList();
                    bagViews.add(fuBagView);
                    bagViews.add(rainBagView);
                    backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = backgroundImage.getWidth();
                    int height = backgroundImage.getHeight();
                    // Until this runs both scales are 0, and every size computed in updateButtons
                    // is 0. Example: a background exactly SizeUtils.dp2px(375) wide gives widthScale 1, so the
                    // chosen button becomes SizeUtils.dp2px(108) wide.
                    widthScale = (float) width / SizeUtils.dp2px(375.0f);
                    heightScale = (float) height / SizeUtils.dp2px(450.0f);


                    //修正数字选择布局跟边框的距离
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) chooseNumLayout.getLayoutParams();
                    // The count chooser gets 30 dp side margins and an 18 dp bottom margin at
                    // design size, scaled to the measured background.
                    params.setMargins((int) (widthScale * SizeUtils.dp2px(30.0f)), 0,
                            (int) (widthScale * SizeUtils.dp2px(30.0f)),
                            (int) (heightScale * SizeUtils.dp2px(18.0f)));


                    chooseNumLayout.setLayoutParams(params);

                    // Preselects the 50 preset now that the scales are non-zero; if bind ran
                    // before layout, its updateButtons call produced zero sizes that this call
                    // replaces.
                    updateButtons(1);

                    RoomListViewPagerAdapter adapter = new RoomListViewPagerAdapter(bagViews);
                    // An offscreen limit equal to the page count keeps both pages attached, so
                    // typed text survives switching tabs.
                    viewPager.setOffscreenPageLimit(bagViews.size());
                    viewPager.setAdapter(adapter);
                }
            });

            // Keeps the tabs in step when the user swipes. When selectTab runs from here, the
            // pager is already on that item, so setCurrentItem raises no new selection.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        private void observeEvents(FragmentActivity activity) {
            LifecycleOwner lifecycleOwner = LifecycleUtils.getLifecycleOwner(activity);
            EventBus.getInstance().with(EventKeys.INSUFFICIENT_COIN, Boolean.class).observe(lifecycleOwner, o -> onInsufficientCoin(o));
        }

        /**
         * The Boolean carried by the event is ignored; any post opens the recharge prompt.
         */
        private void onInsufficientCoin(Boolean aBoolean) {
            showRechargeDialog();
        }

        /**
         * On gaining focus, fuCount drops to 0 so a send needs a typed value, the hint fades, and
         * the custom button is enlarged; losing focus does nothing here.
         */
        private void onNumFocusChanged(View v, boolean hasFocus) {
            if (hasFocus) {
                fuCount = 0;
                fuNumInput.setHintTextColor(getContext().getResources().getColor(R.color.color_40FF085C));
                updateButtons(2);
            }
        }

        @Override
        public boolean isShowing() {
            // Every call to isShowing attaches another keyboard listener to the window's decor
            // view before it returns the base result.
            KeyboardVisibilityHelper.attach(getActivity().getWindow().getDecorView(), new KeyboardVisibilityHelper.KeyboardListener() {
                @Override
                public void onKeyboardShown(int keyboardHeight) {
                    // Position 2 enlarges the custom button without clearing the field, because
                    // updateButtons only clears text for the presets.
                    if (currentPage == 0) {
                        updateButtons(2);
                    }
                }

                @Override
                public void onKeyboardHidden(int keyboardHeight) {

                    // When the keyboard hides, the bag count is clamped (checkFuCount does nothing
                    // off page 0). The coin amount is checked only on page 1, and that check is
                    // skipped when the coin field holds the placeholder text.
                    checkFuCount();
                    if ("自定义个数".equals(redNumInput.getText().toString())) {
                        return;
                    }

                    if (currentPage == 1) {
                        checkRedCount();
                    }
                }
            });
            return super.isShowing();
        }

        /**
         * Returns true only on the rain page or when 10 ≤ count ≤ 99. Otherwise the field is
         * rewritten to the nearest limit (empty → 10, unless a preset is chosen) with a toast, and
         * the caret is moved to the end.
         */
        private boolean checkFuCount() {
            if (currentPage == 0) {
                if (!TextUtils.isEmpty(fuNumInput.getText().toString())) {
                    // This local shadows the fuCount field, so clamping here never changes the
                    // count to send; onClick re-reads the field after the check.
                    int fuCount = Integer.parseInt(fuNumInput.getText().toString());

                    if (fuCount < 10) {
                        fuNumInput.setText("10");
                        ToastUtils.showShort("最小派发10个福袋哦～");
                        fuNumInput.setSelection(fuNumInput.getText().length());
                        return false;
                    } else if (fuCount > 99) {
                        fuNumInput.setText("99");
                        ToastUtils.showShort("最多派发99个福袋哦～");
                        fuNumInput.setSelection(fuNumInput.getText().length());

                        return false;
                    } else {

                        fuNumInput.setSelection(fuNumInput.getText().length());

                        return true;
                    }

                } else {
                    if (fuCount != 0) {
                        return true;
                    }
                    ToastUtils.showShort("最小派发10个福袋哦～");
                    fuNumInput.setText("10");
                    fuNumInput.setSelection(fuNumInput.getText().length());
                    return false;
                }
            } else {
                return true;
            }
        }

        /**
         * Returns true only on page 1 for an amount from 5000 to 100000 that is a multiple of
         * 1000. An out-of-range amount is clamped to the nearer bound. An in-range amount is
         * rounded to the nearest 1000, and false is returned if that changed it: 12500 becomes
         * 13000, because Math.round rounds 12.5 up. An empty field resets to 5000 and returns
         * false.
         */
        private boolean checkRedCount() {
            if (currentPage == 1) {
                if (!TextUtils.isEmpty(redNumInput.getText().toString())) {

                    int redCount = Integer.parseInt(redNumInput.getText().toString());

                    if (redCount < 5000 || redCount > 100000) {
                        if (redCount > 100000) {
                            redNumInput.setText("100000");
                            redNumInput.setSelection(redNumInput.getText().length());
                            ToastUtils.showShort("红包雨金币数最大10000哦～");
                        } else {
                            redNumInput.setText("5000");
                            redNumInput.setSelection(redNumInput.getText().length());
                            ToastUtils.showShort("红包雨金币数最小5000哦～");
                        }
                        return false;
                    } else {
                        // The field is rewritten even when the amount is already exact, for
                        // example 7000 stays 7000 and the method returns true.
                        redNumInput.setText(String.valueOf(Math.round(redCount / 1000f) * 1000));
                        redNumInput.setSelection(redNumInput.getText().length());
                        if (redCount % 1000 != 0) {
                            ToastUtils.showShort("红包雨金币数是1000的整数倍哦～");
                            return false;
                        } else {
                            return true;
                        }
                    }
                } else {
                    ToastUtils.showShort("红包雨金币数最小5000哦～");
                    redNumInput.setText("5000");
                    redNumInput.setSelection(redNumInput.getText().length());
                    return false;
                }
            } else {

                // Off page 1 the field is still reset to 5000 with a toast, and false is returned.
                ToastUtils.showShort("红包雨金币数最小5000哦～");
                redNumInput.setText("5000");
                redNumInput.setSelection(redNumInput.getText().length());
                return false;
            }
        }

        /**
         * Brings the dialog back to its opening state each time: 50 preset, bag page and tab, coin
         * amount 5000. It must run before any send tap, since sending reads viewModel and
         * roomInfo.
         */
        public void bind(RoomViewModel viewModel, RoomInfoEntity roomInfo) {
            this.viewModel = viewModel;
            this.roomInfo = roomInfo;
            fuCount = 50;
            updateButtons(1);
            viewPager.setCurrentItem(0, false);
            fuBagTab.setSelected(true);
            rainBagTab.setSelected(false);
            fuBagTab.setTextColor(getResources().getColor(R.color.color_feff90));
            rainBagTab.setTextColor(getResources().getColor(R.color.color_DAA433));
            redNumInput.setText("5000");
            fuNumInput.setHintTextColor(getContext().getResources().getColor(R.color.color_FF085C));
        }


        /**
         * 选择“福袋”或“红包”类型
         *
         * @param position
         */
        private void selectTab(int position) {
            // 切换类型
            if (position == 0) {
                // Both branches move without animation and swap the selected state and the two tab
                // colours.
                viewPager.setCurrentItem(0, false);
                fuBagTab.setSelected(true);
                rainBagTab.setSelected(false);
                fuBagTab.setTextColor(getResources().getColor(R.color.color_feff90));
                rainBagTab.setTextColor(getResources().getColor(R.color.color_DAA433));
            } else {
                viewPager.setCurrentItem(1, false);
                fuBagTab.setSelected(false);
                rainBagTab.setSelected(true);
                rainBagTab.setTextColor(getResources().getColor(R.color.color_feff90));
                fuBagTab.setTextColor(getResources().getColor(R.color.color_DAA433));
            }
        }

        @Override
        public void onClick(View v) {
            // Taps that ClickUtils reports as too fast on the same view are dropped before any
            // branch runs.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            //切换到红包雨页面
            if (v.getId() == R.id.iv_rain_bag) {
                selectTab(1);
            }
            //切换到福袋页面
            else if (v.getId() == R.id.iv_fu_bag) {
                selectTab(0);
            }
            //选择10个
            else if (v.getId() == R.id.iv_fu_num_10) {
                fuNumInput.setHintTextColor(getContext().getResources().getColor(R.color.color_FF085C));
                // A preset sets fuCount directly, and updateButtons then clears and unfocuses the
                // custom field, so the preset value is what gets sent.
                fuCount = 10;
                updateButtons(0);
                KeyboardUtils.hideSoftInput(fuNumInput);
            }
            //选择50个
            else if (v.getId() == R.id.iv_fu_num_50) {
                fuNumInput.setHintTextColor(getContext().getResources().getColor(R.color.color_FF085C));
                fuCount = 50;
                updateButtons(1);
                KeyboardUtils.hideSoftInput(fuNumInput);
            }
            //选择自定义数量
            else if (v.getId() == R.id.iv_fu_num_choose) {
                // Custom entry zeroes fuCount so the send branch rejects it until a value is
                // typed, then moves focus and the keyboard to the field.
                fuCount = 0;
                updateButtons(2);
                fuNumInput.requestFocus();
                //弹出输入法
                KeyboardUtils.showSoftInput(fuNumInput);
            }
            //开启规则弹框
            else if (v.getId() == R.id.iv_rule) {
                FuBagRuleDialogs.FuBagRuleDialog ruleDialog = new FuBagRuleDialogs.FuBagRuleDialog(getActivity());
                // The rule dialog receives the page index, so it can show the rules for bags or
                // for coin rain.
                ruleDialog.applyRule(currentPage);
                ruleDialog.show();
            }
            //派发福袋
            else if (v.getId() == R.id.iv_send_fu) {
                // A typed value other than the placeholder overrides the preset. If checkFuCount
                // had to clamp it, fuCount takes the clamped value but the send stops so the user
                // sees the change. For example, typing 5 rewrites the field to 10 and returns, and
                // a second tap sends 10.
                if (!TextUtils.isEmpty(fuNumInput.getText().toString()) && !"自定义个数".equals(fuNumInput.getText().toString())) {
                    if (!checkFuCount()) {
                        fuCount = Integer.parseInt(fuNumInput.getText().toString());
                        return;
                    }
                    fuCount = Integer.parseInt(fuNumInput.getText().toString());
                }
                // Reached with an empty field only in custom mode, where fuCount is 0; in preset
                // mode it holds 10 or 50.
                if (fuCount == 0) {
                    ToastUtils.showShort("最小派发10个福袋哦～");
                    return;
                }
                // Type 1 marks a bag send with the count as text; the coin-rain branch sends type
                // 2 with the amount as checkRedCount left it.
                viewModel.sendMicText(roomInfo.getRid(), 1, String.valueOf(fuCount));
                closeDialog();

            }
            //派发红包雨
            else if (v.getId() == R.id.iv_put_red) {
                //校验红包雨金币数
                if (!checkRedCount())
                    return;
                viewModel.sendMicText(roomInfo.getRid(), 2, redNumInput.getText().toString());
                closeDialog();
            }
        }

        /**
         * Dismisses through the built dialog when there is one, otherwise through the builder,
         * then hides the keyboard for the whole activity.
         */
        private void closeDialog() {
            if (getDialog() != null) {
                getDialog().dismiss();
            } else {
                dismiss();
            }
            KeyboardUtils.hideSoftInput(getActivity());
        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        //更新数字按钮的尺寸跟背景
        public void updateButtons(int position) {

            // Position 0, 1 or 2 selects the 10, 50 or custom button. Either preset clears and
            // unfocuses the custom field and resets its font, while position 2 leaves typed text
            // in place.
            if (position != 2) {

                fuNumInput.setText("");
                fuNumInput.clearFocus();
                fuNumInput.setTextSize(14f);
            }


            //布局参数
            ConstraintLayout.LayoutParams mParams10 = (ConstraintLayout.LayoutParams) fuNum10Button.getLayoutParams();
            // The selected button is 108×132 dp and the others 95×119 dp, each scaled and cut to
            // int; for example, with widthScale 1.2 the selected width is 1.2 × dp2px(108).
            // Unselected buttons also get an 11 dp top margin, scaled by widthScale, so they sit
            // lower.
            mParams10.width = (int) (widthScale * SizeUtils.dp2px(position == 0 ? 108 : 95f));
            mParams10.height = (int) (heightScale * SizeUtils.dp2px(position == 0 ? 132 : 119f));

            if (position == 0) {
                mParams10.setMargins(0, 0, 0, 0);
            } else {
                mParams10.setMargins(0, (int) (widthScale * SizeUtils.dp2px(11.0f)), 0, 0);

            }
            fuNum10Button.setLayoutParams(mParams10);

            // The selected button gets the highlighted background, and the others get the plain
            // one.
            fuNum10Button.setBackgroundResource(position == 0 ? R.mipmap.icon_choose2_bg : R.mipmap.icon_choose1_bg);

            ConstraintLayout.LayoutParams mParams50 = (ConstraintLayout.LayoutParams) fuNum50Button.getLayoutParams();
            mParams50.width = (int) (widthScale * SizeUtils.dp2px(position == 1 ? 108 : 95f));
            mParams50.height = (int) (heightScale * SizeUtils.dp2px(position == 1 ? 132 : 119f));

            if (position == 1) {
                // The 50 button keeps its 8 dp side margins in both states, which spaces it from
                // the buttons on either side.
                mParams50.setMargins((int) (widthScale * SizeUtils.dp2px(8.0f)), 0,
                        (int) (widthScale * SizeUtils.dp2px(8.0f)),
                        (int) 0);
            } else {
                mParams50.setMargins((int) (widthScale * SizeUtils.dp2px(8.0f)), (int) (widthScale * SizeUtils.dp2px(11.0f)),
                        (int) (widthScale * SizeUtils.dp2px(8.0f)),
                        (int) 0);
            }
            fuNum50Button.setLayoutParams(mParams50);

            fuNum50Button.setBackgroundResource(position == 1 ? R.mipmap.icon_choose2_bg : R.mipmap.icon_choose1_bg);

            ConstraintLayout.LayoutParams mParamsChoose = (ConstraintLayout.LayoutParams) fuNumChooseButton.getLayoutParams();
            mParamsChoose.width = (int) (widthScale * SizeUtils.dp2px(position == 2 ? 108 : 95f));
            mParamsChoose.height = (int) (heightScale * SizeUtils.dp2px(position == 2 ? 132 : 119f));

            if (position == 2) {
                mParamsChoose.setMargins(0, 0, 0, 0);
            } else {
                mParamsChoose.setMargins(0, (int) (widthScale * SizeUtils.dp2px(11.0f)), 0, 0);

            }
            fuNumChooseButton.setLayoutParams(mParamsChoose);

            fuNumChooseButton.setBackgroundResource(position == 2 ? R.mipmap.icon_choose2_bg : R.mipmap.icon_choose1_bg);

        }

        /**
         * 弹出充值的二次确认弹框
         */
        public void showRechargeDialog() {
            // Confirm opens the wallet screen and relies on setDismissOnClick(true) to close the
            // prompt; cancel dismisses it explicitly.
            new MessageDialog.MessageDialogBuilder(getActivity())
                    .setTitle(null)
                    .setMessage("金币不足请前往充值")
                    .setCancelText("取消")
                    .setDismissOnClick(true)
                    .setConfirmText("去充值")
                    .setListener(new MessageDialog.MessageListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            CcRouter.startWalletActivity();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                            dialog.dismiss();
                        }
                    }).show();
        }


    }
}
