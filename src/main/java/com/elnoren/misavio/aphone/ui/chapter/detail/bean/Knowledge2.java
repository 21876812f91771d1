/*
 * Carries one chapter between screens as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same fields in the same order, so a field added to one must be added at the same
 * place in the other, or every later field reads the wrong bytes. Course2 sorts these chapters and
 * sets showStatus from status, openlock and jobUnfinishedCount.
 */
package com.elnoren.misavio.aphone.ui.chapter.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chapter.detail.parcel.KnowledgeCreator;

import com.elnoren.misavio.common.model.KnowledgeShowStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter (knowledge point) of a course: its place in the outline, its open status, its cards
 * and the task counts of the signed-in student.
 */
public class Knowledge2 implements Parcelable {
    public static final Parcelable.Creator<Knowledge2> CREATOR = new KnowledgeCreator();

    public String id;
    public String name;
    public String label;
    public int layer;
    public int indexorder;
    public String parentnodeid;
    /** "open", "close" (closed by the teacher) or "time" (opens at begintime). */
    public String status;
    public long begintime;
    public long createtime;
    public long lastmodifytime;
    /**
     * Starts as OPEN. The chapter lists of Course2 overwrite it through calShowStatus,
     * justSeeStatus or closeStatus.
     */
    public KnowledgeShowStatus showStatus = KnowledgeShowStatus.OPEN;
    public List<KnowledgeCard> cardList;
    public int jobUnfinishedCount;
    public int clickcount;
    public int openlock;

    public Knowledge2() {
    }

    public Knowledge2(Parcel in) {
        id = in.readString();
        name = in.readString();
        label = in.readString();
        layer = in.readInt();
        indexorder = in.readInt();
        parentnodeid = in.readString();
        status = in.readString();
        begintime = in.readLong();
        createtime = in.readLong();
        lastmodifytime = in.readLong();
        // The status travels as its ordinal, so the enum's constants must keep their order. A null
        // status was written as 0 and comes back as the first constant.
        showStatus = KnowledgeShowStatus.values()[in.readInt()];
        cardList = in.createTypedArrayList(KnowledgeCard.CREATOR);
        jobUnfinishedCount = in.readInt();
        clickcount = in.readInt();
        openlock = in.readInt();
    }

    public KnowledgeShowStatus getShowStatus() {
        return showStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(label);
        dest.writeInt(layer);
        dest.writeInt(indexorder);
        dest.writeString(parentnodeid);
        dest.writeString(status);
        dest.writeLong(begintime);
        dest.writeLong(createtime);
        dest.writeLong(lastmodifytime);
        dest.writeInt(showStatus == null ? 0 : showStatus.ordinal());
        // A null card list is written as an empty one, so after the round trip cardList is an
        // empty list, not null.
        dest.writeTypedList(cardList == null ? new ArrayList<KnowledgeCard>() : cardList);
        dest.writeInt(jobUnfinishedCount);
        dest.writeInt(clickcount);
        dest.writeInt(openlock);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
