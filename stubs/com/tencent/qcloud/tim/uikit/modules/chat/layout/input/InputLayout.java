// Stand-in for the old Tencent TUIKit chat input: a text field with emoji, common-words, voice, truth-question
// and send buttons; the first three open the app's panels of the tree (FaceRootFragment, CommonWordsFragment,
// VoiceRecordFragment) under the input, and the open state goes on the app's event bus (chatInputPanelKey),
// as the app's TUIKit module did. It has no gift, file, video or "more" panels.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceRootFragment;
import com.tencent.qcloud.tim.uikit.model.EmojiEntity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.fragment.CommonWordsFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.fragment.VoiceRecordFragment;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.messages.CustomEmojDraw;

import org.json.JSONException;
import org.json.JSONObject;

public class InputLayout extends LinearLayout {
    private static final int AUDIO_RECORD = 2;
    /** The app's custom message type of a sticker (ImMessageSender.TYPE_CUSTOM_EMOJI). */
    private static final int TYPE_CUSTOM_EMOJI = 100100;

    private final EditText editText;
    private final Button voiceButton;
    /** Holds the open panel (emoji, common words or voice). */
    private final FrameLayout panel;
    private Button openPanel;
    private MessageHandler messageHandler;
    private IBlackOnClickListener blackListener;
    private ChatTruthWordClickListener truthWordClickListener;
    private int blackStatus;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = ScreenUtil.getPxByDp(6);
        row.setPadding(pad, pad, pad, pad);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panel = new FrameLayout(context);
        panel.setId(View.generateViewId());
        panel.setVisibility(GONE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        editText.setHint("说点什么...");
        editText.setMaxLines(4);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                closePanel();
            }
        });
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button faceButton = panelButton(context, "表情", this::faceFragment);
        row.addView(faceButton);
        row.addView(panelButton(context, "常用语", () -> {
            CommonWordsFragment words = CommonWordsFragment.newInstance();
            words.setWordSelectListener(this::sendTextMessage);
            return words;
        }));
        voiceButton = panelButton(context, "语音", VoiceRecordFragment::newInstance);
        row.addView(voiceButton);
        Button truthButton = new Button(context);
        truthButton.setText("真心话");
        truthButton.setOnClickListener(v -> {
            if (truthWordClickListener != null) {
                truthWordClickListener.onTruthWordClick();
            }
        });
        row.addView(truthButton);
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> onSendClick());
        row.addView(sendButton);
        getViewTreeObserver().addOnGlobalLayoutListener(this::measureKeyboard);
    }

    private interface PanelFactory {
        Fragment create();
    }

    /** A button that opens its panel under the input, or closes it when it is open. */
    private Button panelButton(Context context, String text, PanelFactory factory) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (openPanel == button) {
                closePanel();
                return;
            }
            hideSoftInput();
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .replace(panel.getId(), factory.create()).commitNowAllowingStateLoss();
            panel.setVisibility(VISIBLE);
            openPanel = button;
            EventBus.getInstance().post(EventKeys.chatInputPanelKey, 1);
        });
        return button;
    }

    private void closePanel() {
        if (openPanel == null) {
            return;
        }
        Fragment shown = ((FragmentActivity) getContext()).getSupportFragmentManager().findFragmentById(panel.getId());
        if (shown != null) {
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction().remove(shown).commitNowAllowingStateLoss();
        }
        panel.setVisibility(GONE);
        openPanel = null;
        EventBus.getInstance().post(EventKeys.chatInputPanelKey, 0);
    }

    /**
     * The emoji panel over the app's emoji sets (the list the main screen loaded, AppGlobals.emojiJson): an
     * emoji goes into the text, a sticker is sent at once.
     */
    private Fragment faceFragment() {
        EmojiEntity sets = AppGlobals.emojiJson == null ? null : new Gson().fromJson(AppGlobals.emojiJson, EmojiEntity.class);
        FaceRootFragment face = FaceRootFragment.Instance(sets);
        face.setInputLayout(this);
        face.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(Emoji emoji) {
                editText.getText().insert(editText.getSelectionStart(), emoji.getFilter());
            }

            @Override
            public void onEmojiDelete() {
                int end = editText.getSelectionStart();
                if (end > 0) {
                    editText.getText().delete(end - 1, end);
                }
            }
        });
        return face;
    }

    /** Records the keyboard height while one covers the window bottom. */
    private void measureKeyboard() {
        View root = getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int covered = root.getHeight() - visible.bottom;
        if (covered > ScreenUtil.getPxByDp(100)) {
            SoftKeyBoardUtil.setSoftKeyBoardHeight(covered);
        }
    }

    /** A peer blocked by the user (status 1 or 3) gets nothing: the black listener is asked instead. */
    private void onSendClick() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (blackStatus == 1 || blackStatus == 3) {
            if (blackListener != null) {
                blackListener.onBlackClick();
            }
            return;
        }
        sendTextMessage(text);
        editText.setText("");
    }

    public void sendTextMessage(String text) {
        if (messageHandler != null) {
            messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
        }
    }

    /** Sends a sticker as the app's custom message: {"type":100100,"biz":base64 of CustomEmojDraw}. */
    public void sendCustomEmoji(String url, int width, int height) {
        if (messageHandler == null) {
            return;
        }
        byte[] body = CustomEmojDraw.newBuilder().setEmojUrl(url).setWight(width).setHight(height).build().toByteArray();
        try {
            String payload = new JSONObject().put("type", TYPE_CUSTOM_EMOJI)
                    .put("biz", Base64.encodeToString(body, Base64.NO_WRAP)).toString();
            messageHandler.sendMessage(MessageInfoUtil.buildCustomMessage(payload));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setListener(IBlackOnClickListener listener) {
        blackListener = listener;
    }

    /** Nothing in the stand-in's input asks for a bound phone, so this listener is not called. */
    public void setListener(ISendMessageOnClickListener listener) {
    }

    public void setChatTruthWordClickListener(ChatTruthWordClickListener listener) {
        truthWordClickListener = listener;
    }

    /** The peer's block state, as is_black: 1 and 3 mean the user blocked the peer. */
    public void setBlackStatus(int status) {
        blackStatus = status;
    }

    /** The stand-in's input has no gift button to address. */
    public void setTargetId(int targetId) {
    }

    /** The stand-in's input has no gift button. */
    public void setGoneGift() {
    }

    public void setGoneVoice() {
        voiceButton.setVisibility(GONE);
    }

    /** The stand-in's input has no "more" panel. */
    public void disableMoreInput(boolean disable) {
    }

    /** See disableMoreInput. */
    public void disableSendFileAction(boolean disable) {
    }

    /** See disableMoreInput. */
    public void disableVideoRecordAction(boolean disable) {
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    /** Whether the permission for {@code type} (2: record audio) is granted; asks for it when not. */
    public boolean checkPermission(int type) {
        if (type != AUDIO_RECORD) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (getContext() instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.RECORD_AUDIO}, type);
        }
        return false;
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public interface IBlackOnClickListener {
        void onBlackClick();
    }

    public interface ISendMessageOnClickListener {
        void onSendMessageClick();
    }

    public interface ChatTruthWordClickListener {
        void onTruthWordClick();
    }
}
