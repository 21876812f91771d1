package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.misavio.common.model.Clazz;

import a.f.n.base.BaseProtectionActivity;
import app.misavio.listener.ClassTaskFragment;
import app.misavio.listener.ToolbarActionListener2;

/**
 * A class's in-class activities (extras "clazz", "course", "courseAuthority"): the class's name
 * in the toolbar over its list (ClassTaskFragment).
 */
public class ClassTaskActivity extends BaseProtectionActivity {

    /** The result that keeps the course home open. */
    public static final int RESULT_STAY = 2;

    private CToolbar toolbar;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p04_class_task);
        Clazz clazz = getIntent().getParcelableExtra("clazz");
        toolbar = findViewById(R.id.p04_task_toolbar);
        toolbar.setTitle(clazz.name);
        toolbar.setOnActionClickListener(new ToolbarActionListener2(this));
        loadingView = findViewById(R.id.p07_loading);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.p04_task_content, ClassTaskFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    public static CToolbar getToolbar(ClassTaskActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(ClassTaskActivity activity) {
        return activity.loadingView;
    }

    /** The toolbar's right action: none is shown on this screen. */
    public static void handleRightAction(ClassTaskActivity activity) {
    }
}
