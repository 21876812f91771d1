package com.elnoren.mobile.resource.ui;

import android.os.Bundle;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;

/**
 * Creates a resource (its form is not in this build yet): the screen shows its title.
 */
public class CreateSubjectActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CToolbar toolbar = new CToolbar(this);
        toolbar.setTitle(getString(R.string.create_resource));
        setContentView(toolbar);
    }
}
