package com.elnoren.mobile.resource;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.resource.ui.SearchFragment;

/**
 * The wider course search (extra "args": "key", "showToolBar", "showSearchView"): it shows the
 * course search with those arguments.
 */
public class MyCourseSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, SearchFragment.newInstance(getIntent().getBundleExtra("args"))).commit();
        }
    }
}
