/*
 * Shows one checkbox per course right and keeps the boxes in step with the server. onCreate builds
 * the boxes and starts two requests. loadAuthority ticks the boxes from the fetched rights while
 * binding is set, so only a user's tap reaches saveAuthority. saveAuthority posts the state of
 * every box, and handleResult reloads the rights after a refused save. Separately, syncClassRoom
 * reads the class-room sync, or starts one, and writes the synced class names into syncState. The
 * public static methods give code outside the activity its loading view, toolbar, parsing and
 * result handling.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;
import com.fanzhou.loader.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.common.callback.ActionCallback;
import app.common.json.GsonHolder;
import app.config.ApiConfig;
import app.misavio.listener.AuthoritySettingCallback;
import app.misavio.listener.AuthoritySettingObserver;
import app.misavio.listener.CourseAuthorityCallback2;
import app.misavio.listener.CourseAuthoritySyncParser;
import app.misavio.listener.CourseAuthorityToolbarListener;
import app.misavio.listener.SyncClassRoomResponseParser;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;

/**
 * A course team member's rights, from the teacher list's "设置": one box a right, as the
 * course home reads them (gas/courseauthority); each change is sent at once
 * (teachingClassManage/setCourseAuthority) and a refused one is loaded again.
 */
public class CourseAuthoritySettingActivity extends AppCompatActivity {

    /**
     * KEYS and LABELS run in parallel: box i shows LABELS[i] and reads and writes the server field
     * KEYS[i]. The two arrays must keep the same length and order, since the boxes array is sized
     * from KEYS alone.
     */
    private static final String[] KEYS = {"editChapter", "information", "notice", "homework", "examine", "discuss",
            "statistics", "courseset"};
    private static final int[] LABELS = {R.string.course_chapter, R.string.course_teacher_resource,
            R.string.course_teacher_notice, R.string.course_homework, R.string.course_exam, R.string.course_discuss,
            R.string.course_teacher_statistic, R.string.course_teacher_setting};

    private CToolbar toolbar;
    private View loadingView;
    private final CheckBox[] boxes = new CheckBox[KEYS.length];
    private String courseId;
    private String userId;
    /**
     * True only while loadAuthority sets the boxes from server data. A CheckBox fires its change
     * listener for setChecked calls made in code too. Without this guard, every load would post a
     * save, and a refused save would reload again.
     */
    private boolean binding;
    private android.widget.TextView syncState;

    /**
     * The extra keys must match the ones onCreate reads; a missing extra leaves courseId or userId
     * null.
     */
    public static void launch(Activity activity, String courseId, String userId) {
        activity.startActivity(new Intent(activity, CourseAuthoritySettingActivity.class)
                .putExtra("courseId", courseId).putExtra("userId", userId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authority_setting);
        courseId = getIntent().getStringExtra("courseId");
        userId = getIntent().getStringExtra("userId");
        toolbar = findViewById(R.id.course_authority_toolbar);
        toolbar.setOnActionClickListener(new CourseAuthorityToolbarListener(this));
        loadingView = findViewById(R.id.course_loading);
        LinearLayout list = findViewById(R.id.course_authority_list);
        for (int i = 0; i < KEYS.length; i++) {
            boxes[i] = new CheckBox(this);
            boxes[i].setText(LABELS[i]);
            // Any tick or untick saves the whole set of rights, while changes made by
            // loadAuthority are skipped through binding.
            boxes[i].setOnCheckedChangeListener((button, checked) -> {
                if (!binding) {
                    saveAuthority();
                }
            });
            list.addView(boxes[i]);
        }
        syncState = findViewById(R.id.course_authority_sync_state);
        findViewById(R.id.course_authority_sync).setOnClickListener(v -> syncClassRoom(true));
        // Both requests start together, and the boxes stay clear until the rights arrive.
        loadAuthority();
        syncClassRoom(false);
    }

    /** The classes synced to the class room (teachingClassManage/getSyncClassRoom), or a sync of all. */
    private void syncClassRoom(boolean sync) {
        // The sync flag picks both the parser and the endpoint: true posts a sync and toasts its
        // message, while false only reads the current state.
        ApiClient client = ApiClient.getInstance()
                .parser(sync ? new SyncClassRoomResponseParser(this) : new CourseAuthoritySyncParser(this));
        Map<String, Object> params = new HashMap<>();
        params.put("courseid", courseId);
        client.baseUrl(ApiConfig.COURSE_BASE_URL).create(ClassApiService.class)
                .syncClassRoom(ApiConfig.CLASS_API_HOST + "teachingClassManage/" + (sync ? "syncClassRoom" : "getSyncClassRoom"), params)
                .observe(this, r -> {
                    // Nothing changes while loading or when no body was parsed, so a failed
                    // request keeps the previous text and shows no toast.
                    if (r.isLoading() || r.data == null) {
                        return;
                    }
                    if (sync) {
                        ToastUtils.show(this, r.data.getMsg());
                    }
                    List<String> names = new ArrayList<>();
                    // A null data list yields no names, which shows the none text; otherwise the
                    // class names are joined with the separator between each pair.
                    for (int i = 0; r.data.getData() != null && i < r.data.getData().size(); i++) {
                        names.add(r.data.getData().get(i).name);
                    }
                    syncState.setText(names.isEmpty() ? getString(R.string.course_sync_none)
                            : getString(R.string.course_sync_state, android.text.TextUtils.join("、", names)));
                });
    }

    /**
     * Plain Gson mapping of the body; the activity argument is not used, and parseSyncResponse
     * makes the same call.
     */
    public static SyncClassRoomResponse parseResponse(CourseAuthoritySettingActivity activity, String body) {
        return GsonHolder.get().fromJson(body, SyncClassRoomResponse.class);
    }

    public static SyncClassRoomResponse parseSyncResponse(CourseAuthoritySettingActivity activity, String body) {
        return parseResponse(activity, body);
    }

    /**
     * Each call builds a service with an AuthInterceptor holding the retry callback, the given
     * text parser and the course base URL. Load and save pass different retry callbacks and
     * parsers.
     */
    private ClassApiService service(ActionCallback retry, app.protect.network.ApiClient.TextParser<Result> parser) {
        return ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(this, this, retry)})
                .parser(parser)
                .baseUrl(ApiConfig.COURSE_BASE_URL)
                .create(ClassApiService.class);
    }

    /** The member's rights; none known leaves every box clear. */
    private void loadAuthority() {
        loadingView.setVisibility(View.VISIBLE);
        service(new AuthoritySettingCallback(this), body -> {
            Result result = new Result();
            try {
                // Rights may arrive as an object, or as an array whose first element is used, and
                // a body that is not JSON gives null data. For example, {"data":[{"notice":1}]}
                // yields {"notice":1}.
                Object rights = new JSONObject(body).opt("data");
                result.setData(rights instanceof JSONArray ? ((JSONArray) rights).opt(0) : rights);
            } catch (Exception e) {
                result.setData(null);
            }
            return result;
        }).fetchByUrl(ApiConfig.getCourseAuthorityUrl(courseId, userId)).observe(this, r -> {
            if (r.isLoading()) {
                return;
            }
            // Hidden on any finished response, whether or not it failed.
            loadingView.setVisibility(View.GONE);
            Object rights = r.data == null ? null : r.data.getData();
            binding = true;
            for (int i = 0; i < KEYS.length; i++) {
                // Only a JSONObject counts, and a box is ticked only when its key reads as 1, so a
                // missing key, 0 or 2 leaves it clear. With {"notice":1,"homework":2}, only the
                // notice box is ticked.
                boxes[i].setChecked(rights instanceof JSONObject && ((JSONObject) rights).optInt(KEYS[i]) == 1);
            }
            binding = false;
        });
    }

    private void saveAuthority() {
        Map<String, Object> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("userid", userId);
        // Every key goes out as 1 or 0, not just the changed one. Ticking homework while notice is
        // on sends notice=1 and homework=1, with the other six keys at 0.
        for (int i = 0; i < KEYS.length; i++) {
            params.put(KEYS[i], boxes[i].isChecked() ? 1 : 0);
        }
        service(new CourseAuthorityCallback2(this), body -> {
            Result result = new Result();
            try {
                JSONObject json = new JSONObject(body);
                // The reply's result field becomes the status and msg the message; a body that is
                // not JSON gives status 0, which handleResult treats as refused.
                result.setStatus(json.optInt("result"));
                result.setMessage(json.optString("msg"));
            } catch (Exception e) {
                result.setStatus(0);
            }
            return result;
        }).post(ApiConfig.CLASS_API_HOST + "teachingClassManage/setCourseAuthority", params)
                .observe(this, new AuthoritySettingObserver(this));
    }

    /** A refused change shows why and brings back the rights the server keeps. */
    private void handleResult(Result result) {
        // Only status 1 counts as success. Anything else, including a null result, shows a message
        // and reloads, and the reload runs under binding so it posts no further save.
        if (result == null || result.getStatus() != 1) {
            ToastUtils.show(this, result == null ? getString(R.string.course_save_failed) : result.getMessage());
            loadAuthority();
        }
    }

    /**
     * Static accessors hand the private loading view, toolbar and result handler to code outside
     * the activity.
     */
    public static View getLoadingView(CourseAuthoritySettingActivity activity) {
        return activity.loadingView;
    }

    public static CToolbar getToolbar(CourseAuthoritySettingActivity activity) {
        return activity.toolbar;
    }

    public static void handleResult(CourseAuthoritySettingActivity activity, Result result) {
        activity.handleResult(result);
    }
}
