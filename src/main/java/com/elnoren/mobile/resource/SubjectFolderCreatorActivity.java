package com.elnoren.mobile.resource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;

/**
 * Creates or renames a subject folder (its form is not in this build yet): the screen shows its title.
 */
public class SubjectFolderCreatorActivity extends BaseProtectionActivity {

    public static void a(Activity activity, long parentFolderId, int requestCode) {
        Intent intent = new Intent(activity, SubjectFolderCreatorActivity.class);
        intent.putExtra("parentFolderId", parentFolderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CToolbar toolbar = new CToolbar(this);
        toolbar.setTitle(getString(R.string.create_folder));
        setContentView(toolbar);
    }
}
