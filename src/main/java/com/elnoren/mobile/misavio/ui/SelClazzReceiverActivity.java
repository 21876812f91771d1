package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;
import app.clazz.data.SelectedCourseHolder;
import app.misavio.listener.ClazzPickerFragment;

import com.elnoren.mobile.R;

/**
 * Picks receiver classes among the classes of the course in SelectedCourseHolder: the class picker
 * (ClazzPickerFragment) with that course and the intent's picks so far ("selectedClazzItems",
 * "selectedItems"); "确定" returns the ticked classes with the persons picked before.
 */
public class SelClazzReceiverActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_container);
        setContentView(container);
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            args.putParcelable("course", SelectedCourseHolder.course);
            ClazzPickerFragment picker = new ClazzPickerFragment();
            picker.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, picker).commitNow();
        }
    }
}
