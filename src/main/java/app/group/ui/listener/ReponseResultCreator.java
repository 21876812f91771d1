/*
 * Recreates ReponseResult instances from a Parcel via their Parcel constructor and supplies sized
 * arrays, letting the platform unmarshal this type.
 */
package app.group.ui.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.login.personalInfo.ReponseResult;

public final class ReponseResultCreator implements Parcelable.Creator<ReponseResult> {
    @Override
    public ReponseResult createFromParcel(Parcel in) {
        return new ReponseResult(in);
    }

    @Override
    public ReponseResult[] newArray(int size) {
        return new ReponseResult[size];
    }
}
