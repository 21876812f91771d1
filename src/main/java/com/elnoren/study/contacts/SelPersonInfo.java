package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.group.Group;

import java.util.ArrayList;

import app.common.json.GsonHolder;

/**
 * The receivers picked for a notice: persons, groups, departments and classes.
 */
public class SelPersonInfo implements Parcelable {
    public static final Parcelable.Creator<SelPersonInfo> CREATOR = new Parcelable.Creator<SelPersonInfo>() {
        @Override
        public SelPersonInfo createFromParcel(Parcel in) {
            return GsonHolder.get().fromJson(in.readString(), SelPersonInfo.class);
        }

        @Override
        public SelPersonInfo[] newArray(int size) {
            return new SelPersonInfo[size];
        }
    };

    public ArrayList<ContactPersonInfo> list_person = new ArrayList<>();
    public ArrayList<Group> list_group = new ArrayList<>();
    public ArrayList<ContactsDepartmentInfo> list_dept = new ArrayList<>();
    public ArrayList<Clazz> list_clazz = new ArrayList<>();

    public void clear() {
        list_person.clear();
        list_group.clear();
        list_dept.clear();
        list_clazz.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHolder.get().toJson(this));
    }
}
