/*
 * Holds a web link's url, title, data string and toolbar kind, and writes them to a Parcel in a
 * fixed order that the Parcel constructor reads back, with WebLinkCreator as the creator.
 */
package com.elnoren.webkit;

import android.os.Parcel;
import android.os.Parcelable;

import app.web.WebLinkCreator;

/**
 * A link to a web page: its address, title, the data handed with it and its toolbar kind.
 */
public class WebLink implements Parcelable {
    public static final Parcelable.Creator<WebLink> CREATOR = new WebLinkCreator();

    private String url;
    private String title;
    private String data;
    private int toolbarType;

    public WebLink() {
    }

    /**
     * Must read the fields in the order writeToParcel writes them: url, title, data and then
     * toolbarType; a field added to one side only would shift every later field.
     */
    public WebLink(Parcel in) {
        url = in.readString();
        title = in.readString();
        data = in.readString();
        toolbarType = in.readInt();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only this setter returns the object, so that a call can be chained on a new link.
     */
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getToolbarType() {
        return toolbarType;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(data);
        dest.writeInt(toolbarType);
    }
}
