package com.elnoren.mobile.wifi;

import android.os.Bundle;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;

import com.elnoren.mobile.R;

/**
 * Stand-in for the map on which the punch place is chosen (the map SDK is not served): it says
 * the map is unavailable and returns no place.
 */
public class WiFiLocationMapActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.attendance_no_map);
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
