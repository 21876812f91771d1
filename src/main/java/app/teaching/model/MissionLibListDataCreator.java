/*
 * Acts as the Parcelable.Creator for MissionLibListData: it unparcels through the Parcel
 * constructor, and newArray makes a null-filled array of the requested size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.course.bean.MissionLibListData;

public final class MissionLibListDataCreator implements Parcelable.Creator<MissionLibListData> {

    @Override
    public MissionLibListData createFromParcel(Parcel in) {
        return new MissionLibListData(in);
    }

    @Override
    public MissionLibListData[] newArray(int size) {
        return new MissionLibListData[size];
    }
}
