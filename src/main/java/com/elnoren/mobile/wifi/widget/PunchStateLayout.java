/*
 * A compound view that shows the attendance punch state as one text line with a leading icon, plus
 * a choose-location link. The caller first stores a status with setNetworkStatus, as a
 * PunchNetWorkStatus ordinal, then calls updateState or the single-purpose setters. Those methods
 * read that stored status to pick the icon and the message template, so the status must be set
 * before them. Tapping the link starts the map screen for a result with LOCATION_REQUEST_CODE, so
 * the hosting Activity receives the outcome in its own onActivityResult.
 */
package com.elnoren.mobile.wifi.widget;

import app.feature.mobile.wifi.util.StatisticsController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.WiFiLocationMapActivity;
import com.elnoren.mobile.wifi.bean.WiFiBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PunchStateLayout extends RelativeLayout implements View.OnClickListener {

    public TextView stateText;
    public TextView chooseLocationView;
    /**
     * The hosting Activity must match this code in onActivityResult to tell the map screen's
     * result apart from its other requests.
     */
    public static final int LOCATION_REQUEST_CODE = 5;
    /**
     * Held as an int ordinal rather than the enum, so callers pass PunchNetWorkStatus.X.ordinal().
     * The default NoNetWork makes updateState show the no-network message until another status is
     * stored.
     */
    public int networkStatus = PunchNetWorkStatus.NoNetWork.ordinal();

    public PunchStateLayout(Context context) {
        this(context, null);
    }

    public PunchStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with defStyleAttr 0, so the layout is
     * inflated once, whichever constructor Android or code uses.
     */
    public PunchStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this view, which is
        // why findViewById below can find them.
        RelativeLayout.inflate(getContext(), R.layout.view_punch_state_layout, this);
        stateText = findViewById(R.id.textTv);
        chooseLocationView = findViewById(R.id.chooseLocationTv);
        chooseLocationView.setOnClickListener(this);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }


    /**
     * Puts the drawable on the left at its intrinsic size and clears the top, right and bottom
     * drawables. It is private, so callers change the icon only through the status-driven methods.
     */
    private PunchStateLayout setStatusIcon(int drawableId) {
        this.stateText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableId), null, null, null);
        return this;
    }

    public PunchStateLayout setStateText(String text) {
        this.stateText.setText(text);
        return this;
    }

    public PunchStateLayout setChooseLocationVisibility(int visibility) {
        this.chooseLocationView.setVisibility(visibility);
        return this;
    }

    /**
     * Only MobilePunch gets the location icon. Every other status, including the Wi-Fi ones and
     * NoNetWork, falls to the 4G icon.
     */
    public PunchStateLayout setMobileIcon() {
        int drawableId;
        if (networkStatus == PunchNetWorkStatus.MobilePunch.ordinal()) {
            drawableId = R.drawable.icons_wifi_location;
        } else {
            drawableId = R.drawable.icons_4g;
        }
        setStatusIcon(drawableId);
        return this;
    }

    public PunchStateLayout setWifiIcon() {
        int drawableId;
        if (networkStatus == PunchNetWorkStatus.AttendanceWifi.ordinal()) {
            drawableId = R.drawable.punch_in_wifi;
        } else {
            drawableId = R.drawable.punch_out_wifi;
        }
        setStatusIcon(drawableId);
        return this;
    }

    /**
     * wifiName fills the resource's format pattern. Any status other than AttendanceWifi, even a
     * mobile one, yields the non-effective Wi-Fi message.
     */
    public PunchStateLayout setWifiText(String wifiName) {
        if (networkStatus == PunchNetWorkStatus.AttendanceWifi.ordinal()) {
            stateText.setText(String.format(getResources().getString(R.string.have_entered_the_wifi_attendance_range), wifiName));
        } else {
            stateText.setText(String.format(getResources().getString(R.string.non_effective_attendance_wifi), wifiName));
        }
        return this;
    }

    /**
     * The address shown is built from the given location by StatisticsController.getAddress. Only
     * MobilePunch selects the entered-range wording.
     */
    public PunchStateLayout setLocationText(BDLocation mCurrentLocation) {
        if (networkStatus == PunchNetWorkStatus.MobilePunch.ordinal()) {
            stateText.setText(String.format(getResources().getString(R.string.have_enter_attendance_range), StatisticsController.getAddress(mCurrentLocation, getContext())));
        } else {
            stateText.setText(String.format(getResources().getString(R.string.not_enter_attendance_range), StatisticsController.getAddress(mCurrentLocation, getContext())));
        }
        return this;
    }

    /**
     * Returns whatever text the state line currently shows, whichever setter wrote it last, not
     * necessarily a location.
     */
    public String getLocationText() {
        return stateText.getText().toString();
    }

    public PunchStateLayout setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
        return this;
    }

    public enum PunchNetWorkStatus {
        AttendanceWifi, NonAttendanceWifi, MobilePunch, NonMobilePunch, NoNetWork;
    }

    /**
     * Sets icon and text in one pass from the stored status. For example, NonMobilePunch with a
     * null POI shows the 4G icon and the not-entered message with the address derived from
     * mCurrentLocation. With a POI, its name is used instead. For the two Wi-Fi states a null
     * wiFiBean changes only the icon and leaves the old text. A status outside the five ordinals
     * changes nothing.
     */
    public PunchStateLayout updateState(WiFiBean wiFiBean, PoiInfo punchAddressPoi, BDLocation mCurrentLocation) {
        if (networkStatus == PunchNetWorkStatus.AttendanceWifi.ordinal()) {
            setStatusIcon(R.drawable.punch_in_wifi);
            if (wiFiBean != null) {
                stateText.setText(String.format(getResources().getString(R.string.have_entered_the_wifi_attendance_range), wiFiBean.getWifiName()));
            }

        } else if (networkStatus == PunchNetWorkStatus.NonAttendanceWifi.ordinal()) {
            setStatusIcon(R.drawable.punch_out_wifi);
            if (wiFiBean != null) {
                stateText.setText(String.format(getResources().getString(R.string.non_effective_attendance_wifi), wiFiBean.getWifiName()));
            }

        } else if (networkStatus == PunchNetWorkStatus.MobilePunch.ordinal()) {
            setStatusIcon(R.drawable.icons_wifi_location);
            if (punchAddressPoi == null) {
                stateText.setText(String.format(getResources().getString(R.string.have_enter_attendance_range), StatisticsController.getAddress(mCurrentLocation, getContext())));
            } else {
                stateText.setText(String.format(getResources().getString(R.string.have_enter_attendance_range), punchAddressPoi.name));
            }

        } else if (networkStatus == PunchNetWorkStatus.NonMobilePunch.ordinal()) {
            setStatusIcon(R.drawable.icons_4g);
            if (punchAddressPoi == null) {
                stateText.setText(String.format(getResources().getString(R.string.not_enter_attendance_range), StatisticsController.getAddress(mCurrentLocation, getContext())));
            } else {
                stateText.setText(String.format(getResources().getString(R.string.not_enter_attendance_range), punchAddressPoi.name));
            }
        } else if (networkStatus == PunchNetWorkStatus.NoNetWork.ordinal()) {
            setStatusIcon(R.drawable.icons_4g);
            stateText.setText(getResources().getString(R.string.no_network_connect));
        }

        return this;
    }

    private void openLocationMap() {
        // The cast requires this view's Context to be an Activity, since startActivityForResult is
        // an Activity method.
        Intent intent = new Intent(getContext(), WiFiLocationMapActivity.class);
        ((Activity) getContext()).startActivityForResult(intent, LOCATION_REQUEST_CODE);
    }


    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler. New click logic belongs between them
        // so the exit call still runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only chooseLocationView is registered with this listener in initViews. The identity
        // check keeps other views from opening the map if they are ever wired to it.
        if (v == chooseLocationView) {
            openLocationMap();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
