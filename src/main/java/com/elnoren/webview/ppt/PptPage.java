package com.elnoren.webview.ppt;

import android.os.Parcel;
import android.os.Parcelable;

import app.ppt.PptPageCreator;

/**
 * One page of a PPT shown in a web page: the page id (Rid) and the id of its PPT.
 */
public class PptPage implements Parcelable {
    public static final Creator<PptPage> CREATOR = new PptPageCreator();

    private String id;
    private String pptId;

    public PptPage() {
    }

    public PptPage(Parcel in) {
        id = in.readString();
        pptId = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPptId() {
        return pptId;
    }

    public void setPptId(String pptId) {
        this.pptId = pptId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pptId);
    }
}
