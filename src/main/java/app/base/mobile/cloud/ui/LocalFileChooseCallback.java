package app.base.mobile.cloud.ui;

import android.content.Intent;

import app.base.mobile.cloud.LocalFileChooser;

import com.elnoren.mobile.dalnetia.ui.CloudFragment;

/**
 * Opens the app's file manager, or asks the system for a file; its path comes back to the fragment
 * under REQUEST_PICK_FILE.
 */
public class LocalFileChooseCallback implements LocalFileChooser.Callback {
    public final CloudFragment fragment;

    public LocalFileChooseCallback(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChooseByApp() {
        CloudFragment.openFileManager(fragment);
    }

    @Override
    public void onChooseBySystem() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        fragment.startActivityForResult(intent, CloudFragment.REQUEST_PICK_FILE);
    }
}
