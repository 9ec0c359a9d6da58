/*
 * Static helpers that keep RoomState's singleton mic list in step with the room's play mode, heart
 * mode or team PK, as entities and messages report it. Each hat path clears every hat on the list,
 * then places up to two, flagging the first side mvp and the second not. Heart-mode choices store
 * on each mic the mic id it chose. Mutual choices are gathered in the static pairedMics list,
 * whose order decides each paired mic's heart icon.
 */
package com.ixsatra.mt.room.ui.game;

import com.ixsatra.mt.messages.RoomHeartMod;
import com.ixsatra.mt.messages.RoomHeartModChooseResult;
import com.ixsatra.mt.messages.RoomHeartModHeartResult;
import com.ixsatra.mt.messages.RoomModMvpAndClownInfo;
import com.ixsatra.mt.messages.RoomPkMod;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomModEntity;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomModHelper {

    // mod id
    public static final int NO_MOD = 0;
    /**
     * Compared against RoomModEntity.getMod_id. isValidMod counts any id above NO_MOD as a mode,
     * including ids that match neither constant.
     */
    public static final int PK_MOD = 1;
    public static final int HEART_MOD = 2;

    public static final int MOD_ACTIVE = 1;
    public static final int MOD_FINISHED = 2;


    public static boolean isHeartMod(int modId) {
        return modId == HEART_MOD;
    }

    public static boolean isPkMod(int modId) {
        return modId == PK_MOD;
    }

    public static boolean isValidMod(int modId) {
        return modId > NO_MOD;
    }

    public static boolean isHeartMod(RoomModEntity entity) {
        return entity != null ? isHeartMod(entity.getMod_id()) : false;
    }

    public static boolean isPkMod(RoomModEntity entity) {
        return entity != null ? isPkMod(entity.getMod_id()) : false;
    }

    /**
     * True for exactly the statuses 1, 2, 5 and 6; every other value, 0 included, counts as not
     * active.
     */
    public static boolean isActiveModStatus(int modStatus) {
        return modStatus == 1 ||
                modStatus == 2 ||
                modStatus == 5 ||
                modStatus == 6;
    }

    /**
     * Copies field by field into an existing entity, so both arguments must be non-null; the
     * message's nick and avatar land in nickname and headimage.
     */
    public static void copyHatInfo(RoomModMvpAndClownInfo srcHatInfo, RoomModEntity.HatInfoEntity destHatInfo) {
        destHatInfo.setUid(srcHatInfo.getUid());
        destHatInfo.setNickname(srcHatInfo.getNick());
        destHatInfo.setHeadimage(srcHatInfo.getAvatar());
        destHatInfo.setGrade(srcHatInfo.getGrade());
        destHatInfo.setIs_stealth(srcHatInfo.getIsStealth());
        destHatInfo.setLevel(srcHatInfo.getLevel());
        destHatInfo.setPosition(srcHatInfo.getPosition());
    }

    /**
     * Mics found to have chosen each other, appended two at a time, so indexes 0 and 1 are one
     * pair, 2 and 3 the next. It is shared by all callers and kept across calls until a clear
     * method or applyChooseResults empties it.
     */
    public static List<MicInfoEntity> pairedMics = new ArrayList<>();

    /**
     * 查找麦位用户在心动模式中对应的帽子信息
     */
    public static RoomModEntity.HatInfoEntity findHeartHatInfo(RoomModEntity.HeartModEntity heartModEntity, MicInfoEntity hatInfo) {
        // Left is checked first, so when both infos carry the mic's uid the left one is returned;
        // null means neither matches. Both infos must be non-null because getUid is called on
        // them.
        RoomModEntity.HatInfoEntity result = null;
        if (heartModEntity.getLeft_mvp_info().getUid() == hatInfo.getUid()) {
            result = heartModEntity.getLeft_mvp_info();
        } else if (heartModEntity.getRight_mvp_info().getUid() == hatInfo.getUid()) {
            result = heartModEntity.getRight_mvp_info();
        }

        return result;
    }

    public static RoomModEntity.HatInfoEntity findPkHatInfo(RoomModEntity.TeamPkModEntity teamPkModEntity, MicInfoEntity hatInfo) {
        RoomModEntity.HatInfoEntity result = null;
        if (teamPkModEntity.getMvp_info().getUid() == hatInfo.getUid()) {
            result = teamPkModEntity.getMvp_info();
        } else if (teamPkModEntity.getClown_info().getUid() == hatInfo.getUid()) {
            result = teamPkModEntity.getClown_info();
        }
        return result;
    }

    public static void applyHeartModStatus(RoomHeartMod heartMod) {
        RoomInfoEntity entity = RoomState.getInstance().getCurrentRoom();
        // Needs a current room; a room without a mod entity gets a new one so the mode id has
        // somewhere to live.
        if (entity != null && heartMod != null) {
            RoomModEntity roomMod = entity.getMod();
            if (roomMod == null) {
                roomMod = new RoomModEntity();
                entity.setMod(roomMod);
            }
            // Only type 1 changes anything: status 0 clears the mode, status 1 sets heart mode,
            // and any other status leaves the mode id as it was.
            if (heartMod.getType() == 1) {
                if (heartMod.getModStatus() == 0) {
                    roomMod.setMod_id(RoomModHelper.NO_MOD);
                } else if (heartMod.getModStatus() == 1) {
                    roomMod.setMod_id(RoomModHelper.HEART_MOD);
                }
            } else if (heartMod.getType() == 2) {
            }
        }
    }

    public static void applyModHats(RoomModEntity roomMod) {
        // A null entity or NO_MOD returns before clearHats, so hats from an earlier apply stay on
        // the mics; a mode id other than heart or PK also changes nothing.
        if (roomMod == null || roomMod.getMod_id() == NO_MOD) {
            return;
        }

        // show
        if (isHeartMod(roomMod.getMod_id())) {
            RoomModEntity.HeartModEntity heartMod = roomMod.getHeart();
            showHats(heartMod.getMod_status(),
                    heartMod.getLeft_mvp_info(),
                    heartMod.getRight_mvp_info());
        } else if (isPkMod(roomMod.getMod_id())) {
            RoomModEntity.TeamPkModEntity teamPkMod = roomMod.getPk();
            showHats(teamPkMod.getMod_status(),
                    teamPkMod.getMvp_info(),
                    teamPkMod.getClown_info());
        }
    }

    private static void showHats(int modStatus, RoomModEntity.HatInfoEntity left, RoomModEntity.HatInfoEntity right) {
        // Clearing first means a status 0 update removes every hat, and also empties pairedMics.
        clearHats();
        if (modStatus == 0) {
            return;
        }
        if (left != null) {
            setHatAt(left.getPosition(), left.getUid(),
                    left.getGrade(), left.getLevel(), true);
        }
        if (right != null) {
            setHatAt(right.getPosition(), right.getUid(),
                    right.getGrade(), right.getLevel(), false);
        }
    }

    /**
     * Only the infos the message actually carries are applied. The left side is set with isMvp
     * true and the right with false, as in applyModHats.
     */
    public static void applyHeartModHats(RoomHeartMod heartMod) {
        // A null message returns before clearHats and leaves current hats in place, unlike a
        // status 0 message.
        if (heartMod == null) {
            return;
        }
        clearHats();
        if (heartMod.getModStatus() == 0) {
            return;
        }
        if (heartMod.hasLeftMvpInfo()) {
            RoomModMvpAndClownInfo mvpAndClownInfo = heartMod.getLeftMvpInfo();
            setHatAt(mvpAndClownInfo.getPosition(), mvpAndClownInfo.getUid(),
                    mvpAndClownInfo.getGrade(), mvpAndClownInfo.getLevel(), true);
        }
        if (heartMod.hasRightMvpInfo()) {
            RoomModMvpAndClownInfo mvpAndClownInfo = heartMod.getRightMvpInfo();
            setHatAt(mvpAndClownInfo.getPosition(), mvpAndClownInfo.getUid(),
                    mvpAndClownInfo.getGrade(), mvpAndClownInfo.getLevel(), false);
        }

    }

    public static void applyPkModHats(RoomPkMod pkMod) {
        if (pkMod == null) {
            return;
        }
        clearHats();
        // not active
        if (pkMod.getModStatus() == 0) {
            return;
        }
        if (pkMod.hasMvpInfo()) {
            RoomModMvpAndClownInfo mvpAndClownInfo = pkMod.getMvpInfo();
            setHatAt(mvpAndClownInfo.getPosition(), mvpAndClownInfo.getUid(),
                    mvpAndClownInfo.getGrade(), mvpAndClownInfo.getLevel(), true);
        }
        if (pkMod.hasClownInfo()) {
            RoomModMvpAndClownInfo mvpAndClownInfo = pkMod.getClownInfo();
            setHatAt(mvpAndClownInfo.getPosition(), mvpAndClownInfo.getUid(),
                    mvpAndClownInfo.getGrade(), mvpAndClownInfo.getLevel(), false);
        }
    }

    /**
     * Resets hat grade, level and mvp flag on every mic, and empties pairedMics even though no
     * heart data is touched.
     */
    public static void clearHats() {

        pairedMics.clear();

        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        for (MicInfoEntity micInfoEntity : micList) {
            micInfoEntity.setHatGrade(0);
            micInfoEntity.setHatLevel(0);
            micInfoEntity.setMvpHat(false);
        }
    }

    public static void clearHeartFlags() {
        pairedMics.clear();
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        for (MicInfoEntity micInfoEntity : micList) {
            micInfoEntity.setIs_heart(0);
        }
    }

    /**
     * Resets the heart icon that applyChooseResult assigns to 0 on every mic.
     */
    public static void clearHeartModRes() {
        pairedMics.clear();
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        for (MicInfoEntity micInfoEntity : micList) {
            micInfoEntity.setHeartModRes(0);
        }
    }

    /**
     * 为麦位设置 mvp、clown 帽子标识
     *
     * @param isMvp    true 表示mvp， false 表示 clown
     */
    private static void setHatAt(int position, long uid, int grade, int level, boolean isMvp) {
        // 未戴上帽子
        if (grade < 1) {
            // Grade 1 or more marks a worn hat; grade 0 or below places nothing, so the mic keeps
            // its cleared state.
            return;
        }
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        // The position is tried first as a list index and must lie within the mic list; only when
        // that mic holds another uid is the whole list scanned.
        MicInfoEntity micInfoEntity = micList.get(position);
        if (micInfoEntity.getUid() == uid) {
            micInfoEntity.setHatGrade(grade);
            micInfoEntity.setHatLevel(level);
            micInfoEntity.setMvpHat(isMvp);
        } else {
            // The scan returns on its first match, so updateBaseMicInfo below is reached only when
            // the mic at position matched or no mic holds the uid.
            for (MicInfoEntity micInfo : micList) {
                if (micInfo.getUid() == uid) {
                    micInfo.setHatGrade(grade);
                    micInfo.setHatLevel(level);
                    micInfo.setMvpHat(isMvp);
                    return;
                }
            }
        }
        micInfoEntity.updateBaseMicInfo(micInfoEntity);
    }

    // 获取麦序
    public static int assignLoveMic(int heartPosition) {
        // Returns -1 when RoomMicHelper.isMicOccupied is false. Otherwise the mic at
        // findOwnMicIndex stores heartPosition as its chosen mic and its index is returned:
        // heartPosition 3 with the user at index 5 sets loveMicId 3 on mic 5 and returns 5.
        int result = -1;
        if (RoomMicHelper.isMicOccupied()) {
            int loveMicId = heartPosition;
            int indexOfUser = RoomState.getInstance().findOwnMicIndex();

            MicInfoEntity userOwnMic = RoomState.getInstance().getMicList().get(indexOfUser);
            userOwnMic.setLoveMicId(loveMicId);

            result = indexOfUser;
        }
        return result;
    }

    /**
     * Emptying pairedMics first lets pairs be rebuilt from the whole batch; the list must be
     * non-null.
     */
    public static void applyChooseResults(List<RoomHeartModChooseResult> chooseResult) {

        // clear 历史脏数据
        pairedMics.clear();
        for (RoomHeartModChooseResult result : chooseResult) {
            applyChooseResult(result);
        }
    }

    // 记录选择结果，并为互相选择的麦位配对设置心动标识
    public static void applyChooseResult(RoomHeartModChooseResult chooseResult) {
        // Despite their names these hold positions: the from position is used as a mic list index
        // and the to position is stored as that mic's chosen mic id. A from position of 0 or below
        // is ignored, with no pair search.
        int fromUid = chooseResult.getFromPosition();
        int toUid = chooseResult.getToPosition();
        if (fromUid > 0) {
            List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
            int fromIndex = fromUid;
            MicInfoEntity fromMicIndex = micList.get(fromIndex);
            fromMicIndex.setLoveMicId(toUid);

            // Tests each pair i<j once. A pair needs both mics seated (uid above 0), both choices
            // above 0 and each choice equal to the other's micId, e.g. micId 3 choosing 6 and
            // micId 6 choosing 3. The contains checks keep a mic from joining two pairs and stop a
            // pair kept from an earlier call being added twice.
            for (int i = 0; i < micList.size(); i++) {

                MicInfoEntity tempFromMicInfo = micList.get(i);
                if (tempFromMicInfo.getUid() > 0) {
                    for (int j = i + 1; j < micList.size(); j++) {
                        MicInfoEntity tempToMicInfo = micList.get(j);
                        if (tempToMicInfo.getUid() > 0 &&
                                tempFromMicInfo.getLoveMicId() > 0
                                && tempToMicInfo.getLoveMicId() > 0
                                && tempFromMicInfo.getLoveMicId() == tempToMicInfo.getMicId()
                                && tempToMicInfo.getLoveMicId() == tempFromMicInfo.getMicId()
                                && !pairedMics.contains(tempFromMicInfo)
                                && !pairedMics.contains(tempToMicInfo)) {
                            pairedMics.add(tempFromMicInfo);
                            pairedMics.add(tempToMicInfo);
                        }
                    }
                }

            }
            // Icons follow order in pairedMics: entries 0-1 get anchor icon 1, 2-3 icon 2, 4-5
            // icon 3, 6-7 icon 4; entries from 8 on get no new icon but are still refreshed.
            for (int i = 0; i < pairedMics.size(); i++) {

                MicInfoEntity fInfo = pairedMics.get(i);
                if (i == 0 || i == 1) {
                    fInfo.setHeartModRes(R.mipmap.icon_heart_anchor_1);
                } else if (i == 2 || i == 3) {
                    fInfo.setHeartModRes(R.mipmap.icon_heart_anchor_2);
                } else if (i == 4 || i == 5) {
                    fInfo.setHeartModRes(R.mipmap.icon_heart_anchor_3);
                } else if (i == 6 || i == 7) {
                    fInfo.setHeartModRes(R.mipmap.icon_heart_anchor_4);
                }
                fInfo.updateBaseMicInfo(fInfo);
            }
        }
    }

    /**
     * 应用心动模式结果
     * 记录麦序
     */
    public static void applyHeartResults(List<RoomHeartModHeartResult> heartResults) {
        // Seats with uid -1 are skipped and keep their loveMicId; every other seat is reset to -1
        // and its uid mapped to its micId, a later seat winning if a uid repeats.
        List<MicInfoEntity> micList = RoomState.getInstance().getMicList();
        Map<Long, Integer> uidMapMicIndex = new HashMap<>();
        for (MicInfoEntity micInfoEntity : micList) {
            if (micInfoEntity.getUid() != -1) {
                micInfoEntity.setLoveMicId(-1);
                // 记录用户所在麦位
                uidMapMicIndex.put(micInfoEntity.getUid(), micInfoEntity.getMicId());
            }
        }
        for (RoomHeartModHeartResult heartResult : heartResults) {
            long user1 = heartResult.getLeftUid(), user2 = heartResult.getRightUid();

            Integer index1 = uidMapMicIndex.get(user1);
            Integer index2 = uidMapMicIndex.get(user2);

            // A pair where either uid has no seat is dropped.
            if(index1 == null || index2 == null) {
                continue;
            }

            // micId values serve as list indexes, so each mic's micId must match its position in
            // the list. Example: uid 100 on micId 2 and uid 200 on micId 7 give mic 2 loveMicId 7
            // and mic 7 loveMicId 2.
            MicInfoEntity micInfoEntity1 = micList.get(index1);
            MicInfoEntity micInfoEntity2 = micList.get(index2);
            micInfoEntity1.setLoveMicId(index2);
            micInfoEntity2.setLoveMicId(index1);


        }
    }
}
