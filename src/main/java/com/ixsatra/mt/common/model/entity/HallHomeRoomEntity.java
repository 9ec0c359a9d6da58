/*
 * One class stands for every row of the hall lists. Room rows use the room fields, while header,
 * banner, divider and module rows use the title, icon, banner and modDTO fields instead. Through
 * MultiItemEntity, a multi-type adapter calls getItemType() to pick each row's layout, so
 * item_type must be set before the row is shown. The room fields mostly have getters only, while
 * the row fields have setters, so the extra rows are built locally with the setters.
 */
package com.ixsatra.mt.common.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A room of the hall lists, and the other rows those lists hold (section header, banner, divider,
 * module); item_type picks the row kind, 0 being an ordinary room.
 */
public class HallHomeRoomEntity extends BaseEntity implements MultiItemEntity {

    /**
     * rid has a setter, unlike the other room fields, so a caller can change the room id after the
     * object is built.
     */
    private long rid;
    private long uid;
    private String room_type;
    private String cover;
    private String headimage;
    private String owner_name;
    private String topic_name;
    /**
     * Defaults to 0 when absent, as every int field here does.
     */
    private int online_number;
    /**
     * Null unless filled, so check it before calling getUrl().
     */
    private TagEntity tagEntity;
    private String title_name;
    private String subTitile;
    private String icon_url;
    private String typeTitle;
    private String roomTagType;
    /**
     * A row built without setItem_type keeps 0 and is drawn as an ordinary room; for example, a
     * header row that misses the call shows up as a room card.
     */
    private int item_type;
    /**
     * A count kept on the row, 0 until set.
     */
    private int item_count;
    private int status;
    private int gameId;
    /**
     * buildRoom, status and gameId can be written but have no getters in this class, so they keep
     * their defaults (false or 0) until a setter runs.
     */
    private boolean buildRoom;
    private boolean mustSee;
    /**
     * Which of the two columns an ordinary room sits in.
     */
    private boolean left;
    /**
     * These carry the payload of a banner row and of a module row, both types nested in
     * IuHallHomeRecommendRespData; they stay null on rows of other kinds.
     */
    private List<IuHallHomeRecommendRespData.BannerDTO> banner;
    private IuHallHomeRecommendRespData.ModDTO modDTO;

    /**
     * Returns item_type unchanged, so the adapter's layout keys must use the same numbers.
     */
    @Override
    public int getItemType() {
        return item_type;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public long getUid() {
        return uid;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getCover() {
        return cover;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public int getOnline_number() {
        return online_number;
    }

    public TagEntity getTagEntity() {
        return tagEntity;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public void setSubTitile(String subTitile) {
        this.subTitile = subTitile;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public void setRoomTagType(String roomTagType) {
        this.roomTagType = roomTagType;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setBuildRoom(boolean buildRoom) {
        this.buildRoom = buildRoom;
    }

    public boolean isMustSee() {
        return mustSee;
    }

    public void setMustSee(boolean mustSee) {
        this.mustSee = mustSee;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public void setBanner(List<IuHallHomeRecommendRespData.BannerDTO> banner) {
        this.banner = banner;
    }

    public void setModDTO(IuHallHomeRecommendRespData.ModDTO modDTO) {
        this.modDTO = modDTO;
    }

    public String getSubTitile() {
        return subTitile;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getRoomTagType() {
        return roomTagType;
    }

    public List<IuHallHomeRecommendRespData.BannerDTO> getBanner() {
        return banner;
    }

    public IuHallHomeRecommendRespData.ModDTO getModDTO() {
        return modDTO;
    }

    /**
     * Tag attached to a room; only its image url can be read.
     */
    public static class TagEntity extends BaseEntity {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
