/*
 * Shows a chapter's cards as tabs over a pager and drives its loading through
 * ChapterDetailViewModel. onCreate copies the intent extras into the view model's
 * ChapterDetailState, subscribes observer objects built with this activity to the view model's
 * live data, and then starts loadCourse. The static helpers below let code holding the activity
 * read its private views and re-enter the load steps. The state holds the role, course, chapter
 * index, layer and the finished flag, which back navigation and the finish dialog both check.
 */
package com.elnoren.misavio.aphone.ui.chapter.detail.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.chapter.ChapterMorePopup;
import app.chapter.detail.listener.BackPressDialogListener;
import app.chapter.detail.listener.CardPagerAdapter;
import app.chapter.detail.listener.ChapterActionListener;
import app.chapter.detail.listener.CourseObserver;
import app.chapter.detail.listener.DialogCallbackListener;
import app.chapter.detail.listener.DismissDialogListener;
import app.chapter.detail.listener.HomeKeyReceiver;
import app.chapter.detail.listener.IntegerNoOpObserver;
import app.chapter.detail.listener.KnowledgeObserver;
import app.chapter.detail.listener.LoaderListener;
import app.chapter.detail.listener.MessageObserver;
import app.chapter.detail.listener.RefreshListener;
import app.chapter.detail.listener.ReloadObserver;
import app.chapter.detail.listener.ResultObserver;
import app.chapter.detail.listener.ScreenCastControlListener;
import app.chapter.detail.listener.StatusObserver;
import app.chapter.detail.listener.StudentVisitObserver;
import app.chapter.detail.listener.StudyFinishObserver;
import app.chapter.detail.listener.SubmitSuccessObserver;
import app.chapter.detail.listener.TaskCheckObserver;
import app.chapter.detail.listener.TaskListener;
import app.chapter.detail.remote.ChapterDetailState;
import app.chapter.detail.remote.VersionChecker;
import app.dialog.ChoiceDialog;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;
import com.elnoren.mobile.R;
import com.elnoren.study.screencast.view.ScreenCastController;

import screencast.ScreenCastManager;

/**
 * One chapter of a course: its cards as tabs of web pages. Stretching past the first or last card
 * moves to the previous or next chapter.
 */
public class ChapterDetailActivity extends BaseProtectionActivity implements ChapterViewPager.OnChapterLoadListener {
    /**
     * These are the intent extra keys. The role is compared with "student" and "teacher", and
     * submit carries the outcome back to the caller.
     */
    public static final String EXTRA_ROLE = "role";
    public static final String EXTRA_COURSE_ID = "courseId";
    public static final String EXTRA_CLAZZ_ID = "clazzId";
    public static final String EXTRA_KNOWLEDGE_ID = "knowledgeId";
    public static final String EXTRA_LAYER = "layer";
    public static final String EXTRA_PAGE_INDEX = "pageIndex";
    public static final String EXTRA_SUBMIT = "submit";
    private static final String TAG = "ChapterDetailActivity";

    private ChapterDetailViewModel viewModel;
    private ChapterTabLayout tabLayout;
    private ChapterViewPager viewPager;
    private CardPagerAdapter pagerAdapter;
    private TextView titleView;
    private View loadingView;
    private View bottomBar;
    private ProgressHelper progressHelper;
    private ChapterMorePopup popupHelper;
    private HomeKeyReceiver homeKeyReceiver;

    /**
     * The study progress under the cards, full once the chapter's study is finished.
     */
    public static class ProgressHelper {
        private final View progressView;

        ProgressHelper(View progressView) {
            this.progressView = progressView;
        }

        /**
         * start only makes the view visible; this class has no step that hides it again.
         */
        public void start() {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_detail);
        tabLayout = findViewById(R.id.tab_chapter_cards);
        viewPager = findViewById(R.id.vp_chapter_cards);
        titleView = findViewById(R.id.tv_chapter_title);
        loadingView = findViewById(R.id.tv_chapter_loading);
        bottomBar = findViewById(R.id.chapter_bottom_bar);
        progressHelper = new ProgressHelper(findViewById(R.id.pb_chapter_submit));
        popupHelper = new ChapterMorePopup(this, new ChapterActionListener(this));
        findViewById(R.id.btn_chapter_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_chapter_more).setOnClickListener(v -> popupHelper.show(v));
        viewPager.setOnChapterLoadListener(this);

        // ViewModelProviders keeps the view model across a configuration change, so the extras are
        // copied into its state again on each onCreate.
        viewModel = ViewModelProviders.of(this).get(ChapterDetailViewModel.class);
        ChapterDetailState state = viewModel.getChapterState();
        Intent intent = getIntent();
        state.setRole(intent.getStringExtra(EXTRA_ROLE));
        state.setCourseId(intent.getStringExtra(EXTRA_COURSE_ID));
        state.setClazzId(intent.getStringExtra(EXTRA_CLAZZ_ID));
        state.setKnowledgeId(intent.getStringExtra(EXTRA_KNOWLEDGE_ID));
        // A missing layer or page extra defaults to 0.
        state.setLayer(intent.getIntExtra(EXTRA_LAYER, 0));
        state.setPageIndex(intent.getIntExtra(EXTRA_PAGE_INDEX, 0));

        // Each observer is bound to this activity's lifecycle, so it receives values only while
        // the activity is started and is removed when it is destroyed.
        viewModel.getPuidLiveData().observe(this, new StatusObserver(this));
        viewModel.getCourseLiveData().observe(this, new CourseObserver(this));
        viewModel.getCurrentKnowledgeLiveData().observe(this, new KnowledgeObserver(this));
        viewModel.getResultLiveData().observe(this, new ResultObserver(this));
        viewModel.getToastLiveData().observe(this, new MessageObserver(this));
        viewModel.getRefreshLiveData().observe(this, new ReloadObserver(this));
        viewModel.getPageLoadLiveData().observe(this, new ReloadObserver(this));
        viewModel.getCardIndexLiveData().observe(this, new IntegerNoOpObserver(this));
        viewModel.getKnowledgeLiveData().observe(this, new TaskCheckObserver(this));
        // Two observers share the state live data, so each value reaches both the submit handler
        // and the finish handler.
        viewModel.getStateLiveData().observe(this, new SubmitSuccessObserver(this));
        viewModel.getStateLiveData().observe(this, new StudyFinishObserver(this));

        homeKeyReceiver = new HomeKeyReceiver(this);
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, for example on the
        // home key. This registration is paired with the unregisterReceiver in onDestroy.
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // The shared checker started here is reset in onDestroy.
        VersionChecker.getInstance().start(new TaskListener(this));
        // The student-mode request and the teacher resource fetch are each started only for their
        // own case, and both are started before loadCourse.
        if (state.isStudentMode()) {
            viewModel.requestStatus(this, new LoaderListener(this)).observe(this, new StudentVisitObserver(this));
        }
        if ("teacher".equals(state.getRole())) {
            viewModel.fetchResource(this, new RefreshListener(this));
        }
        // Called last, once the state already holds the role that loadCourse branches on.
        loadCourse();
    }

    /**
     * Leaving a finished chapter asks first; any choice records the submission and closes.
     */
    @Override
    public void onBackPressed() {
        // The isFinishing check keeps the dialog from opening on an activity that is already
        // closing.
        if (viewModel.getChapterState().isFinished() && !isFinishing()) {
            ChoiceDialog.show(this, "本章节已学完，是否提交并退出？", "提交", "退出", null, new DialogCallbackListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // This must match the registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(homeKeyReceiver);
        VersionChecker.getInstance().reset();
        super.onDestroy();
    }

    /**
     * A student first learns which class he studies the course in; the others read the course.
     */
    private void loadCourse() {
        // Any role other than "student", including a null one, takes the course load directly.
        if ("student".equals(viewModel.getChapterState().getRole())) {
            viewModel.loadUserData(this);
        } else {
            viewModel.loadCourses(false, this);
        }
    }

    @Override
    public void onLoad(boolean next) {
        // With next true the pager moves one card forward, and with false one card back; for
        // example, stretching past the last card gives +1.
        viewModel.navigateCard(next ? 1 : -1, this);
    }

    @Override
    public void onPageSelected(int position) {
        // The cast remote is rebuilt on each page change so that it controls the card now shown.
        initBottomPanel(this);
    }

    /**
     * Opens the given chapter of the outline in place of an item that is no chapter of its own.
     */
    public void openChapter(Knowledge2 chapter) {
        // A null item, or one with a layer of 0 or below, is ignored. Otherwise the state's
        // knowledge id and layer are set first, and then the chapter is loaded.
        if (chapter == null || chapter.layer < 1) {
            return;
        }
        viewModel.getChapterState().setKnowledgeId(chapter.id);
        viewModel.getChapterState().setLayer(chapter.layer);
        viewModel.loadKnowledge(this);
    }

    /**
     * These accessors expose the private fields to callers that hold the activity. pagerAdapter
     * stays null until setPagerAdapter is called.
     */
    public static ChapterDetailViewModel getViewModel(ChapterDetailActivity activity) {
        return activity.viewModel;
    }

    public static ChapterTabLayout getTabLayout(ChapterDetailActivity activity) {
        return activity.tabLayout;
    }

    public static ChapterViewPager getViewPager(ChapterDetailActivity activity) {
        return activity.viewPager;
    }

    public static CardPagerAdapter getPagerAdapter(ChapterDetailActivity activity) {
        return activity.pagerAdapter;
    }

    public static void setPagerAdapter(ChapterDetailActivity activity, CardPagerAdapter adapter) {
        activity.pagerAdapter = adapter;
    }

    public static TextView getTitleView(ChapterDetailActivity activity) {
        return activity.titleView;
    }

    public static View getLoadingView(ChapterDetailActivity activity) {
        return activity.loadingView;
    }

    public static View getBottomBar(ChapterDetailActivity activity) {
        return activity.bottomBar;
    }

    public static ProgressHelper getProgressHelper(ChapterDetailActivity activity) {
        return activity.progressHelper;
    }

    public static ChapterMorePopup getPopupHelper(ChapterDetailActivity activity) {
        return activity.popupHelper;
    }

    public static Knowledge2 getCurrentChapter(ChapterDetailActivity activity) {
        ChapterDetailState state = activity.viewModel.getChapterState();
        // A chapter index below 0 means no chapter is selected, and null is returned; otherwise
        // the state's chapter at that index is returned.
        return state.getChapterIndex() < 0 ? null : state.getChapterAt(state.getChapterIndex());
    }

    /**
     * Loads the cards of the selected chapter once the course is in; before a chapter is selected
     * only the course's name shows.
     */
    public static void initChapterViews(ChapterDetailActivity activity) {
        ChapterDetailState state = activity.viewModel.getChapterState();
        // The course name is set only while the title is empty, so a title already shown is not
        // overwritten.
        if (state.getCourse() != null && activity.titleView.length() == 0) {
            activity.titleView.setText(state.getCourse().name);
        }
        // Loading stops while there is no course, while a load is running, or while the course has
        // chapters but none is selected. With no chapter list and an index below 0, it still goes
        // on, using the layer already in the state.
        if (state.getCourse() == null || activity.viewModel.isLoading() || (state.getChapterIndex() < 0 && state.hasChapterList())) {
            return;
        }
        Knowledge2 current = getCurrentChapter(activity);
        // The selected chapter's layer replaces the one taken from the intent before the cards
        // load.
        if (current != null) {
            state.setLayer(current.layer);
        }
        // The pager is reset and the loading view shown before the new cards are requested.
        activity.viewPager.reset();
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.viewModel.loadKnowledge(activity);
    }

    /**
     * While the classroom screen is cast, the bottom bar holds its remote for the card shown.
     */
    public static void initBottomPanel(ChapterDetailActivity activity) {
        // The bar shows only in the ACTIVE cast state and is gone in any other state; the
        // controller still gets a fresh listener either way.
        boolean casting = ScreenCastManager.getInstance().state == ScreenCastManager.STATE_ACTIVE;
        activity.bottomBar.setVisibility(casting ? View.VISIBLE : View.GONE);
        ScreenCastController controller = activity.findViewById(R.id.chapter_cast_controller);
        controller.setControlListener(new ScreenCastControlListener(activity, activity.viewPager.getCurrentPage()));
    }

    public static void reloadCardList(ChapterDetailActivity activity) {
        activity.viewModel.loadKnowledge(activity);
    }

    public static void refreshChapters(ChapterDetailActivity activity) {
        activity.loadCourse();
    }

    /**
     * The course's chapters changed on the server: their statuses are read again.
     */
    public static void reloadTasks(ChapterDetailActivity activity) {
        // This takes the same path as refreshChapters: a student reloads the user data, and
        // everyone else reloads the courses.
        refreshChapters(activity);
    }

    /**
     * The first finished chapter says so once: "返回" leaves as back does (asking to submit),
     * "继续学习" stays.
     */
    public static void onStudyFinished(ChapterDetailActivity activity) {
        // The flag is set before the dialog is built, so a later finish event returns here, and
        // the dialog shows only once while the state keeps the flag.
        if (activity.viewModel.getChapterState().isFinished()) {
            return;
        }
        activity.viewModel.getChapterState().setFinished(true);
        new AlertDialog.Builder(activity).setMessage("本章节已学完")
                .setPositiveButton("返回", new BackPressDialogListener(activity))
                .setNegativeButton("继续学习", new DismissDialogListener(activity)).show();
    }

    public static void setSubmitResult(ChapterDetailActivity activity, boolean submitted) {
        // RESULT_OK is set either way; the caller tells a submission from a plain exit by the
        // boolean extra.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SUBMIT, submitted));
    }

    public static void showMessage(ChapterDetailActivity activity, String message) {
        ToastUtils.show(activity, message);
    }

    public static String getLogTag() {
        return TAG;
    }
}
