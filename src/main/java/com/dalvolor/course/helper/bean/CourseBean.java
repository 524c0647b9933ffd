/*
 * Holds one timetable cell and, as a Parcelable, can be written to a Parcel and rebuilt. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so adding,
 * removing or reordering a field needs the same change in both. date and week are the only fields
 * with setters, letting callers stamp a cell with its day after it is loaded.
 */
package com.dalvolor.course.helper.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One timetable cell (lesson x weekday).
 */
public class CourseBean implements Parcelable {
    private String id;
    private int isset;
    private int order;
    private String date;
    private int week;
    private String subject_name;
    private String class_id;
    private String class_name;
    private String grade_name;
    private List<String> resource;
    private int record;
    private List<String> evaluate;
    private List<String> assignment;
    private int appraise;
    private float appraise_avg_score;

    public CourseBean() {
    }

    public String getId() {
        return id;
    }

    public int getIsset() {
        return isset;
    }

    public int getOrder() {
        return order;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * week has a setter but no getter in this class.
     */
    public void setWeek(int week) {
        this.week = week;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public List<String> getResource() {
        return resource;
    }

    public int getRecord() {
        return record;
    }

    public List<String> getEvaluate() {
        return evaluate;
    }

    public List<String> getAssignment() {
        return assignment;
    }

    public int getAppraise() {
        return appraise;
    }

    public float getAppraise_avg_score() {
        return appraise_avg_score;
    }

    /**
     * Protected, so outside code rebuilds instances through CREATOR rather than by calling this
     * directly.
     */
    protected CourseBean(Parcel in) {
        id = in.readString();
        isset = in.readInt();
        order = in.readInt();
        date = in.readString();
        week = in.readInt();
        subject_name = in.readString();
        class_id = in.readString();
        class_name = in.readString();
        grade_name = in.readString();
        // createStringArrayList returns null when null was written, so a null list comes back
        // null, not empty.
        resource = in.createStringArrayList();
        record = in.readInt();
        evaluate = in.createStringArrayList();
        assignment = in.createStringArrayList();
        appraise = in.readInt();
        // The last value read must be the last written: appraise_avg_score is a float on both
        // sides.
        appraise_avg_score = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(isset);
        dest.writeInt(order);
        dest.writeString(date);
        dest.writeInt(week);
        dest.writeString(subject_name);
        dest.writeString(class_id);
        dest.writeString(class_name);
        dest.writeString(grade_name);
        dest.writeStringList(resource);
        dest.writeInt(record);
        dest.writeStringList(evaluate);
        dest.writeStringList(assignment);
        dest.writeInt(appraise);
        dest.writeFloat(appraise_avg_score);
    }

    /**
     * Android requires this public static field named CREATOR to rebuild the class and arrays of
     * it from a Parcel.
     */
    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel in) {
            return new CourseBean(in);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };
}
