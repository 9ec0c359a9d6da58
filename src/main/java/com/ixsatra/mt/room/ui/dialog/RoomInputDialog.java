/*
 * Runs the bottom chat input sheet of a room, where the user types text, picks emoji or taps a
 * quick reply. The constructor inflates the layout and wires every view through initViews. The
 * caller must then call setup with the view model, prefill text, last send time and quick replies,
 * because setup writes into those views and, 300 ms later, shows the keyboard and attaches a
 * keyboard listener to the activity's decor view. Sending by button, IME action or quick reply
 * hands the text to the view model's showUserCard and then closes through dismissDialog, which
 * posts the current draft on the event bus. The emoji panel and the soft keyboard take turns at
 * the bottom and share one height kept in AppGlobals.threshold.
 */
package com.ixsatra.mt.room.ui.dialog;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.KeyboardVisibilityHelper;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.SwiftMessageEntity;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.adapter.RoomBottomChatAdapter;
import com.ixsatra.mt.room.ui.adapter.RoomChatEmoAdapter;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMessageFactory;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.ArrayList;

public class RoomInputDialog {
    public RoomInputDialog() {
    }

    /**
     * Acts as the dialog builder and also as the click listener, so the send button and the emoji
     * icon share onClick.
     */
    public static final class InputDialog extends DialogBuilders.DialogBuilder<InputDialog> implements View.OnClickListener {
        private RoomViewModel viewModel;
        private TextView tvSend;
        private ImageView ivEmoj;
        private RecyclerView rvEmoji;
        private RoomChatEmoAdapter emoAdapter;
        private EditText etInput;
        private LinearLayout llEmoji;
        /**
         * Stays false until the first keyboard-shown callback after setup. That callback sizes the
         * emoji panel once, and from then on a keyboard hide with the panel closed clears the
         * input.
         */
        private boolean keyboardShown;
        private int keyboardState;
        private ArrayList<Emoji> emojiList;
        private String presetText = "";
        // Holds the keyboard listener so it can be dropped when the dialog is dismissed.
        private KeyboardVisibilityHelper.KeyboardListener[] keyboardListeners = new KeyboardVisibilityHelper.KeyboardListener[]{null};
        /**
         * Milliseconds since the epoch, supplied by setup and compared with
         * System.currentTimeMillis in onMessageClick.
         */
        private Long lastSendTime;
        private String lastText;
        private LinearLayout clRoot;
        private RecyclerView rvBottomChat;
        private RoomBottomChatAdapter chatAdapter2;
        private SwiftMessageEntity swiftMessage;
        /**
         * Text the caller saved from an earlier session, restored into the field by setup.
         * inputText instead mirrors the live field.
         */
        private String draftText;
        private String inputText;

        public InputDialog(FragmentActivity activity) {
            super(activity);
            this.setContentView(R.layout.room_input_layout_new2);
            this.setAnimStyle(BaseDialog.AnimStyle.INPUT);
            this.setCanceledOnTouchOutside(false);
            // initViews must run before setup. setup calls setText and setVisibility on the views
            // that initViews finds.
            this.initViews();
            this.onInitContent();
            InputDialog finalThis = this;
            this.addOnDismissListener((dialog) -> {
                finalThis.onDismiss(dialog);
            });
        }

        private void onDismiss(BaseDialog dialog) {
            KeyboardVisibilityHelper.releaseListenerOnHide = true;
            this.keyboardListeners[0] = null;
        }

        /**
         * presetText is applied before draftText, so a non-empty draft replaces the preset in the
         * field. For example, preset "hi" with draft "hello" leaves "hello" in the field, with the
         * cursor after the fifth character. Each setText also runs the text watcher, so inputText
         * and the send button's selected state follow the field.
         */
        public void setup(RoomViewModel viewModel, String presetText, Long lastSendTime, String draftText, SwiftMessageEntity swiftMessage) {
            this.viewModel = viewModel;
            this.presetText = presetText;
            this.lastSendTime = lastSendTime;
            this.draftText = draftText;
            this.swiftMessage = swiftMessage;
            // The quick replies the room loaded (initViews runs before any setup, with none yet).
            if (swiftMessage != null) {
                this.chatAdapter2.setNewInstance(swiftMessage.getSwift_message());
            }
            // Reset here so the first keyboard-shown callback after this setup sizes the emoji
            // panel again.
            this.keyboardShown = false;
            if (!TextUtils.isEmpty(presetText)) {
                this.etInput.setText(presetText);
                this.tvSend.setSelected(true);
            }
            if (!TextUtils.isEmpty(draftText)) {
                this.etInput.setText(draftText);
                this.etInput.setSelection(draftText.length());
            }

            // The sheet always opens in keyboard mode, with the emoji panel hidden.
            this.llEmoji.setVisibility(View.GONE);
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputDialog.this.showKeyboard();
                    InputDialog.this.etInput.requestFocus();
                    InputDialog.this.keyboardListeners[0] = new KeyboardVisibilityHelper.KeyboardListener() {
                        @Override
                        public void onKeyboardShown(int keyboardHeight) {
                            if (keyboardHeight == 0) {
                                InputDialog.this.keyboardState = keyboardHeight;
                                AppGlobals.threshold = keyboardHeight;
                            }

                            // If the emoji panel is open when the keyboard appears, the keyboard
                            // is hidden again at once. This keeps the panel, not the keyboard,
                            // under the input row.
                            if (InputDialog.this.llEmoji.getVisibility() == View.VISIBLE) {
                                ObjectAnimator bounceLayoutAnim = ObjectAnimator.ofFloat(InputDialog.this.clRoot, "translationY", new float[]{0.0F, 100.0F, 0.0F});
                                bounceLayoutAnim.setDuration(0L);
                                bounceLayoutAnim.start();
                                KeyboardUtils.hideSoftInput(InputDialog.this.etInput);
                            }

                            // The emoji panel takes the keyboard's height the first time it appears.
                            if (!InputDialog.this.keyboardShown) {
                                InputDialog.this.keyboardShown = true;
                                ViewGroup.LayoutParams layoutParams = InputDialog.this.llEmoji.getLayoutParams();
                                // The height comes from the shared threshold, which
                                // onKeyboardHidden sets from the last nonzero keyboard height.
                                layoutParams.height = AppGlobals.threshold;
                                InputDialog.this.llEmoji.setLayoutParams(layoutParams);
                            }

                        }

                        @Override
                        public void onKeyboardHidden(int keyboardHeight) {
                            // Only a nonzero height is stored, so a zero report leaves the last
                            // measured panel height in place.
                            if (keyboardHeight != 0) {
                                InputDialog.this.keyboardState = keyboardHeight;
                                AppGlobals.threshold = keyboardHeight;
                            }

                            // The emoji toggle makes the panel visible in the same step that hides
                            // the keyboard, so switching to emoji does not clear the text. A plain
                            // keyboard dismissal does clear it.
                            if (InputDialog.this.llEmoji.getVisibility() == View.GONE && InputDialog.this.keyboardShown) {
                                InputDialog.this.clearInput();
                            }

                        }
                    };
                    // Attached to the host activity's decor view, not the dialog's window. The
                    // same instance stays in keyboardListeners[0] so onDismiss can drop it.
                    KeyboardVisibilityHelper.attach(InputDialog.this.getActivity().getWindow().getDecorView(), InputDialog.this.keyboardListeners[0]);
                }
            }, 300L);
        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        /**
         * Empty hook, called by the constructor right after initViews.
         */
        protected void onInitContent() {
        }

        /**
         * Runs from the constructor, before setup, so swiftMessage is still null and presetText is
         * still its initial empty string. The two checks on them below are skipped at this point,
         * and setup repeats them with real values.
         */
        public void initViews() {
            InputDialog finalThis = this;
            this.findViewById(R.id.v_dis).setOnClickListener((v) -> {
                finalThis.onCloseClick(v);
            });
            this.clRoot = this.findViewById(R.id.cl_root);
            this.rvBottomChat = this.findViewById(R.id.rv_chat_bottom);
            this.chatAdapter2 = new RoomBottomChatAdapter(R.layout.item_room_bottom_chat);
            // Orientation 0 is horizontal, not reversed, so quick replies scroll sideways.
            LinearLayoutManager manager = new LinearLayoutManager(this.getContext(), 0, false);
            this.rvBottomChat.setLayoutManager(manager);
            this.rvBottomChat.setAdapter(this.chatAdapter2);
            this.chatAdapter2.setOnItemClickListener((adapter, view, position) -> {
                finalThis.onMessageClick(adapter, view, position);
            });
            if (this.swiftMessage != null) {
                this.chatAdapter2.setNewInstance(this.swiftMessage.getSwift_message());
            }

            this.tvSend = this.findViewById(R.id.tv_send_msg);
            this.ivEmoj = this.findViewById(R.id.iv_emoj);
            this.ivEmoj.setOnClickListener(this);
            this.emoAdapter = new RoomChatEmoAdapter(R.layout.room_chat_emo_item);
            this.etInput = this.findViewById(R.id.et_input_chat_msg);
            if (!TextUtils.isEmpty(this.presetText)) {
                this.etInput.setText(this.presetText);
                this.tvSend.setSelected(true);
            }

            CcRouter.updateUserInfo("");
            this.rvEmoji = this.findViewById(R.id.rv_emoj);
            // The emoji grid shows six per row.
            this.rvEmoji.setLayoutManager(new GridLayoutManager(this.getActivity(), 6));
            this.rvEmoji.setAdapter(this.emoAdapter);
            this.llEmoji = this.findViewById(R.id.ll_emoj);
            this.etInput.setOnEditorActionListener((view, actionId, event) -> {
                return finalThis.handleEditorAction(view, actionId, event);
            });
            this.etInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Keeps the text from before this edit. onTextChanged compares against it.
                    InputDialog.this.lastText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // dismissDialog posts inputText as the draft.
                    InputDialog.this.inputText = s.toString();
                    // The flag is true when the trimmed text has at least one character, so the
                    // send button is selected only for non-blank text. For example, "  " gives
                    // false and "a " gives true.
                    boolean isTextEmpty = s.toString().trim().length() > 0;
                    InputDialog.this.tvSend.setSelected(isTextEmpty);
                    // Emoji input is reported only when the text really changed against the
                    // beforeTextChanged snapshot. Setting the field to its current value does not
                    // report.
                    if (!InputDialog.this.lastText.equals(s.toString())) {
                        CcRouter.notifyEmoInput(InputDialog.this.etInput, s.toString(), true);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            this.tvSend.setOnClickListener(this);
            this.loadEmojis();
            this.emoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The emoji's filter text is inserted at the selection start. With a range
                    // selected, it goes before the range and the selected text stays.
                    int start = InputDialog.this.etInput.getSelectionStart();
                    InputDialog.this.etInput.getText().insert(start, ((Emoji)InputDialog.this.emojiList.get(position)).getFilter());
                }
            });
        }

        private void onCloseClick(View v) {
            this.dismissDialog();
        }

        /**
         * Quick replies go out through the same showUserCard call as typed text, followed by a
         * SWIFT_MESSAGE_SENT event and a close.
         */
        private void onMessageClick(BaseQuickAdapter adapter, View view, int position) {
            Long now = System.currentTimeMillis();
            // Quick replies are throttled to one every 3 seconds.
            if (now - this.lastSendTime < 3000L) {
                ToastUtils.showShort("您的操作过快，请稍后再试");
            } else {
                String message = ((SwiftMessageEntity.SwiftMessage)this.chatAdapter2.getData().get(position)).getMessage();
                this.viewModel.showUserCard(message, "", (UserEntity)null);
                EventBus.getDefault().post(EventChannels.SWIFT_MESSAGE_SENT, true);
                this.dismissDialog();
            }
        }

        /**
         * Returning false lets the EditText handle other actions as usual. Returning true consumes
         * the send, whether it was blocked or performed.
         */
        private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
            LogUtils.error("handlerSendMsg --- onEditorAction" + actionId);
            // Accepts the IME send action or an Enter key-down. For example, IME_ACTION_DONE with
            // a null event returns false.
            if (actionId != EditorInfo.IME_ACTION_SEND && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN)) {
                return false;
            } else if (RoomState.getInstance().getCurrentRoom() != null && RoomState.getInstance().getCurrentRoom().getChat_type() == 2 && AppGlobals.getUser().getIs_manager() == 0 && RoomMicHelper.isGuestRoom()) {
                ToastUtils.showShort("主持人关闭了公聊噢");
                return true;
            } else {
                this.sendMessage();
                return true;
            }
        }

        private void loadEmojis() {
            // The same list instance backs the adapter, so a clicked position indexes straight
            // into emojiList.
            this.emojiList = (ArrayList)CcRouter.getEmoData();
            this.emoAdapter.setNewInstance(this.emojiList);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_send_msg) {
                // For chat type 2, the button is blocked for anyone who is not a room manager and
                // whose mic is not idle.
                if (RoomState.getInstance().getCurrentRoom() != null && RoomState.getInstance().getCurrentRoom().getChat_type() == 2 && !RoomMicHelper.isRoomManager() && !RoomMicHelper.isMicIdle()) {
                    ToastUtils.showShort("主持人关闭了公聊噢");
                    return;
                }

                // The room's rid goes to the view model before the message, and this runs only for
                // the button path, not for the IME send.
                this.viewModel.sendRoomRid(RoomState.getInstance().getCurrentRoom().getRid());
                this.sendMessage();
            } else if (v.getId() == R.id.ll_content) {
                this.dismissDialog();
            } else if (v.getId() == R.id.iv_emoj) {
                // The panel is sized from the shared threshold 500 ms after it becomes visible,
                // and the icon flips between the keyboard and face images to show what tapping
                // does next.
                if (this.llEmoji.getVisibility() == View.GONE) {
                    KeyboardUtils.hideSoftInput(this.etInput);
                    this.llEmoji.setVisibility(View.VISIBLE);
                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = InputDialog.this.llEmoji.getLayoutParams();
                            layoutParams.height = AppGlobals.threshold;
                            InputDialog.this.llEmoji.setLayoutParams(layoutParams);
                        }
                    }, 500L);
                    this.ivEmoj.setBackgroundResource(R.mipmap.icon_room_input_key_normal);
                } else {
                    this.llEmoji.setVisibility(View.GONE);
                    this.showKeyboard();
                    this.ivEmoj.setBackgroundResource(R.mipmap.icon_room_input_face_normal);
                }
            }

        }

        /**
         * Blank text gets a toast and the dialog stays open. Text that fails
         * RoomMessageFactory.validate is left in the field, and the dialog stays open with no
         * toast from here.
         */
        private void sendMessage() {
            String msg = this.etInput.getEditableText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showShort("请输入聊天内容");
            } else {
                if (RoomMessageFactory.validate(msg)) {
                    this.viewModel.showUserCard(msg, "", (UserEntity)null);
                    // The field and inputText are emptied before dismissDialog, so the draft
                    // posted on close is empty and a sent message is not restored as a draft.
                    this.etInput.setText("");
                    this.inputText = "";
                    this.dismissDialog();
                }

            }
        }

        private void showKeyboard() {
            // Posted 60 ms on the EditText's own queue rather than called directly.
            this.etInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showSoftInput(InputDialog.this.etInput);
                }
            }, 60L);
        }

        private void clearInput() {
            this.etInput.clearFocus();
            KeyboardUtils.hideSoftInput(this.etInput);
            // Clearing the editable runs the text watcher, which resets inputText to "".
            this.etInput.getEditableText().clear();
        }

        /**
         * The draft must be posted before clearInput. Clearing the text runs the text watcher
         * again, which overwrites inputText.
         */
        private void dismissDialog() {
            EventBus.getDefault().post(EventChannels.INPUT_DRAFT, this.inputText);
            this.clearInput();
            this.getDialog().dismiss();
        }
    }
}
