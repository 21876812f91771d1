package com.elnoren.mobile.clouddisk.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * Searches the cloud disk: a search box over a cloud list in search mode (comeFrom 20497, from the
 * extras), which lists what the typed name matches.
 */
public class CloudSearchActivity extends CloudFileListActivity {

    private EditText keywordView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View container = findViewById(android.R.id.primary);
        ((ViewGroup) container.getParent()).removeView(container);
        LinearLayout bar = new LinearLayout(this);
        keywordView = new EditText(this);
        keywordView.setId(R.id.et_search);
        keywordView.setSingleLine(true);
        bar.addView(keywordView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button search = new Button(this);
        search.setId(R.id.btn_search);
        search.setText(android.R.string.search_go);
        search.setOnClickListener(v -> search());
        bar.addView(search);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void search() {
        CloudFragment list = (CloudFragment) getSupportFragmentManager().findFragmentById(android.R.id.primary);
        if (list != null) {
            list.searchFiles(keywordView.getText().toString().trim());
        }
    }
}
