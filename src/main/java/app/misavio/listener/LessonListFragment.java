/*
 * Lists a course's lessons, lets the user open, add, edit and delete them, and reloads the list
 * each time the fragment resumes. Data moves through two support loaders. loadLessons starts a
 * DataLoader whose background listener calls FolderApi.getLessonList, and deleteLesson starts one
 * that calls FolderApi.deleteLesson for selectedLesson. Each finish callback hides loadingView,
 * updates lessons and the adapter, then destroys its loader. The course comes from the "course"
 * argument and must exist before any load. Adding and editing open the lesson-edit page through
 * WebViewLauncher.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.common.dialog.ConfirmDialog;
import app.config.ApiConfig;
import app.core.course.api.data.FolderApi;
import app.core.course.config.api.FolderResult;
import app.course.ui.WebViewLauncher;
import app.base.BaseFragment;
import app.base.util.ToastUtils;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Lesson;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TDataListOld;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LessonListFragment extends BaseFragment implements LessonAdapter.LessonActionListener {

    /**
     * Separate loader ids keep the list and delete loaders apart in this fragment's LoaderManager,
     * so either can be destroyed and restarted without touching the other.
     */
    public static final int LOADER_LESSON_LIST   = 32817;
    public static final int LOADER_LESSON_DELETE = 32818;
    /**
     * Values of the "toolBar" argument: TYPE_COURSE hides the title bar, and any other value,
     * including an absent one read as 0, shows it.
     */
    public static final int TYPE_LESSON = 1;
    public static final int TYPE_COURSE = 2;

    /**
     * Set in onAttach and used as the context for loaders, dialogs, toasts and web launches, so it
     * is null until the fragment attaches.
     */
    public Activity activity;
    public Course course;

    public View titleBar;
    public Button leftButton;
    public TextView titleText;
    public Button rightButton;
    public Button rightButton2;
    public View loadingView;
    public SwipeListView lessonListView;
    public View footerView;

    /**
     * Shared by reference with lessonAdapter; it is cleared and refilled in place, and the adapter
     * picks up the change on notifyDataSetChanged.
     */
    public List<Lesson> lessons = new ArrayList<>();
    public LessonAdapter lessonAdapter;
    /**
     * The lesson under deletion, stored by deleteLesson and read later by the background listener
     * and the finish callback; a newer delete replaces it.
     */
    public Lesson selectedLesson;
    public Handler handler = new Handler();
    /**
     * Passed as the callback argument to every FolderApi call made here.
     */
    public FolderApi.ResultCallback lessonActionListener = new JsonCallbackPoster(this);

    /**
     * Lets outside code start the private delete flow; this path skips the confirmation dialog
     * that onLessonDelete shows.
     */
    public static void deleteLesson(LessonListFragment fragment, Lesson lesson) {
        fragment.deleteLesson(lesson);
    }

    public static Handler getHandler(LessonListFragment fragment) {
        return fragment.handler;
    }

    public static void openLessonUrl(LessonListFragment fragment, Lesson lesson) {
        fragment.openLessonUrl(lesson);
    }

    /**
     * The bundle should carry a Parcelable "course" and may carry an int "toolBar".
     */
    public static LessonListFragment newInstance(Bundle bundle) {
        LessonListFragment lessonListFragment = new LessonListFragment();
        lessonListFragment.setArguments(bundle);
        return lessonListFragment;
    }

    @Override
    public boolean canGoBack() {
        // Uses the same back-stack test as onBackPressed, so both agree on whether back is handled
        // here.
        return getFragmentManager().getBackStackEntryCount() > 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built and the course is
        // not checked.
        if (container == null) {
            return null;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            course = bundle.getParcelable("course");
        }
        // No URL can be built without a course, so the host activity is closed after a toast.
        if (course == null) {
            Toast.makeText(activity, "未获取到参数", Toast.LENGTH_SHORT).show();
            activity.finish();
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_lesson_list, container, false);
        // Inflated before initView because initView adds it to the list; it stays hidden until a
        // list load returns data.
        footerView = inflater.inflate(R.layout.teacher_course_detail_footer, null);
        TextView tv = footerView.findViewById(R.id.add_lesson);
        tv.setOnClickListener(new LessonClickListener());
        initView(rootView);
        footerView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes lessons added or edited in the web page appear on
        // return.
        loadLessons();
    }

    private void initView(View rootView){
        titleBar = rootView.findViewById(R.id.viewTitleBar);
        titleBar.setOnClickListener(new LessonClickListener());
        leftButton = rootView.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(new LessonClickListener());
        titleText = rootView.findViewById(R.id.tvTitle);
        titleText.setText("教案");
        rightButton = rootView.findViewById(R.id.btnRight);
        rightButton.setOnClickListener(new LessonClickListener());
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.fanzhou.R.drawable.home_menu_left), null);
        rightButton.setVisibility(View.GONE);
        rightButton2 = rootView.findViewById(R.id.btnRight2);
        rightButton2.setOnClickListener(new LessonClickListener());
        rightButton2.setVisibility(View.GONE);
        lessonListView = rootView.findViewById(R.id.lvLesson);
        lessonListView.setSwipeMode(SwipeListView.SWIPE_MODE_DEFAULT);
        // Pull loading is off; the whole list comes from one request.
        lessonListView.setPullLoadEnabled(false);
        lessonListView.addFooterView(footerView);
        lessonListView.setOnItemClickListener(new LessonItemClickListener(this));
        lessonAdapter = new LessonAdapter(activity, lessons);
        lessonAdapter.setLessonActionListener(this);
        lessonListView.setAdapter(lessonAdapter);
        loadingView = rootView.findViewById(R.id.viewLoading);
        loadingView.setVisibility(View.VISIBLE);
        Bundle bundle  = getArguments();
        if (bundle != null) {
            int toolBar = bundle.getInt("toolBar");
            if (toolBar == TYPE_COURSE) {
                titleBar.setVisibility(View.GONE);
            }else {
                titleBar.setVisibility(View.VISIBLE);
            }
        }

    }

    @NBSInstrumented
    private final class LessonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The title bar and both right buttons also use this listener, but their clicks match
            // no case and do nothing.
            switch (v.getId()) {
                case R.id.btnLeft:
                    onBackPressed();
                    break;
                case R.id.add_lesson:
                    // Opens only when CommonUtils.isFastClick reports false, guarding against
                    // repeated taps.
                    if (!CommonUtils.isFastClick()){
                        addLesson();
                    }
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private void addLesson() {
        WebViewLauncher launcher = WebViewLauncher.getInstance();
        // The edit URL is filled with course id, puid, fid and a lesson id. The lesson id is empty
        // here, while onLessonShare fills it with an existing lesson's id.
        String url = String.format(ApiConfig.getLessonEditUrl(), course.id , AccountManager.getInstance().getAccount().getPuid(),AccountManager.getInstance().getAccount().getFid(),"");
        launcher.open((Context) activity,"",2, url);
    }

    private void loadLessons() {
        loadingView.setVisibility(View.VISIBLE);
        // Destroying first makes initLoader build a fresh loader with the new bundle instead of
        // reusing the old one and redelivering its last result.
        getLoaderManager().destroyLoader(LOADER_LESSON_LIST);
        Bundle bundle = new Bundle();
        String puid = AccountManager.getInstance().getAccount().getPuid();
        String url = String.format(ApiConfig.getLessonListUrl(), puid, course.id);
        bundle.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_LESSON_LIST, bundle, new LessonListCallbacks());
    }

    private final class LessonListCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnLoadingListener(new LessonListLoadingListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The cast relies on getLessonList returning a TDataListOld<Lesson>. A null payload
            // leaves the list and footer untouched.
            TDataListOld<Lesson> dataList= (TDataListOld<Lesson>) result.getData();
            loadingView.setVisibility(View.GONE);
            if (dataList != null) {
                footerView.setVisibility(View.VISIBLE);
                // When isResult is false, the old list stays and the server message is shown
                // instead.
                if (dataList.isResult()) {
                    lessons.clear();
                    lessons.addAll(dataList.getData());
                    lessonAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(activity, dataList.getMsg());
                }
            }
            // The finished loader is destroyed so that the next resume or delete starts a new
            // request.
            getLoaderManager().destroyLoader(loader.getId());
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    public class LessonListLoadingListener implements DataLoader.OnLoadingListener {

        @Override
        public void onLoadingInBackground(DataLoader loader, Result result) {
            // Whatever getLessonList returns becomes the result data that onLoadFinished casts.
            result.setData(FolderApi.getLessonList(activity, lessonActionListener,course));
        }

    }

    @Override
    public boolean onBackPressed() {
        FragmentManager fragmentManager =getFragmentManager();
        // Pops one entry and reports the back press handled. With an empty back stack it returns
        // false, leaving back to the host.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLessonDelete(Lesson lesson) {

        // Any swiped-open row is closed before the dialog appears.
        lessonListView.closeOpenedItems();
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        // Only the positive button deletes, through LessonDeleteListener. The negative button has
        // a null listener, so the dialog just closes.
        confirmDialog.setMessage("确认删除此教案？")
                .setPositiveButton(com.fanzhou.R.string.dialog_confirm_button, new LessonDeleteListener(this, lesson))
                .setNegativeButton(com.fanzhou.R.string.dialog_cancel_button, null);
        confirmDialog.show();
    }

    public class DeleteLessonListener implements DataLoader.OnLoadingListener {

        @Override
        public void onLoadingInBackground(DataLoader loader, Result result) {
            // Reads selectedLesson, so it deletes whichever lesson deleteLesson stored last.
            result.setData(FolderApi.deleteLesson(activity, selectedLesson.id, lessonActionListener));
        }

    }

    private final class DeleteLessonCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnLoadingListener(new DeleteLessonListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            FolderResult folderResult = (FolderResult) result.getData();
            loadingView.setVisibility(View.GONE);
            // On success the lesson is removed from the local list by equality, with no reload
            // from the server.
            if (folderResult.success) {
                lessons.remove(selectedLesson);
                lessonAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(activity, folderResult.message);
            }
            getLoaderManager().destroyLoader(loader.getId());
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    private void deleteLesson(Lesson lesson) {
        loadingView.setVisibility(View.VISIBLE);
        getLoaderManager().destroyLoader(LOADER_LESSON_DELETE);
        Bundle bundle = new Bundle();
        // Stored before initLoader because the loader's background step and finish callback both
        // read it.
        selectedLesson = lesson;
        String url = String.format(ApiConfig.getLessonDeleteUrl(), lesson.id);
        bundle.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_LESSON_DELETE, bundle, new DeleteLessonCallbacks());
    }

    @Override
    public void onLessonShare(Lesson lesson) {
        WebViewLauncher launcher = WebViewLauncher.getInstance();
        // Builds the same edit URL as addLesson, but with this lesson's id, then closes the swiped
        // row.
        String url = String.format(ApiConfig.getLessonEditUrl(), course.id , AccountManager.getInstance().getAccount().getPuid(),AccountManager.getInstance().getAccount().getFid(),lesson.id);
        launcher.open((Context) activity,"",2, url);
        lessonListView.closeOpenedItems();
    }

    private void openLessonUrl(Lesson lesson) {
        // A null lesson is ignored; the page opens with a null title.
        if (lesson != null) {
            WebViewLauncher launcher = WebViewLauncher.getInstance();
            launcher.open(activity, null, 2, lesson.url);
        }
    }

}
