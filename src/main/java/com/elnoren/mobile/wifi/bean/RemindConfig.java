/*
 * Holds one reminder configuration: its own id, the id of the reminder it is bound to, and seven
 * clockId int values, all carried across a Parcel. No method links the fields to each other. Each
 * getter and setter only reads or replaces one value, so the shown code gives the seven clock ids
 * no meaning.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.RemindConfigCreator;

public class RemindConfig implements Parcelable {
    public static final Parcelable.Creator<RemindConfig> CREATOR = new RemindConfigCreator();

    private long id;
    /**
     * Holds another reminder's id as a plain value, and nothing here checks that such a reminder
     * exists.
     */
    private long bindRemindId;
    private int clockId1;
    private int clockId2;
    private int clockId3;
    private int clockId4;
    private int clockId5;
    private int clockId6;
    private int clockId7;

    public RemindConfig() {
    }

    /**
     * Reads two longs first, then the seven ints from 1 to 7. writeToParcel must keep exactly this
     * sequence.
     */
    public RemindConfig(Parcel in) {
        id = in.readLong();
        bindRemindId = in.readLong();
        clockId1 = in.readInt();
        clockId2 = in.readInt();
        clockId3 = in.readInt();
        clockId4 = in.readInt();
        clockId5 = in.readInt();
        clockId6 = in.readInt();
        clockId7 = in.readInt();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBindRemindId() {
        return bindRemindId;
    }

    public void setBindRemindId(long bindRemindId) {
        this.bindRemindId = bindRemindId;
    }

    public int getClockId1() {
        return clockId1;
    }

    public void setClockId1(int clockId1) {
        this.clockId1 = clockId1;
    }

    public int getClockId2() {
        return clockId2;
    }

    public void setClockId2(int clockId2) {
        this.clockId2 = clockId2;
    }

    public int getClockId3() {
        return clockId3;
    }

    public void setClockId3(int clockId3) {
        this.clockId3 = clockId3;
    }

    public int getClockId4() {
        return clockId4;
    }

    public void setClockId4(int clockId4) {
        this.clockId4 = clockId4;
    }

    public int getClockId5() {
        return clockId5;
    }

    public void setClockId5(int clockId5) {
        this.clockId5 = clockId5;
    }

    public int getClockId6() {
        return clockId6;
    }

    public void setClockId6(int clockId6) {
        this.clockId6 = clockId6;
    }

    public int getClockId7() {
        return clockId7;
    }

    public void setClockId7(int clockId7) {
        this.clockId7 = clockId7;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added at the same position here and in the Parcel constructor.
        // Adding it on only one side shifts every value read after it.
        dest.writeLong(id);
        dest.writeLong(bindRemindId);
        dest.writeInt(clockId1);
        dest.writeInt(clockId2);
        dest.writeInt(clockId3);
        dest.writeInt(clockId4);
        dest.writeInt(clockId5);
        dest.writeInt(clockId6);
        dest.writeInt(clockId7);
    }
}
