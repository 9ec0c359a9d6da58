package com.ixsatra.mt.common.model.entity;

/**
 * A room game from the room's more menu: its name, icon, H5 url and how it is shown.
 */
public class GameInfoEntity extends BaseEntity {

    private String game_name;
    private String icon_url;
    private String game_url;
    private int show_type;
    private int is_luck_day;

    public String getGame_name() {
        return game_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getGame_url() {
        return game_url;
    }

    public int getShow_type() {
        return show_type;
    }

    public int getIs_luck_day() {
        return is_luck_day;
    }
}
