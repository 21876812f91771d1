package com.elnoren.mobile.resource;

import android.os.Bundle;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;

/**
 * Searches the user's resources (its search is not in this build yet): the screen shows its title.
 */
public class ResSubjectSearchActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CToolbar toolbar = new CToolbar(this);
        toolbar.setTitle(getString(R.string.res_search_title));
        setContentView(toolbar);
    }
}
