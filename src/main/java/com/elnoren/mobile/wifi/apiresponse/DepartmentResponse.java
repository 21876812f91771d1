/*
 * Holds a department query result (a message, an integer result code and a DepartmentBean list)
 * and moves it across a Parcel. It implements Parcelable directly rather than extending
 * WiFiBaseResponse, so it has no success flag. The fields go out as string, int and typed list,
 * and come back in that same order.
 */
package com.elnoren.mobile.wifi.apiresponse;

import wifi.apiresponse.parcel.DepartmentResponseCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.bean.DepartmentBean;

import java.util.List;

//部门数据数据
public class DepartmentResponse implements Parcelable {

    public static final Parcelable.Creator<DepartmentResponse> CREATOR = new DepartmentResponseCreator();

    public DepartmentResponse(Parcel in) {
        msg = in.readString();
        result = in.readInt();
        data = in.createTypedArrayList(DepartmentBean.CREATOR);
    }


    public String msg;
    public int result;
    public List<DepartmentBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * No default list is created here, so this returns null when no list was set or a null list
     * was parceled.
     */
    public List<DepartmentBean> getData() {
        return data;
    }

    public void setData(List<DepartmentBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeInt(result);
        dest.writeTypedList(data);
    }
}
