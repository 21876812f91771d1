package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import android.view.View;
import android.widget.ListView;

import app.group.listener.ActionClickListener;
import app.group.listener.GroupResourceCallback;
import app.group.listener.GroupSelectResPopup;
import app.group.listener.ResourceFolderAdapter;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceManager2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFileListActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceActivity;
import com.selnevio.garvotor.activity.NoteListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's resources: "添加资料" opens the choice of where a resource comes from
 * (GroupSelectResPopup): the resource library, a file of the device (handed back to the caller),
 * the notes or the cloud disk. Below, the user's resource folders (ResourceFolderAdapter): "进入"
 * opens a folder that holds more, a tap picks the folder (handed back to the caller as
 * "resource"). The tree names no opener.
 */
public class GroupResourceActivity extends AppCompatActivity {
    private static final int REQUEST_FILE = 65331;
    private final List<Resource> folders = new ArrayList<>();
    private ResourceFolderAdapter adapter;
    private GroupSelectResPopup actionPopup;
    private final ResourceManager2.FolderChangeListener folderListener = new ResourceManager2.FolderChangeListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoadFinished(boolean success) {
            showFolders(ResourceManager2.getInstance().getRootFolder());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_resource);
        View add = findViewById(R.id.tvAddGroupRes);
        actionPopup = new GroupSelectResPopup(this, add);
        actionPopup.setListener(new GroupResourceCallback(this));
        add.setOnClickListener(new ActionClickListener(this));
        adapter = new ResourceFolderAdapter(this, folders);
        adapter.setListener(this::showFolders);
        ListView list = findViewById(R.id.lvGroupResFolders);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("resource", adapter.getItem(position)));
            finish();
        });
        ResourceManager2.getInstance().addFolderChangeListener(folderListener);
        ResourceManager2.getInstance().load(this, false);
    }

    /** The folders below the given one. */
    private void showFolders(Resource parent) {
        folders.clear();
        for (Resource child : parent.getSubResource() == null ? new ArrayList<Resource>() : parent.getSubResource()) {
            if (FolderHelper.getFolderInfo(child) != null) {
                folders.add(child);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        ResourceManager2.getInstance().removeFolderChangeListener(folderListener);
        super.onDestroy();
    }

    /** "添加资料"'s popup: where the resource comes from. */
    public static GroupSelectResPopup getActionPopup(GroupResourceActivity activity) {
        return activity.actionPopup;
    }

    /** The popup's "资料" (ResourcePopupClick): the resource library opens, then the popup closes. */
    public static void handlePopupAction(GroupResourceActivity activity) {
        openResourceSelect(activity);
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
