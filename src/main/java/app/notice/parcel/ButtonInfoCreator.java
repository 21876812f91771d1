/*
 * Parcelable.Creator that rebuilds ButtonInfo from a Parcel through its constructor and sizes
 * ButtonInfo arrays for list unparcelling.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.ButtonInfo;

public final class ButtonInfoCreator implements Parcelable.Creator<ButtonInfo> {

    @Override
    public ButtonInfo createFromParcel(Parcel source) {
        return new ButtonInfo(source);
    }

    @Override
    public ButtonInfo[] newArray(int size) {
        return new ButtonInfo[size];
    }

}
