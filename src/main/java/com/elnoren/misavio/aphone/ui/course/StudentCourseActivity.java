/*
 * Builds a class's course home for a student and drives it through asynchronous steps. onCreate
 * wires the views and listeners, then asks the view model whether the user belongs to the class.
 * LiveData observers bound to the activity's lifecycle carry the flow on: loadCourse asks for the
 * sign-in state, and showCourseContent or showLoadFailed shows the outcome. The public fields and
 * the static helpers that take the activity let other classes read and change its state; every
 * listener and observer created here receives the activity itself. Course and class are also put
 * in CourseHolder's static fields before the page fragments are created.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.CloudVideoObject;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevio.garvotor.activity.PlayVideoActivity;
import com.elnoren.mobile.course.bean.StudentInClazzResult;
import com.elnoren.mobile.course.viewmodel.StudentCourseViewModel;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.util.StringUtils;
import app.course.listener.AppBarOffsetListener;
import app.course.listener.CloudMediaObserver;
import app.course.listener.CourseRefreshListener;
import app.course.listener.ResourceLoader;
import app.course.listener.ResourceSearchClickListener;
import app.course.remote.CourseRepository;
import app.course.helper.data.CourseHolder;
import app.course.listener.CourseKnowledgeFragment;
import app.course.listener.LoadingBooleanObserver;
import app.course.listener.MissionController;
import app.course.ui.NoteFloatManager;
import app.course.listener.StudentCourseClickListener;
import app.course.listener.StudentCourseListener;
import app.course.listener.StudentInClazzObserver;

/**
 * A class's course home as a student sees it (extras "clazz" and "from"): checks that the user
 * is a student of the class, then the course sign-in, then shows the course with its tabs.
 */
public class StudentCourseActivity extends BaseProtectionActivity {

    /**
     * Must be in the intent, because onCreate reads clazz.course and clazz.id at once.
     */
    public Clazz clazz;
    /**
     * Defaults to 0 when the extra is absent.
     */
    public int from;
    public StudentCourseViewModel courseViewModel;
    public StudentInClazzResult studentInClazzResult;
    /**
     * Stays 0 until setStudentStatus is called; getCourseMode returns it.
     */
    public int studentStatus;
    public boolean showStudentView;
    public View loadingView;
    public View contentView;
    public View reloadView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Stays null until the first showCourseContent. getCurrentPosition returns -1 while it is
     * null, and getRefreshHelper needs it set.
     */
    public CoursePagerAdapter pagerAdapter;
    public SmartRefreshLayout refreshLayout;
    public AppBarLayout appBarLayout;
    public View floatingButton;
    /** 0 expanded, 1 collapsed, 2 in between. */
    public int appBarState;
    /**
     * The last offset the app bar reported, kept so a page change can replay it. It is 0 before
     * any offset event arrives.
     */
    public int appBarOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below.
        setContentView(R.layout.activity_student_course);
        clazz = getIntent().getParcelableExtra("clazz");
        from = getIntent().getIntExtra("from", 0);
        loadingView = findViewById(R.id.pgWait);
        contentView = findViewById(R.id.course_content);
        reloadView = findViewById(R.id.reload);
        tabLayout = findViewById(R.id.course_tabs);
        viewPager = findViewById(R.id.course_pager);
        refreshLayout = findViewById(R.id.course_refresh);
        refreshLayout.setOnRefreshListener(new CourseRefreshListener(this));
        floatingButton = findViewById(R.id.fab_course);
        appBarLayout = findViewById(R.id.course_app_bar);
        // AppBarLayout gives no listener the current offset on demand, so this lambda saves each
        // offset for onPageSelected.
        appBarLayout.addOnOffsetChangedListener((bar, offset) -> appBarOffset = offset);
        AppBarOffsetListener offsetListener = new AppBarOffsetListener(this);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        // A page chosen without the app bar moving gets its refresh and button state too.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Replays the saved offset, not a fresh reading, so the new page's refresh and
                // button state match where the bar last stopped.
                offsetListener.onOffsetChanged(appBarLayout, appBarOffset);
            }
        });
        // These four views each get their own StudentCourseClickListener instance bound to this
        // activity.
        reloadView.setOnClickListener(new StudentCourseClickListener(this));
        findViewById(R.id.iv_video_play).setOnClickListener(new StudentCourseClickListener(this));
        findViewById(R.id.search_bar).setOnClickListener(new StudentCourseClickListener(this));
        findViewById(R.id.iv_qa).setOnClickListener(new StudentCourseClickListener(this));
        // ViewModelProviders scopes the view model to the activity, so it can outlive a
        // configuration change. Its class is set again on every onCreate.
        courseViewModel = ViewModelProviders.of(this).get(StudentCourseViewModel.class);
        courseViewModel.setClazz(clazz);
        // The whole load sequence starts with the membership check.
        checkStudentInClazz();
    }

    private void checkStudentInClazz() {
        // Sends the course id and class id. The observer is registered against this activity's
        // lifecycle, so it stops receiving results once the activity is destroyed.
        courseViewModel.loadStudentsInClazz(clazz.course.id, clazz.id, this, new StudentCourseListener(this))
                .observe(this, new StudentInClazzObserver(this));
    }

    /** The course's sign-in state; the course shows once it holds. */
    public void loadCourse(boolean afterCheck) {
        // With afterCheck false the reload view is hidden first. With true it keeps whatever
        // visibility it has.
        if (!afterCheck) {
            reloadView.setVisibility(View.GONE);
        }
        // Passes the course's isMirror flag. LoadingBooleanObserver receives the sign-in answer.
        courseViewModel.checkSignStatus(clazz.course.isMirror).observe(this, new LoadingBooleanObserver(this));
    }

    public static void reloadCourse(StudentCourseActivity activity) {
        // A reload starts again from the membership check, not from the sign-in check.
        activity.checkStudentInClazz();
    }

    public static void showCourseContent(StudentCourseActivity activity) {
        // Hides both the loading and reload views so that only the content shows.
        activity.loadingView.setVisibility(View.GONE);
        activity.reloadView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.tv_course_name)).setText(activity.clazz.course.name);
        ((TextView) activity.findViewById(R.id.tv_course_teacher)).setText(activity.clazz.course.teacherfactor);
        // A course with a video of its own shows its play button.
        activity.findViewById(R.id.iv_video_play).setVisibility(
                StringUtils.isEmpty(activity.clazz.course.objectid) ? View.GONE : View.VISIBLE);
        // The header text and play button are refreshed on every call, but the pages are built
        // only the first time.
        if (activity.pagerAdapter == null) {
            // Filled before the adapter is created, because creating the adapter also constructs
            // all three page fragments.
            CourseHolder.course = activity.clazz.course;
            CourseHolder.clazz = activity.clazz;
            activity.pagerAdapter = activity.new CoursePagerAdapter();
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.tabLayout.setupWithViewPager(activity.viewPager);
            // Index 2 holds the ResourceLoader by the array's fixed order. instantiateItem rebinds
            // the button if the fragment manager hands back a different instance.
            ResourceLoader resources = (ResourceLoader) activity.pagerAdapter.getItem(2);
            activity.floatingButton.setOnClickListener(new ResourceSearchClickListener(resources));
        }
        // While the class's PPT is on the classroom screen, a floating button writes a note.
        NoteFloatManager.getInstance().start(activity, activity.clazz.course.id, activity.clazz.id);
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, while the activity is still intact.
        NoteFloatManager.getInstance().release();
        super.onDestroy();
    }

    /** The chapter, task and material pages, made once and kept. */
    public class CoursePagerAdapter extends FragmentPagerAdapter {
        /**
         * The order is fixed: 0 chapters, 1 tasks, 2 materials. getTabTitles, getRefreshHelper's
         * cast at 0 and the casts at 2 all depend on it.
         */
        private final Fragment[] pages = {new CourseKnowledgeFragment(), new MissionController(), new ResourceLoader()};

        CoursePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return pages[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already held by the fragment manager under
            // its tag, for example after the activity is recreated. That fragment can differ from
            // the array's own.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (pages[position] != fragment) {
                // Keeps the array pointing at the fragment actually on screen, so getItem callers
                // such as getRefreshHelper reach the live page.
                pages[position] = fragment;
                if (position == 2) {
                    floatingButton.setOnClickListener(new ResourceSearchClickListener((ResourceLoader) fragment));
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 3.
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Builds a fresh title array from string resources on each call, indexed the same way
            // as pages.
            return getTabTitles(StudentCourseActivity.this)[position];
        }
    }

    public static class TabUtils {
        public static int indexOfTitle(String[] titles, String title) {
            // Returns the first match, or -1 if the title is absent.
            return java.util.Arrays.asList(titles).indexOf(title);
        }
    }

    public static String[] getTabTitles(StudentCourseActivity activity) {
        return new String[]{activity.getString(R.string.student_course_knowledge),
                activity.getString(R.string.student_course_mission), activity.getString(R.string.student_course_resource)};
    }

    public static int getCurrentTabIndex(StudentCourseActivity activity) {
        // TabLayout returns -1 when no tab is selected.
        return activity.tabLayout.getSelectedTabPosition();
    }

    public static int getCurrentPosition(StudentCourseActivity activity) {
        // Returns -1 until the pager has an adapter, even though the ViewPager itself would report
        // 0.
        return activity.pagerAdapter == null ? -1 : activity.viewPager.getCurrentItem();
    }

    public static CoursePagerAdapter getPagerAdapter(StudentCourseActivity activity) {
        return activity.pagerAdapter;
    }

    /** The chapter page: a refresh there reads the chapters again. */
    public static CourseKnowledgeFragment getRefreshHelper(StudentCourseActivity activity) {
        // Needs pagerAdapter to be set, that is, showCourseContent must have run at least once.
        return (CourseKnowledgeFragment) activity.pagerAdapter.getItem(0);
    }

    public static SmartRefreshLayout getRefreshLayout(StudentCourseActivity activity) {
        return activity.refreshLayout;
    }

    public static View getFloatingButton(StudentCourseActivity activity) {
        return activity.floatingButton;
    }

    public static int getAppBarState(StudentCourseActivity activity) {
        return activity.appBarState;
    }

    public static void setAppBarState(StudentCourseActivity activity, int state) {
        activity.appBarState = state;
    }

    /** Whether the user is a student of the class (1); anyone else only looks, and does not refresh. */
    public static int getCourseMode(StudentCourseActivity activity) {
        return activity.studentStatus;
    }

    public static void showLoadFailed(StudentCourseActivity activity) {
        // Only the content and reload views change; the loading view keeps whatever visibility it
        // had.
        activity.contentView.setVisibility(View.GONE);
        activity.reloadView.setVisibility(View.VISIBLE);
    }

    public static void showLoadError(StudentCourseActivity activity) {
        showLoadFailed(activity);
    }

    /** The course's video: the cloud disk gives its address (CloudMediaObserver), then it plays. */
    public static void playVideo(StudentCourseActivity activity) {
        // Looks up the course's cloud object by objectid. The observer runs for as long as the
        // activity's lifecycle allows.
        CourseRepository.getInstance().fetchCloudMedia(activity.clazz.course.objectid)
                .observe(activity, new CloudMediaObserver(activity));
    }

    /** Plays the HD address, else the SD one; with neither the cloud disk's message shows. */
    public static void playCloudMedia(StudentCourseActivity activity, CloudMediaResponse response) {
        CloudVideoObject video = response.getData();
        // HD wins when present. With hd "" and sd "s" the url is "s"; with hd "h" it is "h"; with
        // no data it is "".
        String url = video == null ? "" : StringUtils.isEmpty(video.getHd()) ? video.getSd() : video.getHd();
        if (StringUtils.isEmpty(url)) {
            // Shows the response's own message when there is one, otherwise a fixed fallback text.
            ToastUtils.show(activity, StringUtils.isEmpty(response.getMsg()) ? "暂时无法播放，请稍后再试!" : response.getMsg());
            return;
        }
        // The player gets the chosen url and the course name as its title.
        activity.startActivity(new Intent(activity, PlayVideoActivity.class)
                .putExtra("url", url).putExtra("title", activity.clazz.course.name));
    }

    /** Search and Q&A have no view on this screen: their screens are not in the tree. */

    /** A search of the course's chapters. */
    public static void openSearch(StudentCourseActivity activity) {
        // The result comes back in onActivityResult under REQUEST_SEARCH_KNOWLEDGE.
        activity.startActivityForResult(new android.content.Intent(activity, KnowLedgeSearchActivity.class)
                .putExtra("courseId", activity.clazz.course.id), REQUEST_SEARCH_KNOWLEDGE);
    }

    private static final int REQUEST_SEARCH_KNOWLEDGE = 1;

    /** The chapter the search gives back ("knowledge") opens as a tap on it in the chapter list does. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches, missing data and other request codes are ignored.
        if (requestCode == REQUEST_SEARCH_KNOWLEDGE && resultCode == RESULT_OK && data != null) {
            Knowledge found = (Knowledge) data.getSerializableExtra("knowledge");
            CourseKnowledgeFragment list = getRefreshHelper(this);
            // Replaces the deserialized chapter with the list's own instance that has the same id,
            // so the click works on the object the chapter list holds. If the course or its
            // chapter list is null, the loop runs over an empty list and found stays as returned.
            // If several chapters share the id, the last one wins.
            for (Knowledge k : list.course == null || list.course.chapterList == null
                    ? new java.util.ArrayList<Knowledge>() : list.course.chapterList) {
                if (k.id != null && k.id.equals(found.id)) {
                    found = k;
                }
            }
            // Position -1 is passed because the chapter does not come from a row of the list.
            CourseKnowledgeFragment.handleKnowledgeClick(list, -1, found);
        }
    }

    /** The class's "more" page: its places and the course's notices. */
    public static void openQa(StudentCourseActivity activity) {
        // The class travels in a Bundle under NoticeLoadTask.ARG_CLAZZ for the launched screen to
        // read.
        Bundle args = new Bundle();
        args.putParcelable(app.course.listener.NoticeLoadTask.ARG_CLAZZ, activity.clazz);
        a.f.n.base.ActivityLauncher.launch(activity, app.course.listener.NoticeLoadTask.class, args);
    }

    public static View getLoadingView(StudentCourseActivity activity) {
        return activity.loadingView;
    }

    public static Clazz getClazz(StudentCourseActivity activity) {
        return activity.clazz;
    }

    public static StudentCourseViewModel getCourseViewModel(StudentCourseActivity activity) {
        return activity.courseViewModel;
    }

    public static void setStudentInClazzResult(StudentCourseActivity activity, StudentInClazzResult result) {
        activity.studentInClazzResult = result;
    }

    public static void setStudentStatus(StudentCourseActivity activity, int status) {
        activity.studentStatus = status;
    }

    public static void setShowStudentView(StudentCourseActivity activity, boolean show) {
        activity.showStudentView = show;
    }
}
