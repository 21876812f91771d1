package com.elnoren.mobile.projector.pptprojector.bean;

import android.os.Parcel;
import android.os.Parcelable;

import projector.callback.model.CmdParcelCreator;

/**
 * A command for the projector (19 previous page, 20 next page; for a live lesson 21 go to the page
 * in result, 23 end, 32 the JSON command json of result characters). After an answer, result holds
 * the projector's status.
 */
public class Cmd implements Parcelable {
    public static final Parcelable.Creator<Cmd> CREATOR = new CmdParcelCreator();

    private int cmd;
    private int result;
    private String json;

    public Cmd() {
    }

    public Cmd(Parcel source) {
        cmd = source.readInt();
        result = source.readInt();
        json = source.readString();
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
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
        dest.writeInt(result);
        dest.writeString(json);
    }
}
