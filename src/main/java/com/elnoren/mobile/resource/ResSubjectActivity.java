package com.elnoren.mobile.resource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import a.f.n.base.BaseProtectionActivity;
import app.common.util.StringUtils;
import app.resource.ui.ResourceContainerFragment;
import app.resource.ui.ResourceFolderFragment;

/**
 * "My subjects": the user's resource folders, from the root, or the folder a key names (its own
 * screen, FolderFragment in ResourceContainerFragment).
 */
public class ResSubjectActivity extends BaseProtectionActivity {

    public static void start(Activity activity) {
        start(activity, "", "");
    }

    public static void start(Activity activity, String from, String folderKey) {
        Intent intent = new Intent(activity, ResSubjectActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("folderKey", folderKey);
        activity.startActivity(intent);
    }

    /**
     * Results of screens the folder list started through this activity reach the list too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0) {
            android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.primary);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.primary);
        setContentView(container);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("from", getIntent().getStringExtra("from"));
            args.putString("folderKey", getIntent().getStringExtra("folderKey"));
            // A folder shows in the container with its own title menu; the top level as it is.
            android.support.v4.app.Fragment fragment;
            if (StringUtils.isEmpty(args.getString("folderKey"))) {
                fragment = ResourceFolderFragment.newInstance();
                fragment.setArguments(args);
            } else {
                fragment = ResourceContainerFragment.newInstance(args);
            }
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
        }
    }
}
