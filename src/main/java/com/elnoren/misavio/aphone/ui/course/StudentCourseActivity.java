package com.elnoren.misavio.aphone.ui.course;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.CloudVideoObject;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.selnevio.garvotor.activity.PlayVideoActivity;
import com.elnoren.mobile.course.bean.StudentInClazzResult;
import com.elnoren.mobile.course.viewmodel.StudentCourseViewModel;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.util.StringUtils;
import app.course.listener.CloudMediaObserver;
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

    public Clazz clazz;
    public int from;
    public StudentCourseViewModel courseViewModel;
    public StudentInClazzResult studentInClazzResult;
    public int studentStatus;
    public boolean showStudentView;
    public View loadingView;
    public View contentView;
    public View reloadView;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_course);
        clazz = getIntent().getParcelableExtra("clazz");
        from = getIntent().getIntExtra("from", 0);
        loadingView = findViewById(R.id.pgWait);
        contentView = findViewById(R.id.course_content);
        reloadView = findViewById(R.id.reload);
        tabLayout = findViewById(R.id.course_tabs);
        reloadView.setOnClickListener(new StudentCourseClickListener(this));
        findViewById(R.id.iv_video_play).setOnClickListener(new StudentCourseClickListener(this));
        courseViewModel = ViewModelProviders.of(this).get(StudentCourseViewModel.class);
        courseViewModel.setClazz(clazz);
        checkStudentInClazz();
    }

    private void checkStudentInClazz() {
        courseViewModel.loadStudentsInClazz(clazz.course.id, clazz.id, this, new StudentCourseListener(this))
                .observe(this, new StudentInClazzObserver(this));
    }

    /** The course's sign-in state; the course shows once it holds. */
    public void loadCourse(boolean afterCheck) {
        if (!afterCheck) {
            reloadView.setVisibility(View.GONE);
        }
        courseViewModel.checkSignStatus(clazz.course.isMirror).observe(this, new LoadingBooleanObserver(this));
    }

    public static void reloadCourse(StudentCourseActivity activity) {
        activity.checkStudentInClazz();
    }

    public static void showCourseContent(StudentCourseActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
        activity.reloadView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.tv_course_name)).setText(activity.clazz.course.name);
        ((TextView) activity.findViewById(R.id.tv_course_teacher)).setText(activity.clazz.course.teacherfactor);
        // A course with a video of its own shows its play button.
        activity.findViewById(R.id.iv_video_play).setVisibility(
                StringUtils.isEmpty(activity.clazz.course.objectid) ? View.GONE : View.VISIBLE);
        if (activity.tabLayout.getTabCount() == 0) {
            for (int title : new int[]{R.string.student_course_knowledge, R.string.student_course_mission, R.string.student_course_resource}) {
                activity.tabLayout.addTab(activity.tabLayout.newTab().setText(title));
            }
            activity.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    activity.showPage(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            activity.showPage(0);
        }
        // While the class's PPT is on the classroom screen, a floating button writes a note.
        NoteFloatManager.getInstance().start(activity, activity.clazz.course.id, activity.clazz.id);
    }

    @Override
    public void onDestroy() {
        NoteFloatManager.getInstance().release();
        super.onDestroy();
    }

    /** The chapter tab shows the class's chapters, the task tab its tasks; the material tab has no page yet. */
    private void showPage(int position) {
        Fragment page = position == 1 ? new MissionController() : new Fragment();
        if (position == 0) {
            CourseHolder.course = clazz.course;
            CourseHolder.clazz = clazz;
            page = new CourseKnowledgeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.course_page, page).commitAllowingStateLoss();
    }

    public static void showLoadFailed(StudentCourseActivity activity) {
        activity.contentView.setVisibility(View.GONE);
        activity.reloadView.setVisibility(View.VISIBLE);
    }

    public static void showLoadError(StudentCourseActivity activity) {
        showLoadFailed(activity);
    }

    /** The course's video: the cloud disk gives its address (CloudMediaObserver), then it plays. */
    public static void playVideo(StudentCourseActivity activity) {
        CourseRepository.getInstance().fetchCloudMedia(activity.clazz.course.objectid)
                .observe(activity, new CloudMediaObserver(activity));
    }

    /** Plays the HD address, else the SD one; with neither the cloud disk's message shows. */
    public static void playCloudMedia(StudentCourseActivity activity, CloudMediaResponse response) {
        CloudVideoObject video = response.getData();
        String url = video == null ? "" : StringUtils.isEmpty(video.getHd()) ? video.getSd() : video.getHd();
        if (StringUtils.isEmpty(url)) {
            ToastUtils.show(activity, StringUtils.isEmpty(response.getMsg()) ? "暂时无法播放，请稍后再试!" : response.getMsg());
            return;
        }
        activity.startActivity(new Intent(activity, PlayVideoActivity.class)
                .putExtra("url", url).putExtra("title", activity.clazz.course.name));
    }

    /** Search and Q&A have no view on this screen: their screens are not in the tree. */

    public static void openSearch(StudentCourseActivity activity) {
    }

    public static void openQa(StudentCourseActivity activity) {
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
