/*
 * Lists the country calling codes from a string-array resource and returns the tapped one to the
 * caller. onCreate parses every entry into a NationalCode, sorts the list with a comparator chosen
 * by the device language, then builds the display lines in that same order, so a list position
 * indexes straight into codes. Callers start it with startForResult and read EXTRA_CODE from the
 * result.
 */
package com.elnoren.mobile.study.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import a.f.n.base.BaseProtectionActivity;
import app.account.login.EnglishNameComparator;
import app.account.login.InitialsComparator;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The country calling codes, sorted by initials (by English name in an English locale); a tap
 * returns the code.
 */
public class NationalCodeActivity extends BaseProtectionActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_CODE = "code";
    private final List<NationalCode> codes = new ArrayList<>();

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, NationalCodeActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_national_code);
        // Compares only language codes, so any English region, such as en_GB, counts as English.
        boolean english = Locale.ENGLISH.getLanguage().equals(getResources().getConfiguration().locale.getLanguage());
        for (String item : getResources().getStringArray(R.array.national_codes)) {
            // split takes a regex, so the pipe is escaped; each entry needs at least four parts or
            // the index access below throws.
            String[] parts = item.split("\\|");
            codes.add(new NationalCode(parts[0], parts[1], parts[2], parts[3]));
        }
        Collections.sort(codes, english ? new EnglishNameComparator() : new InitialsComparator());
        List<String> lines = new ArrayList<>();
        for (NationalCode code : codes) {
            // A line reads like "<name>  +<code>"; the plus is for display only.
            lines.add((english ? code.getEn() : code.getName()) + "  +" + code.getCode());
        }
        ListView listView = findViewById(R.id.lv_national_code);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The returned code has no leading plus; the position matches codes because the lines were
        // built from the sorted list.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, codes.get(position).getCode()));
        finish();
    }
}
