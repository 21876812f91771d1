/*
 * Parcelable, read-only holder of a live lesson's file path, file type and projector flag. The
 * CREATOR reads the three fields in the order writeToParcel writes them: two strings, then an int.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a live lesson is shown: the lesson's file (filepath, filetype) and whether it goes to a
 * projector (sfdp 1).
 */
public class CourseProjectorScreenInfo implements Parcelable {
    public static final Creator<CourseProjectorScreenInfo> CREATOR = new Creator<CourseProjectorScreenInfo>() {
        @Override
        public CourseProjectorScreenInfo createFromParcel(Parcel in) {
            // Fields are assigned one by one after the no-argument constructor, so the reads must
            // follow the write order exactly.
            CourseProjectorScreenInfo info = new CourseProjectorScreenInfo();
            info.filepath = in.readString();
            info.filetype = in.readString();
            info.sfdp = in.readInt();
            return info;
        }

        @Override
        public CourseProjectorScreenInfo[] newArray(int size) {
            return new CourseProjectorScreenInfo[size];
        }
    };

    private String filepath;
    private String filetype;
    /**
     * 1 when the lesson goes to a projector; any other value means it does not.
     */
    private int sfdp;

    public String getFilepath() {
        return filepath;
    }

    public String getFiletype() {
        return filetype;
    }

    public int getSfdp() {
        return sfdp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filepath);
        dest.writeString(filetype);
        dest.writeInt(sfdp);
    }
}
