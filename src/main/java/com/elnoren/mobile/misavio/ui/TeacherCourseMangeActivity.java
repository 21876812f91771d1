/*
 * Runs the course management screen. onCreate reads the course and the teacher's rights from the
 * intent, builds the header entries from a string array, wires the footer to a CourseMangeListener
 * and starts two loads: the course again, and its settings with the teacher's rights. The static
 * methods are what the listeners and observers call back into, all sharing the course and
 * courseInfo fields. The move, cancel and delete boxes and courseInfo mirror each other, and each
 * request goes through service(), whose AuthInterceptor reruns a given ActionCallback after a
 * sign-in.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.model.TeacherCourseManageResponse;
import com.elnoren.mobile.misavio.view.TeacherCourseHeader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.common.callback.ActionCallback;
import app.config.ApiConfig;
import app.course.ui.WebViewLauncher;
import app.http.config.ApiHosts;
import app.misavio.listener.CourseBbsObserver;
import app.misavio.listener.CourseManageConfirmListener;
import app.misavio.listener.CourseManageResultObserver;
import app.misavio.listener.CourseMangeCallback;
import app.misavio.listener.CourseMangeListener;
import app.misavio.listener.CourseMangeToolbarListener;
import app.misavio.listener.CourseMenuCallback;
import app.misavio.listener.DialogDismissListener3;
import app.misavio.listener.GroupResponseCallback;
import app.misavio.listener.MoocSwitchObserver;
import app.misavio.listener.ResultParser2;
import app.misavio.listener.TeacherCourseAuthorityObserver;
import app.misavio.listener.TeacherCourseHeaderListener;
import app.misavio.listener.TeacherCourseManageObserver;
import app.misavio.listener.TeacherCourseMangeCallback;
import app.misavio.listener.TeacherCourseMangeCallback2;
import app.misavio.listener.TeacherCourseMangeObserver2;
import app.misavio.listener.TeacherCourseObserver;
import app.misavio.listener.TeacherCourseResultParser;
import app.protect.network.ApiClient;
import app.protect.network.parser.ResponseParser;
import okhttp3.Interceptor;

/**
 * Course management (extras "course", "authority", "from"): under the course's title its entries
 * (the course's classes, its teacher team, its introduction, its clone, its board, its MOOC
 * publishing) and, for a teacher with the course setting right, the course's settings (what
 * students may do), saved with "保存"; the footer also shares the course, archives it and opens the
 * classes and the team. Each request's retry after a sign-in is one of the ActionCallbacks.
 */
public class TeacherCourseMangeActivity extends BaseProtectionActivity {

    /**
     * Request code the class list is opened with from the first header entry.
     */
    public static final int REQUEST_CLAZZ_LIST = 34963;
    private static final int REQUEST_INTRODUCE = 34964;
    /**
     * Type tag handed to TeacherCourseObserver for an archive, so handleResult knows to close the
     * screen on success.
     */
    private static final int TYPE_ARCHIVE = 1;

    /** The footer's actions, as CourseMangeListener gives them. */
    public interface ManageCallback {
        void onSelectAll();
        void onMoveCourse();
        void onCancelCheckedChanged(CompoundButton buttonView, boolean isChecked);
        void onClazzList();
        void onShareCourse();
        void onSaveCourse();
        void onMoveCheckedChanged(CompoundButton buttonView, boolean isChecked);
        void onTeacherList();
        void onDeleteCheckedChanged(CompoundButton buttonView, boolean isChecked);
        void onSelectAllCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    /**
     * The course being managed; the loads update its name, introduction and bbsid in place, and it
     * is what the screen hands back as its result.
     */
    public Course course;
    private CourseAuthority authority;
    private CToolbar toolbar;
    private List<String> entries;
    private View loadingView;
    private View footer;
    private TeacherCourseHeader header;
    /**
     * Starts as an empty DataBean so the boxes and getters can read it before the settings load;
     * onCourseManageResponse replaces it, the box setters write into it, and saveCourse posts its
     * three flags.
     */
    private TeacherCourseManageResponse.DataBean courseInfo = new TeacherCourseManageResponse.DataBean(null);
    private CheckBox allBox;
    private CheckBox moveBox;
    private CheckBox cancelBox;
    private CheckBox deleteBox;

    /** A saved introduction comes back as "introduce": the entry opens with it next time. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK that carries data brings a new introduction; a cancel keeps the old text.
        if (requestCode == REQUEST_INTRODUCE && resultCode == RESULT_OK && data != null) {
            course.infocontent = data.getStringExtra("introduce");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_manage);
        // The intent must carry the course, since its name and id are read right away below.
        course = getIntent().getParcelableExtra("course");
        authority = (CourseAuthority) getIntent().getSerializableExtra("authority");
        loadingView = findViewById(R.id.course_loading);
        footer = findViewById(R.id.course_manage_footer);
        toolbar = findViewById(R.id.course_toolbar);
        toolbar.setOnActionClickListener(new CourseMangeToolbarListener(this));
        header = findViewById(R.id.lv_course_manage);
        header.setTitle(course.name);
        // The header lists this array in order, and onHeaderItemClick maps a click back to its
        // index here, so the array's order decides what each entry opens.
        entries = Arrays.asList(getResources().getStringArray(R.array.course_manage_entries));
        List<HeaderItem> items = new ArrayList<>();
        for (String entry : entries) {
            items.add(new HeaderItem(entry, 0));
        }
        header.setItems(items);
        header.setListener(new TeacherCourseHeaderListener(this));

        CourseMangeListener listener = new CourseMangeListener(this);
        allBox = findViewById(R.id.course_manage_all);
        moveBox = findViewById(R.id.course_manage_move);
        cancelBox = findViewById(R.id.course_manage_cancel);
        deleteBox = findViewById(R.id.course_manage_delete);
        // Each box goes through the listener; the setters below then keep allBox ticked only while
        // the other three are all on.
        allBox.setOnCheckedChangeListener(listener::onSelectAllCheckedChanged);
        moveBox.setOnCheckedChangeListener(listener::onMoveCheckedChanged);
        cancelBox.setOnCheckedChangeListener(listener::onCancelCheckedChanged);
        deleteBox.setOnCheckedChangeListener(listener::onDeleteCheckedChanged);
        findViewById(R.id.course_manage_select_all).setOnClickListener(v -> listener.onSelectAll());
        findViewById(R.id.course_manage_clazz).setOnClickListener(v -> listener.onClazzList());
        findViewById(R.id.course_manage_teacher).setOnClickListener(v -> listener.onTeacherList());
        findViewById(R.id.course_manage_share).setOnClickListener(v -> listener.onShareCourse());
        findViewById(R.id.course_manage_archive).setOnClickListener(v -> listener.onMoveCourse());
        findViewById(R.id.course_manage_save).setOnClickListener(v -> listener.onSaveCourse());
        // The footer shows only when courseset is 1; with no authority extra it stays hidden until
        // onAuthoritiesLoaded decides again.
        footer.setVisibility(authority != null && authority.courseset == 1 ? View.VISIBLE : View.GONE);
        // Both loads start on every creation, and their answers arrive through the observers given
        // in each method.
        refreshCourses(this);
        refreshCourseList();
    }

    /**
     * Builds the service every request here uses: an AuthInterceptor that holds retry, plus the
     * given parser, or the client's own parsing when parser is null.
     */
    private ClassApiService service(ActionCallback retry, ResponseParser<?> parser) {
        ApiClient client = ApiClient.getInstance().interceptors(new Interceptor[]{new AuthInterceptor(this, this, retry)});
        return (parser == null ? client : client.parser(parser)).baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class);
    }

    public static CToolbar getToolbar(TeacherCourseMangeActivity activity) {
        return activity.toolbar;
    }

    public static View getLoadingView(TeacherCourseMangeActivity activity) {
        return activity.loadingView;
    }

    public static Course getCourse(TeacherCourseMangeActivity activity) {
        return activity.course;
    }

    /** The class the board opens for: the course's first. */
    public static Clazz getClazz(TeacherCourseMangeActivity activity) {
        // Null when the course has no class list or an empty one; shareCourse then shares an empty
        // invite code.
        return activity.course.clazzList == null || activity.course.clazzList.isEmpty() ? null : activity.course.clazzList.get(0);
    }

    public static TeacherCourseManageResponse.DataBean getCourseInfo(TeacherCourseMangeActivity activity) {
        return activity.courseInfo;
    }

    public static void onHeaderItemClick(TeacherCourseMangeActivity activity, HeaderItem item) {
        Course course = activity.course;
        // The entry is found by its title, so two entries with the same title both open the first
        // one's action, and a title missing from entries gives -1 and opens nothing.
        int position = activity.entries.indexOf(item.getTitle());
        if (position == 0) {
            CourseClazzListActivity.launch(activity, course.id, course.role, REQUEST_CLAZZ_LIST);
        } else if (position == 1) {
            CourseTeacherListActivity.launch(activity, course);
        } else if (position == 2) {
            activity.startActivityForResult(new Intent(activity, EditCourseIntroduceActivity.class)
                    .putExtra("courseId", course.id).putExtra("introduce", course.infocontent), REQUEST_INTRODUCE);
        } else if (position == 3) {
            activity.startActivity(new Intent(activity, CourseCloneMiddleActivity.class).putExtra("courseId", course.id));
        } else if (position == 4) {
            // The board entry asks the server first, and CourseBbsObserver receives the answer.
            handleMenuAction(activity);
        } else if (position == 5) {
            // A MOOC status of -1 makes the dialog offer to apply; any other status offers to
            // withdraw, and that choice goes on to TeacherCourseMangeCallback.
            boolean apply = activity.courseInfo.getMoocPublishStatus() == -1;
            new AlertDialog.Builder(activity)
                    .setMessage(apply ? R.string.course_mooc_apply : R.string.course_mooc_cancel)
                    .setNegativeButton(R.string.course_cancel, new DialogDismissListener3(activity))
                    .setPositiveButton(android.R.string.ok, (d, w) -> new TeacherCourseMangeCallback(activity, apply).onAction())
                    .show();
        }
    }

    /** The course again, with its classes (gas/course). */
    public static void refreshCourses(TeacherCourseMangeActivity activity) {
        // The URL joins the course id with the signed-in account's puid, and the retry after a
        // sign-in is a CourseManageConfirmListener.
        activity.service(new CourseManageConfirmListener(activity), new GroupResponseCallback(activity))
                .fetchByUrl(ApiConfig.COURSE_BASE_URL + "gas/course?id=" + activity.course.id + "&userid="
                        + com.elnoren.study.account.AccountManager.getInstance().getAccount().getPuid() + "&view=json")
                .observe(activity, new CourseManageResultObserver(activity, false));
    }

    public static void onCourseLoaded(TeacherCourseMangeActivity activity, Result result) {
        DataParser.parseResultStatus(activity, result);
    }

    /** A loaded course gives the one shown its name and introduction. */
    public static void handleCourseResult(TeacherCourseMangeActivity activity, Result result, boolean refresh) {
        // Only the name and introduction are copied, so the local course keeps its id, classes and
        // bbsid; a body that fails to parse changes nothing.
        Course loaded = parseCourse(activity, result.getRawData());
        if (loaded != null) {
            activity.course.name = loaded.name;
            activity.course.infocontent = loaded.infocontent;
            activity.header.setTitle(loaded.name);
        }
        // With refresh set, the caller receives the updated course as this screen's result.
        if (refresh) {
            activity.setResult(RESULT_OK, new Intent().putExtra("course", activity.course));
        }
    }

    /** The course's settings and MOOC state, and the teacher's rights. */
    public void refreshCourseList() {
        // Two separate requests, each with a CourseMangeCallback as its retry after a sign-in, so
        // their answers can come in either order.
        service(new CourseMangeCallback(this), null).getCourseManage(course.id)
                .observe(this, new TeacherCourseManageObserver(this));
        ApiClient.getInstance().interceptors(new Interceptor[]{new AuthInterceptor(this, this, new CourseMangeCallback(this))})
                .parser((ApiClient.TextParser<List<CourseAuthority>>) body -> {
                    List<CourseAuthority> list = new ArrayList<>();
                    try {
                        JSONArray data = new JSONObject(body).optJSONArray("data");
                        for (int i = 0; data != null && i < data.length(); i++) {
                            list.add(new Gson().fromJson(data.get(i).toString(), CourseAuthority.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return list;
                }).baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class)
                .getCourseAuthorities(ApiConfig.getCourseAuthorityUrl(course.id,
                        com.elnoren.study.account.AccountManager.getInstance().getAccount().getPuid()))
                .observe(this, new TeacherCourseAuthorityObserver(this));
    }

    public static void onAuthoritiesLoaded(TeacherCourseMangeActivity activity, List<CourseAuthority> authorities) {
        if (authorities != null && !authorities.isEmpty()) {
            // Only the first authority is used; a null or empty list keeps the one from the
            // intent.
            activity.authority = authorities.get(0);
        }
        activity.footer.setVisibility(activity.authority != null && activity.authority.courseset == 1 ? View.VISIBLE : View.GONE);
    }

    public static void onCourseManageResponse(TeacherCourseMangeActivity activity, TeacherCourseManageResponse response) {
        // An answer without data leaves courseInfo and the boxes as they were.
        if (response.getData() == null) {
            return;
        }
        activity.courseInfo = response.getData();
        // The board id from the settings fills in only when the course arrived without one.
        if (activity.course.bbsid == null || activity.course.bbsid.isEmpty()) {
            activity.course.bbsid = activity.courseInfo.bbsid;
        }
        // Setting a box to a new state also fires its change listener.
        activity.moveBox.setChecked(activity.courseInfo.move == 1);
        activity.cancelBox.setChecked(activity.courseInfo.cancel == 1);
        activity.deleteBox.setChecked(activity.courseInfo.delete == 1);
    }

    public static void selectAll(TeacherCourseMangeActivity activity) {
        activity.allBox.setChecked(true);
    }

    public static void setSelectAllEnabled(TeacherCourseMangeActivity activity, boolean enabled) {
        // Only ticking is passed on; unticking allBox leaves the three boxes as they are, since
        // the setters below untick allBox themselves whenever one of them goes off.
        if (enabled) {
            activity.moveBox.setChecked(true);
            activity.cancelBox.setChecked(true);
            activity.deleteBox.setChecked(true);
        }
    }

    public static void setMoveEnabled(TeacherCourseMangeActivity activity, boolean enabled) {
        // Each toggle writes 1 or 0 into courseInfo; then allBox follows allChecked, so turning
        // move off with cancel and delete on unticks allBox.
        activity.courseInfo.move = enabled ? 1 : 0;
        activity.allBox.setChecked(activity.allChecked());
    }

    public static void setCancelEnabled(TeacherCourseMangeActivity activity, boolean enabled) {
        activity.courseInfo.cancel = enabled ? 1 : 0;
        activity.allBox.setChecked(activity.allChecked());
    }

    public static void setDeleteEnabled(TeacherCourseMangeActivity activity, boolean enabled) {
        activity.courseInfo.delete = enabled ? 1 : 0;
        activity.allBox.setChecked(activity.allChecked());
    }

    /**
     * True only when all three flags are exactly 1.
     */
    private boolean allChecked() {
        return courseInfo.move == 1 && courseInfo.cancel == 1 && courseInfo.delete == 1;
    }

    /** Saves the settings (gas/coursemanage/save). */
    public static void saveCourse(TeacherCourseMangeActivity activity) {
        // The three flags are posted as courseInfo holds them, so what is saved is what the boxes
        // last set.
        Map<String, Object> params = new HashMap<>();
        params.put("courseid", activity.course.id);
        params.put("move", activity.courseInfo.move);
        params.put("cancel", activity.courseInfo.cancel);
        params.put("delete", activity.courseInfo.delete);
        // The retry reruns saveCourse, which builds the params again and posts the flags current
        // at that time.
        activity.service(() -> saveCourse(activity), new TeacherCourseMangeCallback2(activity))
                .post(ApiConfig.getCourseManageSaveUrl(), params)
                .observe(activity, new TeacherCourseMangeObserver2(activity));
    }

    public static void applyResult(TeacherCourseMangeActivity activity, Result result) {
        DataParser.parseResultStatus(activity, result);
    }

    public static void onResultLoaded(TeacherCourseMangeActivity activity, Result result) {
        ToastUtils.show(activity, result.getMessage());
        // A status of 1 hands the course back as the result; the message toast shows either way.
        if (result.getStatus() == 1) {
            activity.setResult(RESULT_OK, new Intent().putExtra("course", activity.course));
        }
    }

    /** Shares the course's name with its first class's invite code. */
    public static void shareCourse(TeacherCourseMangeActivity activity) {
        Clazz clazz = getClazz(activity);
        // The share text is formatted with the course name first and the invite code second, the
        // code being empty when the course has no class.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.course_manage_share_text, activity.course.name, clazz == null ? "" : clazz.invitecode));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.course_manage_share)));
    }

    /** Moves the course to the archive after a confirm (gas/coursemanage/archive). */
    public static void moveCourse(TeacherCourseMangeActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.course_archive_confirm)
                .setNegativeButton(R.string.course_cancel, new DialogDismissListener3(activity))
                .setPositiveButton(android.R.string.ok, (d, w) -> archive(activity))
                .show();
    }

    private static void archive(TeacherCourseMangeActivity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseid", activity.course.id);
        // The retry calls archive directly, so a rerun after a sign-in skips the confirm dialog.
        activity.service(() -> archive(activity), new TeacherCourseResultParser(activity))
                .post(ApiConfig.getCourseArchiveUrl(), params)
                .observe(activity, new TeacherCourseObserver(activity, TYPE_ARCHIVE));
    }

    public static void parseResult(TeacherCourseMangeActivity activity, Result result) {
        DataParser.parseResultStatus(activity, result);
    }

    public static void handleResult(TeacherCourseMangeActivity activity, Result result, int type) {
        ToastUtils.show(activity, result.getMessage());
        // Only a successful archive closes the screen, and the deleteCourse extra tells the caller
        // the course is gone.
        if (result.getStatus() == 1 && type == TYPE_ARCHIVE) {
            activity.setResult(RESULT_OK, new Intent().putExtra("deleteCourse", true));
            activity.finish();
        }
    }

    /** The board, when the course has one open (gas/coursemanage/bbs). */
    public static void handleMenuAction(TeacherCourseMangeActivity activity) {
        activity.service(new CourseMenuCallback(activity), new ResultParser2(activity))
                .fetchByUrl(ApiConfig.getCourseBbsUrl(activity.course.id, activity.course.bbsid))
                .observe(activity, new CourseBbsObserver(activity));
    }

    public static void openBbs(TeacherCourseMangeActivity activity, String bbsid, String clazzId, int resource) {
        // The page URL is formatted with the board id and then the class id.
        WebViewLauncher.getInstance().open(activity, activity.getString(R.string.course_manage_title), 2,
                String.format(ApiConfig.getCourseBbsPageUrl(), bbsid, clazzId));
    }

    /** Applies for the MOOC publishing (apply) or withdraws it. */
    public static void onActionConfirmed(TeacherCourseMangeActivity activity, boolean apply) {
        // apply is sent as 1 and a withdrawal as 0, with the same apply value given to the retry
        // and the observer.
        activity.service(new TeacherCourseMangeCallback(activity, apply), null).switchMooc(activity.course.id, apply ? 1 : 0)
                .observe(activity, new MoocSwitchObserver(activity, apply));
    }

    /** A request's answer: its message. */
    public static void handleResult(TeacherCourseMangeActivity activity, Result result) {
        // With no message the status is parsed first, which may fill in the message before the
        // toast shows it.
        if (result.getMessage() == null) {
            DataParser.parseResultStatus(activity, result);
        }
        ToastUtils.show(activity, result.getMessage());
    }

    /** An entry's answer: its message, then the settings again. */
    public static void onManageResult(TeacherCourseMangeActivity activity, Result result, int position) {
        // The settings reload after every answer, success or not, so the boxes and the MOOC state
        // follow the server.
        handleResult(activity, result);
        activity.refreshCourseList();
    }

    public static Course parseCourse(TeacherCourseMangeActivity activity, String body) {
        try {
            // Only the first object of the data array becomes a Course; a missing or empty array
            // or any parse error gives null, which handleCourseResult treats as nothing loaded.
            JSONArray data = new JSONObject(body).optJSONArray("data");
            return data == null || data.length() == 0 ? null : new Gson().fromJson(data.getJSONObject(0).toString(), Course.class);
        } catch (Exception e) {
            return null;
        }
    }
}
