/*
 * Creates a titled link resource and puts it into a folder of the user's tree. save checks the
 * title, builds a JSON description with a generated key, and sends it with
 * ResourceOperations.submitResourceInfo to the folder that folder() resolves from the "folderId"
 * extra through the recursive find. On a status of 1 it refreshes ResourceManager2 and finishes
 * with RESULT_OK; otherwise it shows the server's message and stays open.
 */
package com.elnoren.mobile.resource.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.util.StringUtils;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceManager2;
import app.resource.ui.ResourceOperations;

/**
 * Creates a resource (extras "type", and "folderId", the cfid of the folder it goes into; none is
 * the root folder): a titled link the user adds to "my subjects".
 */
public class CreateSubjectActivity extends BaseProtectionActivity {
    private EditText titleView;
    private EditText urlView;
    private View savingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_subject);
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.create_resource));
        // The right toolbar action is relabelled and shown here as the save button.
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
        titleView = findViewById(R.id.et_subject_title);
        urlView = findViewById(R.id.et_subject_url);
        savingView = findViewById(R.id.pb_folder_saving);
    }

    /** The folder the extra names, found in the user's tree; the root folder otherwise. */
    private Resource folder() {
        String folderId = getIntent().getStringExtra("folderId");
        Resource root = ResourceManager2.getInstance().getRootFolder();
        // A folderId that is not a number makes Long.parseLong throw NumberFormatException.
        return StringUtils.isEmpty(folderId) ? root : find(root, Long.parseLong(folderId));
    }

    /**
     * Depth-first search that descends only into children whose cataid equals this literal and
     * returns the given folder when nothing below it matches; seeking cfid 9 in root, then A (cfid
     * 5), then B (cfid 9) returns B, while seeking 7 finds nothing and returns root.
     */
    private static Resource find(Resource folder, long cfid) {
        if (folder.getSubResource() != null) {
            for (Resource child : folder.getSubResource()) {
                if ("100000017".equals(child.getCataid())) {
                    if (FolderHelper.getFolderInfo(child).getCfid() == cfid) {
                        return child;
                    }
                    Resource found = find(child, cfid);
                    // Because a miss returns the child itself, this check tells a real match apart
                    // from a miss.
                    if (FolderHelper.getFolderInfo(found).getCfid() == cfid) {
                        return found;
                    }
                }
            }
        }
        return folder;
    }

    private void save() {
        String title = titleView.getText().toString().trim();
        // An empty or all-space title is refused before any JSON is built.
        if (StringUtils.isEmpty(title)) {
            ToastUtils.show(this, getString(R.string.res_title_empty));
            return;
        }
        String content;
        try {
            // The URL is trimmed but not checked, so it may be empty.
            JSONObject info = new JSONObject().put("name", title).put("url", urlView.getText().toString().trim());
            // The key is "u" followed by the current time in milliseconds.
            content = new JSONObject().put("cataid", "100000001").put("key", "u" + System.currentTimeMillis())
                    .put("content", info).toString();
        } catch (Exception e) {
            // If building the JSON fails, save ends silently: no message and no saving view.
            return;
        }
        savingView.setVisibility(View.VISIBLE);
        ResourceOperations.submitResourceInfo(this, content, folder(), new ResourceOperations.LoadCallback() {
            @Override
            public void onMessage(String cataid, String keyVal) {
            }

            @Override
            public void onResultData(String cataid, Result result) {
                // Replies that arrive after the activity started finishing are ignored.
                if (isFinishing()) {
                    return;
                }
                savingView.setVisibility(View.GONE);
                // On failure the server's message is shown and the form stays open to try again.
                if (result.getStatus() != 1) {
                    ToastUtils.show(CreateSubjectActivity.this, result.getMessage());
                    return;
                }
                ResourceManager2.getInstance().refresh(CreateSubjectActivity.this);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
