/*
 * Shows a teacher one class's student roster, loaded in pages of 50 from the class API in the
 * order picked from a bottom sheet, along with the class's groups, which name the group a student
 * can be moved out of. onCreate reads the class and course extras and wires the header, the
 * empty-roster link, the retry view and a swipe list whose footer offers the next page. It then
 * starts the roster and group requests together. Each request goes through ApiClient with an
 * AuthInterceptor that is handed the same request to run again, and its result comes back through
 * parser and observer objects built from this activity. The static helpers take the activity as a
 * parameter; the students list, the page counter and the groups map are the state they share.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.common.view.BottomItem;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.fanzhou.loader.Result;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.common.json.GsonHolder;
import app.common.picker.ListPickerDialog;
import app.http.config.ApiHosts;
import app.misavio.listener.ClassListCallback;
import app.misavio.listener.ClassManagerClickListener;
import app.misavio.listener.ClassManagerSpan;
import app.misavio.listener.ManageClassClickListener;
import app.misavio.listener.TeacherClassManagerCallback;
import app.misavio.listener.TeacherClassManagerRefreshListener;
import app.misavio.listener.ClassManageLoadObserver;
import app.misavio.listener.ClassManagerRefreshTask;
import app.misavio.listener.ClassSortListener;
import app.misavio.listener.ClassManagerObserver;
import app.misavio.listener.GroupUpdateObserver;
import app.misavio.listener.ListFooterLoadListener;
import app.misavio.listener.StudentItemClickListener;
import app.misavio.listener.StudentRemoveListener;
import app.misavio.listener.TeacherClassManagerObserver;
import app.misavio.listener.TeacherClassManagerObserver2;
import app.misavio.listener.TeacherClassManagerResultParser;
import app.misavio.listener.TeacherClassSlideCreator;
import app.base.util.ToastUtils;
import app.common.util.DensityUtils;
import app.common.util.StringUtils;
import app.course.ui.WebViewLauncher;
import app.study.mobile.api.service.CourseUrls;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.fanzhou.widget.ListFooter;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import android.graphics.Color;
import android.graphics.Paint;
import org.json.JSONArray;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;

/**
 * The class roster (class and course in the extras): the class's students in one of three orders,
 * by number, by score, or by score descending, chosen from "排序" on its header; a tap on the
 * header's class name opens the class's information.
 */
public class TeacherClassManagerActivity extends BaseProtectionActivity implements app.misavio.listener.DialogHost {

    /**
     * Both the request size and the full-page test in showResult use this, so any page shorter
     * than 50 is taken as the last.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Read from the intent in onCreate and must be present: clazz.name is read right away, and
     * every request and screen opened here uses both ids.
     */
    public Clazz clazz;
    public Course course;
    /** 2 by number, 1 by score, 0 by score descending. */
    public int sortType = 2;
    /**
     * Per-order keywords, empty until set; keyword() sends the one that matches sortType.
     */
    public String numberSortKeyword = "";
    public String scoreSortKeyword = "";
    public String scoreDescSortKeyword = "";
    /**
     * The one roster list, given to the adapter by reference, so every change here must be
     * followed by a notify call.
     */
    public final List<ClassManageStudent> students = new ArrayList<>();
    public TeacherClassManageAdapter adapter;
    public View loadingView;
    public View contentView;
    public ClassManageHeaderView header;
    public TextView emptyView;
    public View errorView;
    public ListFooter footer;
    /**
     * Count of pages now shown: renderData sets it to 0 and showResult adds one per page, so after
     * the first page it is 1 and the next request asks for page 2.
     */
    public int page = 1;
    /** The class's groups by id, from its information. */
    public final java.util.Map<String, ClassManageGroup> groups = new java.util.HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_manager);
        clazz = getIntent().getParcelableExtra("class");
        course = getIntent().getParcelableExtra("course");
        loadingView = findViewById(R.id.loading_view);
        contentView = findViewById(R.id.course_refreshing);
        header = findViewById(R.id.course_header);
        header.setTitle(clazz.name);
        header.setActionText(getString(R.string.course_sort));
        header.setListener(new ClassManageHeaderView.HeaderListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onHeaderClick() {
                startActivity(new Intent(TeacherClassManagerActivity.this, ClassManageInfoActivity.class)
                        .putExtra("class", clazz).putExtra("course", course));
            }

            @Override
            public void onActionClick() {
                showSortPicker();
            }
        });
        findViewById(R.id.course_add_student).setOnClickListener(new ClassManagerClickListener(this));
        findViewById(R.id.course_manage_class).setOnClickListener(new ManageClassClickListener(this));
        emptyView = findViewById(R.id.tvEmptyMessage);
        String tip = getString(R.string.course_roster_empty);
        SpannableString text = new SpannableString(tip);
        // The tip must contain the link text, or indexOf gives -1 and setSpan throws; from the
        // link's first occurrence to the end of the tip, the text is clickable.
        text.setSpan(new ClassManagerSpan(this), tip.indexOf(getString(R.string.course_roster_empty_link)), tip.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.setText(text);
        // Without LinkMovementMethod the span is drawn but taps never reach it.
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());
        errorView = findViewById(R.id.course_load_error);
        ((app.misavio.listener.ActionOwner) errorView).setActionCallback(this::loadClassInfo);
        adapter = new TeacherClassManageAdapter(this, null, students);
        footer = new ListFooter(this);
        footer.setVisibility(View.GONE);
        footer.setOnLoadMoreListener(this::loadNextPage);
        // Must come before setAdapter: attaching to the SwipeRecyclerView is when the adapter
        // hands its footers to the list.
        adapter.addFooter(footer);
        SwipeRecyclerView list = findViewById(R.id.course_students);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setSwipeMenuCreator(new TeacherClassSlideCreator(this));
        list.setOnItemMenuClickListener(new StudentItemClickListener(this));
        list.setAdapter(adapter);
        // The roster and groups load in parallel; the group entry in a student's menu appears only
        // after the group request has filled groups.
        reloadClasses(this);
        loadClassInfo();
    }

    private void showSortPicker() {
        List<BottomItem> items = new ArrayList<>();
        // Items are listed as number, score, then score descending; mapping the chosen index to a
        // sortType is left to ClassSortListener.
        for (int text : new int[]{R.string.class_student_sort_by_number, R.string.class_student_sort_by_score,
                R.string.class_student_sort_by_score_desc}) {
            BottomItem item = new BottomItem();
            item.title = getString(text);
            items.add(item);
        }
        ListPickerDialog picker = new ListPickerDialog();
        picker.init(this, items, getString(R.string.course_sort), true);
        picker.setChoiceDialogListener(new ClassSortListener(this));
        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static View getLoadingView(TeacherClassManagerActivity activity) {
        return activity.loadingView;
    }

    public static View getContentView(TeacherClassManagerActivity activity) {
        return activity.contentView;
    }

    public static int getClassCount(TeacherClassManagerActivity activity) {
        return activity.students.size();
    }

    public static void setNumberSortKeyword(TeacherClassManagerActivity activity, String keyword) {
        activity.numberSortKeyword = keyword;
    }

    public static void setScoreSortKeyword(TeacherClassManagerActivity activity, String keyword) {
        activity.scoreSortKeyword = keyword;
    }

    public static void setScoreDescSortKeyword(TeacherClassManagerActivity activity, String keyword) {
        activity.scoreDescSortKeyword = keyword;
    }

    /** The roster in the new order, reloaded once the current frame is done. */
    public static void changeSortType(TeacherClassManagerActivity activity, int sortType) {
        // Set at once, so any request built after this, including the posted reload, uses the new
        // order.
        activity.sortType = sortType;
        activity.contentView.post(new ClassManagerRefreshTask(activity));
    }

    private String keyword() {
        // Example: sortType 1 sends scoreSortKeyword; 0, or any value other than 1 and 2, sends
        // scoreDescSortKeyword.
        return sortType == 2 ? numberSortKeyword : sortType == 1 ? scoreSortKeyword : scoreDescSortKeyword;
    }

    /** The first page of the class's students in the chosen order. */
    public static void reloadClasses(TeacherClassManagerActivity activity) {
        // Always asks for page 1 and uses the first-load observer (true); the auth retry here is a
        // separate refresh listener, not this method.
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, new TeacherClassManagerRefreshListener(activity))})
                .parser(new ClassListCallback(activity))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getClassStudents(activity.course.id, activity.clazz.id, "0", 1, PAGE_SIZE, activity.sortType, activity.keyword())
                .observe(activity, new ClassManageLoadObserver(activity, true));
    }

    /** The body's status and its students (off the main thread). */
    public static void parseClassResult(TeacherClassManagerActivity activity, Result result) {
        try {
            // Status comes from the body's result field, which gives 0 when missing; the students
            // come from data.list, which defaults to an empty array when absent.
            JSONObject json = new JSONObject(result.getRawData());
            result.setStatus(json.optInt("result"));
            String list = json.getJSONObject("data").optString("list", "[]");
            result.setData(GsonHolder.get().fromJson(list, new TypeToken<List<ClassManageStudent>>() {
            }.getType()));
        } catch (Exception e) {
            // Any parse failure, including a body without a data object, marks the result failed,
            // so renderData ignores it.
            result.setStatus(0);
        }
    }

    @SuppressWarnings("unchecked")
    public static void renderData(TeacherClassManagerActivity activity, Result result) {
        // A failed or missing result leaves the current roster and page untouched.
        if (result == null || result.getStatus() != 1) {
            return;
        }
        activity.students.clear();
        // Reset to 0 so that showResult's increment makes it 1 for this first page.
        activity.page = 0;
        activity.showResult(result);
    }

    /** A page of students joins the roster; a full page offers the next one in the footer. */
    @SuppressWarnings("unchecked")
    public void showResult(Result result) {
        // Data must be the list set by parseClassResult.
        List<ClassManageStudent> page = (List<ClassManageStudent>) result.getData();
        students.addAll(page);
        this.page++;
        adapter.notifyDataSetChanged();
        // Example: a page of 50 shows the footer, and 37 hides it; when the roster holds exactly
        // 50, the next request returns an empty page, which then hides it.
        footer.setVisibility(page.size() < PAGE_SIZE ? View.GONE : View.VISIBLE);
        // Ends the footer's loading state whether or not more pages remain.
        footer.finishLoading();
        updateCount(this);
    }

    private static void updateCount(TeacherClassManagerActivity activity) {
        // The header count is the number of loaded students, not a class total, so it grows as
        // pages arrive.
        activity.header.setCount(activity.getString(R.string.course_header_count, activity.students.size()));
        activity.emptyView.setVisibility(activity.students.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The next page of the roster, in the same order. */
    private void loadNextPage() {
        // The footer is switched to loading before the request; page only advances in showResult,
        // so a repeat asks for the same page until one is shown.
        new ListFooterLoadListener(this).onBindFooter(footer);
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(this, this, this::loadNextPage)})
                .parser(new ClassListCallback(this))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getClassStudents(course.id, clazz.id, "0", page + 1, PAGE_SIZE, sortType, keyword())
                .observe(this, new ClassManagerObserver(this));
    }

    /** The class's information: its groups, by which a student's group is named. */
    private void loadClassInfo() {
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(this, this, this::loadClassInfo)})
                .parser(new TeacherClassManagerResultParser(this))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getClassManageInfo(course.id, clazz.id, "t")
                .observe(this, new TeacherClassManagerObserver2(this));
    }

    public static View getErrorView(TeacherClassManagerActivity activity) {
        return activity.errorView;
    }

    public static View getProgressBar(TeacherClassManagerActivity activity) {
        // Returns contentView, the same view as getContentView.
        return activity.contentView;
    }

    public static TeacherClassManageAdapter getAdapter(TeacherClassManagerActivity activity) {
        return activity.adapter;
    }

    public static void handleResult(TeacherClassManagerActivity activity, Result result) {
        // A failed status shows the error view, whose action reruns loadClassInfo.
        if (result.getStatus() != 1) {
            activity.errorView.setVisibility(View.VISIBLE);
            return;
        }
        try {
            // Groups are read from data.group; a missing group array adds nothing.
            JSONArray list = new JSONObject(result.getRawData()).getJSONObject("data").optJSONArray("group");
            for (int i = 0; list != null && i < list.length(); i++) {
                ClassManageGroup group = GsonHolder.get().fromJson(list.getJSONObject(i).toString(), ClassManageGroup.class);
                // A repeat load overwrites entries that have the same id.
                activity.groups.put(String.valueOf(group.getGroupId()), group);
            }
        } catch (Exception e) {
            // A parse error midway keeps the groups already added.
            activity.errorView.setVisibility(View.VISIBLE);
        }
    }

    public static SwipeMenuItem createMenuItem(TeacherClassManagerActivity activity, String text, int background) {
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.sp2px(activity, 16.0F));
        // Width is the label's measured width at 16 sp plus 24 dp; if 24 dp converts to 48 px, a
        // 64 px label makes a 112 px item.
        int width = (int) paint.measureText(text) + DensityUtils.dp2px(activity, 24.0F);
        return new SwipeMenuItem(activity).setBackgroundColor(background).setText(text).setTextColor(Color.WHITE)
                .setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void openStudentHomepage(TeacherClassManagerActivity activity, ClassManageStudent student) {
        WebViewLauncher.getInstance().open(activity, "", 2,
                CourseUrls.getStudentHomepageUrl(activity.clazz.id, activity.course.id, student.getUid(), "t"));
    }

    /** The student's menu: take him out of his group (when he has one), or out of the class. */
    public static void showStudentMenu(TeacherClassManagerActivity activity, ClassManageStudent student) {
        // Keys are String.valueOf(groupId), so this lookup hits only when the student's group id
        // is in the same text form; with no match, or group 0, only delete is offered.
        ClassManageGroup group = activity.groups.get(student.getGroupId());
        List<String> items = new ArrayList<>();
        if (group != null && group.getGroupId() != 0) {
            items.add(activity.getString(R.string.course_move_out_of, group.getGroupName()));
        }
        items.add(activity.getString(R.string.common_delete));
        new AlertDialog.Builder(activity)
                .setTitle(student.getName())
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    // The last item is always delete. Example: with a group the items are [move
                    // out, delete] and which 0 moves; without one they are [delete], and which 0
                    // is not below 0, so it deletes.
                    if (which < items.size() - 1) {
                        moveOutOfGroup(activity, student, group);
                    } else {
                        // Deleting asks for a second confirmation before the remove listener runs.
                        new AlertDialog.Builder(activity)
                                .setMessage(R.string.course_delete_student_message)
                                .setNegativeButton(R.string.course_cancel, new app.misavio.listener.DialogDismissListener4(activity))
                                .setPositiveButton(R.string.common_delete,
                                        (d, w) -> new StudentRemoveListener(activity, student).onAction())
                                .show();
                    }
                })
                .show();
    }

    private static void moveOutOfGroup(TeacherClassManagerActivity activity, ClassManageStudent student, ClassManageGroup group) {
        String members;
        try {
            // The body holds memberInfo, a one-element array with this student's uid, personId and
            // name.
            JSONObject member = new JSONObject().put("uid", student.getUid()).put("personId", student.getPersonId())
                    .put("name", student.getName());
            members = new JSONObject().put("memberInfo", new JSONArray().put(member)).toString();
        } catch (org.json.JSONException e) {
            // If the JSON cannot be built, nothing is sent and nothing is shown.
            return;
        }
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, () -> moveOutOfGroup(activity, student, group))})
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .updateGroupMember(activity.clazz.id, activity.course.id, "2", members)
                .observe(activity, new GroupUpdateObserver(activity, group));
    }

    public static void handleUpdateResult(TeacherClassManagerActivity activity, CourseBaseResponse response, ClassManageGroup group) {
        // On success the first page is reloaded, which resets both the roster and page.
        if (response != null && response.getResult() == 1) {
            ToastUtils.show(activity, activity.getString(R.string.course_moved_out_of, group.getGroupName()));
            reloadClasses(activity);
        } else if (response != null) {
            ToastUtils.show(activity, response.getErrorMsg());
        }
    }

    public static void removeStudent(TeacherClassManagerActivity activity, ClassManageStudent student) {
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(activity, activity, () -> removeStudent(activity, student))})
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .deleteStudent(activity.course.id, activity.clazz.id, student.getPersonId())
                .observe(activity, new TeacherClassManagerObserver(activity, student));
    }

    public static void onStudentResponse(TeacherClassManagerActivity activity, CourseBaseResponse response, ClassManageStudent student) {
        if (response == null) {
            return;
        }
        // The error text is msg, or errorMsg when msg is empty.
        if (response.getResult() != 1) {
            ToastUtils.show(activity, StringUtils.isEmpty(response.getMsg()) ? response.getErrorMsg() : response.getMsg());
            return;
        }
        // Removed locally instead of reloading: List.remove drops the first element equal to
        // student, and the count and empty view are then refreshed.
        activity.students.remove(student);
        activity.adapter.notifyDataSetChanged();
        updateCount(activity);
    }

    public static void refreshData(TeacherClassManagerActivity activity) {
        reloadClasses(activity);
    }

    /** The class's group manager. */
    public static void manageClass(TeacherClassManagerActivity activity) {
        activity.startActivity(new Intent(activity, TeacherClassGroupManagerActivity.class)
                .putExtra("class", activity.clazz).putExtra("course", activity.course));
    }

    /** The empty roster's link: students are added by the class's invite code. */
    public static void openManager(TeacherClassManagerActivity activity) {
        showAddDialog(activity);
    }

    /** Students join by the class's invite code: the confirm shows it (the class information). */
    public static void showAddDialog(TeacherClassManagerActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.course_add_student_tip)
                .setNegativeButton(R.string.course_cancel, new app.misavio.listener.DialogDismissListener4(activity))
                .setPositiveButton(R.string.course_add_student_show, (dialog, which) -> new TeacherClassManagerCallback(activity).onAction())
                .show();
    }

    /**
     * Opens the same class information screen as a tap on the header's class name.
     */
    public static void onActionConfirmed(TeacherClassManagerActivity activity) {
        activity.startActivity(new Intent(activity, ClassManageInfoActivity.class)
                .putExtra("class", activity.clazz).putExtra("course", activity.course));
    }
}
