/*
 * Holds one homework's title, description, post time, due date, status and attachments, and is
 * Parcelable so it can be written to a Parcel and rebuilt. The Parcel constructor mirrors
 * writeToParcel field by field, including the typed attachment list rebuilt with
 * HomeWorkAttachmentBean.CREATOR. getAttachment is the one getter that changes state.
 */
package com.dalvolor.course.helper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A homework assignment.
 */
public class HomeWorkBean implements Parcelable {
    private String title;
    private String description;
    private String post_time;
    /**
     * duedate is a long while post_time is a string, so the two times are compared or shown
     * differently.
     */
    private long duedate;
    private int status;
    private List<HomeWorkAttachmentBean> attachment;

    public HomeWorkBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPost_time() {
        return post_time;
    }

    public long getDuedate() {
        return duedate;
    }

    public int getStatus() {
        return status;
    }

    /** Never null: the detail screen adds it to its list as it is. */
    public List<HomeWorkAttachmentBean> getAttachment() {
        // A null list is replaced by an empty one that is kept, so later calls and writeToParcel
        // see that same list.
        if (attachment == null) {
            attachment = new ArrayList<>();
        }
        return attachment;
    }

    protected HomeWorkBean(Parcel in) {
        title = in.readString();
        description = in.readString();
        post_time = in.readString();
        duedate = in.readLong();
        status = in.readInt();
        attachment = in.createTypedArrayList(HomeWorkAttachmentBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(post_time);
        dest.writeLong(duedate);
        dest.writeInt(status);
        // A null list is written as null and read back as null by createTypedArrayList. After any
        // getAttachment call, it is written as an empty list instead.
        dest.writeTypedList(attachment);
    }

    public static final Creator<HomeWorkBean> CREATOR = new Creator<HomeWorkBean>() {
        @Override
        public HomeWorkBean createFromParcel(Parcel in) {
            return new HomeWorkBean(in);
        }

        @Override
        public HomeWorkBean[] newArray(int size) {
            return new HomeWorkBean[size];
        }
    };
}
