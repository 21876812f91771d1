package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.group.listener.GroupResourceCallback;
import app.group.listener.GroupSelectResPopup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFileListActivity;
import com.elnoren.mobile.resource.ResourceActivity;
import com.selnevio.garvotor.activity.NoteListActivity;

/**
 * A group's resources (P12 J8): "添加资料" opens the choice of where a resource comes from
 * (GroupSelectResPopup): the resource library, a file of the device (handed back to the caller),
 * the notes or the cloud disk. The tree names no opener.
 */
public class GroupResourceActivity extends AppCompatActivity {
    private static final int REQUEST_FILE = 65331;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_resource);
        findViewById(R.id.tvAddGroupRes).setOnClickListener(v -> {
            GroupSelectResPopup popup = new GroupSelectResPopup(this, v);
            popup.setListener(new GroupResourceCallback(this));
            popup.show();
        });
    }

    public static void openResourceSelect(GroupResourceActivity activity) {
        activity.startActivity(new Intent(activity, ResourceActivity.class));
    }

    public static void openFileSelect(GroupResourceActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.group_res_file)), REQUEST_FILE);
    }

    public static void openNoteSelect(GroupResourceActivity activity) {
        activity.startActivity(new Intent(activity, NoteListActivity.class));
    }

    public static void openCloudSelect(GroupResourceActivity activity) {
        activity.startActivity(new Intent(activity, CloudFileListActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
