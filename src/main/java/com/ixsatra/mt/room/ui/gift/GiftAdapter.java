/*
 * Gift picker list for a RecyclerView. Entries with gid 2 use a flower layout showing an owned
 * count or a cooldown ring; all others show name, price, tab icon, stock and a download ring. One
 * selection is held in selectedPosition, with 10000 meaning none; a click moves it, redraws the
 * old and new items and reports to the listener. Regular gift redraws pass an R.id as payload so
 * only the ring or the selection look is rebuilt, and tickCountDown and insertFlowerGift treat
 * index 0 as the flower entry.
 */
package com.ixsatra.mt.room.ui.gift;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.widget.CircleProgressView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.GiftEntity;
import com.ixsatra.mt.room.model.entity.SendGiftBackEntity;
import com.ixsatra.mt.room.widget.CircleGressBar;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {


    private static final int TYPE_GIFT = 1;
    private static final int TYPE_FLOWER = 2;

    /**
     * Either NO_SELECTED_POSITION or an index into gifts; the click handlers and deselectCurrent
     * call gifts.get on it, so it must stay in range for the current list.
     */
    private int selectedPosition = 10000;

    private final Context context;
    private List<GiftEntity> gifts;
    /**
     * When true, tab icons are not drawn and a selected gift's price view asks for focus.
     */
    private boolean focusable = false;
    /**
     * 1 suppresses tab icons and 2 wraps the price in full-width brackets; it is also handed to
     * the listener with sourceType.
     */
    private final int displayMode;
    private final int sourceType;

    public GiftAdapter(Context context, List<GiftEntity> gifts, int displayMode, int sourceType) {
        this.context = context;
        this.gifts = gifts;
        this.displayMode = displayMode;
        this.sourceType = sourceType;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /**
     * Stores the given list reference and rebinds every row; selectedPosition is left as it is.
     */
    public void setGifts(List<GiftEntity> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only these two types, so the null return is not reached through
        // this adapter.
        if (viewType == TYPE_GIFT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_live_item_gift, parent, false);
            return new GiftViewHolder(itemView);
        } else if (viewType == TYPE_FLOWER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.room_live_item_gift_flower, parent, false);
            return new FlowerGiftViewHolder(itemView);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        GiftEntity item = gifts.get(position);
        // Only gid 2 gets the flower layout.
        if (item.getGid() == 2) {
            return TYPE_FLOWER;
        } else {
            return TYPE_GIFT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Payload binds redraw only the progress bar or the selection state, without reloading
        // images. Every payload is read. Flower holders get a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Flower holders ignore the payload and take a full bind in the else branch below.
            if (holder instanceof GiftViewHolder) {
                for (Object payloadItem : payloads) {
                // Payloads are the R.id ints passed to notifyItemChanged; a payload of any other
                // type fails this cast.
                int playload = (int) payloadItem;
                if (playload == R.id.item_download_percent) {
                    GiftViewHolder giftHolder = (GiftViewHolder) holder;
                    GiftEntity gift = gifts.get(position);
                    LogUtils.error("AppResourceJobService","下载进度更新有对应的数据-适配器刷新进度-position" + position+ "---" + gift.getDownloadPercent());
                    // Here only 100 hides the ring; the full bind also hides it at -1.
                    giftHolder.downloadProgress.setVisibility((gift.getDownloadPercent() == 100) ? View.GONE : View.VISIBLE);
                    giftHolder.downloadProgress.setProgress(gift.getDownloadPercent());
                } else if (playload == R.id.gift_ll) {
                    GiftViewHolder giftHolder = (GiftViewHolder) holder;
                    GiftEntity gift = gifts.get(position);
                    if (gift.isSelected()) {
                        giftHolder.giftLayout.setBackgroundResource(R.drawable.dialog_gift_selected_bg);
                        if (!TextUtils.isEmpty(gift.getCount_down_txt())) {
                            giftHolder.giftPrice.setText(gift.getCount_down_txt());
                        }
                    } else {
                        giftHolder.giftLayout.setBackgroundResource(R.drawable.room_live_gift_item_normal);
                        if (!TextUtils.isEmpty(gift.getCount_down_txt())) {
                            // Rebinding in full puts the price back where the countdown text was
                            // shown while selected.
                            onBindViewHolder(holder, position);
                        }
                    }
                }
                }
            } else {
                onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GiftEntity gift = gifts.get(position);
        if (holder instanceof GiftViewHolder) {
            GiftViewHolder giftHolder = (GiftViewHolder) holder;
            giftHolder.giftName.setText(gift.getName());

            // gid 100081 shows a fixed label in place of a price.
            if (gift.getGid() == 100081) {
                giftHolder.giftPrice.setText("粉丝专享");
            } else {
                // An empty price counts as 0 and a non-numeric one throws NumberFormatException.
                // With price "30", display mode 2 shows "（30金币）" and other modes "30金币".
                long price = !TextUtils.isEmpty(gift.getPrice()) ? Long.parseLong(gift.getPrice()) : 0;

                if (displayMode == 2) {
                    giftHolder.giftPrice.setText("（" + price + "金币）");
                } else {
                    giftHolder.giftPrice.setText(price + "金币");
                }
            }
            // Recycled holders may still show these views, so both are hidden first; the tab icon
            // comes back only when a branch below loads one.
            giftHolder.doubleHitTag.setVisibility(View.GONE);
            giftHolder.resTypeIcon.setVisibility(View.GONE);
            if (displayMode != 1 && !focusable) {
                // Tabs other than "1" and "99" load an icon named after the tab; for those two
                // tabs an icon appears only when streamer_num is "1".
                if (!TextUtils.equals("1", gift.getTab()) && !TextUtils.equals("99", gift.getTab())) {
                    String giftIconUrlPaths_tab = "http://files.example/gift_tab/" + gift.getTab() + "_icon";
                    giftHolder.resTypeIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadIconImage(context, giftIconUrlPaths_tab, giftHolder.resTypeIcon);
                } else {
                    if (TextUtils.equals(gift.getStreamer_num(), "1")) {
                        giftHolder.resTypeIcon.setVisibility(View.VISIBLE);
                        String giftIconUrlPaths_tab = "http://files.example/gift_tab/liansong_icon";
                        ImageLoader.getInstance().loadIconImage(context, giftIconUrlPaths_tab, giftHolder.resTypeIcon);
                    }
                }
            }

            // The regular thumbnail URL ends in "_s?1", the flower one in "_s".
            String giftIconUrlPaths = "http://files.example/gift/" + gift.getGid() + "_s?1";
            ImageLoader.getInstance().loadImage(context, giftIconUrlPaths, giftHolder.giftThumb);

            if (gift.isSelected()) {
                giftHolder.giftLayout.setBackgroundResource(R.drawable.dialog_gift_selected_bg);
                if (focusable) {
                    giftHolder.giftPrice.requestFocus();
                    giftHolder.giftPrice.setFocusable(true);
                }
                if (!TextUtils.isEmpty(gift.getCount_down_txt())) {
                    giftHolder.giftPrice.setText(gift.getCount_down_txt());
                }
            } else {
                giftHolder.giftLayout.setBackgroundResource(R.drawable.room_live_gift_item_normal);
            }
            // Stock above 0 is shown as a badge; 0 or below hides it.
            if (gift.getStock() > 0) {
                giftHolder.giftNum.setVisibility(View.VISIBLE);
                giftHolder.giftNum.setText(gift.getStock() + "");
            } else {
                giftHolder.giftNum.setVisibility(View.GONE);
            }

            giftHolder.downloadProgress.setmProgressColor(Color.WHITE);
            giftHolder.downloadProgress.setmNormalColor(Color.parseColor("#666666"));
            giftHolder.downloadProgress.setmStrokeWidth(context.getResources().getDimension(R.dimen.sw_3dp));
            giftHolder.downloadProgress.setProgress(gift.getDownloadPercent());
            // 需要下载,才显示进度条。否则不显示
            int downloadPercent = gift.getDownloadPercent();
            // Only -1 and 100 hide the ring; any other value, even 0, shows it.
            giftHolder.downloadProgress.setVisibility((downloadPercent == 100 || downloadPercent == -1) ? View.GONE : View.VISIBLE);

            //礼物点击事件处理
            giftHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selectedPosition) {
                        return;
                    }
                    gift.setSelected(!gift.isSelected());
                    notifyItemChanged(position, R.id.gift_ll);

                    if (selectedPosition != 10000) {
                        gifts.get(selectedPosition).setSelected(false);
                        notifyItemChanged(selectedPosition, R.id.gift_ll);
                    }
                    //标记当前选择的位置
                    selectedPosition = position;
                    listener.onGiftSelected(position, gift, displayMode, sourceType);
                }
            });

        } else if (holder instanceof FlowerGiftViewHolder) {
            final FlowerGiftViewHolder flowerHolder = (FlowerGiftViewHolder) holder;
            flowerHolder.giftName.setText(gift.getGiftname());
            flowerHolder.giftPrice.setText("免费");
            flowerHolder.circleBar.setMaxProgress(gift.getLengthtime());

            String giftIconUrlPaths = "http://files.example/gift/" + gift.getGid() + "_s";
            ImageLoader.getInstance().loadImage(context, giftIconUrlPaths, flowerHolder.giftThumb);

            // Checked in order: an owned count wins over a running cooldown, and remain 0 with
            // neither shows an empty reset ring with the thumbnail hidden. When none holds,
            // visibilities stay as the recycled view had them.
            if (gift.getHave() > 0) {
                flowerHolder.amountText.setText(String.valueOf(gift.getHave()));
                flowerHolder.amountText.setVisibility(View.VISIBLE);
                flowerHolder.circleBar.setVisibility(View.GONE);
                flowerHolder.giftThumb.setVisibility(View.VISIBLE);

                flowerHolder.shadowView.setVisibility(View.GONE);
            } else if (gift.getRemaintime() > 0) {
                flowerHolder.amountText.setText(String.valueOf(gift.getHave()));

                flowerHolder.amountText.setVisibility(View.GONE);
                flowerHolder.circleBar.setVisibility(View.VISIBLE);
                flowerHolder.circleBar.setTime(gift.getRemaintime());
                flowerHolder.circleBar.setProgress(gift.getRemaintime());
                flowerHolder.shadowView.setVisibility(View.VISIBLE);

            } else if (gift.getRemain() == 0) {
                // 冷却
                flowerHolder.circleBar.reset();
                flowerHolder.giftThumb.setVisibility(View.GONE);
                flowerHolder.circleBar.setProgress(0);
                flowerHolder.circleBar.setVisibility(View.VISIBLE);
                flowerHolder.shadowView.setVisibility(View.VISIBLE);
            }

            if (gift.isSelected()) {
                flowerHolder.giftLayout.setBackgroundResource(R.drawable.dialog_gift_selected_bg);
            } else {
                flowerHolder.giftLayout.setBackgroundResource(R.drawable.room_live_gift_item_normal);
            }
            //礼物点击事件处理
            flowerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == selectedPosition) {
                        return;
                    }

                    gift.setSelected(!gift.isSelected());
                    notifyItemChanged(position);

                    if (selectedPosition != 10000) {
                        gifts.get(selectedPosition).setSelected(false);
                        notifyItemChanged(selectedPosition);
                    }
                    //标记当前选择的位置
                    selectedPosition = position;
                    listener.onGiftSelected(position, gift, displayMode, sourceType);
                }
            });
        }
    }

    /**
     * 重置礼物选择彩框
     */
    public void resetSelection() {
        // Only forgets the index; the gift's selected flag and drawn background stay until
        // deselectCurrent or a rebind.
        selectedPosition= NO_SELECTED_POSITION;
    }

    /**
     * Same effect as resetSelection.
     */
    public void clearSelection() {
        selectedPosition = NO_SELECTED_POSITION;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Counts down the entry at index 0 by one per call and rebinds every row. Example: remaintime
     * 3 becomes 2; at remaintime 1 the next call computes 0, leaves remaintime at 1 and sets have
     * to 1, so the flower bind's have check wins and the count shows.
     */
    public void tickCountDown() {
        if (null == gifts || gifts.size() == 0) {
            return;
        }

        int reaminTime = gifts.get(0).getRemaintime() - 1;
        if (reaminTime > 0) {
            gifts.get(0).setRemaintime(reaminTime);
            notifyDataSetChanged();
        } else {
            gifts.get(0).setHave(1);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces index 0 with a new flower entry built from the message, selected, and moves
     * selectedPosition to 0. The list must hold at least one item because remove(0) runs first; a
     * null message changes nothing.
     */
    public void insertFlowerGift(SendGiftBackEntity msg) {

        if (msg != null) {

            GiftEntity flowerGiftEntity = new GiftEntity();

            flowerGiftEntity.setGid(msg.getGid());
            flowerGiftEntity.setRemain(msg.getRemain());
            flowerGiftEntity.setRemaintime(msg.getRemaintime());
            flowerGiftEntity.setHave(msg.getHave());
            flowerGiftEntity.setSend(msg.getSend());
            flowerGiftEntity.setGiftname("鲜花");
            flowerGiftEntity.setLengthtime(msg.getLengthtime());
            flowerGiftEntity.setSelected(true);

            gifts.remove(0);
            gifts.add(0, flowerGiftEntity);
            selectedPosition = 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it need a notify call to show.
     */
    public List<GiftEntity> getGifts() {
        return gifts;
    }


    /**
     * 礼物选择的监听
     */
    private OnGiftClickListener listener;
    /**
     * Sentinel for no selection, equal to selectedPosition's starting value.
     */
    private static final int NO_SELECTED_POSITION = 10000;

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called after a click changes the selection, with the bound position, the gift entity and
     * this adapter's displayMode and sourceType.
     */
    public interface OnGiftClickListener {
        void onGiftSelected(int position, GiftEntity gift, int displayMode, int sourceType);
    }

    /**
     * Unlike resetSelection, also clears the gift's selected flag and fully redraws its row before
     * forgetting the index.
     */
    public void deselectCurrent() {
        if (NO_SELECTED_POSITION != selectedPosition) {
            gifts.get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition);
            selectedPosition = NO_SELECTED_POSITION;
        }
    }

    /**
     * Views are looked up once per holder; downloadProgress's id doubles as the progress payload
     * in the partial bind.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {

        public ImageView giftThumb;
        public TextView giftName;
        public TextView giftPrice;
        public RelativeLayout giftLayout;
        public ImageView resTypeIcon;
        public TextView giftNum;
        public View doubleHitTag;
        public CircleProgressView downloadProgress;

        public GiftViewHolder(View itemView) {
            super(itemView);
            giftThumb = itemView.findViewById(R.id.gift_thumb);
            giftName = itemView.findViewById(R.id.gift_name);
            giftPrice = itemView.findViewById(R.id.gift_price);
            giftLayout = itemView.findViewById(R.id.gift_ll);
            resTypeIcon = itemView.findViewById(R.id.iv_restype);
            giftNum = itemView.findViewById(R.id.gift_num);
            doubleHitTag = itemView.findViewById(R.id.tv_is_double_hit_tag);
            downloadProgress = itemView.findViewById(R.id.item_download_percent);
        }
    }

    /**
     * itemRoot is the holder's own itemView.
     */
    static class FlowerGiftViewHolder extends RecyclerView.ViewHolder {

        public View itemRoot;
        public ImageView giftThumb;
        public TextView giftName;
        public TextView giftPrice;
        public RelativeLayout giftLayout;
        public TextView amountText;
        public CircleGressBar circleBar;
        public FrameLayout giftItemLayout;
        public View shadowView;

        public FlowerGiftViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            giftThumb = itemView.findViewById(R.id.gift_thumb);
            giftItemLayout = itemView.findViewById(R.id.fl_gift_item);
            giftName = itemView.findViewById(R.id.gift_name);
            giftPrice = itemView.findViewById(R.id.gift_price);
            giftLayout = itemView.findViewById(R.id.gift_ll);
            amountText = itemView.findViewById(R.id.tv_amount);
            circleBar = itemView.findViewById(R.id.circle_bar);
            shadowView = itemView.findViewById(R.id.view_shadow);
        }
    }
}
