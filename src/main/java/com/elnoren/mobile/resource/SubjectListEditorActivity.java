package com.elnoren.mobile.resource;

import android.os.Bundle;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;

/**
 * Edits or moves the resources of a folder in a batch (its list is not in this build yet): the screen shows its title.
 */
public class SubjectListEditorActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CToolbar toolbar = new CToolbar(this);
        toolbar.setTitle(getString(R.string.common_batch_edit));
        setContentView(toolbar);
    }
}
