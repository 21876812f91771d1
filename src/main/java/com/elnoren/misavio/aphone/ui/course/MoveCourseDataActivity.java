/*
 * A screen that loads the top level of a class's materials and keeps only the folders, in folders
 * and names at matching positions. A tap stores the folder in target and asks for confirmation,
 * which runs MoveCourseDialogCallback. moveCourse sends a request to move the item named by
 * dataKey into the target folder's cfid, with MoveCourseResponseParser and MoveDataStateObserver
 * handling the answer. handleResult reads the status and message from the raw JSON, and showResult
 * shows the message and closes the screen with RESULT_OK only on status 1.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.misavio.model.CourseResourceDataListResponse;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.config.ApiConfig;
import app.course.listener.MoveCourseDialogCallback;
import app.course.listener.MoveCourseResponseParser;
import app.course.listener.MoveDataStateObserver;
import app.protect.network.ApiClient;
import app.resource.ui.FolderHelper;
import app.teaching.CourseApi;

/**
 * Moves one of a class's materials into a label (folder) of the class: the labels at the top are
 * listed, the one tapped is confirmed. Extras: courseId, clazzId, dataKey.
 */
public class MoveCourseDataActivity extends BaseProtectionActivity {
    /**
     * Kept in the same order as the adapter's names, so a tapped position indexes both lists.
     */
    private final List<Resource> folders = new ArrayList<>();
    private View progressBar;
    /**
     * Set before the dialog opens, so moveCourse moves to the folder just tapped; a later tap
     * replaces it.
     */
    private Resource target;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_course_data);
        progressBar = findViewById(R.id.pbWait);
        ListView list = findViewById(R.id.lv_folders);
        List<String> names = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            target = folders.get(position);
            ConfirmDialog.show(this, () -> new MoveCourseDialogCallback(this).onAction());
        });
        // The folder list request is built from the courseId and clazzId extras.
        ApiClient.newBuilder().baseUrl(ApiConfig.BASE_URL).create(CourseApi.class)
                .fetchResourceList(ApiUrls.getFolderItemsUrl(getIntent().getStringExtra("courseId"),
                        getIntent().getStringExtra("clazzId"), 0, 1, ""))
                .observe(this, resource -> {
                    // A null, failed or empty answer leaves the list empty and shows no message.
                    if (resource != null && resource.isSuccess() && resource.data != null && resource.data.channelList != null) {
                        for (Resource r : resource.data.channelList) {
                            // Materials that are not folders are skipped, so every entry in
                            // folders has folder info.
                            if (FolderHelper.getFolderInfo(r) != null) {
                                folders.add(r);
                                names.add(CourseResourceDataAdapter.nameOf(r));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public static void moveCourse(MoveCourseDataActivity activity) {
        // getCfid is called on target's folder info, which exists because target always comes from
        // folders.
        ApiClient.newBuilder().parser(new MoveCourseResponseParser(activity)).baseUrl(ApiConfig.BASE_URL).create(CourseApi.class)
                .fetchResult(ApiUrls.getMoveCourseDataUrl(activity.getIntent().getStringExtra("clazzId"),
                        activity.getIntent().getStringExtra("dataKey"), FolderHelper.getFolderInfo(activity.target).getCfid()))
                .observe(activity, new MoveDataStateObserver(activity));
    }

    /** The answer's result and message. */
    public void handleResult(Result result) {
        // For example, {"result":1,"msg":"done"} gives status 1 and message "done", and
        // {"result":0,"errorMsg":"no"} gives status 0 and message "no". A missing "result" counts
        // as 0, so errorMsg is read.
        try {
            JSONObject json = new JSONObject(result.getRawData());
            result.setStatus(json.optInt("result"));
            result.setMessage(json.optString(json.optInt("result") == 1 ? "msg" : "errorMsg"));
        } catch (Exception e) {
            // Raw data that is not JSON sets only the error_data message and leaves the status
            // unchanged.
            result.setMessage(getString(R.string.error_data));
        }
    }

    public static View getProgressBar(MoveCourseDataActivity activity) {
        return activity.progressBar;
    }

    public static void showResult(MoveCourseDataActivity activity, Result result) {
        ToastUtils.show(activity, result.getMessage());
        // Any status other than 1 keeps the screen open after the message is shown.
        if (result.getStatus() == 1) {
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }
}
