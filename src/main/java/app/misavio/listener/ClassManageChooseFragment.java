/*
 * Lets a user pick students from a class roster and act on them in one of three modes taken from
 * the arguments: adding members to a group, batch-editing one group, or editing the whole class
 * with its groups. onCreateView validates the arguments, binds views, builds the adapter and list
 * footer, then starts loading. The first two modes load student pages directly; class mode first
 * loads class info, which then loads students when there are any. The selectedStudents list drives
 * the finish button or the delete and move buttons, and is joined into comma-separated ids for
 * requests. Each successful change sets dataChanged, which picks the result code the activity
 * finishes with.
 */
package app.misavio.listener;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.ClassStudentListData;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.ClassManageChooseGroupActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.widget.ListFooter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import org.json.JSONObject;

import app.common.json.GsonHolder;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.common.auth.AuthInterceptor;
import app.common.api.ClassApiService;
import app.base.BaseFragment;
import app.http.config.ApiHosts;
import app.config.ApiConfig;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;

@NBSInstrumented
public class ClassManageChooseFragment extends BaseFragment {

    /**
     * Request code for the group chooser started in chooseGroup; onActivityResult matches on it.
     */
    public static final int REQUEST_CHOOSE_GROUP = 0xff00;
    /**
     * Argument key for one of the MODE_ values; readArguments reads the same literal key.
     */
    public static final String MODE_ARG = "mode";
    /**
     * With any other mode value, no title or buttons are set, nothing is loaded, and readArguments
     * only checks that clazz and course are present.
     */
    public static final int MODE_ADD_MEMBER = 1;
    public static final int MODE_GROUP_EDIT = 2;
    public static final int MODE_CLASS_EDIT = 3;
    /**
     * Rows requested per student page; it is sent with every student list request.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Required for every mode; course.id and clazz.id go into every request.
     */
    public Clazz clazz;
    public Course course;
    /**
     * Required in add-member and group modes. Group mode uses its id to filter students, and an id
     * of 0 changes the move-button and empty texts.
     */
    public ClassManageGroup group;
    /**
     * Required in class mode; replaced by the server copy when handleClassInfo succeeds.
     */
    public ClassManageInfo classInfo;

    public View backView;
    public TextView titleView;
    public Button rightButton;
    public ListView listView;
    public TextView emptyView;
    public View progressView;

    public View bottomView;
    public TextView deleteView;
    public TextView groupView;

    /**
     * Created in refreshUi over the groups and students lists. Those lists are changed in place
     * and then notifyDataSetChanged is called, so they must never be reassigned.
     */
    public StudentActionHandler adapter;
    public List<ClassManageStudent> students = new ArrayList<>();
    public List<ClassManageGroup> groups = new ArrayList<>();
    /**
     * Students currently ticked. Cleared after group or class changes so the buttons grey out
     * again.
     */
    public List<ClassManageStudent> selectedStudents = new ArrayList<>();
    public ListFooter footer;

    public int mode;
    /**
     * Page number reported by the last successful student load; 0 before any load, which makes the
     * next load request page 1.
     */
    public int page;
    /**
     * True while the last loaded page reports that more pages follow.
     */
    private boolean hasMorePages;
    /**
     * Paging cursor sent with the next student request; for page 1, or when blank, "0" is sent
     * instead.
     */
    public String lastClazzPersonId;
    /**
     * Set after any successful add, delete, disband or group move; finishWithResult turns it into
     * RESULT_OK instead of RESULT_CANCELED.
     */
    public boolean dataChanged;
    /**
     * Shown when a load fails; its click listener is replaced on each failure so a retry repeats
     * the failed kind of load.
     */
    public View reloadView;

    /**
     * Receives row events from the adapter and keeps selectedStudents in step with what is ticked
     * on screen.
     */
    public StudentActionHandler.OnItemActionListener adapterListener = new StudentActionHandler.OnItemActionListener() {

        @Override
        public void onSelectClick(ClassManageStudent student, boolean select) {
            // The contains check keeps a repeated select from adding duplicate ids to the joined
            // request strings.
            if (select) {
                if (!selectedStudents.contains(student)) {
                    selectedStudents.add(student);
                }
            } else {
                selectedStudents.remove(student);
            }
            // Group and class modes act through the bottom delete and move buttons; add-member
            // mode shows the selection count on the finish button.
            if ((isGroupMode() || isClassMode())) {
                updateDeleteButtons();
            } else {
                updateFinishButton();
            }
        }

        @Override
        public void onDeleteGroupClick(ClassManageGroup group) {
            confirmDisbandGroup(group);
        }

        @Override
        public void onStudentAction(ClassManageStudent student) {
            adapter.toggle(student);
        }
    };

    /**
     * Static accessors give other classes that hold a fragment reference access to its private
     * state and methods.
     */
    public static int getPage(ClassManageChooseFragment owner) {
        return owner.page;
    }

    public static View getProgressView(ClassManageChooseFragment owner) {
        return owner.progressView;
    }

    public static View getReloadView(ClassManageChooseFragment owner) {
        return owner.reloadView;
    }

    public static void addStudents(ClassManageChooseFragment owner) {
        owner.addStudents();
    }

    public static void reloadAfterDelete(ClassManageChooseFragment owner) {
        owner.reloadAfterDelete();
    }

    public static void loadStudentPage(ClassManageChooseFragment owner, boolean reload) {
        owner.loadStudentPage(reload);
    }

    public static void handleStudentResult(ClassManageChooseFragment owner, Result result) {
        owner.handleStudentResult(result);
    }

    /**
     * The bundle must carry "class", "course" and "mode", plus "group" or "classInfo" depending on
     * the mode. Otherwise onCreateView finishes the host activity.
     */
    public static ClassManageChooseFragment newInstance(Bundle bundle) {
        ClassManageChooseFragment fragment = new ClassManageChooseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the result and finishes the host activity; used by back, the left button and a
     * successful add in add-member mode.
     */
    private void finishWithResult() {
        if (dataChanged) {
            getActivity().setResult(Activity.RESULT_OK);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }
        getActivity().finish();
    }

    /**
     * Class mode starts from class info because the group rows and the student count both come
     * from it.
     */
    private void loadInitialData() {
        if (isAddMemberMode() || isGroupMode()) {
            loadStudentPage(true);
        } else if (isClassMode()) {
            loadGroupInfo();
        }
    }

    /**
     * Does nothing in add-member mode. With nothing selected, both buttons turn grey and stop
     * taking clicks. With at least one selected, delete turns red and move turns blue. It also
     * makes the delete view visible, since bindViews hid it.
     */
    private void updateDeleteButtons() {
        if (isGroupMode() || isClassMode()) {
            deleteView.setVisibility(View.VISIBLE);
            if (selectedStudents.isEmpty()) {
                deleteView.setTextColor(Color.parseColor("#999999"));
                groupView.setTextColor(Color.parseColor("#999999"));
                deleteView.setBackgroundColor(Color.parseColor("#f7f7f7"));
                groupView.setBackgroundColor(Color.parseColor("#f7f7f7"));
                deleteView.setClickable(false);
                groupView.setClickable(false);
            } else {
                deleteView.setTextColor(getResources().getColor(R.color.white));
                groupView.setTextColor(getResources().getColor(R.color.white));
                deleteView.setBackgroundColor(Color.parseColor("#fb362d"));
                groupView.setBackgroundColor(Color.parseColor("#74a3e0"));
                deleteView.setClickable(true);
                groupView.setClickable(true);
            }
        }
    }

    /**
     * Only in add-member mode. For example, with 3 students selected the label reads the finish
     * text followed by "(3)" and can be clicked; with none it is grey and cannot be clicked.
     */
    private void updateFinishButton() {
        if (isAddMemberMode()) {
            if (selectedStudents.isEmpty()) {
                rightButton.setTextColor(Color.parseColor("#b3b3b3"));
                rightButton.setText(getString(com.fanzhou.R.string.finish));
                rightButton.setClickable(false);
            } else {
                rightButton.setTextColor(Color.parseColor("#0099FF"));
                rightButton.setText(getString(com.fanzhou.R.string.finish) + "(" + selectedStudents.size() + ")");
                rightButton.setClickable(true);
            }
        }
    }

    /**
     * The empty view shows only when both students and groups are empty. A group whose id is 0
     * uses the same text as add-member mode.
     */
    private void updateEmptyView() {
        if (students.isEmpty() && groups.isEmpty()) {
            if (isAddMemberMode()) {
                emptyView.setText(R.string.class_manager_class_group_no_extra_member);
            } else if (isGroupMode()) {
                if (group != null && group.getGroupId() == 0L) {
                    emptyView.setText(R.string.class_manager_class_group_no_extra_member);
                } else {
                    emptyView.setText(R.string.class_manager_class_group_no_member);
                }
            } else {
                emptyView.setText(R.string.class_manager_class_group_no_member);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the group chooser with the selected uids joined by commas; the result comes back
     * through onActivityResult with REQUEST_CHOOSE_GROUP.
     */
    private void chooseGroup() {
        if (selectedStudents.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("class", clazz);
        bundle.putParcelable("course", course);
        bundle.putParcelable("group", group);
        bundle.putString("userId", joinUids());
        ClassManageChooseGroupActivity.startForResult(getActivity(), bundle, REQUEST_CHOOSE_GROUP);
    }

    /**
     * Sends the deleteStudents request with the selected person ids. The AuthInterceptor gets a
     * lambda that re-runs this method, and a successful response goes to handleDeleteResponse.
     */
    private void addStudents() {
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this, () -> addStudents())})
                .parser(rawData -> GsonHolder.get().fromJson(rawData, CourseBaseResponse.class))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .deleteStudents(course.id, clazz.id, joinPersonIds())
                .observe(this, new Observer<Resource2<CourseBaseResponse>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<CourseBaseResponse> response) {
                        if (response.isLoading()) {
                            progressView.setVisibility(View.VISIBLE);
                        } else if (response.isSuccess()) {
                            progressView.setVisibility(View.GONE);
                            handleDeleteResponse(response.data);
                        } else if (response.isError()) {
                            progressView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Joins the selected person ids with commas. For example, ids a, b and c give "a,b,c", one id
     * gives just that id, and an empty selection gives "".
     */
    private String joinPersonIds() {
        if (selectedStudents.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(selectedStudents.get(0).getPersonId());
        if (selectedStudents.size() > 1) {
            for (int i = 1; i < selectedStudents.size(); i++) {
                sb.append(",");
                sb.append(selectedStudents.get(i).getPersonId());
            }
        }
        return sb.toString();
    }

    /**
     * Same joining as joinPersonIds but over uids; the result goes to the group chooser and to
     * addGroupMembers.
     */
    private String joinUids() {
        if (selectedStudents.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(selectedStudents.get(0).getUid());
        if (selectedStudents.size() > 1) {
            for (int i = 1; i < selectedStudents.size(); i++) {
                sb.append(",");
                sb.append(selectedStudents.get(i).getUid());
            }
        }
        return sb.toString();
    }

    /**
     * Any successful group choice marks the data as changed, but only group and class modes reload
     * the list here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_GROUP && resultCode == Activity.RESULT_OK) {
            dataChanged = true;
            if (isGroupMode() || isClassMode()) {
                refreshAfterChange();
            }
        }
    }

    /**
     * Back always finishes the activity through finishWithResult, so the caller still learns
     * whether anything changed.
     */
    @Override
    public boolean onBackPressed() {
        finishWithResult();
        return true;
    }

    /**
     * A result of 1 counts as success. In add-member mode the activity then finishes with
     * RESULT_OK because dataChanged was just set.
     */
    private void handleAddResponse(CourseBaseResponse response) {
        if (response.getResult() == 1) {
            dataChanged = true;
            ToastUtils.show(getActivity(), "添加成功");
            if (isAddMemberMode()) {
                finishWithResult();
            } else if (isGroupMode()) {

            } else if (isClassMode()) {

            }
        } else {
            ToastUtils.show(getActivity(), response.getMsg());
        }
    }

    /**
     * A group id of 0 labels the group button with the sub-group text; otherwise it reads as move.
     * The footer is added before setAdapter, which older ListView versions require for footers to
     * appear.
     */
    private void refreshUi() {
        if (group != null && group.getGroupId() == 0) {
            groupView.setText(getResources().getString(R.string.class_manage_sub_group));
        } else {
            groupView.setText(getResources().getString(com.fanzhou.R.string.common_move));
        }
        if (isAddMemberMode()) {
            titleView.setText("添加组员");
            rightButton.setText(getString(com.fanzhou.R.string.finish));
            updateFinishButton();
            rightButton.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
        } else if (isGroupMode()) {
            titleView.setText(com.fanzhou.R.string.common_batch_edit);
            rightButton.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            updateDeleteButtons();
        } else if (isClassMode()) {
            titleView.setText(classInfo.getClazzName());
            rightButton.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
            updateDeleteButtons();
        }
        adapter = new StudentActionHandler(getActivity(), groups, students);
        adapter.setOnItemActionListener(adapterListener);
        setupFooter();
        listView.setAdapter(adapter);
    }

    /**
     * Loading stays disabled until the first page reports its page count in handleStudentResult.
     */
    private void setupFooter() {
        footer = new ListFooter(getActivity());
        footer.setOnLoadMoreListener(() -> loadStudentPage(false));
        footer.setLoadEnable(false);
        listView.addFooterView(footer);
    }

    private void bindListeners() {
        ClassManageClickListener listener = new ClassManageClickListener();
        backView.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
        deleteView.setOnClickListener(listener);
        groupView.setOnClickListener(listener);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading is triggered by the scroll reaching the footer row and stopping, not by
                // the footer's own load-more callback alone.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // getCount includes the footer, so this fires when the footer is visible, more
                    // pages remain and scrolling has stopped.
                    if (hasMorePages && view.getLastVisiblePosition() == view.getCount() - 1) {
                        footer.resetState();
                        footer.finishLoading();
                        loadStudentPage(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Returns false when the bundle is missing, when add-member or group mode has no group, when
     * class mode has no classInfo, or when clazz or course is null.
     */
    private boolean readArguments() {
        Bundle data = getArguments();
        if (data == null) {
            return false;
        }
        clazz = data.getParcelable("class");
        course = data.getParcelable("course");
        classInfo = data.getParcelable("classInfo");
        mode = data.getInt("mode");
        if (isAddMemberMode() || isGroupMode()) {
            group = data.getParcelable("group");
            if (group == null) {
                return false;
            }
        } else if (isClassMode()) {
            if (classInfo == null) {
                return false;
            }
        }

        return clazz != null && course != null;
    }

    private boolean isAddMemberMode() {
        return mode == MODE_ADD_MEMBER;
    }

    private boolean isClassMode() {
        return mode == MODE_CLASS_EDIT;
    }

    private boolean isGroupMode() {
        return mode == MODE_GROUP_EDIT;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An invalid argument set closes the host activity and returns no view, so no later setup
        // runs.
        if (!readArguments()) {
            getActivity().finish();
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_class_manage_choose_edit_students, null);
        bindViews(rootView);
        refreshUi();
        bindListeners();
        // Runs last because the response handlers use the adapter, footer and views set up above.
        loadInitialData();
        return rootView;
    }

    /**
     * Fetches class info. The parser reads "result" as the status; on 1 it parses "data" into
     * ClassManageInfo, otherwise it keeps "msg". A parse failure leaves the status at its default,
     * so handleClassInfo ignores it. The AuthInterceptor retry re-runs this method.
     */
    private void loadGroupInfo() {
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this, () -> loadGroupInfo())})
                .parser(rawData -> {
                    Result result = new Result();
                    result.setRawData(rawData);
                    try {
                        JSONObject json = new JSONObject(rawData);
                        result.setStatus(json.optInt("result"));
                        if (result.getStatus() == 1) {
                            result.setData(GsonHolder.get().fromJson(json.optString("data"), ClassManageInfo.class));
                        } else {
                            result.setMessage(json.optString("msg"));
                        }
                    } catch (Exception e) {
                    }
                    return result;
                })
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getClassManageInfo(course.id, clazz.id, "t")
                .observe(this, new Observer<Resource2<Result>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<Result> response) {
                        if (response.isLoading()) {
                            progressView.setVisibility(View.VISIBLE);
                        } else if (response.isSuccess()) {
                            progressView.setVisibility(View.GONE);
                            handleClassInfo(response.data);
                        } else if (response.isError()) {
                            progressView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Used in class mode after a student delete. It clears the selection and refetches class info,
     * which rebuilds the groups and reloads students.
     */
    private void reloadAfterDelete() {
        selectedStudents.clear();
        updateDeleteButtons();
        loadGroupInfo();
    }

    /**
     * Used in group mode and after a group move. It clears the selection and reloads the student
     * list from page 1.
     */
    private void refreshAfterChange() {
        selectedStudents.clear();
        updateDeleteButtons();
        loadStudentPage(true);
    }

    /**
     * The delete itself starts from the dialog's positive button, handled by ConfirmDialogListener
     * bound to this fragment.
     */
    private void showDeleteConfirm() {
        if (selectedStudents.isEmpty()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessageRes(R.string.course_delete_student_message);
        dialog.setPositiveButton(getString(R.string.common_delete), new ConfirmDialogListener(this))
                .setNegativeButton(getString(R.string.comment_cancle), null);
        dialog.show();
    }

    /**
     * Adds the selected uids to this fragment's group; reached from the right button, which only
     * add-member mode shows.
     */
    private void submitSelection() {
        String uids = joinUids();
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this, () -> submitSelection())})
                .parser(rawData -> GsonHolder.get().fromJson(rawData, CourseBaseResponse.class))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .addGroupMembers(course.id, clazz.id, uids, group.getGroupId())
                .observe(this, new Observer<Resource2<CourseBaseResponse>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<CourseBaseResponse> response) {
                        if (response.isLoading()) {
                            progressView.setVisibility(View.VISIBLE);
                        } else if (response.isSuccess()) {
                            progressView.setVisibility(View.GONE);
                            handleAddResponse(response.data);
                        } else if (response.isError()) {
                            progressView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * On success, group mode reloads students from page 1 and class mode refetches class info.
     * Add-member mode only records the change.
     */
    private void handleDeleteResponse(CourseBaseResponse response) {
        if (response.isStatus()) {
            dataChanged = true;
            if (isGroupMode()) {
                refreshAfterChange();
            } else if (isClassMode()) {
                reloadAfterDelete();
            }
        } else {
            ToastUtils.show(getContext(), response.getMsg());
        }
    }

    /**
     * Picks the page to fetch. For example, with page 3 and reload false it fetches 4; with reload
     * true, or page 0, it fetches 1. The cursor sent is "0" for page 1 or a blank
     * lastClazzPersonId, otherwise the server's last id. Add-member and class modes ask for group
     * 0; group mode uses this group's id.
     */
    private void loadStudentPage(final boolean reload) {
        int loadPage;
        if (page < 1 || reload) {
            loadPage = 1;
        } else {
            loadPage = page + 1;
        }

        boolean noPageLabel = loadPage == 1 || StringUtils.isBlank(lastClazzPersonId);
        String url;
        if (noPageLabel) {
            url = ApiConfig.getClassStudentListUrl(course.id, clazz.id, isAddMemberMode() || isClassMode() ? 0 : group.getGroupId(), loadPage, PAGE_SIZE, 0, "0");
        } else {
            url = ApiConfig.getClassStudentListUrl(course.id, clazz.id, isAddMemberMode() || isClassMode() ? 0 : group.getGroupId(), loadPage, PAGE_SIZE, 0, lastClazzPersonId);
        }

        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this, new ProgressDismissCallback(this, reload))})
                .parser(rawData -> {
                    Result result = new Result();
                    result.setRawData(rawData);
                    parseStudentResult(result);
                    return result;
                })
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getStudents(url)
                .observe(this, new Observer<Resource2<Result>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<Result> response) {
                        // A reload hides the empty view while loading so stale empty text does not
                        // show over the new result.
                        if (response.isLoading()) {
                            reloadView.setVisibility(View.GONE);
                            if (reload) {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else if (response.isSuccess()) {
                            handleStudentResult(response.data);
                        } else if (response.isError()) {
                            // The retry repeats this same request kind by passing the same reload
                            // flag.
                            reloadView.setVisibility(View.VISIBLE);
                            reloadView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadStudentPage(reload);
                                }
                            });
                            footer.finishLoading();
                            if (reload) {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Fills the Result in place. Empty raw data leaves it untouched, so its status does not signal
     * success. On status 1 it parses "data" into a ClassStudentListData of ClassManageStudent.
     * Null data becomes an empty list object, so handleStudentResult still updates paging.
     */
    private void parseStudentResult(Result result) {
        String text = result.getRawData();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            int status = json.optInt("result");
            result.setStatus(status);
            if (status == 1) {
                String data = json.optString("data");
                ParameterizedType type = DataParser.type(ClassStudentListData.class, ClassManageStudent.class);
                Gson gson = GsonHolder.get();
                result.setData((ClassStudentListData) gson.fromJson(data, type));
                if (result.getData() == null) {
                    result.setData(new ClassStudentListData<>());
                }
            } else {
                result.setMessage(json.optString("msg"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Trusts the server's page number and cursor. Page 1 or below replaces the list; later pages
     * append. In class mode a header row of type 1 goes first when page 1 has students. For
     * example, page 2 of pageCount 5 enables further loading, while page 5 of 5 shows the
     * no-more-data footer.
     */
    private void handleStudentResult(Result result) {
        if (result.getStatus() == 1) {
            ClassStudentListData data = (ClassStudentListData) result.getData();
            if (data != null) {
                page = data.getPage();
                lastClazzPersonId = data.getLastClazzPersonId();
                List<ClassManageStudent> newStudents = data.getList();
                if (page <= 1) {
                    students.clear();

                    if (isClassMode()) {
                        if (newStudents != null && !newStudents.isEmpty()) {
                            ClassManageStudent header = new ClassManageStudent();
                            header.setType(1);
                            students.add(header);
                        }
                    }
                }

                if (newStudents != null) {
                    students.addAll(newStudents);
                }
                updateEmptyView();
                adapter.notifyDataSetChanged();
                if (page < data.getPageCount()) {
                    hasMorePages = true;
                    footer.setLoadEnable(true);
                    if (page <= 1) {
                        footer.resetState();
                    }
                    footer.finishLoading();
                } else {
                    hasMorePages = false;
                    footer.setLoadEnable(true);
                    footer.showNoMoreData();
                }
            }
        } else {
            // On failure the retry asks for the next page (reload false), and the server message
            // is shown.
            reloadView.setVisibility(View.VISIBLE);
            reloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadStudentPage(false);
                }
            });
            footer.finishLoading();
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    /**
     * Disbands one group, with an AuthInterceptor that retries the same group; success goes to
     * handleGroupDeleteResponse.
     */
    private void deleteGroup(final ClassManageGroup mg) {
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this, () -> deleteGroup(mg))})
                .parser(rawData -> GsonHolder.get().fromJson(rawData, CourseBaseResponse.class))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .deleteGroup(course.id, clazz.id, mg.getGroupId())
                .observe(this, new Observer<Resource2<CourseBaseResponse>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<CourseBaseResponse> response) {
                        if (response.isLoading()) {
                            progressView.setVisibility(View.VISIBLE);
                        } else if (response.isSuccess()) {
                            progressView.setVisibility(View.GONE);
                            handleGroupDeleteResponse(response.data, mg);
                        } else if (response.isError()) {
                            progressView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * On success the group is removed from the local list without refetching, then the empty view
     * and list are refreshed.
     */
    private void handleGroupDeleteResponse(CourseBaseResponse response, ClassManageGroup mg) {
        if (response.isStatus()) {
            dataChanged = true;
            if (mg != null) {
                removeGroupFromList(mg);
                updateEmptyView();
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.show(getContext(), response.getMsg());
        }
    }

    /**
     * Matches by group id and removes only the first match.
     */
    private void removeGroupFromList(ClassManageGroup mg) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupId() == mg.getGroupId()) {
                groups.remove(i);
                break;
            }
        }
    }

    /**
     * Ignores any status other than 1. Groups are replaced only when the server returns a
     * non-empty list, with a type 1 header row first; an empty or missing list leaves the current
     * groups in place.
     */
    private void handleClassInfo(Result result) {
        if (result.getStatus() == 1) {
            classInfo = (ClassManageInfo) result.getData();
            if (classInfo == null) {
                return;
            }
            List<ClassManageGroup> infoGroups = classInfo.getGroup();
            if (infoGroups != null && !infoGroups.isEmpty()) {
                groups.clear();

                ClassManageGroup header = new ClassManageGroup();
                header.setType(1);
                groups.add(header);
                groups.addAll(infoGroups);
            }
            // With no students the student list is cleared.
            if (classInfo.getStudentCount() > 0) {
                loadStudentPage(true);
            } else {
                students.clear();
                updateEmptyView();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches clicks by view id: left finishes, right submits the selection, delete asks to
     * confirm, and group opens the chooser. The instrumentation enter and exit calls wrap every
     * click.
     */
    @NBSInstrumented
    private class ClassManageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.btnLeft) {
                finishWithResult();
            } else if (id == R.id.btnRight) {
                submitSelection();
            } else if (id == R.id.tvDelete) {
                showDeleteConfirm();
            } else if (id == R.id.tvGroup) {
                chooseGroup();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * The disband request is sent only from the dialog's positive button; cancel does nothing.
     */
    private void confirmDisbandGroup(final ClassManageGroup mg) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage("确定解散该分组?");
        dialog.setPositiveButton(getString(com.fanzhou.R.string.comment_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                deleteGroup(mg);
            }
        }).setNegativeButton(getString(R.string.comment_cancle), null);
        dialog.show();
    }

    /**
     * The empty, progress, delete and reload views start hidden until loading or the mode's buttons
     * show them.
     */
    private void bindViews(View rootView) {
        backView = rootView.findViewById(R.id.btnLeft);
        titleView = rootView.findViewById(R.id.tvTitle);
        rightButton = rootView.findViewById(R.id.btnRight);
        listView = rootView.findViewById(R.id.lvList);
        emptyView = rootView.findViewById(R.id.tvEmptyMessage);
        emptyView.setVisibility(View.GONE);
        progressView = rootView.findViewById(R.id.pbWait);
        progressView.setVisibility(View.GONE);
        bottomView = rootView.findViewById(R.id.llBottomView);
        deleteView = rootView.findViewById(R.id.tvDelete);
        deleteView.setVisibility(View.GONE);
        groupView = rootView.findViewById(R.id.tvGroup);
        // The reload view id comes from the shared library's resources, not this module's.
        reloadView = rootView.findViewById(com.fanzhou.R.id.reload);
        reloadView.setVisibility(View.GONE);
    }
}
