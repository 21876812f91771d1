/*
 * Rebuilds PhoneEditResult objects from a Parcel through its Parcel constructor and allocates
 * typed arrays for them, as the Parcelable mechanism requires.
 */
package app.group.ui.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.login.personalInfo.PhoneEditResult;

public final class PhoneEditResultCreator implements Parcelable.Creator<PhoneEditResult> {
    @Override
    public PhoneEditResult createFromParcel(Parcel in) {
        return new PhoneEditResult(in);
    }

    @Override
    public PhoneEditResult[] newArray(int size) {
        return new PhoneEditResult[size];
    }
}
