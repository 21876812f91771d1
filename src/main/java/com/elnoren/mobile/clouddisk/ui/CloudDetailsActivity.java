/*
 * Shows the name and formatted size of the file passed as "cloudFile"; any toolbar action goes
 * back.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.core.mobile.clouddisk.FileSizeFormatter;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * A cloud file ("cloudFile"): its name and size.
 */
public class CloudDetailsActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_details);
        // The extra is required: the title and both text views read from it.
        DalneTiaFile1 file = getIntent().getParcelableExtra("cloudFile");
        CToolbar toolbar = findViewById(R.id.title_bar);
        toolbar.getTitleView().setText(file.getName());
        toolbar.getRightAction().setVisibility(View.GONE);
        toolbar.getRightAction2().setVisibility(View.GONE);
        // Both right actions are hidden, so every action click is treated as back.
        toolbar.setOnActionClickListener((bar, action) -> onBackPressed());
        ((TextView) findViewById(R.id.tv_name)).setText(file.getName());
        ((TextView) findViewById(R.id.tv_size)).setText(FileSizeFormatter.format(file.getSize()));
    }
}
