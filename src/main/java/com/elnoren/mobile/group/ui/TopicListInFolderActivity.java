package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import app.group.listeners.GroupTopicFragment;

/**
 * The topics of one folder of a group (extras "groupInfo", "folder", "courseGroupClassInfo",
 * "folderlist", "groupUndateTime", as the group's topic list sends them).
 */
public class TopicListInFolderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        if (savedInstanceState == null) {
            GroupTopicFragment topics = new GroupTopicFragment();
            topics.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, topics).commit();
        }
    }
}
