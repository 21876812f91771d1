/*
 * Models a notebook and moves it through Parcels; most members are plain getters and setters. The
 * Parcel carries fifteen fields in one fixed order. showIcon, canSync and subNoteBookCount are
 * transient and come back at their initial values. isChangedOpenedState compares openedState with
 * a parent notebook's.
 */
package com.elnoren.mobile.note;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notebook (folder of notes); pcid names the notebook it lies in, empty at the top.
 */
public class NoteBook implements Parcelable {
    /**
     * Rebuilds through the protected Parcel constructor, which reads in writeToParcel's order.
     */
    public static final Parcelable.Creator<NoteBook> CREATOR = new Parcelable.Creator<NoteBook>() {
        @Override
        public NoteBook createFromParcel(Parcel in) {
            return new NoteBook(in);
        }

        @Override
        public NoteBook[] newArray(int size) {
            return new NoteBook[size];
        }
    };

    private String cid;
    private String pcid;
    private String name;
    private int numCount;
    private int openedState;
    private int editStatus;
    /**
     * Starts at 1 for a notebook made with the no-arg constructor; the Parcel constructor then
     * overwrites it with the value that was sent.
     */
    private int operable = 1;
    private int displayable;
    private String friendsGroupIds;
    private String circleGroupIds;
    private String deptIds;
    private String tag;
    private String usersGroupId;
    private String introduce;
    /**
     * These three fields are transient and not parcelled; after unparceling, showIcon is true
     * again from its initializer, and canSync and subNoteBookCount are 0.
     */
    private transient boolean showIcon = true;
    private transient int canSync;
    private String groupInfos;
    private transient int subNoteBookCount;

    public NoteBook() {
    }

    /**
     * Field initializers run first, so operable is 1 and showIcon is true before the reads; the
     * reads must mirror writeToParcel's order, ints and strings alike.
     */
    protected NoteBook(Parcel in) {
        cid = in.readString();
        pcid = in.readString();
        name = in.readString();
        numCount = in.readInt();
        openedState = in.readInt();
        editStatus = in.readInt();
        // operable is sent, so an explicit 0 survives the round trip even though new notebooks
        // start at 1.
        operable = in.readInt();
        displayable = in.readInt();
        friendsGroupIds = in.readString();
        circleGroupIds = in.readString();
        deptIds = in.readString();
        tag = in.readString();
        usersGroupId = in.readString();
        introduce = in.readString();
        groupInfos = in.readString();
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPcid() {
        return pcid;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumCount() {
        return numCount;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }

    public int getOpenedState() {
        return openedState;
    }

    public void setOpenedState(int openedState) {
        this.openedState = openedState;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }

    public int getOperable() {
        return operable;
    }

    public void setOperable(int operable) {
        this.operable = operable;
    }

    public int getDisplayable() {
        return displayable;
    }

    public void setDisplayable(int displayable) {
        this.displayable = displayable;
    }

    public String getFriendsGroupIds() {
        return friendsGroupIds;
    }

    public void setFriendsGroupIds(String friendsGroupIds) {
        this.friendsGroupIds = friendsGroupIds;
    }

    public String getCircleGroupIds() {
        return circleGroupIds;
    }

    public void setCircleGroupIds(String circleGroupIds) {
        this.circleGroupIds = circleGroupIds;
    }

    public String getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUsersGroupId() {
        return usersGroupId;
    }

    public void setUsersGroupId(String usersGroupId) {
        this.usersGroupId = usersGroupId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    /**
     * A false set here comes back true after a Parcel round trip.
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public int getCanSync() {
        return canSync;
    }

    /** 1 marks a notebook whose contents changed on the device and go to the note server. */
    public void setCanSync(int canSync) {
        // Kept only in memory; a Parcel round trip resets it to 0.
        this.canSync = canSync;
    }

    /** True when this sub-book's sharing differs from its parent's, which it then takes over. */
    /** The share groups as the server gives them: JSON {"circleGroup":[{"groupId","groupName"}]}. */
    public String getGroupInfos() {
        return groupInfos;
    }

    public void setGroupInfos(String groupInfos) {
        this.groupInfos = groupInfos;
    }

    /** How many notebooks lie directly in this one, as the screen counted them. */
    public int getSubNoteBookCount() {
        return subNoteBookCount;
    }

    /**
     * Not parcelled, so a count set here must be set again after a Parcel round trip.
     */
    public void setSubNoteBookCount(int subNoteBookCount) {
        this.subNoteBookCount = subNoteBookCount;
    }

    /**
     * True only with a non-null parent whose openedState differs from this one's; a null parent or
     * equal states give false.
     */
    public boolean isChangedOpenedState(NoteBook parent) {
        return parent != null && openedState != parent.getOpenedState();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same fifteen fields in the order the Parcel constructor reads them; a change
        // to one side must be made on the other.
        dest.writeString(cid);
        dest.writeString(pcid);
        dest.writeString(name);
        dest.writeInt(numCount);
        dest.writeInt(openedState);
        dest.writeInt(editStatus);
        dest.writeInt(operable);
        dest.writeInt(displayable);
        dest.writeString(friendsGroupIds);
        dest.writeString(circleGroupIds);
        dest.writeString(deptIds);
        dest.writeString(tag);
        dest.writeString(usersGroupId);
        dest.writeString(introduce);
        dest.writeString(groupInfos);
    }

    @Override
    public String toString() {
        // The name stands for the notebook wherever it is turned into a string, and it may be
        // null.
        return name;
    }
}
