/*
 * Holds one attachment's file name, url and size, all as strings. It is Parcelable so HomeWorkBean
 * can write a list of them with writeTypedList. The Parcel constructor reads the three strings in
 * the order writeToParcel writes them.
 */
package com.dalvolor.course.helper.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A homework attachment.
 */
public class HomeWorkAttachmentBean implements Parcelable {
    private String filename;
    private String url;
    /**
     * file_size is text as received, not a number of bytes.
     */
    private String file_size;

    public HomeWorkAttachmentBean() {
    }

    public String getFilename() {
        return filename;
    }

    public String getUrl() {
        return url;
    }

    public String getFile_size() {
        return file_size;
    }

    protected HomeWorkAttachmentBean(Parcel in) {
        filename = in.readString();
        url = in.readString();
        file_size = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
        dest.writeString(url);
        dest.writeString(file_size);
    }

    /**
     * HomeWorkBean passes this CREATOR to createTypedArrayList to rebuild its attachment list.
     */
    public static final Creator<HomeWorkAttachmentBean> CREATOR = new Creator<HomeWorkAttachmentBean>() {
        @Override
        public HomeWorkAttachmentBean createFromParcel(Parcel in) {
            return new HomeWorkAttachmentBean(in);
        }

        @Override
        public HomeWorkAttachmentBean[] newArray(int size) {
            return new HomeWorkAttachmentBean[size];
        }
    };
}
