/*
 * Fills a BarrageView with one of two item kinds and starts it. messageType 1 shows note replies
 * as colored bubbles, and any other value shows plain comment strings. showBarrage hands the list
 * and a factory lambda to the view, which calls createBarrageView for each item. Tapping an item
 * posts its text or its note id on the event bus, and fast repeated taps are dropped. The icon
 * list is static and shared, and it is refilled on each type-1 call.
 */
package com.ixsatra.mt.user.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.BarrageViewEntity;
import com.ixsatra.mt.user.widget.BarrageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BarrageViewHelper {

    /**
     * Background icons for note items, filled only when showBarrage gets messageType 1. The same
     * index also picks the name color from colors, so both hold four entries in matching order.
     */
    private static List<Integer> iconResIds = new ArrayList<>();
    private static String[] colors = {"#2394E4", "#C35403", "#EA3867", "#B43ECD"};

    /**
     * 显示弹幕
     *
     * @param v           弹幕自定义控件
     * @param notes       回复列表
     * @param comments    评论列表
     * @param messageType 消息类型
     */
    public static void showBarrage(BarrageView v, List<BarrageViewEntity.NoteListEntity> notes, List<String> comments, int messageType) {
        if (messageType == 1) {
            iconResIds.clear();
            iconResIds.add(R.mipmap.icon_zh_blue);
            iconResIds.add(R.mipmap.icon_zh_yellow);
            iconResIds.add(R.mipmap.icon_zh_fen);
            iconResIds.add(R.mipmap.icon_zh_zi);
        }

        // Old items are cleared before the new list is set, so two calls don't mix their entries.
        v.clearBarrages();
        // The list and the factory must agree on type: with type 1 every item is cast to
        // NoteListEntity, otherwise to String. Minimum and maximum intervals are set equal below,
        // giving fixed spacing of 1200 ms over four lines for notes and 800 ms over three lines
        // for comments.
        v.setBarrages(messageType == 1 ? notes : comments,
                (context, message, position) -> createBarrageView(messageType, context, message, position));
        //弹幕显示行数
        v.setDisplayLines(messageType == 1 ? 4 : 3);
        // 设置最小间隔时间
        v.setMinIntervalTime(messageType == 1 ? 1200L : 800L);
        // 设置最大间隔时间
        v.setMaxIntervalTime(messageType == 1 ? 1200L : 800L);
        //设置动画时长
        v.setAnimationTime(9000L);
        // 开始弹幕
        v.start();
    }

    private static View createBarrageView(int messageType, Context context, Object message, int position) {
        if (messageType == 1)
            return createNoteItemView(context, (BarrageViewEntity.NoteListEntity) message, position);
        return createTextItemView(context, (String) message, position);
    }

    /**
     * 创建评论项
     */
    private static LinearLayout createTextItemView(Context context, String comment, int position) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_barrageview2, null);
        // Comment rows get a fixed 40dp height with wrapped width, lower than the 52dp note rows.
        ll.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(40f)));
        TextView content = ll.findViewById(R.id.tv_content);
        content.setText(comment);
        ll.setOnClickListener(v -> onTextItemClick(content, v));
        return ll;
    }

    private static void onTextItemClick(final TextView content, View v) {
        // A tap within 600 ms of the previous one on this view is ignored. The payload posted is
        // the shown comment text.
        if (ClickUtils.isFastClick(v, 600L))
            return;
        EventBus.getDefault().post(EventKeys.BARRAGE_COMMENT_CLICK, content.getText().toString());
    }

    private static RelativeLayout createNoteItemView(Context context, BarrageViewEntity.NoteListEntity note,
                                                     int position) {
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_barrageview, null);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(52f)));
        TextView content = rl.findViewById(R.id.tv_content);
        // One random index picks both the background and the color; for example, index 2 gives
        // icon_zh_fen with #EA3867.
        int index = new Random().nextInt(iconResIds.size());
        rl.setBackgroundResource(iconResIds.get(index));
        content.setText(buildReplyText(note.getFrom_nickname(), note.getTo_nickname(), colors[index]));
        rl.setOnClickListener(v -> onNoteItemClick(note, v));
        return rl;
    }

    private static void onNoteItemClick(final BarrageViewEntity.NoteListEntity note, View v) {
        // Taps are guarded for 1000 ms, and the note's id is posted rather than its text.
        if (ClickUtils.isFastClick(v, 1000L))
            return;
        EventBus.getDefault().post(EventKeys.BARRAGE_NOTE_CLICK, note.getId());
    }

    private static SpannableStringBuilder buildReplyText(String from, String to, String color) {
        String format = "回复了";
        String text = from + " " + format + " " + to + "的小纸条";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor(color));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(color));
        builder.setSpan(span1, 0, from.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The offsets assume the five-character separator " 回复了 " and the four-character suffix
        // "的小纸条". For from "Ann" and to "Bo", the text "Ann 回复了 Bo的小纸条" has length 14, so the
        // first span covers 0 to 3 and the second 8 to 10. Both nicknames are colored and the
        // fixed words are not.
        builder.setSpan(span2, from.length() + 5, text.length() - 4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

}
