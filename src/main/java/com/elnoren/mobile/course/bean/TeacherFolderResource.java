/*
 * Holds one row of the data-folder form and passes it through a Parcel, with
 * TeacherFolderResourceCreator rebuilding it. Which fields matter depends on the row kind. The
 * Parcel constructor and writeToParcel go through the seven fields in the same order.
 */
package com.elnoren.mobile.course.bean;

import android.os.Parcel;
import android.os.Parcelable;
import app.teaching.model.TeacherFolderResourceCreator;

/**
 * A row of the data-folder form: the name row, an openness option (isOpen is its code) or a class row (data holds the Clazz).
 */
public class TeacherFolderResource implements Parcelable {
    public static final Creator<TeacherFolderResource> CREATOR = new TeacherFolderResourceCreator();

    private String id;
    private String name;
    private String description;
    /**
     * Tick state of the row. It goes through the Parcel as one byte, 1 for true and 0 for false.
     */
    private boolean selected;
    private String isOpen;
    private String parentId;
    private Object data;

    public TeacherFolderResource() {
    }

    public TeacherFolderResource(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        // Any non-zero byte reads as true. Written values are only ever 1 or 0.
        selected = in.readByte() != 0;
        isOpen = in.readString();
        parentId = in.readString();
        // Uses this class's class loader so that a Parcelable stored in data can be found when
        // reading. data must be a type Parcel.writeValue supports, or writing throws.
        data = in.readValue(getClass().getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(isOpen);
        dest.writeString(parentId);
        // Written last to match the read. writeValue records the value's type as well, so
        // readValue can rebuild an Object of any supported kind.
        dest.writeValue(data);
    }
}
