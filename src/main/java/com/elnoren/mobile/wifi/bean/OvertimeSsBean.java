/*
 * A parcelable statistics record that adds no state of its own. All its data is read and written
 * by BaseStatisticsBean, so its Parcel constructor and writeToParcel only pass through to the base
 * class.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OvertimeSsBean extends BaseStatisticsBean {
    public static final Parcelable.Creator<OvertimeSsBean> CREATOR = new Parcelable.Creator<OvertimeSsBean>() {
        @Override
        public OvertimeSsBean createFromParcel(Parcel source) {
            return new OvertimeSsBean(source);
        }

        @Override
        public OvertimeSsBean[] newArray(int size) {
            return new OvertimeSsBean[size];
        }
    };


    public OvertimeSsBean() {
    }

    public OvertimeSsBean(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
