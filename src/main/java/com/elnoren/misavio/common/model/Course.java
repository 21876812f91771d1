package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.common.json.GsonHolder;

/**
 * A course: its name and the teacher line shown with it, its chapters and how a student may see
 * them.
 */
public class Course implements Parcelable {
    public String id;
    public String name;
    public String teacherfactor;
    /** 1 for a course of the mirror site. */
    public int isMirror;
    /** True while the student may study the chapters, not only look at them. */
    public boolean canStudy;
    public ArrayList<Knowledge> chapterList;
    public ArrayList<Clazz> clazzList;

    /** Chapters can be looked at, none studied. */
    public void justSeeStatus() {
        setStatus(KnowledgeShowStatus.OPEN);
    }

    /** The class is closed: no chapter can be looked at. */
    public void closeStatus() {
        setStatus(KnowledgeShowStatus.CAN_NOT_LOOK);
    }

    /**
     * Every chapter after one whose tasks are unfinished shows locked, unless the teacher unlocked it
     * (openlock, as CourseParser.isKnowledgeAvailable and the reader's Course2 read it).
     */
    public void calShowStatus(Clazz clazz) {
        if (chapterList == null) {
            return;
        }
        boolean blocked = false;
        for (Knowledge knowledge : chapterList) {
            knowledge.showStatus = blocked && knowledge.openlock == 0 ? KnowledgeShowStatus.LOCK : KnowledgeShowStatus.OPEN;
            if (knowledge.jobUnfinishedCount > 0) {
                blocked = true;
            }
        }
    }

    private void setStatus(KnowledgeShowStatus status) {
        if (chapterList == null) {
            return;
        }
        for (Knowledge knowledge : chapterList) {
            knowledge.showStatus = status;
        }
    }
    public String cpi;
    public int roletype;
    public String bbsid;
    public String imageurl;
    public String description;
    public String infocontent;
    public String provideschool;
    public String bulletformat;
    /** The viewer's role in the course: 1 its creator, 2 a teacher, 3 an assistant. */
    public int role;
    /** 1 when the course's teacher team may be managed. */
    public int courseset;

    /** The cloud object of the course's video; empty when it has none. */
    public String objectid;
    public String mappingcourseid;
    public CourseSetting coursesetting;

    public int getCourseset() {
        return courseset;
    }

    /** Parcelled as its JSON. */
    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return GsonHolder.get().fromJson(source.readString(), Course.class);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHolder.get().toJson(this));
    }
}
