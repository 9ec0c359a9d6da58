// Stand-in for the old Tencent TUIKit chat input: a text field with a truth-question button and a send button.
// It has no voice, gift, file, video or "more" panels.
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
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.ixsatra.mt.messages.CustomEmojDraw;

import org.json.JSONException;
import org.json.JSONObject;

public class InputLayout extends LinearLayout {
    private static final int AUDIO_RECORD = 2;
    /** The app's custom message type of a sticker (ImMessageSender.TYPE_CUSTOM_EMOJI). */
    private static final int TYPE_CUSTOM_EMOJI = 100100;

    private final EditText editText;
    private MessageHandler messageHandler;
    private IBlackOnClickListener blackListener;
    private ChatTruthWordClickListener truthWordClickListener;
    private int blackStatus;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = ScreenUtil.getPxByDp(6);
        setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        editText.setHint("说点什么...");
        editText.setMaxLines(4);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button truthButton = new Button(context);
        truthButton.setText("真心话");
        truthButton.setOnClickListener(v -> {
            if (truthWordClickListener != null) {
                truthWordClickListener.onTruthWordClick();
            }
        });
        addView(truthButton);
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> onSendClick());
        addView(sendButton);
        getViewTreeObserver().addOnGlobalLayoutListener(this::measureKeyboard);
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

    /** The stand-in's input has no voice button. */
    public void setGoneVoice() {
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
