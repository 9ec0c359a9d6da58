/*
 * Drives the room's mic seat grid. Rows do not read their bound item: each bind looks up the
 * entity in the RoomState mic list through RoomMicHelper.passThroughAlt, using the layout position
 * plus one. Seat updates arrive as Integer payload codes from postMicChange, which converts a
 * one-based position to a data index and posts the notification to the RecyclerView. The adapter
 * also owns an SVGA overlay and a HatEffectPlayer, created lazily beside the anchor view, which
 * play PK and heart MVP effects. Heart results set heartActive and schedule a clear pass ten
 * seconds later. setAnchorView must run before the PK or heart updates, or no overlay is created.
 */
package com.ixsatra.mt.room.ui.roomcontent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.messages.RoomHeartMod;
import com.ixsatra.mt.messages.RoomHeartModHeartResult;
import com.ixsatra.mt.messages.RoomPkMod;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomModEntity;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.game.RoomModHelper;
import com.ixsatra.mt.room.ui.roomcontent.MoreVoiceMicItemView;
import com.ixsatra.mt.room.util.HatEffectPlayer;
import com.ixsatra.mt.room.util.RoomMicHelper;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class RoomMicAdapter extends BaseQuickAdapter<MicInfoEntity, BaseViewHolder> {

    private final static String TAG = RoomMicAdapter.class.getSimpleName();

    private final Context context;
    /**
     * Its parent must be a RelativeLayout; the overlay and its mask are added to it.
     */
    private View anchorView;
    /**
     * Null until ensurePkView creates it together with mvpAnimator.
     */
    private SVGAImageView pkAnimView;

    private int pkState;
    private HatEffectPlayer mvpAnimator;
    /**
     * Created once in the constructor, so removeCallbacks in onHeartResults cancels the same
     * instance that was posted.
     */
    private Runnable refreshRunnable;
    /**
     * When true, each payload bind clears the temporary hat name before applying codes.
     */
    private boolean headerVisible;
    private static final int defaultType = 1;
    /**
     * While true, full binds and payload 6 also call updateLoveId. onHeartResults sets it;
     * setMvpIndex and clearHeartState clear it.
     */
    private boolean heartActive = false;
    /**
     * Passed to fillHatView by full binds and by payload 6.
     */
    private int mvpIndex = 0;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MicInfoEntity micInfoEntity) {
        convertItem(baseViewHolder, micInfoEntity);
    }

    /**
     * Routed through positionOf, which calls the library lookup.
     */
    @Override
    public int getItemPosition(MicInfoEntity item) {
        return positionOf(item);
    }

    /**
     * Payload codes must be Integers. If there is a single payload, or every payload is 2, only
     * the first is applied, so [2,2,2] becomes one speaking update. Otherwise every code is
     * applied in order, for example [3,7] sets income and then the love id.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MicInfoEntity item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        if (payloads.size() > 0) {
            int position = helper.getAdapterPosition();
            MoreVoiceMicItemView micItemView = helper.getView(R.id.mvmi_mic_info);
            if (headerVisible) {
                micItemView.setTempPlayHatName("");
            }
            MicInfoEntity micInfo = getMicInfo(position);
            if (payloads.size() == 1 || isAllPayloadTwo(payloads)) {
                applyPayload(((Integer) payloads.get(0)).intValue(), micInfo, micItemView);
            } else {
                for (int i1 = 0; i1 < payloads.size(); i1++) {
                    int payloadMsgType = ((Integer) payloads.get(i1)).intValue();
                    applyPayload(payloadMsgType, micInfo, micItemView);
                }
            }
        }
    }

    public void setHeaderVisible(boolean visible) {
        this.headerVisible = visible;
    }

    /**
     * Clears the love mic state, then sends payload 7 to every seat.
     */
    private void refreshMicsAfterClear() {
        RoomMicHelper.clearLoveMic();
        playClearAnimation();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull BaseViewHolder holder, int position, @NonNull @NotNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Code table: 1 emoji, 2 speaking, 3 income, 4 mic label, 5 hat keyed by mic id, 6 full rebind
     * with the hat keyed by mvpIndex plus the love id while hearts are active, 7 love id only. Any
     * other code is ignored.
     */
    final private void applyPayload(int payloadMsgType, MicInfoEntity micInfo, MoreVoiceMicItemView micItemView) {
        switch (payloadMsgType) {
            case 1: // 表情
                micItemView.playEmoj(micInfo.getUid(), micInfo.emoj);
                break;
            case 2: // 声动
                micItemView.onSpeakChanged(micInfo);
                break;
            case 3: // 送礼更新
                micItemView.setIncome(micInfo.getIncome(), true);
                break;
            case 4:
                refreshMicItem(micItemView, micInfo);
                break;
            case 5:
                micItemView.fillHatView(micInfo, micInfo.getMicId());
                LogUtils.error(TAG, "######## playlod =  " + micInfo.getMicId());
                break;
            case 6:
                LogUtils.error(TAG, "------- playlod =  66666   mic id = " + micInfo.getMicId());
                micItemView.bindMic(micInfo);
                micItemView.fillHatView(micInfo, mvpIndex);
                if (heartActive) {
                    micItemView.updateLoveId(micInfo);
                }
                break;
            case 7://飘爱心
                LogUtils.error(TAG, "------- playlod =  77777  mic id = " + micInfo.getMicId());
                micItemView.updateLoveId(micInfo);
                break;
        }
    }

    private boolean isAllPayloadTwo(List<?> payloads) {
        for (int i1 = 0; i1 < payloads.size(); i1++) {
            if (((Integer) payloads.get(i1)).intValue() != 2) {
                return false;
            }
        }
        return true;
    }

    public RoomMicAdapter(Context context) {
        super(R.layout.room_live_more_voice_mic_item, null);
        this.context = context;
        refreshRunnable = () -> {
            refreshMicsAfterClear();
        };
    }

    /**
     * Reports one fewer row than the library count. The play loops iterate 1 to this value.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() - 1;
    }

    /**
     * Ignores the item argument and reads the seat entity from RoomState through the layout
     * position.
     */
    protected void convertItem(BaseViewHolder helper, MicInfoEntity item) {
        MicInfoEntity micInfo = getMicInfo(helper.getLayoutPosition());
        MoreVoiceMicItemView micItemView = helper.getView(R.id.mvmi_mic_info);
        micItemView.bindMic(micInfo);
        micItemView.fillHatView(micInfo, mvpIndex);
        if (heartActive) {
            micItemView.updateLoveId(micInfo);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    /**
     * Converts a one-based position to a zero-based data index, for example 3 gives 2.
     */
    public int toDataIndex(int pos) {
        return pos - 1;
    }

    /**
     * The notification is posted so it runs outside the current pass. If the RecyclerView is
     * computing layout, the change is dropped, not queued.
     */
    public void postMicChange(int position, Object payload) {
        int dataIndex = toDataIndex(position);
        if (!getRecyclerView().isComputingLayout()) {
            getRecyclerView().post(() -> notifyMicChanged(payload, dataIndex, position));
        }
    }

    /**
     * A null payload does a full refresh. It sets isChooseHeart when roomMode is 2, and in that
     * mode it notifies the fixed group 0, 1, 4, 5 or 2, 3, 6, 7, chosen by
     * RoomModHelper.isActiveModStatus(position). Other modes notify only the data index. A
     * notifyDataSetChanged follows in both cases. A non-null payload goes to the data index, so
     * postMicChange(1, 6) becomes notifyItemChanged(0, 6).
     */
    private void notifyMicChanged(Object payload, int dataIndex, int position) {
        if (payload == null) {
            MicInfoEntity micInfo = getMicInfo(dataIndex);
            micInfo.setIsChooseHeart(RoomMicHelper.roomMode == 2);
            micInfo.updateBaseMicInfo(micInfo);
            if (RoomMicHelper.roomMode == 2) {
                boolean activeModStatus = RoomModHelper.isActiveModStatus(position);
                if (activeModStatus) {
                    notifyItemChanged(0);
                    notifyItemChanged(1);
                    notifyItemChanged(4);
                    notifyItemChanged(5);
                } else {
                    notifyItemChanged(2);
                    notifyItemChanged(3);
                    notifyItemChanged(6);
                    notifyItemChanged(7);
                }
            } else {
                notifyItemChanged(dataIndex);
            }
            notifyDataSetChanged();
        } else {
            notifyItemChanged(dataIndex, payload);
        }
    }

    /**
     * Layout position 0 reads mic list index passThroughAlt(1). The mapped index must exist in
     * RoomState's list.
     */
    private MicInfoEntity getMicInfo(int layoutPosition) {
        int micIndex = RoomMicHelper.passThroughAlt(layoutPosition + 1);
        MicInfoEntity micInfoEntity = RoomState.getInstance().getMicList().get(micIndex);
        return micInfoEntity;
    }

    private void refreshMicItem(MoreVoiceMicItemView laySvgMvpContent, MicInfoEntity micInfo) {
        if (laySvgMvpContent != null && micInfo != null) {
            laySvgMvpContent.updateMicLabel(false, micInfo);
        }
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Stores the state, then sends payload 6 to every seat.
     */
    public void setPkState(int pkState) {
        this.pkState = pkState;
        playPkAnimation();
    }

    /**
     * Only the state is kept; the entity and animation flag do not change the full refresh.
     */
    public void setTeamPkState(int pkState, RoomModEntity.TeamPkModEntity teamPkModEntity, boolean isAnimation) {
        this.pkState = pkState;
        notifyDataSetChanged();
    }

    /**
     * A false clear flag changes nothing.
     */
    public void resetPkState(boolean clear) {
        if (clear) {
            pkState = 0;
            notifyDataSetChanged();
        }
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    /**
     * Rebinds the seats, ensures the overlay, then forwards MVP info. Without MVP info it resets
     * leftGrade. Nothing reaches the overlay if it could not be created.
     */
    public void onPkModUpdate(RoomPkMod pkMod) {
        playPkAnimation();
        ensurePkView();
        if (pkAnimView != null && mvpAnimator != null) {
            if (pkMod.hasMvpInfo()) {
                mvpAnimator.onMvpInfo(pkMod.getMvpInfo());
            } else {
                mvpAnimator.leftGrade = 0;
            }
        }
    }

    /**
     * Each side is handled separately: a present left or right MVP updates that hat, and a missing
     * one resets that side's grade.
     */
    public void onHeartModUpdate(RoomHeartMod pkMod) {
        playHeartAnimation(1);
        ensurePkView();
        if (pkAnimView != null && mvpAnimator != null) {
            if (pkMod.hasLeftMvpInfo()) {
                mvpAnimator.onLeftHatChange(pkMod.getLeftMvpInfo());
            } else {
                mvpAnimator.leftGrade = 0;
            }
            if (pkMod.hasRightMvpInfo()) {
                mvpAnimator.onRightHatChange(pkMod.getRightMvpInfo());
            } else {
                mvpAnimator.rightGrade = 0;
            }
        }
    }

    /**
     * Returns without creating anything when the context, the anchor or its parent is null. The
     * views are created once: a hidden mask, then the single-loop SVGA view added after it so it
     * draws above the mask. The SVGA view is sized -1 by -1, which means match parent, and
     * centered.
     */
    private void ensurePkView() {
        if (context == null || anchorView == null) {
            return;
        }
        if (pkAnimView == null) {
            RelativeLayout parent = (RelativeLayout) anchorView.getParent();
            if (parent == null) {
                return;
            }
            pkAnimView = new SVGAImageView(context);
            pkAnimView.setLoops(1);
            View viewMask = new View(context);
            viewMask.setVisibility(View.GONE);
            viewMask.setBackgroundColor(context.getResources().getColor(R.color.color_80000000));
            parent.addView(viewMask);
            parent.addView(pkAnimView);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pkAnimView.getLayoutParams();
            params.width = -1;
            params.height = -1;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            pkAnimView.setLayoutParams(params);
            mvpAnimator = new HatEffectPlayer(context, pkAnimView, viewMask);
            mvpAnimator.setupSvgaView();
        }
    }

    public int positionOf(MicInfoEntity item) {
        return super.getItemPosition(item);
    }

    /**
     * Setting an index ends heart mode and rebinds every row.
     */
    public void setMvpIndex(int mvpIndex) {
        this.mvpIndex = mvpIndex;
        this.heartActive = false;
        notifyDataSetChanged();
    }

    /**
     * mvpAnimator is used without a null check, so ensurePkView must have been able to build the
     * overlay. The clear runnable is removed before it is posted again, so repeated results push
     * the clear back: results at 0 s and 4 s clear at 14 s.
     */
    public void onHeartResults(List<RoomHeartModHeartResult> res) {
        heartActive = true;
        playPkAnimation();
        ensurePkView();
        mvpAnimator.dispatchHeartResults(res);
        if (refreshRunnable != null) {
            getRecyclerView().removeCallbacks(refreshRunnable);
            getRecyclerView().postDelayed(refreshRunnable, 10000);
        }
    }

    /**
     * Sends no notification; rows pick up the change on their next bind.
     */
    public void clearHeartState() {
        mvpIndex = 0;
        heartActive = false;
    }

    /**
     * Does nothing before the overlay exists.
     */
    public void stopAnimation() {
        if (mvpAnimator != null) {
            mvpAnimator.clearQueue();
        }
    }

    /**
     * Positions run from 1 to getItemCount inclusive because postMicChange subtracts one. A count
     * of 8 covers data indexes 0 to 7.
     */
    public void playPkAnimation() {
        for (int i1 = 1; i1 <= getItemCount(); i1++) {
            postMicChange(i1, 6);
        }
    }

    /**
     * Sends the same payload 6 to every seat that playPkAnimation sends.
     */
    public void playHeartAnimation(int mvpIndex) {
        for (int i1 = 1; i1 <= getItemCount(); i1++) {
            postMicChange(i1, 6);
        }
    }

    /**
     * Payload 7 refreshes only each seat's love id.
     */
    public void playClearAnimation() {
        for (int i1 = 1; i1 <= getItemCount(); i1++) {
            postMicChange(i1, 7);
        }
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onItemViewHolderCreated(viewHolder, viewType);
    }
}
