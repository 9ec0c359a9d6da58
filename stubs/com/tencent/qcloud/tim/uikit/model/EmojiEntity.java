// Stand-in for the old Tencent TUIKit sticker data as the app's backend sends it (resource/getAllEmojiList):
// sticker packages ("list"), each with its icon ("url") and stickers ("c_list"). A "system" package is the
// default emoji page that the panel adds itself.
package com.tencent.qcloud.tim.uikit.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EmojiEntity implements Parcelable {
    private List<ListDTO> list;

    public EmojiEntity() {
    }

    protected EmojiEntity(Parcel in) {
        list = in.createTypedArrayList(ListDTO.CREATOR);
    }

    public List<ListDTO> getList() {
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EmojiEntity> CREATOR = new Creator<EmojiEntity>() {
        @Override
        public EmojiEntity createFromParcel(Parcel in) {
            return new EmojiEntity(in);
        }

        @Override
        public EmojiEntity[] newArray(int size) {
            return new EmojiEntity[size];
        }
    };

    public static class ListDTO implements Parcelable {
        private boolean system;
        private boolean selected;
        private String url;
        private List<CListDTO> c_list;

        public ListDTO() {
        }

        public ListDTO(boolean system) {
            this.system = system;
            this.c_list = new ArrayList<>();
        }

        protected ListDTO(Parcel in) {
            system = in.readByte() != 0;
            selected = in.readByte() != 0;
            url = in.readString();
            c_list = in.createTypedArrayList(CListDTO.CREATOR);
        }

        public boolean isSystem() {
            return system;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getUrl() {
            return url;
        }

        public List<CListDTO> getC_list() {
            return c_list;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (system ? 1 : 0));
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeString(url);
            dest.writeTypedList(c_list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListDTO> CREATOR = new Creator<ListDTO>() {
            @Override
            public ListDTO createFromParcel(Parcel in) {
                return new ListDTO(in);
            }

            @Override
            public ListDTO[] newArray(int size) {
                return new ListDTO[size];
            }
        };

        public static class CListDTO implements Parcelable {
            private String url;
            private int width;
            private int height;

            public CListDTO() {
            }

            protected CListDTO(Parcel in) {
                url = in.readString();
                width = in.readInt();
                height = in.readInt();
            }

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(url);
                dest.writeInt(width);
                dest.writeInt(height);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<CListDTO> CREATOR = new Creator<CListDTO>() {
                @Override
                public CListDTO createFromParcel(Parcel in) {
                    return new CListDTO(in);
                }

                @Override
                public CListDTO[] newArray(int size) {
                    return new CListDTO[size];
                }
            };
        }
    }
}
