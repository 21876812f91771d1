/*
 * Parcelable creator that rebuilds a Cmd through Cmd's Parcel constructor and allocates typed Cmd
 * arrays.
 */
package projector.callback.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.projector.pptprojector.bean.Cmd;

public final class CmdParcelCreator implements Parcelable.Creator<Cmd> {
  @Override
  public Cmd createFromParcel(Parcel source) {
    return new Cmd(source);
  }

  @Override
  public Cmd[] newArray(int size) {
    return new Cmd[size];
  }
}
