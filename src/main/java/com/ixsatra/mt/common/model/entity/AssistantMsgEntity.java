/*
 * Holds the assistant card's fields as plain bean properties. A card either arrives as a message
 * body or is filled through the setters when the chat builds one itself. sub_type picks the card
 * kind, and open_type and jump_type steer how url_link opens. The text and image fields supply
 * what is drawn. It extends BaseEntity, so it is Serializable.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * Body of the IM assistant card: the card kind (sub_type), how its link opens (open_type, jump_type), its
 * texts and images. The chat also builds one locally for dress and true-love messages.
 */
public class AssistantMsgEntity extends BaseEntity {

    private int sub_type;
    private int open_type;
    private int jump_type;
    private String title;
    private String content;
    private String upperimage;
    private String backimage;
    private String text_unlink;
    private String text_link;
    /**
     * url_link has a getter but no setter, so a card built through the setters keeps it null; it
     * is filled only when the object is built from data.
     */
    private String url_link;
    /**
     * noble_id likewise has no setter and stays 0 in a card built through the setters.
     */
    private int noble_id;
    /**
     * ratio can be written but has no getter in this class; it stays 0.0f unless setRatio is
     * called.
     */
    private float ratio;

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpperimage() {
        return upperimage;
    }

    public void setUpperimage(String upperimage) {
        this.upperimage = upperimage;
    }

    public String getBackimage() {
        return backimage;
    }

    public void setBackimage(String backimage) {
        this.backimage = backimage;
    }

    public String getText_unlink() {
        return text_unlink;
    }

    public void setText_unlink(String text_unlink) {
        this.text_unlink = text_unlink;
    }

    public String getText_link() {
        return text_link;
    }

    public void setText_link(String text_link) {
        this.text_link = text_link;
    }

    public String getUrl_link() {
        return url_link;
    }

    public int getNoble_id() {
        return noble_id;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
