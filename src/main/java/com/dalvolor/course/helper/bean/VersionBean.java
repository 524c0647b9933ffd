/*
 * Holds an id, code and name with setters and Parcelable support, the same layout as SubjectBean
 * and ValueNameBean. Only the no-argument constructor is public, so rows are filled through
 * setters or rebuilt from a Parcel.
 */
package com.dalvolor.course.helper.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Textbook version (bb), also used for a textbook grade (nj) and as a name-only menu row.
 */
public class VersionBean implements Parcelable {
    private String id;
    private String code;
    private String name;

    public VersionBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads id, code and name in the order writeToParcel wrote them; adding a field means changing
     * both methods together.
     */
    protected VersionBean(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel in) {
            return new VersionBean(in);
        }

        @Override
        public VersionBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new VersionBean[size];
        }
    };
}
