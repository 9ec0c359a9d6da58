// Stand-in for the old Tencent TUIKit message list adapter. Position 0 is an empty header row, so message i
// sits at position i + 1. Text and voice messages show as a bubble; custom messages are drawn by the
// layout's IOnCustomMessageDrawListener (their summary text when it draws nothing).
// A failed message's "!" goes on the app's event bus (resendMessageKey), as the app's TUIKit module did.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.utils.EventKeys;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;
    /** A time line shows above a message sent 5 minutes or more after the one before. */
    private static final long TIME_GAP_SECONDS = 5 * 60;

    private final MessageLayout layout;
    private final List<MessageInfo> data = new ArrayList<>();
    private AdapterDataChageListener dataChageListener;
    private boolean peerInRoom;

    public MessageListAdapter(MessageLayout layout) {
        this.layout = layout;
    }

    public interface AdapterDataChageListener {
        void onDataChanged();
    }

    public void setAdapterDataChageListener(AdapterDataChageListener listener) {
        dataChageListener = listener;
    }

    /** The peer is in a voice room now: their rows say so under their name. */
    public void showInRoom() {
        peerInRoom = true;
        refresh();
    }

    public MessageInfo getItem(int position) {
        return data.get(position - 1);
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
    }

    public void setData(List<MessageInfo> messages) {
        data.clear();
        data.addAll(messages);
        refresh();
    }

    /** Older messages, oldest first, go before the ones shown. */
    public void addHistory(List<MessageInfo> messages) {
        data.addAll(0, messages);
        refresh();
    }

    public void addItem(MessageInfo msg) {
        data.add(msg);
        refresh();
    }

    public void removeItem(MessageInfo msg) {
        data.remove(msg);
        refresh();
    }

    public void refresh() {
        notifyDataSetChanged();
        if (dataChageListener != null) {
            dataChageListener.onDataChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View header = new View(parent.getContext());
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new MessageHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageHolder) {
            MessageInfo msg = getItem(position);
            msg.setPosition(position);
            ((MessageHolder) holder).bind(msg, position > 1 ? getItem(position - 1) : null);
        }
    }

    private static long timeOf(MessageInfo msg) {
        long timestamp = msg.getTimMessage().getTimestamp();
        return timestamp > 0 ? timestamp : System.currentTimeMillis() / 1000;
    }

    private static Drawable copyOf(Drawable drawable) {
        return drawable == null || drawable.getConstantState() == null ? drawable : drawable.getConstantState().newDrawable().mutate();
    }

    private class MessageHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        private final TextView time;
        private final LinearLayout line;
        private final ImageView avatar;
        private final TextView name;
        private final FrameLayout content;
        private final TextView failed;
        private MessageInfo msg;

        MessageHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = ScreenUtil.getPxByDp(8);
            row.setPadding(pad, pad, pad, 0);
            time = new TextView(parent.getContext());
            time.setPadding(pad, pad / 4, pad, pad / 4);
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            timeParams.gravity = Gravity.CENTER_HORIZONTAL;
            timeParams.bottomMargin = pad;
            row.addView(time, timeParams);
            line = new LinearLayout(parent.getContext());
            row.addView(line);
            avatar = new ImageView(parent.getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            line.addView(avatar);
            LinearLayout column = new LinearLayout(parent.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(pad, 0, pad, 0);
            line.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            name = new TextView(parent.getContext());
            column.addView(name);
            LinearLayout contentRow = new LinearLayout(parent.getContext());
            contentRow.setGravity(Gravity.CENTER_VERTICAL);
            column.addView(contentRow);
            content = new FrameLayout(parent.getContext());
            content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            contentRow.addView(content);
            failed = new TextView(parent.getContext());
            failed.setText("!");
            failed.setTextColor(Color.RED);
            failed.setPadding(pad, 0, pad, 0);
            contentRow.addView(failed);
            avatar.setOnClickListener(v -> {
                if (layout.itemClickListener != null) {
                    layout.itemClickListener.onUserIconClick(v, getAdapterPosition(), msg);
                }
            });
            // a tap on a message that failed offers to send it again (the app's chat screen asks)
            failed.setOnClickListener(v -> EventBus.getInstance().post(EventKeys.resendMessageKey, msg));
            content.setOnLongClickListener(v -> {
                if (layout.itemClickListener != null) {
                    layout.itemClickListener.onMessageLongClick(v, getAdapterPosition(), msg);
                }
                return true;
            });
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }

        void bind(MessageInfo msg, MessageInfo previous) {
            this.msg = msg;
            V2TIMMessage timMessage = msg.getTimMessage();
            boolean self = msg.isSelf();
            long seconds = timeOf(msg);
            time.setVisibility(previous == null || seconds - timeOf(previous) >= TIME_GAP_SECONDS ? View.VISIBLE : View.GONE);
            time.setText(DateUtils.isToday(seconds * 1000) ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(seconds * 1000))
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000)));
            time.setTextSize(layout.chatTimeFontSize);
            time.setTextColor(layout.chatTimeFontColor);
            time.setBackground(copyOf(layout.chatTimeBubble));
            line.setLayoutDirection(self ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            bindAvatar(self, timMessage);
            String nick = timMessage.getGroupID() == null && !TextUtils.isEmpty(layout.nickName) ? layout.nickName : timMessage.getNickName();
            if (peerInRoom && timMessage.getGroupID() == null) {
                nick = (nick == null ? "" : nick + " ") + "· 房间中";
            }
            name.setVisibility(!self && !TextUtils.isEmpty(nick) ? View.VISIBLE : View.GONE);
            name.setText(nick);
            name.setTextSize(layout.nameFontSize);
            name.setTextColor(layout.nameFontColor);
            failed.setVisibility(self && msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);
            content.removeAllViews();
            content.setBackground(null);
            content.setOnClickListener(null);
            if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && layout.customDrawListener != null) {
                layout.customDrawListener.onDraw(this, msg);
            }
            if (content.getChildCount() == 0) {
                bindText(msg, timMessage, self);
            }
        }

        private void bindAvatar(boolean self, V2TIMMessage timMessage) {
            int width = ScreenUtil.getPxByDp(layout.avatarSize[0]);
            int height = ScreenUtil.getPxByDp(layout.avatarSize[1]);
            avatar.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            String url = self ? TUIKit.getConfigs().getGeneralConfig().getUserFaceUrl()
                    : timMessage.getGroupID() == null && !TextUtils.isEmpty(layout.headImage) ? layout.headImage : timMessage.getFaceUrl();
            if (TextUtils.isEmpty(url)) {
                Glide.with(avatar).clear(avatar);
                avatar.setImageResource(layout.avatarRes);
                return;
            }
            RequestOptions options = new RequestOptions().placeholder(layout.avatarRes);
            if (layout.avatarRadius > 0) {
                options = options.transform(new RoundedCorners(ScreenUtil.getPxByDp(layout.avatarRadius)));
            }
            Glide.with(avatar).load(url).apply(options).into(avatar);
        }

        private void bindText(MessageInfo msg, V2TIMMessage timMessage, boolean self) {
            TextView text = new TextView(itemView.getContext());
            int pad = ScreenUtil.getPxByDp(10);
            text.setPadding(pad, pad, pad, pad);
            text.setTextSize(layout.contentFontSize);
            text.setTextColor(self ? layout.rightContentFontColor
                    : layout.chatUserNobleId > 0 ? layout.nobleChatMessageColor : layout.leftContentFontColor);
            text.setBackground(copyOf(self ? layout.rightBubble : layout.leftBubble));
            if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                text.setText(timMessage.getTextElem().getText());
            } else if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                final String path = timMessage.getSoundElem().getPath();
                text.setText("[语音] " + timMessage.getSoundElem().getDuration() + "\"");
                content.setOnClickListener(v -> {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                    } else {
                        AudioPlayer.getInstance().startPlay(path, null);
                    }
                });
            } else {
                text.setText(String.valueOf(msg.getExtra()));
            }
            content.addView(text);
        }
    }
}
