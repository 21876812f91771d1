/*
 * Groups the picked receivers by kind in five public lists, plus selDataInfo, which records them
 * in pick order with their types. The whole object crosses activities as one JSON string. The
 * shared GsonHolder writes it, and a Gson that routes SelPersonInfo through SelPersonDeserializer
 * reads it back, so the default write format and the deserializer must agree.
 */
package com.elnoren.study.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.Group;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import app.common.json.GsonHolder;
import app.notice.select.SelPersonDeserializer;

/**
 * The receivers picked for a notice: persons, groups, departments and classes.
 */
public class SelPersonInfo implements Parcelable {
    public static final Parcelable.Creator<SelPersonInfo> CREATOR = new Parcelable.Creator<SelPersonInfo>() {
        @Override
        public SelPersonInfo createFromParcel(Parcel in) {
            // A fresh Gson is built for each parcel read, with the custom deserializer registered
            // only for SelPersonInfo.
            return new GsonBuilder().registerTypeAdapter(SelPersonInfo.class, new SelPersonDeserializer())
                    .create().fromJson(in.readString(), SelPersonInfo.class);
        }

        @Override
        public SelPersonInfo[] newArray(int size) {
            return new SelPersonInfo[size];
        }
    };

    /** A receiver list that SelPersonDeserializer fills with parsed items. */
    public static class ArrayListObj<T> extends ArrayList<T> {
    }

    /**
     * These field names become JSON keys when the object is parcelled, so renaming one changes
     * what the deserializer receives.
     */
    public ArrayListObj<ContactPersonInfo> list_person = new ArrayListObj<>();
    public ArrayListObj<Group> list_group = new ArrayListObj<>();
    public ArrayListObj<ContactsDepartmentInfo> list_dept = new ArrayListObj<>();
    public ArrayListObj<Clazz> list_clazz = new ArrayListObj<>();
    public ArrayListObj<AttChatGroup> list_chat_group = new ArrayListObj<>();
    private SelDataInfo selDataInfo = new SelDataInfo();

    public SelDataInfo getSelDataInfo() {
        return selDataInfo;
    }

    /**
     * Empties all five lists and the pick-order record together, so they stay consistent with each
     * other.
     */
    public void clear() {
        list_person.clear();
        list_group.clear();
        list_dept.clear();
        list_clazz.clear();
        list_chat_group.clear();
        selDataInfo.clear();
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
