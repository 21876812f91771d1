package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.elnoren.mobile.R;

import app.misavio.mobile.course.listener.ClassManageFragment;

/**
 * Searches the members of one class group: the student list in search mode (extras as the list
 * gives them, "from" 1) under a search box.
 */
public class ClassManageSearchActivity extends AppCompatActivity {

    public static void startForResult(Activity activity, Bundle args, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ClassManageSearchActivity.class).putExtras(args),
                requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage_search);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.course_search_container, ClassManageFragment.newInstance(getIntent().getExtras()))
                    .commitNow();
        }
        final EditText input = findViewById(R.id.course_search_input);
        findViewById(R.id.course_search_go).setOnClickListener(v -> ((ClassManageFragment) getSupportFragmentManager()
                .findFragmentById(R.id.course_search_container)).search(input.getText().toString().trim()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list starts the group chooser through this screen: its result goes on to the list.
        getSupportFragmentManager().findFragmentById(R.id.course_search_container).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        ((ClassManageFragment) getSupportFragmentManager().findFragmentById(R.id.course_search_container)).onBackPressed();
    }
}
