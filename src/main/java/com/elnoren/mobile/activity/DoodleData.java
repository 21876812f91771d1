/*
 * Carries the list of ads between activities as a Parcelable, writing a count followed by each
 * ad's link and image list.
 */
package com.elnoren.mobile.activity;

import android.os.Parcel;
import android.os.Parcelable;

import app.splash.DoodleDataCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion config (apis/service/appConfig): the ads shown at start.
 */
public class DoodleData implements Parcelable {

    public static final Creator<DoodleData> CREATOR = new DoodleDataCreator();

    private List<Ad> ad;

    /**
     * Reads in the order writeToParcel writes: the count, then for each ad its url and its images.
     * For a count of 2 that is int, string, list, string, list. The list is always created, so a
     * parcel written from a null list comes back empty.
     */
    public DoodleData(Parcel source) {
        int count = source.readInt();
        ad = new ArrayList<Ad>();
        for (int i = 0; i < count; i++) {
            Ad item = new Ad();
            item.url = source.readString();
            source.readStringList(item.getImgs());
            ad.add(item);
        }
    }

    public List<Ad> getAd() {
        return ad;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ad == null ? 0 : ad.size());
        if (ad != null) {
            for (Ad item : ad) {
                dest.writeString(item.getUrl());
                dest.writeStringList(item.getImgs());
            }
        }
    }
}
