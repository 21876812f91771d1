/*
 * A parcelable item holding a title and three int values; each int stays -1 when its setter is not
 * called.
 */
package com.elnoren.mobile.common.view;

import app.core.mobile.common.view.BottomItemCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class BottomItem implements Parcelable {
    public String title;
    public int left = -1;
    public int right = -1;
    public int textColor = -1;

    /**
     * Rebuilding from a Parcel is handed to BottomItemCreator.
     */
    public static final Creator<BottomItem> CREATOR = new BottomItemCreator();

    /**
     * Fields are read in the order writeToParcel writes them (title, left, right, textColor);
     * changing one order without the other shifts every value.
     */
    public BottomItem(Parcel in) {
        title = in.readString();
        left = in.readInt();
        right = in.readInt();
        textColor = in.readInt();
    }

    public BottomItem() {
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(left);
        dest.writeInt(right);
        dest.writeInt(textColor);
    }

}
