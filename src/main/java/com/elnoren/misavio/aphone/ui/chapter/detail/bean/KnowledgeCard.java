/*
 * Parcels one card of a chapter. writeToParcel writes five strings and two ints, and the Parcel
 * constructor reads them back in exactly that order, so the two must change together.
 */
package com.elnoren.misavio.aphone.ui.chapter.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chapter.detail.parcel.KnowledgeCardCreator;

/**
 * One card (tab page) of a chapter; description is the card's content.
 */
public class KnowledgeCard implements Parcelable {
    public static final Parcelable.Creator<KnowledgeCard> CREATOR = new KnowledgeCardCreator();

    public String id;
    public String knowledgeid;
    public String title;
    public String knowledgeTitile;
    public String description;
    public int cardorder;
    public int position;

    public KnowledgeCard() {
    }

    /**
     * Parcel's string methods write a null field as null and read it back as null.
     */
    public KnowledgeCard(Parcel in) {
        id = in.readString();
        knowledgeid = in.readString();
        title = in.readString();
        knowledgeTitile = in.readString();
        description = in.readString();
        cardorder = in.readInt();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(knowledgeid);
        dest.writeString(title);
        dest.writeString(knowledgeTitile);
        dest.writeString(description);
        dest.writeInt(cardorder);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
