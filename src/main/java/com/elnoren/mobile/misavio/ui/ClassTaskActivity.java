package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.misavio.common.model.Clazz;

import a.f.n.base.BaseProtectionActivity;
import app.misavio.listener.ClassTaskCallback;
import app.misavio.listener.ClassTaskFragment;
import app.misavio.listener.ClassTaskPageListener;
import app.misavio.listener.ToolbarActionListener2;
import screencast.ScreenCastManager;

/**
 * A class's in-class activities (extras "clazz", "course", "courseAuthority"): the class's name
 * in the toolbar over its list (ClassTaskFragment). The toolbar's right action opens or closes the
 * classroom screen's cast, as the course home's cast bar does.
 */
public class ClassTaskActivity extends BaseProtectionActivity {

    /** The result that keeps the course home open. */
    public static final int RESULT_STAY = 2;

    private CToolbar toolbar;
    private View loadingView;
    /** The cast state (ScreenCastManager.STATE_*), as last told. */
    private int castState = ScreenCastManager.STATE_NONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p04_class_task);
        Clazz clazz = getIntent().getParcelableExtra("clazz");
        toolbar = findViewById(R.id.p04_task_toolbar);
        toolbar.setTitle(clazz.name);
        toolbar.setOnActionClickListener(new ToolbarActionListener2(this));
        loadingView = findViewById(R.id.p07_loading);
        refreshView(this);
        ScreenCastManager.getInstance().bindListener(this, new ClassTaskPageListener(this));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.p04_task_content, ClassTaskFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenCastManager.getInstance().updateStatus(this, "", true, castState, new ClassTaskCallback(this, true));
    }

    public static CToolbar getToolbar(ClassTaskActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(ClassTaskActivity activity) {
        return activity.loadingView;
    }

    /** The toolbar's right action: opens the cast, or closes it while it runs. */
    public static void handleRightAction(ClassTaskActivity activity) {
        ScreenCastManager.getInstance().updateStatus(activity, "", false, activity.castState,
                new ClassTaskCallback(activity, false));
    }

    /** The cast's state after a status request (flag: only asked, on resume). */
    public static void handleResult(ClassTaskActivity activity, int state, boolean flag) {
        activity.castState = state;
        refreshView(activity);
    }

    public static void setCurrentIndex(ClassTaskActivity activity, int state) {
        activity.castState = state;
    }

    public static void refreshTask(ClassTaskActivity activity) {
        refreshView(activity);
    }

    public static void refreshView(ClassTaskActivity activity) {
        activity.toolbar.getRightAction().setText(activity.castState == ScreenCastManager.STATE_ACTIVE
                ? R.string.mission_control_close : R.string.mission_control_open);
        activity.toolbar.getRightAction().setVisibility(View.VISIBLE);
    }
}
