/*
 * Asks for a folder name and, when the right toolbar action is tapped, calls createPptFolder with
 * three values: the "courseId" extra, the parent "folderId" (or "" when it is absent) and the
 * trimmed name. The observer shows the loading view while the call runs. A result of 1 shows a
 * confirmation, sets RESULT_OK and closes the screen; any other result shows the server's error
 * message. The left action goes back.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.http.config.ApiHosts;
import app.misavio.listener.CreatePptFolderCallback;
import app.protect.network.ApiClient;

/**
 * A new folder of the course's PPTs (extras "courseId", "folderId": the folder it goes in, none for
 * the top): its name, and "确定" creates it and returns RESULT_OK. The tree names no opener.
 */
public class CreatePptFolderActivity extends BaseProtectionActivity {

    private EditText nameView;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ppt_folder);
        nameView = findViewById(R.id.course_ppt_folder_name);
        loadingView = findViewById(R.id.course_loading);
        ((CToolbar) findViewById(R.id.course_toolbar)).setOnActionClickListener((toolbar, view) -> {
            if (view == toolbar.getLeftAction()) {
                onBackPressed();
            } else if (view == toolbar.getRightAction()) {
                create();
            }
        });
    }

    private void create() {
        // The name is trimmed, so a name of only spaces shows the hint and no request is made.
        String name = nameView.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.show(this, R.string.course_ppt_folder_hint);
            return;
        }
        // A missing folderId is sent as "", which is how the top level is named.
        String folderId = getIntent().getStringExtra("folderId");
        ApiClient.getInstance().parser(new CreatePptFolderCallback(this)).baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .createPptFolder(getIntent().getStringExtra("courseId"), folderId == null ? "" : folderId, name)
                .observe(this, resource -> {
                    // The loading view is shown only while the resource is loading and is hidden
                    // in every other state.
                    loadingView.setVisibility(resource.isLoading() ? View.VISIBLE : View.GONE);
                    // Nothing below runs for loading updates or for replies without data.
                    if (resource.isLoading() || resource.data == null) {
                        return;
                    }
                    if (resource.data.getResult() == 1) {
                        ToastUtils.show(this, R.string.course_ppt_folder_created);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The text shown is whatever error message the server sent with the failed
                        // result.
                        ToastUtils.show(this, resource.data.getErrorMsg());
                    }
                });
    }
}
