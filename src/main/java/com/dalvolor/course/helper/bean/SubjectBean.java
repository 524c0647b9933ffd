/*
 * Holds a subject's id, code and name, and implements Parcelable so it can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must handle the three strings in the same
 * order: id, code, name. Android uses CREATOR to rebuild the bean.
 */
package com.dalvolor.course.helper.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Subject (xk).
 */
public class SubjectBean implements Parcelable {
    private String id;
    private String code;
    private String name;

    public SubjectBean() {
    }

    public String getId() {
        return id;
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

    protected SubjectBean(Parcel in) {
        // Reads the strings back in exactly the order writeToParcel wrote them; swapping two lines
        // would put code into id.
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

    public static final Creator<SubjectBean> CREATOR = new Creator<SubjectBean>() {
        @Override
        public SubjectBean createFromParcel(Parcel in) {
            return new SubjectBean(in);
        }

        @Override
        public SubjectBean[] newArray(int size) {
            return new SubjectBean[size];
        }
    };
}
