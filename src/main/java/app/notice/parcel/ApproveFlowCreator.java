/*
 * Parcelable.Creator for ApproveFlow: hands the Parcel to the ApproveFlow constructor and makes
 * typed arrays of the requested size.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.ApproveFlow;

public final class ApproveFlowCreator implements Parcelable.Creator<ApproveFlow> {

    @Override
    public ApproveFlow createFromParcel(Parcel source) {
        return new ApproveFlow(source);
    }

    @Override
    public ApproveFlow[] newArray(int size) {
        return new ApproveFlow[size];
    }

}
