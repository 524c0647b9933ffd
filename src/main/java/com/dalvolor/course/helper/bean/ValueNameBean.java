/*
 * One selectable row with an id, code and name, all changeable through setters. It is Parcelable
 * so picker screens can pass it through Intents. The three-argument constructor builds rows
 * locally, and the no-argument one leaves all fields null.
 */
package com.dalvolor.course.helper.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A choice row with id, code and name (school, grade, class, repeat, semester).
 */
public class ValueNameBean implements Parcelable {
    private String id;
    private String code;
    private String name;

    public ValueNameBean() {
    }

    public ValueNameBean(String id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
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
     * Must read fields in the same order writeToParcel writes them: id, code, name.
     */
    protected ValueNameBean(Parcel in) {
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

    /**
     * Android uses CREATOR to rebuild beans and arrays from a Parcel; newArray only allocates, so
     * the array holds nulls.
     */
    public static final Creator<ValueNameBean> CREATOR = new Creator<ValueNameBean>() {
        @Override
        public ValueNameBean createFromParcel(Parcel in) {
            return new ValueNameBean(in);
        }

        @Override
        public ValueNameBean[] newArray(int size) {
            return new ValueNameBean[size];
        }
    };
}
