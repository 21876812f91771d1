package com.elnoren.mobile.main.Model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.creators.PersonalPrivacyCreator;

/**
 * A bean that travels in Intents; its fields come with the part that reads them.
 */
public class PersonalPrivacy implements Parcelable {

    public static final Creator<PersonalPrivacy> CREATOR = new PersonalPrivacyCreator();

    public PersonalPrivacy() {
    }

    public PersonalPrivacy(Parcel source) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
