/*
 * Hosts the course's PPT list fragment under a toolbar whose left action goes back and whose right
 * action opens the fragment's upload picker. The fragment is added on the first create and found
 * again through the FragmentManager after the activity is recreated. Both the back key and swipe
 * back let the fragment step back out of a folder before the screen itself closes.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.misavio.listener.ClassPPTFragment;
import app.misavio.listener.PptBackHandler;
import app.swipeback.SwipeBackManager;

/**
 * The course's PPTs (extra "course"), the course home's "课件": ClassPPTFragment under a toolbar.
 * Back leaves an open folder first.
 */
public class ClassPPTActivity extends BaseProtectionActivity {

    /**
     * Kept so the toolbar and back handling can reach the fragment without looking it up each
     * time.
     */
    private ClassPPTFragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_ppt);
        ((CToolbar) findViewById(R.id.course_toolbar)).setOnActionClickListener((toolbar, view) -> {
            if (view == toolbar.getLeftAction()) {
                onBackPressed();
            } else if (view == toolbar.getRightAction()) {
                ClassPPTFragment.showUploadPicker(contentFragment);
            }
        });
        // After recreation the FragmentManager has already restored the fragment, and adding a new
        // one would stack a duplicate in the container.
        if (savedInstanceState == null) {
            contentFragment = ClassPPTFragment.newInstance(getIntent().getExtras());
            // The field is assigned directly, so it is usable before the asynchronous commit has
            // run.
            getSupportFragmentManager().beginTransaction().add(R.id.course_ppt_content, contentFragment).commit();
        } else {
            contentFragment = (ClassPPTFragment) getSupportFragmentManager().findFragmentById(R.id.course_ppt_content);
        }
        // The screen's swipe back waits while an open folder can go back itself.
        SwipeBackManager.getHelper(this).setInterceptor(new PptBackHandler(this));
    }

    public static ClassPPTFragment getContentFragment(ClassPPTActivity activity) {
        return activity.contentFragment;
    }

    @Override
    public void onBackPressed() {
        // A null fragment or one with nothing left to go back to lets the activity close as usual.
        if (contentFragment != null && contentFragment.canGoBack()) {
            contentFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
