/*
 * Shows one course to its teacher: a header of course tools, the course's classes in a swipeable
 * list, and a screen-cast control. On creation it reads the course and the "from" source from its
 * arguments, builds the views, and loads the classes through TeacherCourseModel. Every load ends
 * in showCourse, which replaces the held course, refills the list it shares with ClazzAdapter, and
 * rebuilds the header from the teacher's authority. The imported listener classes and the nested
 * ones reach the fragment through its public fields and static bridge methods. The cast state is
 * read on each resume and pushed back by ScreenCastManager, and EventBus delivers class renames to
 * an open QR dialog.
 */
package app.misavio.mobile.course.listener;

import app.ApiUrls;
import app.base.BaseFragment;
import app.teaching.WebUrls;
import app.teaching.model.LabelCount;
import app.misavio.mobile.webapp.navigation.WebNavigator;
import app.course.ui.WebViewLauncher;
import app.misavio.classroom.ui.dialog.QrCodeDialog;
import app.misavio.classroom.data.api.ApiConfig;
import app.course.helper.data.CourseHolder;
import app.common.dialog.ConfirmDialog;
import screencast.CastCallback;
import screencast.ScreenCastManager;
import screencast.TaskIndexListener;
import app.widget.recycler.ItemClickListener;
import app.common.callback.ActionCallback;
import app.misavio.listener.ClassHomeClickListener;
import app.misavio.listener.ClazzAdapter;
import app.misavio.listener.ClazzHeaderListener;
import app.misavio.listener.CourseManageToolbarListener;
import app.misavio.listener.CourseOpenObserver;
import app.misavio.listener.CourseQrCodeObserver;
import app.misavio.listener.VideoPlayObserver;
import app.common.util.DensityUtils;
import app.base.util.ImageLoader;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.aphone.ui.course.ClazzSearchActivity;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseDataActivity;
import a.f.n.base.ActivityLauncher;
import app.course.listener.CourseChapterFragment;
import app.group.listeners.CommentNavigator;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.CourseSetting;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.course.ui.ClazzSortActivity;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.model.HeaderItem;
import com.elnoren.mobile.misavio.ui.ClassPPTActivity;
import com.elnoren.mobile.misavio.ui.ClassTaskActivity;
import com.elnoren.mobile.misavio.ui.CreateClassActivity;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.elnoren.mobile.misavio.view.TeacherClazzListHeader;
import com.elnoren.mobile.misavio.viewmodel.TeacherCourseModel;
import com.elnoren.mobile.resource.CourseQrCode;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.widget.StiffSearchBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class ClassHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Value of the "from" argument that hides the search bar, toolbar, cast entry and list header,
     * stops onResume from refreshing, and makes onActivityResult ignore course-info results.
     * newInstance never sets "from", so fragments it builds read 0 and show everything.
     */
    public static final int SOURCE_TEACHER = 1;

    /**
     * Request codes for startActivityForResult; onActivityResult tells returning screens apart by
     * them, so each must stay distinct.
     */
    public static final int REQUEST_COURSE_INFO = 0x8103;
    public static final int REQUEST_COURSE_MANAGE = 0x8104;
    public static final int REQUEST_CLAZZ_SORT = 0x8106;

    public View loadingView;
    public TextView noClazzText;
    public View screenCastView;
    public TextView screenControlText;
    public SwipeRecyclerView clazzRecyclerView;

    public TextView deleteTipText;
    public StiffSearchBar searchBar;
    public CToolbar toolbar;

    public View assistantLayout;
    public ImageView assistantBgImage;
    public ImageView assistantImage;

    public TeacherClazzListHeader clazzListHeader;

    public Course course;
    public int source;
    /**
     * This same list instance is handed to ClazzAdapter in initView, so loads and searches clear
     * and refill it in place; assigning a new list here would leave the adapter drawing the old
     * one.
     */
    public List<Clazz> clazzList = new ArrayList<Clazz>();
    /**
     * The last search text; filterClazzes skips a search equal to it.
     */
    public String searchKeyword;
    /**
     * Set true by the first successful showCourse; from then on onResume refreshes the classes and
     * refreshClazzes keeps the loading view hidden.
     */
    public boolean needRefresh = false;
    /**
     * Cast state reported by ScreenCastManager; 1 means casting and shows the close control, while
     * any other value, including the starting -1, shows the open control.
     */
    public int screenCastState = -1;
    /**
     * Swipe menu entries as label and color-resource pairs, rebuilt by buildMenuItems each time a
     * row's menu is created; ClazzMenuClickListener reads an entry by its menu index, so both
     * sides depend on this one order.
     */
    public List<LabelCount> menuItems = new ArrayList<>();
    /**
     * Created on the first QR request and reused afterwards; editClassName renames the class in it
     * while it shows.
     */
    public QrCodeDialog qrCodeDialog;

    public ClazzAdapter clazzAdapter;
    /**
     * Taken from viewModel.authority in showCourse, so it stays null until the first load
     * succeeds; setupHeaderItems and the launched screens read it.
     */
    public CourseAuthority authority;

    public TeacherCourseModel viewModel;

    /**
     * Shake detection is registered in onResume and unregistered in onPause only when
     * sensorManager has been set.
     */
    public SensorManager sensorManager;
    public Sensor sensor;
    public ShakeListener shakeListener;

    /**
     * These listeners are built with the fragment itself before any view exists; initView attaches
     * them to the views.
     */
    public ClazzAdapter.ClazzItemListener clazzItemListener = new ClazzItemClickHandler(this);
    public TeacherClazzListHeader.HeaderActionListener headerListener = new ClazzHeaderListener(this);
    public ItemClickListener onItemClickListener = new ClazzItemClickListener(this);
    public OnItemMenuClickListener onItemMenuClickListener = new ClazzMenuClickListener(this);
    public SwipeMenuCreator swipeMenuCreator = new ClazzSwipeMenuCreator(this);
    /**
     * Reused by createMenuButton to measure each label at the button's text size.
     */
    public Paint textPaint = new Paint();

    /**
     * Shared by the cast entry, the no-class tip, the assistant layout and the assistant image.
     */
    public View.OnClickListener clickListener = new ClassHomeClickListener(this);

    public CToolbar.OnActionClickListener toolbarActionListener = new CourseManageToolbarListener(this);

    private void initListeners() {
    }

    /**
     * Runs on the main thread for each ClazzNameEvent. The dialog changes only when it is showing,
     * the new name is not blank and the old name equals the name it shows: with "Class A" shown,
     * an event from "Class A" to "Class B" renames it, while an event from "Class C" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editClassName(ClazzNameEvent nameEvent) {
        if (qrCodeDialog != null) {
            if (qrCodeDialog.isShowing()) {
                String oldName = nameEvent.getOldName();
                String newName = nameEvent.getNewName();
                if (!StringUtils.isBlank(newName) && StringUtils.isEqual(oldName, qrCodeDialog.getClazzName())) {
                    qrCodeDialog.setClazzName(newName);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Records an analytics event each time the hosting activity is created, before the
        // superclass call.
        MobclickAgent.onEvent(getContext(), "openTeacherCourse");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the manage screen, RESULT_OK with data closes the activity when the course was
        // deleted and otherwise takes the returned course whole. RESULT_CANCELED with data also
        // closes on delete, and otherwise takes the returned course but keeps the current
        // objectid. Without data nothing changes.
        if (requestCode == REQUEST_COURSE_MANAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean deleteCourse = data.getBooleanExtra("deleteCourse", false);
                if (deleteCourse) {
                    //删除了课程,需要关闭
                    getActivity().finish();
                } else {
                    course = data.getParcelableExtra("course");
                    updateCourseInfo();
                }
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                Course newCourse = data.getParcelableExtra("course");
                boolean deleteCourse = data.getBooleanExtra("deleteCourse", false);
                if (deleteCourse) {
                    //删除了课程,需要关闭
                    getActivity().finish();
                }
                //保留原课程的objectid
                newCourse.objectid = course.objectid;
                course = newCourse;

                updateCourseInfo();
            }
        } else if (requestCode == REQUEST_COURSE_INFO) {
            // Course-info results are ignored entirely when the fragment was opened with the
            // teacher source.
            if (source == SOURCE_TEACHER) {
                return;
            }
            //课程信息 回调
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean deleteCourse = data.getBooleanExtra("deleteCourse", false);
                if (deleteCourse) {//删除了课程,需要关闭
                    getActivity().finish();
                }
            } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                Course courseInfo = data.getParcelableExtra("course");
                boolean deleteCourse = data.getBooleanExtra("deleteCourse", false);
                if (deleteCourse) {//删除了课程,需要关闭
                    getActivity().finish();
                }
                //保留原课程的coursesetting和objectid
                courseInfo.coursesetting = course.coursesetting;
                courseInfo.objectid = course.objectid;
                //刷新页面
                course = courseInfo;
                updateCourseInfo();
            } else if (resultCode != ClassTaskActivity.RESULT_STAY) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Registration here is undone in onDestroy; EventBus rejects a second registration of the
        // same subscriber, so each attach must be followed by a destroy before the next.
        super.onAttach(activity);
        // 绑定事件总线
        EventBus.getDefault().register(this);

    }

    @Override
    public void onClick(View v) {
        // Only the search bar routes its clicks here; the enter and exit calls bracket the
        // handling for instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.serach_bar_clazz) {
            openClazzSearch();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_clazz_list, container, false);
        // The ViewModel is scoped to this fragment, so it outlives configuration changes along
        // with it.
        viewModel = ViewModelProviders.of(this).get(TeacherCourseModel.class);
        // Arguments are read before initView because initView reads course.name and source; a
        // missing course leaves course null.
        Bundle arg = getArguments();
        if (arg != null) {
            course = arg.getParcelable("course");
            source = arg.getInt("from", 0);
        }

        initView(view);

        initListeners();

        // Starts the first class load, which shows the loading view until showCourse hides it.
        loadInitialData();
        return view;
    }

    public static ClassHomeFragment newInstance(Course course) {
        // Only the course goes into the arguments, so the fragment reads source 0 and builds the
        // full layout.
        ClassHomeFragment fragment = new ClassHomeFragment();
        Bundle args = new Bundle();
        args.putParcelable("course", course);
        fragment.setArguments(args);
        return fragment;
    }


    private void loadInitialData() {
        loadClazzData();
    }


    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolBar);
        toolbar.getTitleView().setText(course.name);
        toolbar.setOnActionClickListener(toolbarActionListener);
        toolbar.getRightAction().setText(getResources().getString(R.string.course_teacher_setting));
        toolbar.getRightAction().setTextColor(getResources().getColor(R.color.elnoren_blue));
        // The setting action starts hidden; setupHeaderItems shows it when the authority's
        // courseset is 1.
        toolbar.getRightAction().setVisibility(View.GONE);

        screenCastView = view.findViewById(R.id.ll_screen_cast);
        screenControlText = view.findViewById(R.id.tv_screen_control);
        screenCastView.setOnClickListener(clickListener);

        loadingView = view.findViewById(com.fanzhou.R.id.loading_view);
        loadingView.setVisibility(View.GONE);

        deleteTipText = view.findViewById(R.id.tv_delete_tip);
        deleteTipText.setVisibility(View.GONE);

        noClazzText = view.findViewById(R.id.tv_no_clazz_message);
        noClazzText.setVisibility(View.GONE);
        // Tapping the no-class tip goes through clickListener, which reaches onNoClazzMessageClick
        // to create a class.
        noClazzText.setOnClickListener(clickListener);

        clazzRecyclerView = view.findViewById(R.id.rv_clazz);
        clazzRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        searchBar = view.findViewById(R.id.serach_bar_clazz);
        searchBar.setHint(getContext().getString(R.string.search_clazz));
        searchBar.setOnClickListener(this);

        clazzListHeader = new TeacherClazzListHeader(getContext());

        // Outside the teacher source the header joins the list as its header view and the search
        // bar, toolbar and cast entry show; for the teacher source only the class list remains.
        if (source != SOURCE_TEACHER) {
            searchBar.setVisibility(View.VISIBLE);
            clazzRecyclerView.addHeaderView(clazzListHeader);
            clazzListHeader.initHeader();
            toolbar.setVisibility(View.VISIBLE);
            screenCastView.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            screenCastView.setVisibility(View.GONE);
        }

        clazzListHeader.setOnItemOperationListener(headerListener);
        // A cover tap fetches the course's cloud media by objectid and hands each result to a
        // VideoPlayObserver, bound to this fragment's lifecycle.
        clazzListHeader.setOnCoverClickListener(v -> app.course.classes.CourseRepository.getInstance(getActivity().getApplication())
                .fetchCloudMedia(course.objectid).observe(this, new VideoPlayObserver(this)));

        clazzAdapter = new ClazzAdapter(getContext(), clazzList);

        clazzRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        clazzRecyclerView.setOnItemClickListener(onItemClickListener);
        clazzRecyclerView.setOnItemMenuClickListener(onItemMenuClickListener);
        // The row listener is set on the adapter before the adapter is attached to the list.
        clazzAdapter.setClazzItemListener(clazzItemListener);
        clazzRecyclerView.setAdapter(clazzAdapter);


        assistantLayout = view.findViewById(R.id.rl_assistant);
        // The assistant starts hidden; ShakeListener reveals it on a strong shake.
        assistantLayout.setVisibility(View.GONE);
        assistantLayout.setOnClickListener(clickListener);

        assistantBgImage = view.findViewById(R.id.iv_assistant_bg);

        assistantImage = view.findViewById(R.id.iv_assistant);
        assistantImage.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBus registration from onAttach and the cast listener bound in onResume.
        EventBus.getDefault().unregister(this);
        ScreenCastManager.getInstance().removeListener(screenCastCallback);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener, sensor);   //取消监听
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks ScreenCastManager for the cast state as a resume check, so failures
        // stay silent, and binds the listener for cast changes made elsewhere.
        toggleScreenCast(true);
        ScreenCastManager.getInstance().bindListener(this, screenCastCallback);

        if (sensorManager != null) {//加速度传感器
            sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // Refreshes only once a first load has succeeded and outside the teacher source, so the
        // first resume does not repeat the load started in onCreateView.
        if (needRefresh && source != SOURCE_TEACHER) {
            refreshClazzes();
        }
    }

    private void showDeleteClazzDialog(final Clazz clazz) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        // Deletion happens only through ClazzDeleteListener on the positive button; the negative
        // button has no listener.
        confirmDialog.setMessage(getString(R.string.course_delete_message)).setPositiveButton(R.string.common_delete, new ClazzDeleteListener(this, clazz))
                .setNegativeButton(R.string.comment_cancle, null);
        confirmDialog.show();
    }



    private void observeClazzList() {
        // Observes the course's class list with CourseOpenObserver, bound to this fragment's
        // lifecycle; openNotice calls this only after checking the course has classes.
        viewModel.getClazzList(course).observe(this, new CourseOpenObserver(this));
    }

    /** The course shown (CourseOpenObserver reads it under this name). */
    public static Course onItemClickListener(ClassHomeFragment fragment) {
        return fragment.course;
    }

    private void openClassPpt() {
        Intent intent = new Intent(getContext(), ClassPPTActivity.class);
        intent.putExtra("course", (Parcelable) course);
        startActivity(intent);
    }


    /**
     * Refreshes the title and cover from the current course. The first setting entry decides the
     * cover: hiddencoursecover 1 hides it and any other value shows it. No coursesetting hides it,
     * while a setting with no entries leaves the cover as it was.
     */
    private void updateCourseInfo() {
        toolbar.getTitleView().setText(course.name);

        CourseSetting coursesetting = course.coursesetting;

        if (coursesetting != null) {
            if (coursesetting.getData() != null && !course.coursesetting.getData().isEmpty()) {
                CourseSetting.Setting settingItem = course.coursesetting.getData().get(0);
                if (settingItem != null) {
                    int hiddenCourseCover = settingItem.getHiddencoursecover();
                    if (hiddenCourseCover == 1) {
                        clazzListHeader.hideCover();
                    } else {
                        clazzListHeader.showCover();
                    }
                }
            }
        } else {
            clazzListHeader.hideCover();
        }

        // The cover address is sized to the screen width and 202dp high; the flag passed with it
        // is true only when the course has a non-empty objectid.
        String coverUrl = ImageLoader.buildUrl(course.imageurl, DensityUtils.getScreenWidth(getActivity()),
                DensityUtils.dp2px(getActivity(), 202f), 0);
        clazzListHeader.setCover(coverUrl, !StringUtils.isEmpty(course.objectid));

    }

    private void openCourseStatistics() {

        WebViewLauncher launcher = WebViewLauncher.getInstance();
        String title = getResources().getString(R.string.course_statistics);

        // Uses the first class's id, or an empty id when the course has no classes.
        String clazzId = "";
        if (course.clazzList != null && !course.clazzList.isEmpty()) {
            clazzId = course.clazzList.get(0).id;
        }

        String url;
        // Mirror courses (isMirror 1) use the mirror address; both formats receive the course id
        // first, then the class id.
        if (course.isMirror == 1) {
            url = String.format(ApiConfig.getMirrorStatisticsUrl(), course.id, clazzId);
        } else {
            url = String.format(ApiConfig.getStatisticsUrl(), course.id, clazzId);
        }
        launcher.open(getContext(), title, 2, url);
    }

    private void openCourseWeb() {
        WebViewerParams params = new WebViewerParams();
        // Opens the course's web page in the web viewer with both tool and toolbar options set to
        // 0.
        params.setUrl(ApiUrls.getCourseWebUrl(course.id));
        params.setUseClientTool(0);
        params.setToolbarType(0);
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private void openHomework() {
        WebViewLauncher launcher = WebViewLauncher.getInstance();
        String url = String.format(ApiConfig.getHomeworkUrl(), course.id);
        launcher.open(getActivity(), "", 2, url);
    }

    private void openBbsDiscuss(String bbsid, String courseId, int resource) {
        // An empty bbsid stops here with a toast.
        if (StringUtils.isEmpty(bbsid)) {
            ToastUtils.show(getActivity(), "课程bbsid不能为空");
            return;
        }

        // Without classes, loadClazzPage runs first and ClazzPageObserver calls back here with the
        // same resource once the course has classes; with classes, the intent carries course.bbsid
        // and course.clazzList.
        if (course.clazzList == null || course.clazzList.isEmpty()) {
            //需要加载班级数据
            loadClazzPage(resource);
        } else {
            Intent intent = CommentNavigator.create(getContext(), null, course.bbsid, null, course, 1, resource, course.clazzList);
            startActivity(intent);
        }
    }


    private void openNotice() {

        // Needs at least one class; without one a toast asks for a class to be created first.
        if(course.clazzList!= null && !course.clazzList.isEmpty()){
            observeClazzList();
        }else{
            ToastUtils.show(getActivity(),"请先新建班级");
        }
    }

    private void openCourseKnowledge() {
        // The course is also kept in CourseHolder's static field, where later reads see it until
        // something replaces it.
        CourseHolder.course = course;
        // The course's chapters as its teacher edits them (CourseChapterFragment, argument "course").
        Bundle args = new Bundle();
        args.putParcelable("course", (Parcelable) course);
        args.putSerializable("authority", authority);
        args.putInt("role", course.role);
        ActivityLauncher.start(getActivity(), CourseChapterFragment.class, args);

    }

    private void openCourseData() {
        Intent intent = new Intent(getActivity(), TeacherCourseDataActivity.class);
        intent.putExtra("courseId", course.id);
        intent.putExtra("mappingCourse", course.mappingcourseid);
        intent.putExtra("courseName", course.name);
        startActivity(intent);
    }

    private void openCourseManage() {
        // Mirror courses are managed in a web page that returns no result; others open
        // TeacherCourseMangeActivity, whose answer comes back to onActivityResult under
        // REQUEST_COURSE_MANAGE with the teacher source marked.
        if (course.isMirror == 1) {
            WebViewLauncher launcher =
                    WebViewLauncher.getInstance();
            String url = String.format(ApiConfig.getMirrorManageUrl(), course.id);
            launcher.open(getActivity(), "", 2, url);
        } else {
            Intent intent = new Intent(getContext(), TeacherCourseMangeActivity.class);
            intent.putExtra("authority", authority);
            intent.putExtra("course", (Parcelable) course);
            intent.putExtra("from", SOURCE_TEACHER);  //标记跳转来源
            startActivityForResult(intent, REQUEST_COURSE_MANAGE);
        }
    }

    private void openClazzSort() {
        // 班级排序
        Intent intent = new Intent(getActivity(), ClazzSortActivity.class);
        intent.putExtra("courseid", course.id);
        startActivityForResult(intent, REQUEST_CLAZZ_SORT);
    }

    private void openClazzSearch() {
        Intent intent = new Intent(getContext(), ClazzSearchActivity.class);
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("searchType", 31);
        startActivity(intent);
    }

    private void loadClazzes() {
        // ClazzListCallback repeats this call when the ViewModel invokes it, and ClazzListObserver
        // shows each result through showCourse.
        viewModel.loadClazzes(course.id, this, new ClazzListCallback(this)).observe(this, new ClazzListObserver(this));
    }

    private void loadClazzPage(int resource) {
        // The resource value travels with both the retry callback and the observer, so the
        // discussion opened after the load gets the same value.
        viewModel.getClazzPage(course.id, new ClazzPageCallback(this, resource), this).observe(this, new ClazzPageObserver(this, resource));
    }

    private void refreshClazzes() {
        // The loading view shows only before the first successful load; once needRefresh is set,
        // refreshes run without it. Each result goes through showCourse.
        if (needRefresh) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        viewModel.refreshClazzes(course, this).observe(this, new ClassRefreshObserver(this));
    }

    private void loadClazzData() {
        // Always shows the loading view; showCourse hides it on success and failure alike.
        loadingView.setVisibility(View.VISIBLE);
        viewModel.loadClazzData(course, this).observe(this, new ClazzDataObserver(this));
    }

    private void openCreateClass() {
        // Creating and renaming share CreateClassActivity; creating sends only the course id and
        // the create title.
        Intent it = new Intent(getActivity(), CreateClassActivity.class);
        Bundle b = new Bundle();
        b.putString("courseid", course.id);
        b.putString("title", getString(R.string.create_class_title));
        it.putExtras(b);
        startActivity(it);
    }

    private void openRenameClazz(Clazz clazz) {
        // Renaming adds the class's id and current name and uses the rename title.
        Intent it = new Intent(getActivity(), CreateClassActivity.class);
        Bundle b = new Bundle();
        b.putString("courseid", course.id);
        b.putString("clazzid", clazz.id);
        b.putString("clazzname", clazz.name);
        b.putString("title", getString(com.fanzhou.R.string.common_rename));
        it.putExtras(b);
        startActivity(it);
    }

    private void openClazzTask(Clazz clz, int requestCode) {
        Intent intent = new Intent(getActivity(), ClassTaskActivity.class);
        intent.putExtra("clazz", (Parcelable) clz);
        intent.putExtra("course", (Parcelable) course);
        intent.putExtra("courseAuthority", authority);

        // A requestCode of -1 starts the screen without expecting a result; any other value starts
        // it for a result under that code. Both row handlers pass -1.
        if (requestCode == -1) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    private void showCloseScreenCastDialog() {
        // Only the positive button acts, through CloseScreenCastListener.
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setMessage(getResources().getString(R.string.close_ppt))
                .setPositiveButton(getResources().getString(R.string.screen_cast_status), new CloseScreenCastListener(this))
                .setNegativeButton(com.fanzhou.R.string.dialog_cancel_button, null);
        confirmDialog.show();
    }

    private void updateScreenCastView() {
        // Cast callbacks can arrive after the fragment is detached, when getResources would throw,
        // so nothing is drawn then.
        if (!isAdded()) {
            return;
        }
        if (screenCastState == 1) {
            screenControlText.setText(getResources().getString(R.string.mission_control_close));
            screenControlText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mission_control_close, 0, 0);
            screenControlText.setTextColor(getResources().getColor(R.color.color_screen_close));  //设置drawabletop 同时设置color
        } else {
            screenControlText.setText(getResources().getString(R.string.mission_control_open));
            screenControlText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.mission_control_open, 0, 0);
            screenControlText.setTextColor(getResources().getColor(R.color.elnoren_blue));
        }
    }

    private void toggleScreenCast(boolean isResume) {
        // Sends the current state and whether this is a resume check; ScreenStatusCallback stores
        // the state that comes back and keeps errors silent on resume checks.
        ScreenCastManager.getInstance().updateStatus(getContext(),
                "", isResume,
                screenCastState, new ScreenStatusCallback(this, isResume));
    }


    /**
     * Bound to ScreenCastManager in onResume and removed in onDestroy.
     */
    public TaskIndexListener screenCastCallback = new ScreenCastCallbackImpl(this);

    public void filterClazzes(String text) {
        // A null course means nothing can be searched yet, so the call is ignored.
        if (course == null) {
            return;
        }
        // Searches only for a non-empty text that differs from the last keyword, so repeating the
        // same text or clearing it leaves the list as it is. The adapter gets the keyword first,
        // then CourseTitleObserver replaces the list with the matches.
        if (!StringUtils.isEmpty(text) &&//过滤字符串不为null 或 空
                !StringUtils.isEqual(searchKeyword, text)) {//过滤字符串不同于已有的关键字
            searchKeyword = text;
            clazzAdapter.setSearchKeyword(searchKeyword);
            viewModel.searchClazzes(course, searchKeyword).observe(this, new CourseTitleObserver(this));
        }
    }

    /**
     * Role 1 gets a sort entry first, giving sort, rename, delete for role 1 and rename, delete
     * otherwise; each entry's count holds its color resource id.
     */
    private void buildMenuItems() {
        menuItems.clear();
        if (course != null && course.role == 1) {
            menuItems.add(LabelCount.of("排序", com.fanzhou.R.color.color_commen_move));
        }
        menuItems.add(LabelCount.of(getString(com.fanzhou.R.string.common_rename), R.color.color_commen_stick));
        menuItems.add(LabelCount.of(getString(R.string.common_delete), com.fanzhou.R.color.common_delete));
    }

    /**
     * Example: a label measuring 64px at 16sp on a screen where 24dp is 72px gives a button 136px
     * wide; the height always fills the row.
     */
    private SwipeMenuItem createMenuButton(String title, int color) {
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 16.0F));
        // 按钮宽度为文字宽度加上两侧留白
        int width = (int) textPaint.measureText(title) + DensityUtils.dp2px(getContext(), 24.0F);
        return new SwipeMenuItem(getContext()).setBackground(color).setText(title).setTextColor(Color.WHITE)
                .setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }



    /**
     * PPT and chapters are always listed; resources, notices, homework, exams, discussion and
     * statistics each need their authority flag to equal 1, and they keep this order. showCourse
     * sets authority before calling this. onHeaderItemClick matches these same string resources,
     * so the titles here and there must stay equal.
     */
    private void setupHeaderItems() {
        List<HeaderItem> items = new ArrayList<>();
        HeaderItem pptItem = new HeaderItem(getResources().getString(R.string.course_ppt),
                R.drawable.course_teacher_ppt);
        HeaderItem chapterItem = new HeaderItem(getResources().getString(R.string.course_chapter),
                R.drawable.course_chapter_teacher);
        HeaderItem resourceItem = new HeaderItem(getResources().getString(R.string.course_teacher_resource),
                R.drawable.course_resources_teacher);
        HeaderItem noticeItem = new HeaderItem(getResources().getString(R.string.course_teacher_notice),
                R.drawable.course_teacher_notice);
        HeaderItem homeworkItem = new HeaderItem(getResources().getString(R.string.course_homework),
                R.drawable.course_homework_teacher);
        HeaderItem examItem = new HeaderItem(getResources().getString(R.string.course_exam),
                R.drawable.course_exam_teacher);
        HeaderItem discussItem = new HeaderItem(getResources().getString(R.string.course_discuss),
                R.drawable.course_discuss_teacher);
        HeaderItem statisticItem = new HeaderItem(getResources().getString(R.string.course_teacher_statistic),
                R.drawable.course_statistic_teacher);

        items.add(pptItem);
        items.add(chapterItem);

        if (authority.getInformation() == 1) {
            items.add(resourceItem);
        }
        if (authority.getNotice() == 1) {
            items.add(noticeItem);
        }
        if (authority.getHomework() == 1) {
            items.add(homeworkItem);

        }
        if (authority.getExamine() == 1) {
            items.add(examItem);
        }
        if (authority.getDiscuss() == 1) {
            items.add(discussItem);
        }
        if (authority.getStatistics() == 1) {
            items.add(statisticItem);
        }

        // A courseset of 0 hides the header's course-setting entry and any other value shows it,
        // while the toolbar's setting action shows only for 1.
        if (authority != null && authority.getCourseset() == 0) {
            clazzListHeader.hideCourseSetting();
        } else {
            clazzListHeader.showCourseSetting();
        }

        if (authority.getCourseset() == 1) {
            toolbar.getRightAction().setVisibility(View.VISIBLE);
        } else {
            toolbar.getRightAction().setVisibility(View.GONE);
        }

        // The adapter gets the same authority so its rows follow the teacher's rights.
        if (clazzAdapter != null) {
            clazzAdapter.setAuthority(authority);
        }

        clazzListHeader.showItems();

        clazzListHeader.setUp(items);
    }

    /**
     * Dispatches by comparing the title with the string resources setupHeaderItems used; a blank
     * or unmatched title does nothing. The exam entry opens issueCourse, the resource entry opens
     * the course data screen, and the discussion passes -1 as its resource.
     */
    private void onHeaderItemClick(HeaderItem item) {
        String title = item.getTitle();
        if (StringUtils.isBlank(title)) {
            return;
        }
        if (StringUtils.isEqual(getResources().getString(R.string.course_ppt), title)) {
            openClassPpt();
        } else if (StringUtils.isEqual(getResources().getString(R.string.course_chapter), title)) {
            openCourseKnowledge();
        } else if (StringUtils.isEqual(getResources().getString(R.string.course_teacher_resource), title)) {
            openCourseData();
        } else if (StringUtils.isEqual(getResources().getString(R.string.course_teacher_notice), title)) {
            openNotice();
        } else if (StringUtils.isEqual(getResources().getString(R.string.course_homework), title)) {
            openHomework();
        } else if (StringUtils.isEqual(getResources().getString(R.string.course_exam), title)) {
            issueCourse();
        } else if (StringUtils.isEqual(getResources().getString(R.string.course_discuss), title)) {
            openBbsDiscuss(course.bbsid, null, -1);
        } else if (StringUtils.isEqual(getResources().getString(R.string.course_teacher_statistic), title)) {
            openCourseStatistics();
        }
    }

    /**
     * Joins the course's class ids with commas in list order: ids a, b and c give "a,b,c", and a
     * null or empty list gives an empty string.
     */
    private String getClazzIds() {
        List<Clazz> clazzes = course.clazzList;
        String clazzIds = "";
        if (clazzes != null && !clazzes.isEmpty()) {
            for (int i = 0; i < clazzes.size(); i++) {
                Clazz clazz = clazzes.get(i);
                if (i == clazzes.size() - 1) {
                    clazzIds = clazzIds + clazz.id;
                } else {
                    clazzIds = clazzIds + clazz.id + ",";
                }
            }
        }
        return clazzIds;
    }

    private void saveClazzOrder() {
        // Sends the order held in course.clazzList together with the course's mirror flag.
        viewModel.updateClazzOrder(course.id, course.isMirror, getClazzIds());
    }

    private void shareCourse() {
        WebNavigator.open(this, "", WebUrls.getChatWindowUrl());
    }

    private void updateClazz(Clazz clz) {
        // ClazzUpdateCallback repeats the same update when invoked; ClazzUpdateObserver redraws
        // the list on success.
        viewModel.modifyClazz(clz, this, new ClazzUpdateCallback(this, clz)).observe(this, new ClazzUpdateObserver(this, clz));
    }

    private void issueCourse() {
        WebViewLauncher launcher = WebViewLauncher.getInstance();
        // Opens the course's issued page under its fixed title, passing 1 as the third launch
        // argument where the other pages pass 2.
        String url = String.format(ApiConfig.getIssueUrl(), course.id);
        launcher.open(getContext(), "已发放", 1, url);
    }

    private void loadQrCode(Clazz clazz) {
        // ClazzQrCallback repeats this request when invoked, and CourseQrCodeObserver receives the
        // code for this class.
        viewModel.getQrCode(course, clazz.id, 1, this, new ClazzQrCallback(this, clazz)).observe(this, new CourseQrCodeObserver(this, clazz));
    }

    private void showQrDialog(CourseQrCode qrCode, Clazz clazz) {
        // A null code shows nothing. The single dialog is created once and refilled on every call,
        // so its code, class and course always match the latest request, and it opens read-only.
        if (qrCode == null) {
            return;
        }

        if (qrCodeDialog == null) {
            qrCodeDialog = new QrCodeDialog(getContext());
        }
        qrCodeDialog.setQrCode(qrCode);
        qrCodeDialog.setClazzId(clazz.id);
        qrCodeDialog.setClazzName(clazz.name);
        qrCodeDialog.setCourseName(course.name);
        qrCodeDialog.setCourse(course);
        qrCodeDialog.setEditable(false);
        qrCodeDialog.show();
    }

    private class ShakeListener implements SensorEventListener {

        public ShakeListener() {
        }

        @Override
        public void onSensorChanged(SensorEvent event) { // 传感器信息改变时执行该方法

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float xValue = event.values[0]; // x轴方向的重力加速度，向右为正
                float yValue = event.values[1]; // y轴方向的重力加速度，向前为正
                float zValue = event.values[2]; // z轴方向的重力加速度，向上为正

                // Any axis above 17 m/s², well beyond gravity's 9.8, counts as a shake. While the
                // assistant is already visible, further shakes do nothing.
                if ((Math.abs(xValue) > 17 || Math.abs(yValue) > 17 || Math.abs(zValue) > 17)
                        && assistantLayout.getVisibility() == View.GONE) {
                    Animation animation;
                    animation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.course_assistant_in_anim);
                    // Any running animation is cleared first so the entry animation starts from
                    // its beginning.
                    assistantLayout.clearAnimation();
                    assistantLayout.startAnimation(animation);
                    assistantLayout.setVisibility(View.VISIBLE);
                    assistantBgImage.setBackgroundResource(R.drawable.course_assistant_show);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    // The listeners in app.misavio.listener reach the fragment through these.

    /** The tip under an empty class list creates a class. */
    public static void onNoClazzMessageClick(ClassHomeFragment fragment) {
        fragment.openCreateClass();
    }

    /** The course's video as the player takes it: its address, under the course's name. */
    public static com.elnoren.videoplayer.model.VideoItem createVideoItem(ClassHomeFragment fragment, String url) {
        com.elnoren.videoplayer.model.VideoItem item = new com.elnoren.videoplayer.model.VideoItem();
        item.setTitle(fragment.course.name);
        item.setUrl(url);
        return item;
    }

    /** A cloud disk video's address plays as the course's video does. */
    public static void handleMediaResult(ClassHomeFragment fragment, com.elnoren.mobile.dalnetia.bean.CloudMediaResponse response,
            com.elnoren.mobile.resource.YunPan pan) {
        // Hands the response to a new VideoPlayObserver, the same path the cover tap uses.
        new VideoPlayObserver(fragment).onChanged(response);
    }

    public static int getScreenCastState(ClassHomeFragment fragment) {
        return fragment.screenCastState;
    }

    /**
     * Closing always goes through the confirmation dialog first.
     */
    public static void closeScreenCast(ClassHomeFragment fragment) {
        fragment.showCloseScreenCastDialog();
    }

    public static void openScreenCast(ClassHomeFragment fragment, boolean isResume) {
        // isResume true keeps any error silent; false shows it as a toast.
        fragment.toggleScreenCast(isResume);
    }

    /** The assistant opens the course's web page. */
    public static void showAssistant(ClassHomeFragment fragment) {
        fragment.openCourseWeb();
    }

    public static View getAssistantLayout(ClassHomeFragment fragment) {
        return fragment.assistantLayout;
    }

    public static CToolbar getToolbar(ClassHomeFragment fragment) {
        return fragment.toolbar;
    }

    /** The toolbar's setting action manages the course. */
    public static void handleRightAction(ClassHomeFragment fragment) {
        fragment.openCourseManage();
    }

    public static void onHeaderItemClick(ClassHomeFragment fragment, HeaderItem item) {
        fragment.onHeaderItemClick(item);
    }

    /** While casting the header's cast entry asks to close it; otherwise it opens it. */
    public static void showScreenCastMenu(ClassHomeFragment fragment) {
        if (fragment.screenCastState == 1) {
            fragment.showCloseScreenCastDialog();
        } else {
            fragment.toggleScreenCast(false);
        }
    }

    /** The header's course-setting entry manages the course. */
    public static void showMenuItems(ClassHomeFragment fragment) {
        fragment.openCourseManage();
    }

    public static void showQrDialog(ClassHomeFragment fragment, CourseQrCode qrCode, Clazz clazz) {
        fragment.showQrDialog(qrCode, clazz);
    }

    /** The loaded course: its classes and the teacher's rights show. Null shows the reload tip. */
    private void showCourse(Course loaded) {
        loadingView.setVisibility(View.GONE);
        if (loaded == null) {
            ToastUtils.show(getContext(), R.string.course_load_failed);
            return;
        }
        // The loaded course replaces the held one, but objectid, coursesetting and isMirror are
        // carried over, because the cover, the settings and the mirror choices read them.
        loaded.objectid = course.objectid;
        loaded.coursesetting = course.coursesetting;
        loaded.isMirror = course.isMirror;
        course = loaded;
        // Each class is linked back to the new course.
        for (Clazz clazz : course.clazzList) {
            clazz.course = course;
        }
        // Refills the adapter's list in place before telling it to redraw.
        clazzList.clear();
        clazzList.addAll(course.clazzList);
        clazzAdapter.notifyDataSetChanged();
        // An empty course shows the no-class tip, which creates a class when tapped, and hides the
        // delete tip; a course with classes does the reverse.
        noClazzText.setVisibility(clazzList.isEmpty() ? View.VISIBLE : View.GONE);
        deleteTipText.setVisibility(clazzList.isEmpty() ? View.GONE : View.VISIBLE);
        // Authority must be set before setupHeaderItems, which reads it.
        authority = viewModel.authority;
        setupHeaderItems();
        updateCourseInfo();
        // From now on onResume refreshes and refreshClazzes skips the loading view.
        needRefresh = true;
    }

    /** A row's tap opens the class's activities; its QR button shows the class's QR code. */
    private static class ClazzItemClickHandler implements ClazzAdapter.ClazzItemListener {
        private final ClassHomeFragment fragment;

        ClazzItemClickHandler(ClassHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClazzClick(Clazz clazz) {
            fragment.openClazzTask(clazz, -1);
        }

        @Override
        public void onClazzEdit(Clazz clazz) {
            fragment.loadQrCode(clazz);
        }
    }

    /** The list's own item tap: the class at that position opens. */
    private static class ClazzItemClickListener implements ItemClickListener {
        private final ClassHomeFragment fragment;

        ClazzItemClickListener(ClassHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Positions outside the current list are ignored, for example after the list has
            // shrunk.
            if (position >= 0 && position < fragment.clazzList.size()) {
                fragment.openClazzTask(fragment.clazzList.get(position), -1);
            }
        }
    }

    /** Each class's swipe menu: sort (role 1 only), rename and delete. */
    private static class ClazzSwipeMenuCreator implements SwipeMenuCreator {
        private final ClassHomeFragment fragment;

        ClazzSwipeMenuCreator(ClassHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // The entries are rebuilt from the current course's role each time a row's menu is
            // created, and each becomes one button in the row's right menu.
            fragment.buildMenuItems();
            for (LabelCount item : fragment.menuItems) {
                rightMenu.addMenuItem(fragment.createMenuButton(item.label, item.count));
            }
        }
    }

    /** A swipe-menu entry is matched by its label. */
    private static class ClazzMenuClickListener implements OnItemMenuClickListener {
        private final ClassHomeFragment fragment;

        ClazzMenuClickListener(ClassHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // menuBridge.getPosition() is the button's index within the menu, while position is
            // the row. For role 1, index 0 reads the sort label, 1 rename and 2 delete; otherwise
            // 0 is rename and 1 delete. Any label other than sort or rename deletes.
            menuBridge.closeMenu();
            String label = fragment.menuItems.get(menuBridge.getPosition()).label;
            Clazz clazz = fragment.clazzList.get(position);
            if ("排序".equals(label)) {
                // Sorting covers the whole course rather than the row's class.
                fragment.openClazzSort();
            } else if (fragment.getString(com.fanzhou.R.string.common_rename).equals(label)) {
                fragment.openRenameClazz(clazz);
            } else {
                fragment.showDeleteClazzDialog(clazz);
            }
        }
    }

    /** A confirmed delete removes the class, then the classes reload. */
    private static class ClazzDeleteListener implements DialogInterface.OnClickListener {
        private final ClassHomeFragment fragment;
        private final Clazz clazz;

        ClazzDeleteListener(ClassHomeFragment fragment, Clazz clazz) {
            this.fragment = fragment;
            this.clazz = clazz;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The delete goes through the ViewModel; the retry action re-runs this whole click,
            // and the observer refreshes the classes on success or shows a failure toast.
            fragment.viewModel.deleteClazz(clazz, fragment, () -> onClick(dialog, which)).observe(fragment, done -> {
                if (done) {
                    fragment.refreshClazzes();
                } else {
                    ToastUtils.show(fragment.getContext(), R.string.course_delete_failed);
                }
            });
        }
    }

    /** Signing in again loads the classes again. */
    private static class ClazzListCallback implements ActionCallback {
        private final ClassHomeFragment fragment;

        ClazzListCallback(ClassHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAction() {
            fragment.loadClazzes();
        }
    }

    /**
     * Repeats loadClazzPage with the resource it was built with, when invoked.
     */
    private static class ClazzPageCallback implements ActionCallback {
        private final ClassHomeFragment fragment;
        private final int resource;

        ClazzPageCallback(ClassHomeFragment fragment, int resource) {
            this.fragment = fragment;
            this.resource = resource;
        }

        @Override
        public void onAction() {
            fragment.loadClazzPage(resource);
        }
    }

    /**
     * Repeats the same class update when invoked.
     */
    private static class ClazzUpdateCallback implements ActionCallback {
        private final ClassHomeFragment fragment;
        private final Clazz clazz;

        ClazzUpdateCallback(ClassHomeFragment fragment, Clazz clazz) {
            this.fragment = fragment;
            this.clazz = clazz;
        }

        @Override
        public void onAction() {
            fragment.updateClazz(clazz);
        }
    }

    /**
     * Repeats the QR request for the same class when invoked.
     */
    private static class ClazzQrCallback implements ActionCallback {
        private final ClassHomeFragment fragment;
        private final Clazz clazz;

        ClazzQrCallback(ClassHomeFragment fragment, Clazz clazz) {
            this.fragment = fragment;
            this.clazz = clazz;
        }

        @Override
        public void onAction() {
            fragment.loadQrCode(clazz);
        }
    }

    /** Each load of the course shows its classes. */
    private static class ClazzDataObserver implements Observer<Course> {
        private final ClassHomeFragment fragment;

        ClazzDataObserver(ClassHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(@Nullable Course loaded) {
            fragment.showCourse(loaded);
        }
    }

    /**
     * Behaves exactly as ClazzDataObserver; the subtype only names the load that uses it.
     */
    private static class ClazzListObserver extends ClazzDataObserver {
        ClazzListObserver(ClassHomeFragment fragment) {
            super(fragment);
        }
    }

    /**
     * Behaves exactly as ClazzDataObserver, used for refreshes.
     */
    private static class ClassRefreshObserver extends ClazzDataObserver {
        ClassRefreshObserver(ClassHomeFragment fragment) {
            super(fragment);
        }
    }

    /** With the classes loaded, the discussion opens. */
    private static class ClazzPageObserver implements Observer<Course> {
        private final ClassHomeFragment fragment;
        private final int resource;

        ClazzPageObserver(ClassHomeFragment fragment, int resource) {
            this.fragment = fragment;
            this.resource = resource;
        }

        @Override
        public void onChanged(@Nullable Course loaded) {
            fragment.showCourse(loaded);
            // showCourse has already replaced fragment.course with the loaded course, so the bbsid
            // read here is the loaded one's; an empty class list opens nothing, which keeps
            // openBbsDiscuss from starting another load.
            if (loaded != null && !loaded.clazzList.isEmpty()) {
                fragment.openBbsDiscuss(fragment.course.bbsid, null, resource);
            }
        }
    }

    /** The classes the search found. */
    private static class CourseTitleObserver implements Observer<List<Clazz>> {
        private final ClassHomeFragment fragment;

        CourseTitleObserver(ClassHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(@Nullable List<Clazz> found) {
            // Replaces the shown classes with the matches in place, keeping the adapter's list
            // instance.
            fragment.clazzList.clear();
            fragment.clazzList.addAll(found);
            fragment.clazzAdapter.notifyDataSetChanged();
        }
    }

    private static class ClazzUpdateObserver implements Observer<Boolean> {
        private final ClassHomeFragment fragment;
        private final Clazz clazz;

        ClazzUpdateObserver(ClassHomeFragment fragment, Clazz clazz) {
            this.fragment = fragment;
            this.clazz = clazz;
        }

        @Override
        public void onChanged(@Nullable Boolean done) {
            // Only a true result redraws; false or null leaves the list as it is.
            if (Boolean.TRUE.equals(done)) {
                fragment.clazzAdapter.notifyDataSetChanged();
            }
        }
    }

    /** The close dialog's confirm stops the cast. */
    private static class CloseScreenCastListener implements DialogInterface.OnClickListener {
        private final ClassHomeFragment fragment;

        CloseScreenCastListener(ClassHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // isResume false makes any error from closing show as a toast.
            fragment.toggleScreenCast(false);
        }
    }

    /** The cast server's answer is the new cast state. */
    private static class ScreenStatusCallback implements CastCallback {
        private final ClassHomeFragment fragment;
        private final boolean isResume;

        ScreenStatusCallback(ClassHomeFragment fragment, boolean isResume) {
            this.fragment = fragment;
            this.isResume = isResume;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onResult(int state) {
            // Stores the returned state and redraws the cast control from it.
            fragment.screenCastState = state;
            fragment.updateScreenCastView();
        }

        @Override
        public void onError(String message) {
            // Errors show only for actions the user started; the check made on each resume stays
            // silent.
            if (!isResume) {
                ToastUtils.show(fragment.getContext(), message);
            }
        }
    }

    /** A cast state changed elsewhere shows at once. */
    private static class ScreenCastCallbackImpl implements TaskIndexListener {
        private final ClassHomeFragment fragment;

        ScreenCastCallbackImpl(ClassHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStateChanged(int state) {
            // Same update as ScreenStatusCallback.onResult, for changes pushed by
            // ScreenCastManager.
            fragment.screenCastState = state;
            fragment.updateScreenCastView();
        }
    }

    /** Posted when a class is renamed. */
    public static class ClazzNameEvent {
        /**
         * Both names are fixed at construction; editClassName matches the dialog on oldName.
         */
        private final String oldName;
        private final String newName;

        public ClazzNameEvent(String oldName, String newName) {
            this.oldName = oldName;
            this.newName = newName;
        }

        public String getOldName() {
            return oldName;
        }

        public String getNewName() {
            return newName;
        }
    }
}
