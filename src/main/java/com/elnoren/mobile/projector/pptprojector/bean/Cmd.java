package com.elnoren.mobile.projector.pptprojector.bean;

import android.os.Parcel;
import android.os.Parcelable;

import projector.callback.model.CmdParcelCreator;

/**
 * A command for the projector (19 previous page, 20 next page).
 */
public class Cmd implements Parcelable {
    public static final Parcelable.Creator<Cmd> CREATOR = new CmdParcelCreator();

    private int cmd;

    public Cmd() {
    }

    public Cmd(Parcel source) {
        cmd = source.readInt();
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmd);
    }
}
