package com.elnoren.misavio.aphone.ui.chapter.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chapter.detail.parcel.CourseCreator;
import app.chapter.detail.parcel.KnowledgeOrderComparator;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A course of the chapter screens: the course, the class it is studied in, and its chapter list
 * in outline order.
 */
public class Course2 implements Parcelable {
    public static final Parcelable.Creator<Course2> CREATOR = new CourseCreator();

    /** A visitor outside the class may open only this many chapters. */
    private static final int VISIBLE_CHAPTERS = 3;

    public String id;
    public String name;
    public String imageurl;
    public String teacherfactor;
    public int mappingcourseid;
    public String bulletformat;
    /** 1 for the course's teacher. */
    public int role;
    public Clazz2 clazz;
    public ArrayList<Clazz2> clazzList;
    public List<Knowledge2> chapterList;

    public Course2() {
    }

    public Course2(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageurl = in.readString();
        teacherfactor = in.readString();
        mappingcourseid = in.readInt();
        bulletformat = in.readString();
        role = in.readInt();
        clazz = in.readParcelable(Clazz2.class.getClassLoader());
        clazzList = in.createTypedArrayList(Clazz2.CREATOR);
        chapterList = in.createTypedArrayList(Knowledge2.CREATOR);
    }

    public String getCourseId() {
        return id;
    }

    public List<Knowledge2> getChapterList() {
        return chapterList;
    }

    public boolean isChapterListExist() {
        return chapterList != null && !chapterList.isEmpty();
    }

    public void sortKnowledge() {
        if (chapterList != null) {
            Collections.sort(chapterList, new KnowledgeOrderComparator(this));
        }
    }

    /**
     * A closed or timed chapter is locked; so is every chapter after one whose tasks are
     * unfinished, unless the teacher unlocked it (openlock).
     */
    public void calShowStatus() {
        if (chapterList == null) {
            return;
        }
        boolean blocked = false;
        for (Knowledge2 knowledge : chapterList) {
            if ("close".equals(knowledge.status) || "time".equals(knowledge.status)
                    || (blocked && knowledge.openlock == 0)) {
                knowledge.showStatus = KnowledgeShowStatus.LOCK;
            } else {
                knowledge.showStatus = KnowledgeShowStatus.OPEN;
            }
            if (knowledge.jobUnfinishedCount > 0) {
                blocked = true;
            }
        }
    }

    /**
     * Outside a class the first chapters may be looked at and the rest not.
     */
    public void justSeeStatus() {
        if (chapterList == null) {
            return;
        }
        for (int i = 0; i < chapterList.size(); i++) {
            chapterList.get(i).showStatus = i < VISIBLE_CHAPTERS ? KnowledgeShowStatus.OPEN : KnowledgeShowStatus.CAN_NOT_LOOK;
        }
    }

    /**
     * A class that has not started keeps every chapter locked.
     */
    public void closeStatus() {
        if (chapterList == null) {
            return;
        }
        for (Knowledge2 knowledge : chapterList) {
            knowledge.showStatus = KnowledgeShowStatus.LOCK;
        }
    }

    /**
     * The classes in the common model that the notice screens take.
     */
    public ArrayList<Clazz> getOldClazzList() {
        ArrayList<Clazz> list = new ArrayList<>();
        List<Clazz2> source = clazzList != null ? clazzList : new ArrayList<Clazz2>();
        if (clazzList == null && clazz != null) {
            source.add(clazz);
        }
        for (Clazz2 item : source) {
            Clazz old = new Clazz();
            old.id = item.id;
            list.add(old);
        }
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageurl);
        dest.writeString(teacherfactor);
        dest.writeInt(mappingcourseid);
        dest.writeString(bulletformat);
        dest.writeInt(role);
        dest.writeParcelable(clazz, flags);
        dest.writeTypedList(clazzList);
        dest.writeTypedList(chapterList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
