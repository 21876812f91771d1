/*
 * Lets the user name a new resource folder and choose who sees it. start sends the parent cfid as
 * the "parentId" extra, and onCreate reads it into parentFolder, with -1 when absent. Radio
 * changes go to CreateFolderCheckListener, which can reach the share type through setPrivacyType
 * and getShareScope. submit checks the trimmed name and runs CreateFolderTask, which reaches the
 * state, button and loading view through the static accessors; onFolderCreated puts "folderKey"
 * and "folderName" into the result.
 */
package com.elnoren.mobile.resource.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.util.StringUtils;
import app.resource.folder.listener.CreateFolderCheckListener;
import app.resource.folder.listener.CreateFolderTask;

/**
 * Makes a resource folder under the parent folder (extra "parentId", a cfid; -1 the root): its
 * name and who sees it (private, public, friends). The caller hears RESULT_OK once it is made.
 */
public class CreateFolderActivity extends BaseProtectionActivity {
    /**
     * A mutable holder for the parent's cfid that helper classes read through getParentFolder.
     */
    private final ParentFolder parentFolder = new ParentFolder();
    /**
     * Collects the name and share type that CreateFolderTask reads through getFolderInfo.
     */
    private final FolderInfo folderInfo = new FolderInfo();
    private EditText nameView;
    private Button submitButton;
    private View loadingView;

    /** The folder the new one goes into. */
    public static class ParentFolder {
        public long id;
    }

    /**
     * parentId is put as a long so that getLongExtra in onCreate finds it.
     */
    public static void start(Activity activity, long parentId, int requestCode) {
        Intent intent = new Intent(activity, CreateFolderActivity.class);
        intent.putExtra("parentId", parentId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_folder);
        parentFolder.id = getIntent().getLongExtra("parentId", -1);
        // A starting share type, set before the radio group makes its first check.
        folderInfo.setShareType(2);
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.create_folder);
        toolbar.setOnActionClickListener(new CToolbar.OnActionClickListener() {
            @Override
            public void onActionClick(CToolbar bar, View anchor) {
                if (anchor == bar.getLeftAction()) {
                    onBackPressed();
                }
            }
        });
        nameView = findViewById(R.id.et_folder_name);
        // Names are cut off at 16 characters as they are typed.
        nameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        RadioGroup scopes = findViewById(R.id.rg_state);
        // The listener is set before check, so the initial private selection already reaches it.
        scopes.setOnCheckedChangeListener(new CreateFolderCheckListener(this));
        scopes.check(R.id.rbPrivate);
        loadingView = findViewById(R.id.pb_folder_saving);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = nameView.getText().toString().trim();
        // A name that is empty or only spaces is refused with a toast, and no task starts.
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(this, getString(R.string.folder_name_empty));
            return;
        }
        // Stored before the task starts, so the task can read it through getFolderInfo.
        folderInfo.setFolderName(name);
        new CreateFolderTask(this).execute(name);
    }

    /** The new folder's key and name go back to the caller. */
    public static void onFolderCreated(CreateFolderActivity activity, String key, String name) {
        Intent data = new Intent();
        data.putExtra("folderKey", key);
        data.putExtra("folderName", name);
        // Only sets the result; closing the screen is left to the code that calls this.
        activity.setResult(RESULT_OK, data);
    }

    /** Screens that show the user's folders load them anew. */
    public void notifyResultChanged() {
        app.resource.ui.ResourceManager2.getInstance().refresh(this);
    }

    public static void setPrivacyType(CreateFolderActivity activity, int shareType) {
        // Setter and getter used by the scope listener and the create task.
        activity.folderInfo.setShareType(shareType);
    }

    public static int getShareScope(CreateFolderActivity activity) {
        return activity.folderInfo.getShareType();
    }

    public static FolderInfo getFolderInfo(CreateFolderActivity activity) {
        return activity.folderInfo;
    }

    public static ParentFolder getParentFolder(CreateFolderActivity activity) {
        return activity.parentFolder;
    }

    public static Button getSubmitButton(CreateFolderActivity activity) {
        return activity.submitButton;
    }

    public static View getLoadingView(CreateFolderActivity activity) {
        return activity.loadingView;
    }
}
