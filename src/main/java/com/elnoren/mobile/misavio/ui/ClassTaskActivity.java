package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;

import com.elnoren.misavio.common.model.Clazz;

import a.f.n.base.BaseProtectionActivity;

/**
 * A class's in-class activities (extras "clazz", "course", "courseAuthority"). Its list
 * (ClassTaskFragment) is not in the build yet: the screen shows the class's name only.
 */
public class ClassTaskActivity extends BaseProtectionActivity {

    /** The result that keeps the course home open. */
    public static final int RESULT_STAY = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Clazz clazz = getIntent().getParcelableExtra("clazz");
        setTitle(clazz.name);
    }
}
