/*
 * Shows a teacher the students of one class group, or of a search within the class, as a paged,
 * swipeable list. From that list the teacher can move a student out of the group, delete a
 * student, give integral points, or open other screens for adding members, batch editing, choosing
 * a group and searching. onCreateView reads the arguments, builds the views and starts the first
 * page load; each server response lands in onStudentListLoaded or a per-action result method,
 * which updates the shared students list, the group's student count, the title, the empty message
 * and the load-more footer. A successful change sets dataChanged, which onBackPressed reports to
 * the host activity. EventBus is registered in onCreate and unregistered in onDestroy so integral
 * updates posted elsewhere reach updateStudentIntegral.
 */
package app.misavio.mobile.course.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.misavio.common.model.ClassStudentListData;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.model.ClassManageInfo;
import com.elnoren.mobile.misavio.model.ClassManageStudent;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.ClassManageChooseGroupActivity;
import com.elnoren.mobile.misavio.ui.ClassManageSearchActivity;
import com.elnoren.mobile.misavio.ui.TeacherClassManageAdapter;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.widget.ListFooter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import app.base.BaseFragment;
import app.misavio.listener.ClassManageChooseFragment;
import app.misavio.listener.ClassManageStudentDeleteListener;
import app.misavio.listener.ClassManageStudentObserver;
import app.misavio.listener.ClassStudentObserver;
import app.misavio.listener.ClassStudentScoreListener;
import app.misavio.listener.CourseBaseResponseParser4;
import app.misavio.listener.CourseBaseResponseParser5;
import app.misavio.listener.DeferredCheckCallback;
import app.misavio.listener.GroupLoadObserver;
import app.misavio.listener.ResultConverter;
import app.misavio.listener.ResultCountObserver;
import app.misavio.listener.ResultParser;
import app.misavio.listener.ScoreChangeObserver;
import app.misavio.listener.StudentActionCallback;
import app.misavio.listener.StudentLoadMoreListener;
import app.misavio.listener.StudentRemoveCallback;
import app.misavio.listener.StudentRemoveListener2;
import app.misavio.listener.StudentSearchClickListener;
import app.note.NoteArgs;
import app.misavio.mobile.course.common.ItemClickListener;
import app.misavio.model.parcel.StringHolder;
import app.misavio.mobile.course.widget.IntegralPicker;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.client.mobile.resource.loader.AsyncLoader2;
import app.protect.network.ApiClient;
import a.f.n.base.ActivityLauncher;
import app.course.ui.WebViewLauncher;
import app.config.ApiConfig;
import app.study.mobile.api.service.CourseUrls;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.common.util.DensityUtils;
import app.common.widget.ActionPopupMenu;
import app.common.json.GsonHolder;
import app.common.dialog.ConfirmDialog;

/**
 * 班级管理-学生列表
 */
public class ClassManageFragment extends BaseFragment {

    /**
     * isSearchMode compares the "from" argument with DEFAULT_MODE, so this value switches the
     * fragment into search mode: no title bar, no search header and no automatic first load.
     */
    static class Constants {
        public static final int DEFAULT_MODE = 1;
    }

    public static final int REQUEST_CODE_BASE = 65280;
    /**
     * Request codes for the screens started from here. onActivityResult dispatches on them:
     * add-member, search and batch-edit results reload the whole list, while a group-chooser
     * result only removes one student locally.
     */
    public static final int REQUEST_ADD_MEMBER = 65024;
    public static final int REQUEST_CHOOSE_GROUP = 65025;
    public static final int REQUEST_SEARCH_MEMBER = 65026;
    public static final int REQUEST_BATCH_EDIT = 65027;

    /**
     * These keys match the literal "from" and "searchMore" keys that parseArguments and
     * startSearchActivity use.
     */
    public static final String FROM_KEY = "from";
    public static final String SEARCH_MORE_KEY = "searchMore";

    /**
     * Number of rows asked for per request, for both the normal list and the search.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The group being listed. A group id of 0L marks the ungrouped list. That id hides the
     * move-out swipe item, makes the right button open batch edit directly, and changes the
     * empty-list text.
     */
    public ClassManageGroup group;
    public Clazz clazz;

    public SwipeRecyclerView recyclerView;
    public TeacherClassManageAdapter adapter;
    public TextView emptyView;
    public View titleBar, btnLeft;
    public TextView tvTitle;
    public Button btnRight;
    public View progressBar;
    /**
     * The adapter is built around this same list instance. Every add or remove must be followed by
     * notifyDataSetChanged, and swipe and click positions index straight into it.
     */
    public List<ClassManageStudent> students = new ArrayList<>();
    public Course course;
    public ClassManageInfo classInfo;
    /**
     * Read from the arguments and passed unchanged into both the list URL and the search URL. In
     * search mode a value of 0 means a group argument is required.
     */
    public int searchMore;
    /**
     * Holds the "from" argument. Because getInt defaults to 0, a missing value means normal
     * (non-search) mode.
     */
    public int fromMode;
    /**
     * Paging cursor taken from the last list response. loadStudentList sends it only for pages
     * after the first.
     */
    public String lastClazzPersonId;
    /**
     * Set by every successful add, move, delete or integral change, and never cleared.
     * onBackPressed reports it as the "isChanged" extra.
     */
    public boolean dataChanged = false;
    public ListFooter loadMoreFooter;
    /**
     * The page number the server last reported. 0 means nothing has been loaded yet; search resets
     * it to 0 so the next request asks for page 1.
     */
    public int page;
    public Handler handler = new Handler();
    /**
     * Created lazily by showFlowerDialog. Until then getUserFlower returns null for every student.
     */
    public AsyncLoader2 flowerLoader;

    public String searchKeyword;

    /**
     * Read from the "option" argument, then passed to the adapter and forwarded to the search
     * screen.
     */
    public int option = 0;

    // 创建侧滑菜单
    public SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
        // In a real group the right menu holds move-out then delete, so menu index 0 means
        // move-out. In the ungrouped list delete is the only item.
        if (group.getGroupId() != 0L) {
            rightMenu.addMenuItem(createMenuItem(getString(com.elnoren.mobile.R.string.move_out), Color.GRAY));
        }
        rightMenu.addMenuItem(createMenuItem(getString(com.elnoren.mobile.R.string.common_delete), Color.RED));
    };

    public OnItemMenuClickListener swipeMenuItemClickListener = (menuBridge, position) -> {
        menuBridge.closeMenu();
        // Row positions outside the students list are ignored, so no list access can go out of
        // range.
        if (position < 0 || position >= students.size()) {
            return;
        }
        ClassManageStudent student = students.get(position);
        // This must match the item order built by swipeMenuCreator. Index 0 is move-out only when
        // the group id is non-zero; every other case falls through to delete.
        if (group.getGroupId() != 0L && menuBridge.getPosition() == 0) {
            confirmMoveOut(student);
        } else {
            confirmDeleteStudent(student);
        }
    };

    /**
     * Reused by createMenuItem to measure label text, so each swipe item can be sized to its
     * label.
     */
    public Paint textPaint = new Paint();

    /**
     * The header row is the search bar, so a header click opens search; a data row opens that
     * student's homepage.
     */
    public ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onHeaderViewClicked(View view) {
            startSearchActivity();
        }

        @Override
        public void onDataViewClicked(View view, int position, Object data) {
            // Ignores clicks whose position lies past the end of the list.
            if (students == null || position >= students.size()) {
                return;
            }
            openStudentHomepage(students.get(position));
        }
    };

    /**
     * Connects the adapter's per-row buttons to this fragment: avatar to user info, move to the
     * group chooser, integral to the score picker. Flower lookups go to getUserFlower.
     */
    public TeacherClassManageAdapter.StudentActionListener adapterItemListener =
            new TeacherClassManageAdapter.StudentActionListener() {
                @Override
                public void onAvatarClick(ClassManageStudent student) {
                    openUserInfo(student.getUid());
                }

                @Override
                public void onMoveClick(ClassManageStudent student) {
                    showGroupChooser(student);
                }

                @Override
                public void onIntegralClick(ClassManageStudent student) {
                    queryStudentIntegral(student);
                }

                @Override
                public UserFlower getUserFlower(ClassManageStudent student) {
                    return ClassManageFragment.this.getUserFlower(student);
                }
            };

    /**
     * Opens the choose fragment with mode 2 for batch editing. The result, under
     * REQUEST_BATCH_EDIT, triggers a full reload. startAddMemberActivity below differs only in
     * mode and request code.
     */
    private void startBatchEditActivity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("class", clazz);
        bundle.putParcelable("course", course);
        bundle.putParcelable("group", group);
        bundle.putInt("mode", 2);
        ActivityLauncher.startFragmentForResult(this, ClassManageChooseFragment.class, bundle, REQUEST_BATCH_EDIT);
    }

    private void startAddMemberActivity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("class", clazz);
        bundle.putParcelable("course", course);
        bundle.putParcelable("group", group);
        bundle.putInt("mode", 1);
        ActivityLauncher.startFragmentForResult(this, ClassManageChooseFragment.class, bundle, REQUEST_ADD_MEMBER);
    }

    /**
     * Fetches the student's integral, showing progressBar while the request runs. When the
     * observer fires it opens the picker; the response body itself is not read here.
     */
    private void queryStudentIntegral(ClassManageStudent student) {
        ApiClient.getInstance().interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this,
                new StudentRemoveListener2(this, student))})
                .setLoadingListener(loading -> progressBar.setVisibility(loading ? View.VISIBLE : View.GONE))
                .baseUrl(ApiConfig.BASE_URL).create(ClassApiService.class)
                .getStudentIntegral(course.id, clazz.id, student.getUid(), 0L)
                .observe(this, response -> showIntegralPicker(student));
    }

    /**
     * getIntegralOptions gives the 21 values from "-10" to "10", so the starting index
     * options.size() / 2 = 10 selects "0". The chosen value goes to ClassStudentScoreListener.
     */
    private void showIntegralPicker(ClassManageStudent student) {
        List<String> options = getIntegralOptions();
        IntegralPicker picker = new IntegralPicker(getActivity());
        picker.setVisibleCount(3);
        picker.setItems(options);
        picker.setSelectedIndex(options.size() / 2);
        picker.setOnSelectListener(new ClassStudentScoreListener(this, student));
        picker.show();
    }

    /**
     * Returns null until showFlowerDialog has created the loader.
     */
    private UserFlower getUserFlower(ClassManageStudent student) {
        if (flowerLoader == null) {
            return null;
        }
        return flowerLoader.getFlower(student.getUid());
    }

    /**
     * The chooser receives the student's uid under "userId". onActivityResult reads the same key
     * back to remove that student from this list.
     */
    private void showGroupChooser(ClassManageStudent student) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("class", clazz);
        bundle.putParcelable("course", course);
        bundle.putParcelable("group", group);
        bundle.putString("userId", student.getUid());
        ClassManageChooseGroupActivity.startForResult(
                getActivity(), bundle, REQUEST_CHOOSE_GROUP);
    }

    /**
     * Shows the empty message only when the list is empty, picking its text in this order: search
     * mode gives the no-result text; a missing classInfo, an add-student setting other than 1, or
     * the ungrouped list gives plain text; otherwise a tip with a tappable add-member link is
     * shown.
     */
    private void updateEmptyView() {
        if (students.isEmpty()) {
            if (isSearchMode()) {
                emptyView.setText(R.string.common_no_search_result);
            } else if (classInfo == null
                    || classInfo.getAddStudentBycouseSet() != 1
                    || group.getGroupId() == 0L) {
                String text;
                if (group.getGroupId() == 0L) {
                    text = getString(com.elnoren.mobile.R.string.class_manager_class_group_no_extra_member);
                } else {
                    text = getString(com.elnoren.mobile.R.string.class_manager_class_group_no_member);
                }
                emptyView.setText(text);
            } else {
                // The clickable span runs from where the link phrase begins to the end of the tip.
                // LinkMovementMethod is what lets a TextView pass taps to a ClickableSpan.
                String text = getString(com.elnoren.mobile.R.string.class_manage_add_member_tips_1);
                int index = text.indexOf(getString(com.elnoren.mobile.R.string.class_manage_add_member_tips_1_1));
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startAddMemberActivity();
                    }
                }, index, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                emptyView.setMovementMethod(LinkMovementMethod.getInstance());
                emptyView.setText(spannableString);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Header, footer and swipe menu are all attached before setAdapter. In search mode nothing is
     * loaded here; rows appear only after search(keyword). The right button stays hidden unless
     * getMenuOptions returns at least one entry.
     */
    private void setupRecyclerView() {
        adapter = new TeacherClassManageAdapter(getActivity(), null, students);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOption(option);
        if (!isSearchMode()) {
            addSearchBarHeader();
        }
        setupLoadMoreFooter();
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(swipeMenuItemClickListener);
        recyclerView.setAdapter(adapter);
        if (!isSearchMode()) {
            updateGroupTitle(group.getGroupStudentCount());
            List<String> options = getMenuOptions();
            if ((options != null) && (!options.isEmpty())) {
                btnRight.setVisibility(View.VISIBLE);
            }
            loadStudentList(true);
        }
    }

    /**
     * Loading more starts disabled. onStudentListLoaded and loadMoreIfNeeded enable it once more
     * pages or rows are known to exist.
     */
    private void setupLoadMoreFooter() {
        loadMoreFooter = new ListFooter(getActivity());
        loadMoreFooter.setOnLoadMoreListener(new StudentLoadMoreListener(this));
        loadMoreFooter.setLoadEnable(false);
        adapter.addFooter(loadMoreFooter);
    }

    /**
     * The search bar is added as an adapter header with full width, and tapping it starts the
     * search screen through StudentSearchClickListener.
     */
    private void addSearchBarHeader() {
        View headerView = LayoutInflater.from(getActivity())
                .inflate(com.elnoren.mobile.R.layout.search_bar_normal_parent, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        headerView.setOnClickListener(new StudentSearchClickListener(this));
        adapter.addHeader(headerView);
    }

    /**
     * Both title buttons share one listener that tells them apart by view id. Every scroll-state
     * change re-checks whether the footer should allow loading more.
     */
    private void bindListeners() {
        btnLeft.setOnClickListener(new TitleClickListener());
        btnRight.setOnClickListener(new TitleClickListener());
        adapter.setItemClickListener(itemClickListener);
        adapter.setStudentListener(adapterItemListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                loadMoreIfNeeded();
            }
        });
    }

    private boolean parseArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }
        clazz = (Clazz) bundle.getParcelable("class");
        course = (Course) bundle.getParcelable("course");
        group = (ClassManageGroup) bundle.getParcelable("group");
        classInfo = (ClassManageInfo) bundle.getParcelable("classInfo");
        option = bundle.getInt("option", 0);
        searchMore = bundle.getInt("searchMore");
        fromMode = bundle.getInt("from");
        if (clazz == null || course == null) {
            return false;
        }
        if (isSearchMode()) {
            if (searchMore == 0 && group == null) {
                return false;
            }
            if (group == null) {
                group = new ClassManageGroup();
                group.setGroupName(getString(com.elnoren.mobile.R.string.class_manager_no_group));
                group.setGroupId(0L);
                group.setType(2);
            }
        } else {
            if (classInfo == null || group == null) {
                return false;
            }
        }
        return true;
    }

    private boolean isSearchMode() {
        return fromMode == Constants.DEFAULT_MODE;
    }

    /**
     * The bundle mirrors the keys parseArguments reads. "from" is set to the search-mode value and
     * "searchMore" to 0, so that reader requires the group that is passed along.
     */
    private void startSearchActivity() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("class", clazz);
        bundle.putParcelable("course", course);
        bundle.putParcelable("classInfo", classInfo);
        bundle.putParcelable("group", group);
        bundle.putInt("option", option);
        bundle.putInt("searchMore", 0);
        bundle.putInt("from", Constants.DEFAULT_MODE);
        ClassManageSearchActivity.startForResult(getActivity(), bundle, REQUEST_SEARCH_MEMBER);
    }

    /**
     * Returns null without classInfo. With the add-student setting equal to 1, a real group gets
     * "add member" and "batch edit", while the ungrouped list gets only "batch edit". With any
     * other setting the list is empty, so the right button stays hidden and no popup opens.
     */
    private List<String> getMenuOptions() {
        if (classInfo == null) {
            return null;
        }
        List<String> options = new ArrayList<>();
        if (classInfo.getAddStudentBycouseSet() == 1 && group.getGroupId() != 0L) {
            options.add(getString(com.elnoren.mobile.R.string.class_manager_add_member));
        }
        if (classInfo.getAddStudentBycouseSet() == 1) {
            options.add(getString(R.string.common_batch_edit));
        }
        return options;
    }

    /**
     * Collects the uid of each loaded student and skips empty ones, so the flower loader never
     * receives a blank id.
     */
    private List<String> getUidList() {
        List<String> uidList = new ArrayList<>();
        for (ClassManageStudent student : students) {
            if (StringUtils.isEmpty(student.getUid())) {
                continue;
            }
            uidList.add(student.getUid());
        }
        return uidList;
    }

    /**
     * In the ungrouped list the right button opens batch edit at once, which is the only entry
     * getMenuOptions could offer there. In a real group it opens the popup menu.
     */
    private class TitleClickListener implements View.OnClickListener {

        public TitleClickListener() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == com.elnoren.mobile.R.id.btnLeft) {
                ClassManageFragment.this.onBackPressed();
            } else if (id == com.elnoren.mobile.R.id.btnRight) {
                if (group.getGroupId() == 0L) {
                    startBatchEditActivity();
                } else {
                    showMenuPopup();
                }
            }
        }
    }

    /**
     * Static pass-throughs that give code outside this class, holding a fragment reference, access
     * to its private fields and steps.
     */
    public static void parseStudentList(ClassManageFragment fragment, Result response) {
        fragment.parseStudentList(response);
    }

    public static View getProgressBar(ClassManageFragment fragment) {
        return fragment.progressBar;
    }

    public static TeacherClassManageAdapter getAdapter(ClassManageFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the same page field used by list paging, not a separate search counter.
     */
    public static int getSearchPage(ClassManageFragment fragment) {
        return fragment.page;
    }

    public static boolean isSearchMode(ClassManageFragment fragment) {
        return fragment.isSearchMode();
    }

    public static void startSearchActivity(ClassManageFragment fragment) {
        fragment.startSearchActivity();
    }

    public static void loadStudentList(ClassManageFragment fragment, boolean refresh) {
        fragment.loadStudentList(refresh);
    }

    public static void searchStudents(ClassManageFragment fragment) {
        fragment.searchStudents();
    }

    public static void onStudentListLoaded(ClassManageFragment fragment, Result result) {
        fragment.onStudentListLoaded(result);
    }

    public static void queryStudentIntegral(ClassManageFragment fragment, ClassManageStudent student) {
        fragment.queryStudentIntegral(student);
    }

    public static void sendIntegral(ClassManageFragment fragment, ClassManageStudent student, int score, String integralStr) {
        fragment.sendIntegral(student, score, integralStr);
    }

    /**
     * Forwards to onIntegralResult, which adds the chosen score to the student's integral on
     * success.
     */
    public static void onAddIntegralResult(ClassManageFragment fragment, CourseBaseResponse response, ClassManageStudent student, String integralStr) {
        fragment.onIntegralResult(response, student, integralStr);
    }

    public static void deleteStudent(ClassManageFragment fragment, ClassManageStudent student) {
        fragment.deleteStudent(student);
    }

    public static void onRemoveStudentResult(ClassManageFragment fragment, CourseBaseResponse response, ClassManageStudent student) {
        fragment.onRemoveStudentResult(response, student);
    }

    public static void fetchStudentDetail(ClassManageFragment fragment, ClassManageStudent student) {
        fragment.fetchStudentDetail(student);
    }

    /**
     * Despite its name, this forwards to onMoveOutResult, which checks isStatus() rather than
     * getResult().
     */
    public static void onDeleteStudentResult(ClassManageFragment fragment, ClassManageStudent student, CourseBaseResponse response) {
        fragment.onMoveOutResult(student, response);
    }

    public static ClassManageFragment newInstance(Bundle args) {
        ClassManageFragment fragment = new ClassManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadStudentList(boolean refresh) {
        String url;
        // Examples: page 0 gives pageIndex 1 in every case; page 2 with refresh false gives 3;
        // page 2 with refresh true gives 1.
        int pageIndex = this.page < 1 ? 1 : (refresh ? 1 : page + 1);
        // For page 1, or with no cursor from an earlier response, "0" is sent in place of
        // lastClazzPersonId.
        if (pageIndex == 1 || StringUtils.isEmpty(lastClazzPersonId)) {
            url = CourseUrls.getStudentListUrl(course.id, clazz.id, group.getGroupId(),
                    pageIndex, PAGE_SIZE, searchMore, "0");
        } else {
            url = CourseUrls.getStudentListUrl(course.id, clazz.id, group.getGroupId(),
                    pageIndex, PAGE_SIZE, searchMore, lastClazzPersonId);
        }
        // GroupLoadObserver and DeferredCheckCallback both receive the refresh flag, and
        // ResultConverter handles the raw response.
        ApiClient.getInstance().interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this,
                new DeferredCheckCallback(this, refresh))})
                .parser(new ResultConverter(this))
                .baseUrl(ApiConfig.BASE_URL).create(ClassApiService.class).getStudentList(url)
                .observe(this, new GroupLoadObserver(this, refresh));
    }

    /**
     * Fills the Result in place. Its status comes from the JSON "result" field. When status is 1,
     * "data" is read through Gson as ClassStudentListData of ClassManageStudent, built with a
     * parameterized type, and a null data value becomes an empty instance. Any other status copies
     * "msg" into the message. Blank input leaves the Result untouched, and parse exceptions are
     * swallowed, leaving whatever was already set.
     */
    private void parseStudentList(Result response) {
        String rawResult = response.getRawData();

        if (StringUtils.isBlank(rawResult)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(rawResult);
            int status = jsonObject.optInt("result");
            response.setStatus(status);
            if (status == 1) {
                String data = jsonObject.optString("data");
                ParameterizedType type = DataParser.type(ClassStudentListData.class, ClassManageStudent.class);
                response.setData((ClassStudentListData) GsonHolder.get().fromJson(data, type));
                if (response.getData() == null) {
                    response.setData(new ClassStudentListData<ClassManageStudent>());
                }
            } else {
                response.setMessage(jsonObject.optString("msg"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The loader is tied to this fragment's LoaderManager. When loading completes, the adapter is
     * redrawn so its getUserFlower lookups pick up the new results. All current uids are
     * requested, even when the list is empty.
     */
    public void showFlowerDialog() {
        if (flowerLoader == null) {
            flowerLoader = new AsyncLoader2(getActivity(), getLoaderManager());
            flowerLoader.setOnLoadListener(new AsyncLoader2.LoadCallback() {
                @Override
                public void onLoadComplete() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        List<String> puidList = new ArrayList<>();
        if (students != null) {
            puidList.addAll(getUidList());
        }
        flowerLoader.load(puidList);
    }

    /**
     * Resetting page to 0 makes searchStudents ask for page 1, and onStudentListLoaded then
     * replaces the rows instead of appending.
     */
    public void search(String keyword) {
        searchKeyword = keyword;
        this.page = 0;
        searchStudents();
    }

    @Subscribe
    public void updateStudentIntegral(StringHolder holder) {
        // Expects a JSON string with "uid" and "integral". Empty payloads, or events arriving
        // while finishing, are dropped.
        if (StringUtils.isEmpty(holder.value) || isFinishing()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(holder.value);
            String uid = jsonObject.optString("uid");
            String integral = jsonObject.optString("integral");
            for (ClassManageStudent student : students) {
                if (StringUtils.isEqual(student.getUid(), uid)) {
                    // Replaces rather than adds to the integral, and only for the first student
                    // whose uid matches. A non-numeric value throws and is caught below.
                    student.setIntegral(Integer.parseInt(integral));
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister call in onDestroy, so the fragment receives
        // StringHolder events for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With missing or inconsistent arguments no view is built and the host activity is closed.
        if (!parseArguments()) {
            getActivity().finish();
            return null;
        }
        View rootView = inflater.inflate(com.elnoren.mobile.R.layout.fragment_class_manage_studentlist, null);
        initViews(rootView);
        setupRecyclerView();
        bindListeners();
        return rootView;
    }

    /**
     * The right button shows "batch edit" text for the ungrouped list and an add icon for a real
     * group; setupRecyclerView decides whether it is visible. Progress and empty views start
     * hidden.
     */
    private void initViews(View view) {
        titleBar = view.findViewById(com.elnoren.mobile.R.id.titleBar);
        if (isSearchMode()) {
            titleBar.setVisibility(View.GONE);
        }
        btnLeft = view.findViewById(com.elnoren.mobile.R.id.btnLeft);
        tvTitle = view.findViewById(com.elnoren.mobile.R.id.tvTitle);
        btnRight = view.findViewById(com.elnoren.mobile.R.id.btnRight);
        if (group.getGroupId() == 0L) {
            btnRight.setText(R.string.common_batch_edit);
            btnRight.setTextColor(Color.parseColor("#0099FF"));
        } else {
            btnRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_group_add, 0, 0, 0);
        }
        recyclerView = view.findViewById(com.elnoren.mobile.R.id.rvStudnetlist);
        progressBar = view.findViewById(com.elnoren.mobile.R.id.pbWait);
        progressBar.setVisibility(View.GONE);
        emptyView = view.findViewById(com.elnoren.mobile.R.id.tvEmptyMessage);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The result is set only when something changed, so callers see RESULT_OK with "isChanged"
     * only in that case. The host activity is always finished and true is returned.
     */
    @Override
    public boolean onBackPressed() {
        if (dataChanged) {
            Intent data = new Intent();
            data.putExtra("isChanged", dataChanged);
            getActivity().setResult(Activity.RESULT_OK, data);
        }
        getActivity().finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ADD_MEMBER) {
            if (resultCode == Activity.RESULT_OK) {
                loadStudentList(true);
                dataChanged = true;
            }
        } else if (requestCode == REQUEST_CHOOSE_GROUP) {
            // The chooser returns the moved student's uid. That student is removed locally, the
            // group count drops by one, and the title and empty view are refreshed without a
            // reload.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String uid = data.getStringExtra("userId");
                if (StringUtils.isEmpty(uid)) {
                    return;
                }
                dataChanged = true;
                removeStudentByUid(uid);
                updateGroupTitle(group.getGroupStudentCount());
                updateEmptyView();
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_SEARCH_MEMBER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                dataChanged = true;
                loadStudentList(true);
            }
        } else if (requestCode == REQUEST_BATCH_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                dataChanged = true;
                loadStudentList(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: group "A" with count 5 shows "A(5人)", and with count 0 shows just "A". This is
     * skipped in search mode, where the title bar is hidden.
     */
    private void updateGroupTitle(int count) {
        if (isSearchMode()) {
            return;
        }
        if (count == 0) {
            tvTitle.setText(group.getGroupName());
        } else {
            tvTitle.setText(group.getGroupName() + "(" + count + "人)");
        }
    }

    /**
     * Adds the chosen delta to the current value, unlike updateStudentIntegral which replaces it.
     * Example: integral 3 with score "-2" becomes 1. Null input or an empty score does nothing.
     */
    private void addIntegralToStudent(ClassManageStudent student, String score) {
        if (student == null || StringUtils.isEmpty(score)) {
            return;
        }
        try {
            for (ClassManageStudent t : students) {
                if (StringUtils.isEqual(t.getUid(), student.getUid())) {
                    t.setIntegral(Integer.parseInt(score) + t.getIntegral());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the picker items as text, -10 to 10 inclusive: 21 entries, with "0" at index 10.
     */
    private List<String> getIntegralOptions() {
        List<String> options = new ArrayList<>();
        for (int i = -10; i < 11; i++) {
            options.add("" + i);
        }
        return options;
    }

    /**
     * Items come from getMenuOptions, so the popup is skipped when there is nothing to offer. A
     * chosen item is matched back by its displayed text in handleActionMenuItem.
     */
    private void showMenuPopup() {
        List<String> options = getMenuOptions();
        if (options == null || options.isEmpty()) {
            return;
        }

        ActionPopupMenu actionPopupMenu = new ActionPopupMenu();
        actionPopupMenu.setItems(getActivity(), options);
        actionPopupMenu.show(btnRight, Gravity.RIGHT | Gravity.TOP);
        actionPopupMenu.setOnItemClickListener(action -> {
            actionPopupMenu.dismiss();
            handleActionMenuItem(action);
        });
    }

    /**
     * Acts only when the footer reports status 2. It compares the adapter's data count with the
     * span of visible rows. Example: rows 0 to 9 visible gives displayCount 9; with 12 items
     * loaded, loading is re-enabled and the footer is reset.
     */
    private void loadMoreIfNeeded() {
        if (loadMoreFooter.getStatus() == 2) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItem = manager.findLastVisibleItemPosition();
            int firstItem = manager.findFirstVisibleItemPosition();
            final int displayCount = lastItem - firstItem;
            if (adapter.getDataCount() > displayCount) {
                loadMoreFooter.setLoadEnable(true);
                loadMoreFooter.finishLoading();
            } else {
                loadMoreFooter.setLoadEnable(false);
            }
        }
    }

    /**
     * Does nothing without a keyword. The keyword is URL-decoded before going to getSearchUrl, and
     * the page index is page + 1, or 1 when nothing is loaded. The interceptor callback re-runs
     * this same search.
     */
    private void searchStudents() {
        if (StringUtils.isEmpty(searchKeyword)) {
            return;
        }
        try {
            String word = URLDecoder.decode(searchKeyword, "utf-8");
            int pageIndex = this.page < 1 ? 1 : page + 1;
            String url = CourseUrls.getSearchUrl(course.id, clazz.id, word, group.getGroupId(), pageIndex, PAGE_SIZE, searchMore);
            ApiClient.getInstance().interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this,
                    () -> searchStudents())})
                    .parser(new ResultParser(this))
                    .baseUrl(ApiConfig.BASE_URL).create(ClassApiService.class).getStudentList(url)
                    .observe(this, new ResultCountObserver(this));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * On status 1 the response updates the group count, page and cursor. Page 1 or lower replaces
     * the rows, and later pages append. Example: page 2 of pageCount 3 shows "load more"; page 3
     * of 3 disables loading and re-checks the footer after 100 ms. A null data object returns
     * silently. Failures show a toast only when a message is present.
     */
    private void onStudentListLoaded(Result result) {
        if (result.getStatus() == 1) {
            ClassStudentListData classStudentListData = (ClassStudentListData) result.getData();
            if (classStudentListData == null) {
                return;
            }
            group.setGroupStudentCount(classStudentListData.getAllCount());
            List<ClassManageStudent> studentArrayList = classStudentListData.getList();
            page = classStudentListData.getPage();
            lastClazzPersonId = classStudentListData.getLastClazzPersonId();
            if (page <= 1) {
                students.clear();
            }
            students.addAll(studentArrayList);
            updateGroupTitle(classStudentListData.getAllCount());
            adapter.notifyDataSetChanged();
            updateEmptyView();
            if (page < classStudentListData.getPageCount()) {
                loadMoreFooter.setLoadEnable(true);
                loadMoreFooter.showLoadMore();
            } else {
                loadMoreFooter.setLoadEnable(false);
                loadMoreFooter.finishLoading();
                handler.postDelayed(() -> loadMoreIfNeeded(), 100L);
            }
        } else {
            if (!StringUtils.isEmpty(result.getMessage())) {
                ToastUtils.show(getActivity(), result.getMessage());
            }
        }
    }

    /**
     * The item width is the label measured at 16sp plus 24dp, converted to pixels for this
     * context, so longer labels get wider items. Height matches the row.
     */
    private SwipeMenuItem createMenuItem(String text, int background) {
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 16.0F));
        int width = (int) textPaint.measureText(text) + DensityUtils.dp2px(getContext(), 24.0F);
        return new SwipeMenuItem(getContext()).setBackgroundColor(background).setText(text).setTextColor(Color.WHITE)
                .setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void openStudentPage(ClassManageStudent student) {
        String url = CourseUrls.getStudentDataUrl(clazz.id, student.getUid());
        WebViewLauncher.getInstance().open(getActivity(), "", 2, url);
    }

    /**
     * The class and course context is added only when both course and clazz are non-null;
     * otherwise the info screen gets only the "puid" extra.
     */
    private void openUserInfo(String personId) {
        Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
        intent.putExtra("puid", personId);
        ChatCourseInfo clazzData = buildChatCourseInfo(course, clazz);
        if (clazzData != null) {
            intent.putExtra(NoteArgs.EXTRA_FROM, NoteArgs.FROM_CLASS);
            intent.putExtra("clazzData", clazzData);
        }
        startActivity(intent);
    }

    private ChatCourseInfo buildChatCourseInfo(Course course, Clazz clazz) {
        if (course == null || clazz == null) {
            return null;
        }
        ChatCourseInfo clazzData = new ChatCourseInfo();
        clazzData.setClassid(clazz.id);
        clazzData.setClazzName(clazz.name);
        clazzData.setCourseid(course.id);
        clazzData.setCoursename(course.name);
        return clazzData;
    }

    /**
     * The student's own url only decides whether anything opens. The page actually loaded is built
     * by CourseUrls from the class id, course id and uid.
     */
    private void openStudentHomepage(final ClassManageStudent student) {
        if (StringUtils.isEmpty(student.getUrl())) {
            return;
        }
        String url = CourseUrls.getStudentHomepageUrl(clazz.id, course.id, student.getUid(), "t");
        WebViewLauncher.getInstance().open(getActivity(), "", 2, url);
    }

    /**
     * Removes at most the first student with a matching uid, and decrements the group count only
     * when a match is found.
     */
    private void removeStudentByUid(String uid) {
        for (int i = 0; i < students.size(); i++) {
            ClassManageStudent student = students.get(i);
            if (StringUtils.isEqual(student.getUid(), uid)) {
                students.remove(i);
                group.setGroupStudentCount(group.getGroupStudentCount() - 1);
                break;
            }
        }
    }

    /**
     * Same as removeStudentByUid but matches on personId, which the delete and move-out results
     * use.
     */
    private void removeStudentByPersonId(ClassManageStudent student) {
        for (int i = 0; i < students.size(); i++) {
            ClassManageStudent current = students.get(i);
            if (StringUtils.isEqual(current.getPersonId(), student.getPersonId())) {
                students.remove(i);
                group.setGroupStudentCount(group.getGroupStudentCount() - 1);
                break;
            }
        }
    }

    /**
     * Matching is done against the localized menu strings, so these must stay identical to the
     * ones getMenuOptions adds.
     */
    private void handleActionMenuItem(String action) {
        if (StringUtils.isEqual(action, getString(com.elnoren.mobile.R.string.class_manager_add_member))) {
            startAddMemberActivity();
        } else if (StringUtils.isEqual(action, getString(R.string.common_batch_edit))) {
            startBatchEditActivity();
        }
    }

    /**
     * Confirming calls updateStudentRole, which picks the server call from the student's role.
     */
    private void confirmMoveOut(ClassManageStudent student) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage("确定将学生移出该组吗？");
        dialog.setPositiveButton(getString(com.elnoren.mobile.R.string.move_out), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateStudentRole(student);
            }
        }).setNegativeButton(getString(com.elnoren.mobile.R.string.comment_cancle), null);
        dialog.show();
    }

    /**
     * Confirming hands the student to ClassManageStudentDeleteListener; cancelling just closes the
     * dialog.
     */
    private void confirmDeleteStudent(ClassManageStudent student) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(com.elnoren.mobile.R.string.course_delete_student_message);
        dialog.setPositiveButton(getString(com.elnoren.mobile.R.string.common_delete), new ClassManageStudentDeleteListener(this, student)).
                setNegativeButton(getString(com.elnoren.mobile.R.string.comment_cancle), null);
        dialog.show();
    }

    /**
     * Deletes by personId. The interceptor callback repeats this same call, and
     * ClassStudentObserver receives the student for the follow-up.
     */
    private void deleteStudent(ClassManageStudent student) {
        ApiClient.getInstance().interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this,
                () -> deleteStudent(student))})
                .parser(new CourseBaseResponseParser4(this))
                .baseUrl(ApiConfig.BASE_URL).create(ClassApiService.class)
                .deleteStudent(course.id, clazz.id, student.getPersonId())
                .observe(this, new ClassStudentObserver(this, student));
    }

    /**
     * Students with role 3 go through fetchStudentDetail. Everyone else is sent to
     * updateGroupMember with "2" and a one-member JSON body. Exceptions are printed and otherwise
     * ignored.
     */
    private void updateStudentRole(ClassManageStudent student) {
        try {
            if (student.getRole() == 3) {
                fetchStudentDetail(student);
            } else {
                ApiClient.getInstance().interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this,
                        () -> updateStudentRole(student))})
                        .baseUrl(ApiConfig.BASE_URL).create(ClassApiService.class)
                        .updateGroupMember(clazz.id, course.id, "2", buildMemberJson(student))
                        .observe(this, new ClassManageStudentObserver(this, student));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces {"memberInfo":[{"uid":...,"personId":...,"name":...}]}. If the student object
     * cannot be built the array is empty, and on an outer failure null is returned.
     */
    private String buildMemberJson(ClassManageStudent student) {
        try {
            JSONArray jArray = new JSONArray();
            JSONObject jObject = buildStudentJson(student);
            if (jObject != null) {
                jArray.put(jObject);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberInfo", jArray);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private JSONObject buildStudentJson(ClassManageStudent student) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", student.getUid());
            jsonObject.put("personId", student.getPersonId());
            jsonObject.put("name", student.getName());
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Despite its name, this calls moveOutTeacher with the course id and the student's uid. The
     * result reaches the same observer type as the normal move-out path.
     */
    private void fetchStudentDetail(ClassManageStudent student) {
        ApiClient.getInstance().interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this,
                new StudentRemoveCallback(this, student))})
                .parser(new CourseBaseResponseParser5(this))
                .baseUrl(ApiConfig.BASE_URL).create(ClassApiService.class).moveOutTeacher(course.id, student.getUid())
                .observe(this, new ClassManageStudentObserver(this, student));
    }

    /**
     * Success requires result 1. The student is then removed by personId, and the title and empty
     * view are refreshed. On failure the server message is shown as a toast.
     */
    private void onRemoveStudentResult(CourseBaseResponse response, ClassManageStudent student) {
        if (response.getResult() == 1) {
            if (student != null) {
                dataChanged = true;
                removeStudentByPersonId(student);
                updateGroupTitle(group.getGroupStudentCount());
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        } else {
            ToastUtils.show(getActivity(), response.getMsg());
        }
    }

    /**
     * Success is judged by isStatus(). The student is removed by personId and the title count
     * refreshed, while failures show the server message.
     */
    private void onMoveOutResult(ClassManageStudent student, CourseBaseResponse response) {
        if (response.isStatus()) {
            if (student != null) {
                dataChanged = true;
                removeStudentByPersonId(student);
                updateGroupTitle(group.getGroupStudentCount());
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.show(getActivity(), response.getMsg());
        }
    }

    /**
     * Only a result of 1 applies the score locally; failures show getErrorMsg().
     */
    private void onIntegralResult(CourseBaseResponse response, ClassManageStudent student, String integralStr) {
        if (response.getResult() == 1) {
            dataChanged = true;
            addIntegralToStudent(student, integralStr);
        } else {
            ToastUtils.show(getActivity(), response.getErrorMsg());
        }
    }

    /**
     * Sends the signed-in account's puid together with the student's uid and the chosen integral
     * text. The request uses its own fixed base URL instead of ApiConfig.BASE_URL, and
     * ScoreChangeObserver receives both the numeric score and its text form.
     */
    private void sendIntegral(ClassManageStudent student, int score, String integralStr) {
        ApiClient.getInstance().interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this,
                new StudentActionCallback(this, student, score, integralStr))})
                .baseUrl("https://study-api.example/").create(ClassApiService.class).addIntegral(clazz.id, course.id,
                AccountManager.getInstance().getAccount().getPuid(), student.getUid(), integralStr)
                .observe(this, new ScoreChangeObserver(this, score, student, integralStr));
    }

    public static ClassManageInfo getClassInfo(ClassManageFragment fragment) {
        return fragment.classInfo;
    }

    public static ClassManageGroup getGroup(ClassManageFragment fragment) {
        return fragment.group;
    }

    /**
     * Gives outside code the same measured swipe-item builder that swipeMenuCreator uses.
     */
    public static SwipeMenuItem buildMenuItem(ClassManageFragment fragment, String text, int background) {
        return fragment.createMenuItem(text, background);
    }
}
