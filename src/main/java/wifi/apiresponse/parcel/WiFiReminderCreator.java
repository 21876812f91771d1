/*
 * Builds WiFiReminder objects from a Parcel by calling their Parcel constructor, and makes
 * null-filled arrays of the requested size.
 */
package wifi.apiresponse.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.WiFiReminder;

public final class WiFiReminderCreator implements Parcelable.Creator<WiFiReminder> {
    @Override
    public WiFiReminder createFromParcel(Parcel in) {
        return new WiFiReminder(in);
    }

    @Override
    public WiFiReminder[] newArray(int size) {
        return new WiFiReminder[size];
    }
}
