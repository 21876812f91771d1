/*
 * Parcelable creator whose createFromParcel reads through PersonalPrivacy's Parcel constructor and
 * whose newArray returns an all-null PersonalPrivacy array of the given size.
 */
package app.parcel.creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.Model.PersonalPrivacy;

public final class PersonalPrivacyCreator implements Parcelable.Creator<PersonalPrivacy> {
    @Override
    public PersonalPrivacy createFromParcel(Parcel parcel) {
        return new PersonalPrivacy(parcel);
    }

    @Override
    public PersonalPrivacy[] newArray(int size) {
        return new PersonalPrivacy[size];
    }
}
