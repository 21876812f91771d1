package app.feature.mobile.wifi.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;

/**
 * The address the punch screen shows for a location fix.
 */
public class StatisticsController {

    /** The street address, else the coordinates; empty without a fix. */
    public static String getAddress(BDLocation location, Context context) {
        if (location == null) {
            return "";
        }
        if (!TextUtils.isEmpty(location.getAddrStr())) {
            return location.getAddrStr();
        }
        return location.getLatitude() + ", " + location.getLongitude();
    }
}
