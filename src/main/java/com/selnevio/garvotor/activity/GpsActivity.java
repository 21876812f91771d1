/*
 * Lets the user look up a place and pick a range. onCreate reads the caller's cityName and adds
 * one radio button per entry of the range array, checking the first. It then hands the activity to
 * listeners for typing, clearing, closing, confirming and tapping the address. Those listeners sit
 * in another package, so the private state is reached through the static helpers below.
 * searchLocation records the text as lastSearch before queuing a geocoder request, and its
 * callback gets both the activity and that text. The found coordinates sit in gps and the shown
 * name in addressView until confirmation reads them.
 */
package com.selnevio.garvotor.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnevio.garvotor.R;

import java.util.Arrays;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.garvotor.listener.GpsActivityClickListener;
import app.garvotor.listener.GpsClearClickListener;
import app.garvotor.listener.GpsCloseClick;
import app.garvotor.listener.GpsConfirmClick;
import app.garvotor.listener.GpsInfoTextWatcher;
import app.garvotor.listener.GpsLocationCallback;

/**
 * Picks a place for a note: the typed name is looked up with the map service's geocoder; confirm
 * returns showValue, gps ("lng-lat"), cityName (the caller's extra) and the chosen range.
 */
public class GpsActivity extends BaseProtectionActivity {
    /**
     * Base address of the geocoder; searchLocation adds the typed text as address and asks for
     * json output.
     */
    static final String GEOCODER_URL = "http://api.map.example/geocoder/v2/";

    /** The range choices in a row; the current index is the checked one. */
    public static class RangePicker extends RadioGroup {
        /**
         * Takes context and attributes so the layout can inflate this picker by its class name.
         */
        public RangePicker(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Turns the checked button's id back into its position among the children. That position
         * is also the index into rangeList, because onCreate adds one button per entry in order;
         * e.g. the third button checked gives 2. With nothing checked the id is -1, findViewById
         * finds no view and indexOfChild returns -1.
         */
        public int getCurIndex() {
            return indexOfChild(findViewById(getCheckedRadioButtonId()));
        }
    }

    private EditText gpsInfoEdit;
    private TextView addressView;
    private RangePicker rangePicker;
    private List<String> rangeList;
    private String gps;
    private String cityName;
    private String lastSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_gps);
        // Null when the caller sends no cityName; this class only hands it out through
        // getCityName.
        cityName = getIntent().getStringExtra("cityName");
        gpsInfoEdit = findViewById(R.id.gps_info);
        addressView = findViewById(R.id.note_gps_address);
        rangePicker = findViewById(R.id.note_gps_range);
        // Arrays.asList gives a fixed-size list backed by the array, so adding to or removing from
        // rangeList throws.
        rangeList = Arrays.asList(getResources().getStringArray(R.array.note_gps_ranges));
        // Buttons are added in array order, so child i shows rangeList.get(i). The array needs at
        // least one entry, or getChildAt(0) below returns null and checking it throws.
        for (String range : rangeList) {
            RadioButton button = new RadioButton(this);
            button.setText(range);
            rangePicker.addView(button);
        }
        ((RadioButton) rangePicker.getChildAt(0)).setChecked(true);
        gpsInfoEdit.addTextChangedListener(new GpsInfoTextWatcher(this));
        findViewById(R.id.clear_gps_info_icon).setOnClickListener(new GpsClearClickListener(this));
        findViewById(R.id.note_gps_close).setOnClickListener(new GpsCloseClick(this));
        findViewById(R.id.note_gps_confirm).setOnClickListener(new GpsConfirmClick(this));
        addressView.setOnClickListener(new GpsActivityClickListener(this));
    }

    /**
     * Fires the confirm button's own listener, so confirming from code takes the same path as a
     * tap.
     */
    public static void confirmLocation(GpsActivity activity) {
        activity.findViewById(R.id.note_gps_confirm).performClick();
    }

    /**
     * False before any search, since lastSearch is then null; text itself must not be null.
     */
    public static boolean isLastSearch(GpsActivity activity, String text) {
        return text.equals(activity.lastSearch);
    }

    public static void searchLocation(GpsActivity activity, String text) {
        // Recorded before the request is queued, so isLastSearch already matches this text while
        // the reply is outstanding.
        activity.lastSearch = text;
        HttpRequest request = new HttpRequest(GEOCODER_URL);
        request.addParameter("address", text);
        request.addParameter("output", "json");
        HttpClient.getInstance().enqueue(request, new GpsLocationCallback(activity, text));
    }

    /**
     * Sets the coordinates only; unlike setSelectedLocation it never touches the address view.
     */
    public static void setLocation(GpsActivity activity, String gps) {
        activity.gps = gps;
    }

    public static void setLocationName(GpsActivity activity, String name) {
        activity.addressView.setText(name);
    }

    /** Null clears the place found. */
    public static void setSelectedLocation(GpsActivity activity, String gps) {
        activity.gps = gps;
        // A non-null gps leaves the shown name as it is; setLocationName sets that separately.
        if (gps == null) {
            activity.addressView.setText(null);
        }
    }

    public static TextView getAddressView(GpsActivity activity) {
        return activity.addressView;
    }

    public static EditText getGpsInfoEdit(GpsActivity activity) {
        return activity.gpsInfoEdit;
    }

    /**
     * Null until one of the setters has stored a location.
     */
    public static String getGps(GpsActivity activity) {
        return activity.gps;
    }

    public static String getCityName(GpsActivity activity) {
        return activity.cityName;
    }

    public static List<String> getRangeList(GpsActivity activity) {
        return activity.rangeList;
    }

    public static RangePicker getRangePicker(GpsActivity activity) {
        return activity.rangePicker;
    }
}
