/*
 * A form for naming a subject folder: the toolbar's right action saves and its left action goes
 * back. save builds a multipart form (uid, name, pid, and key when editing) and runs LoadTask on a
 * new thread against the save-folder URL. onSaved hides the progress view, clears the saving flag,
 * then either shows the server message or returns the key and name with RESULT_OK. The saving flag
 * blocks a second save while a request is pending.
 */
package com.elnoren.mobile.resource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import java.nio.charset.Charset;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.util.ToastUtils;
import app.common.util.StringUtils;
import app.resource.ui.LoadTask;
import app.resource.ui.ResourceManager2;

/**
 * Creates a subject folder inside the folder parentFolderId names, or (operation 1) renames the
 * folder folderKey names; the caller gets the folder's key and name back.
 */
public class SubjectFolderCreatorActivity extends BaseProtectionActivity {
    private EditText nameView;
    private View savingView;
    private boolean editing;
    private boolean saving;

    /**
     * Opens create mode only: no "operation" extra is set, so it defaults to 0.
     */
    public static void startForResult(Activity activity, long parentFolderId, int requestCode) {
        Intent intent = new Intent(activity, SubjectFolderCreatorActivity.class);
        intent.putExtra("parentFolderId", parentFolderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_folder_creator);
        // Edit mode requires "operation" to be exactly 1; it then also reads the "folderName" and
        // "folderKey" extras.
        editing = getIntent().getIntExtra("operation", 0) == 1;
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(editing ? R.string.edit_folder : R.string.create_folder);
        toolbar.getRightAction().setText(R.string.common_save);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(new CToolbar.OnActionClickListener() {
            @Override
            public void onActionClick(CToolbar bar, View anchor) {
                if (anchor == bar.getRightAction()) {
                    save();
                } else if (anchor == bar.getLeftAction()) {
                    onBackPressed();
                }
            }
        });
        nameView = findViewById(R.id.et_folder_name);
        savingView = findViewById(R.id.pb_folder_saving);
        if (editing) {
            nameView.setText(getIntent().getStringExtra("folderName"));
        }
    }

    private void save() {
        // Set just before the request starts and cleared in onSaved, so repeated taps send one
        // request.
        if (saving) {
            return;
        }
        // Trimmed, so a name of only spaces counts as empty and is rejected.
        final String name = nameView.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show(this, getString(R.string.folder_name_empty));
            return;
        }
        try {
            Charset utf8 = Charset.forName("UTF-8");
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("uid", new StringBody(AccountManager.getInstance().getAccount().getUid(), utf8));
            entity.addPart("name", new StringBody(name, utf8));
            // The parent id is sent as decimal text, and as -1 when the extra is absent.
            entity.addPart("pid", new StringBody("" + getIntent().getLongExtra("parentFolderId", -1), utf8));
            if (editing) {
                entity.addPart("key", new StringBody(getIntent().getStringExtra("folderKey"), utf8));
            }
            // Progress and the flag are set only after every part is built, so an exception while
            // building leaves the form usable; it is only printed.
            savingView.setVisibility(View.VISIBLE);
            saving = true;
            new Thread(new LoadTask(ResourceManager2.getInstance(), getApplicationContext(), ApiUrls.getSaveFolderUrl(), entity,
                    new ResourceManager2.ResultCallback() {
                        @Override
                        public void onResult(Resource resource, Result result) {
                            onSaved(name, result);
                        }
                    }, null)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSaved(String name, Result result) {
        // A finished screen takes no result, which avoids touching views or setting a result after
        // leaving.
        if (isFinishing()) {
            return;
        }
        savingView.setVisibility(View.GONE);
        saving = false;
        // Only status 1 counts as success; otherwise the message is shown and the form stays open
        // for another try.
        if (result.getStatus() != 1) {
            ToastUtils.show(this, result.getMessage());
            return;
        }
        Intent data = new Intent();
        // For a new folder the success message carries the new key; when editing, the key passed
        // in is returned unchanged.
        data.putExtra("folderKey", editing ? getIntent().getStringExtra("folderKey") : result.getMessage());
        data.putExtra("folderName", name);
        setResult(RESULT_OK, data);
        finish();
    }
}
