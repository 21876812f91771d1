/*
 * Describes a projector that answered on the LAN, by name, IP and port, and carries it through a
 * Parcel. DeviceSearcher uses getAddress as the device's identity and replaces an older entry that
 * has the same address.
 */
package com.elnoren.mobile.projector;

/**
 * A projector found on the LAN: its name, address and when it last answered a search.
 */
public class Device implements android.os.Parcelable {
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(android.os.Parcel in) {
            // Java evaluates arguments left to right, so name, ip and port are read in the order
            // writeToParcel wrote them.
            return new Device(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    private final String name;
    private final String ip;
    private final int port;
    private long lastSessionTime;

    public Device(String name, String ip, int port) {
        this.name = name;
        this.ip = ip;
        this.port = port;
        // Not written to the parcel: a device read from a Parcel gets the time it was read, not
        // the time of the original answer.
        this.lastSessionTime = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    /** ip:port, as the connect thread takes it. */
    public String getAddress() {
        return ip + ":" + port;
    }

    public long getLastSessionTime() {
        return lastSessionTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ip);
        dest.writeInt(port);
    }
}
