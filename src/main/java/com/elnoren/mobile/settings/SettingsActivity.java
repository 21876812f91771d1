/*
 * Builds one radio button per string in the "options" extra and stores each button's generated id
 * in radioValues, in the same order. An option index therefore maps to a button. loadSettings
 * reads the stored index for "settingsKey" and checks the matching button. updateSettings writes
 * the chosen option's text into the current-value label. Both ignore an index outside the options,
 * so nothing is checked or shown for an unknown value.
 */
package com.elnoren.mobile.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.mobile.module.sync.prefs.ResourceTimeStore;
import app.settings.ui.SettingsCheckTask;
import app.settings.ui.SettingsRadioListener;
import app.settings.ui.SettingsUpdateRunnable;

import com.elnoren.mobile.R;

/**
 * One setting with a few choices (extras "settingsKey", "title", "options"); the choice is kept.
 */
public class SettingsActivity extends BaseProtectionActivity {
    /**
     * The index into options of the current choice. It is public so listener code can change it
     * before calling updateSettings.
     */
    public int selectedIndex;
    private String settingsKey;
    private String[] options;
    /**
     * Maps option index to radio button id; for example, with options {"A","B","C"} and a stored
     * index 1, loadSettings checks the button labelled "B".
     */
    private int[] radioValues;
    private RadioGroup radioGroup;
    private TextView currentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_choice);
        settingsKey = getIntent().getStringExtra("settingsKey");
        options = getIntent().getStringArrayExtra("options");
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        currentView = findViewById(R.id.tv_current);
        radioGroup = findViewById(R.id.rg_settings);
        // options must be present: its length sizes the id table, and the loop indexes it.
        radioValues = new int[options.length];
        for (int i = 0; i < options.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids are generated at run time, so the table is the only way to get from an index to
            // its button.
            button.setId(View.generateViewId());
            button.setText(options[i]);
            radioGroup.addView(button);
            radioValues[i] = button.getId();
        }
        // The stored choice is loaded through a task instead of being read directly here.
        new SettingsCheckTask(this, this).load();
        radioGroup.setOnCheckedChangeListener(new SettingsRadioListener(this));
        // post runs the runnable later on the main thread, after onCreate and the work already
        // queued have finished.
        radioGroup.post(new SettingsUpdateRunnable(this));
    }

    public static int[] getRadioValues(SettingsActivity activity) {
        return activity.radioValues;
    }

    public static String getSettingsKey(SettingsActivity activity) {
        return activity.settingsKey;
    }

    public static void loadSettings(SettingsActivity activity) {
        activity.selectedIndex = ResourceTimeStore.getIndex(activity.settingsKey);
        // A missing or out-of-range index, such as -1, leaves every button unchecked.
        if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.radioValues.length) {
            activity.radioGroup.check(activity.radioValues[activity.selectedIndex]);
        }
    }

    public static void updateSettings(SettingsActivity activity) {
        // Bounds come from options, which is the same length as radioValues by construction.
        if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.options.length) {
            activity.currentView.setText(activity.options[activity.selectedIndex]);
        }
    }
}
