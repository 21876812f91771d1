/*
 * Describes one PPT or PPT folder of a course and moves it through a Parcel. The inline CREATOR
 * rebuilds an instance by setting the private fields directly. It reads id, name, type, url,
 * topsign, createTime and updateTime in the same order and types that writeToParcel writes them,
 * so the two lists must change together.
 */
package com.elnoren.mobile.misavio;

/**
 * A course's PPT or PPT folder (type 4) on the class PPT screen.
 */
public class ClassPPT implements android.os.Parcelable {
    public static final Creator<ClassPPT> CREATOR = new Creator<ClassPPT>() {
        @Override
        public ClassPPT createFromParcel(android.os.Parcel in) {
            // The implicit no-argument constructor is used, and the anonymous creator may assign
            // private fields because it is nested in the class.
            ClassPPT ppt = new ClassPPT();
            ppt.id = in.readString();
            ppt.name = in.readString();
            ppt.type = in.readInt();
            ppt.url = in.readString();
            ppt.topsign = in.readInt();
            ppt.createTime = in.readString();
            ppt.updateTime = in.readString();
            return ppt;
        }

        @Override
        public ClassPPT[] newArray(int size) {
            // Every slot of the returned array is null.
            return new ClassPPT[size];
        }
    };

    private String id;
    private String name;
    private int type;
    private String url;
    private int topsign;
    private String createTime;
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getTopsign() {
        return topsign;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeInt(topsign);
        dest.writeString(createTime);
        dest.writeString(updateTime);
    }
}
