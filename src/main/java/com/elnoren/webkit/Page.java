/*
 * Holds a browser page's url and title and writes them to a Parcel and reads them back in the same
 * order, with PageCreator as the creator.
 */
package com.elnoren.webkit;

import android.os.Parcel;
import android.os.Parcelable;

import app.web.PageCreator;

/**
 * A page of the in-app browser: its address and title.
 */
public class Page implements Parcelable {
    public static final Parcelable.Creator<Page> CREATOR = new PageCreator();

    private String url;
    private String title;

    public Page() {
    }

    /**
     * Must read the fields in the order writeToParcel writes them, url and then title.
     */
    public Page(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }
}
