/*
 * Prefills the search field from the launching intent, then has ResourceManager2 reload the user's
 * folders and re-applies the field's text once loading ends; the listener is held from onCreate to
 * onDestroy.
 */
package com.elnoren.mobile.main.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResSubjectSearchActivity;

import app.resource.ui.ResourceManager2;

/**
 * The wider resource search (extra "args": "key"): the user's folders and resources searched for
 * the home search's keyword, once the user's resources are loaded anew.
 */
public class MySubDataSearchActivity extends ResSubjectSearchActivity {
    private final ResourceManager2.FolderChangeListener loadListener = new ResourceManager2.FolderChangeListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoadFinished(boolean success) {
            // Runs on success and failure alike; setting the field to its own text fires its
            // TextWatchers again without changing what was typed.
            EditText keywordView = findViewById(R.id.et_search_keyword);
            keywordView.setText(keywordView.getText());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("args");
        if (args != null && args.getString("key") != null) {
            ((EditText) findViewById(R.id.et_search_keyword)).setText(args.getString("key"));
        }
        ResourceManager2.getInstance().addFolderChangeListener(loadListener);
        ResourceManager2.getInstance().refresh(this);
    }

    @Override
    public void onDestroy() {
        // The anonymous listener holds this activity, so it must leave the manager before the
        // activity is destroyed.
        ResourceManager2.getInstance().removeFolderChangeListener(loadListener);
        super.onDestroy();
    }
}
