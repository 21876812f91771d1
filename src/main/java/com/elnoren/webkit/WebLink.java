package com.elnoren.webkit;

import android.os.Parcel;
import android.os.Parcelable;

import app.web.WebLinkCreator;

/**
 * A link to a web page: its address and title.
 */
public class WebLink implements Parcelable {
    public static final Parcelable.Creator<WebLink> CREATOR = new WebLinkCreator();

    private String url;
    private String title;

    public WebLink() {
    }

    public WebLink(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public WebLink setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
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
        dest.writeString(url);
        dest.writeString(title);
    }
}
