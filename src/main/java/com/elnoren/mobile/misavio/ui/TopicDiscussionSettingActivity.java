/*
 * Shows and edits one time limit in milliseconds. onCreate reads the limit from the launching
 * intent and draws it. A tap on the text opens the duration picker. The toolbar's right action
 * returns the current value with RESULT_OK, and the left action goes back.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.misavio.listener.TopicTimeSetListener;
import app.misavio.mobile.course.view.picker.DurationPickerDialog;

/**
 * The topic discussion's time limit (ms, -1 no limit; extra "timeLimit" in and out), picked as days,
 * hours and minutes; "完成" hands it back with RESULT_OK.
 */
public class TopicDiscussionSettingActivity extends BaseProtectionActivity {

    private int timeLimit = -1;
    private TextView timeLimitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_discussion_setting);
        timeLimit = getIntent().getIntExtra("timeLimit", -1);
        timeLimitView = findViewById(R.id.topic_setting_time);
        timeLimitView.setOnClickListener(v -> DurationPickerDialog.show(this, new TopicTimeSetListener(this)));
        CToolbar toolbar = findViewById(R.id.topic_setting_toolbar);
        toolbar.setOnActionClickListener((bar, view) -> {
            if (view == bar.getRightAction()) {
                setResult(RESULT_OK, new Intent().putExtra("timeLimit", timeLimit));
                finish();
            } else if (view == bar.getLeftAction()) {
                // No setResult in this branch, so the picked value is not handed back.
                onBackPressed();
            }
        });
        showTimeLimit();
    }

    /**
     * Stores the value only; the text changes once showTimeLimit runs again.
     */
    public static void setTimeLimit(TopicDiscussionSettingActivity activity, int mills) {
        activity.timeLimit = mills;
    }

    public void showTimeLimit() {
        if (timeLimit < 0) {
            timeLimitView.setText(getString(R.string.topic_time_limit, getString(R.string.topic_time_unlimited)));
            return;
        }
        // Counts whole minutes and drops any sub-minute rest. For example, 93,780,000 ms is 1563
        // minutes, shown as 1 day (1563 / 1440), 2 hours (1563 / 60 = 26, then 26 % 24) and 3
        // minutes (1563 % 60).
        int minutes = timeLimit / 60000;
        timeLimitView.setText(getString(R.string.topic_time_limit,
                getString(R.string.topic_time_value, minutes / 1440, minutes / 60 % 24, minutes % 60)));
    }
}
