/*
 * Shows a lesson's activity list as a swipeable pager of LessonPptFragment pages, and mirrors
 * actions to a projector over two ProjectorConnection instances. onCreateView reads bsId, pptId
 * and screen info from the arguments and builds the views, then loads the lesson list through the
 * LoaderManager. When the list arrives, one page fragment is built per lesson, the pager opens on
 * the lesson whose currentstatus is 1, and a repeating online-count request starts. Projector
 * commands pass through sendToProjector, which holds at most one waiting command in pendingCmd;
 * the connection callbacks release the connection, flush that slot and update the
 * animCount/animStep counters. Static accessors read and change fields and call private methods on
 * a given instance, and the touch, page-change and pager-motion listeners are each handed this
 * fragment.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.misavio.common.model.CourseProjectorScreenInfo;
import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.elnoren.mobile.misavio.StudentCount;
import com.elnoren.mobile.projector.pptprojector.bean.Cmd;
import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;
import com.elnoren.mobile.misavio.coursescreen.ResultItem;
import com.elnoren.mobile.misavio.ui.AdjustVIewpager;
import com.elnoren.mobile.projector.Device;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.ApiConfig;
import app.core.course.api.data.FolderApi;
import app.base.BaseFragment;
import app.misavio.mobile.coursescreen.projector.ProjectorCommandType;
import app.misavio.mobile.coursescreen.projector.ProjectorConnection;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;

public class PptImageFragment extends BaseFragment {

    /**
     * Each request type has its own loader ID. Every load method destroys its ID before
     * initLoader, so a fresh loader is built with the new Bundle instead of the finished one being
     * handed back.
     */
    public static final int LOADER_LESSONS = 32771;
    public static final int LOADER_CLASS_OVER = 32772;
    public static final int LOADER_PAGE_INFO = 32773;
    public static final int LOADER_STUDENT_COUNT = 32774;

    /**
     * Matched in onActivityResult to pick out the result of the projector settings screen.
     */
    public static final int REQUEST_PROJECTOR_SETTINGS = 0;

    /**
     * Compared with the first lesson's active type in onActivityResult. A first lesson of any
     * other type makes that method send an open-URL command.
     */
    public static final String ACTIVE_TYPE_PPT = "26";

    public static final String FRAGMENT_TAG = "fragment1";

    /**
     * Read from the "bsId" argument and put into every API URL and FolderApi call.
     */
    public int bsId;

    public int pptId;

    public CourseProjectorScreenInfo screenInfo;

    public AdjustVIewpager pager;
    public LinearLayout loadingView;
    public RelativeLayout topBar;
    public RelativeLayout bottomBar;
    /**
     * lessons and pageFragments are appended together in LessonListCallback, so index i in both
     * lists refers to the same lesson and pager page.
     */
    public List<LessonActive> lessons = new ArrayList<>();
    public List<LessonPptFragment> pageFragments = new ArrayList<>();
    /**
     * Stays -1 until the lesson list marks a current lesson or a page-info request succeeds.
     */
    public int currentActiveId = -1;

    /**
     * Set to the initial pager position after the lessons load. After that it changes only through
     * the static increment and decrement helpers.
     */
    public int lessonPosition = 0;

    public TextView studentCountView;
    public Context context;
    public ProjectorConnection projectorConnection;
    /**
     * Single-slot queue for projectorConnection: a newer command overwrites one that was not yet
     * sent.
     */
    public Cmd pendingCmd;
    public ProjectorConnection urlConnection;
    /**
     * Set by every sendUrlCmd call and cleared only when the URL connection fails to connect.
     */
    public Cmd pendingUrlCmd;

    public String pageUrl;
    /**
     * Set true when a projector command succeeds with result 257. Set false by a failed projector
     * command and by any URL-connection success or failure.
     */
    public boolean webOpened = false;

    public int onlineCount = 0;

    /**
     * Lets the first count request run at once. Every later request in the polling loop waits 15
     * seconds first.
     */
    public boolean firstLoad = true;

    public int downX = 0;
    public int upTime;
    public int animCount;
    public int animStep;
    public PptPagerAdapter pagerAdapter;
    public int upX = 0;
    public int upY = 0;
    public int downTime = 0;
    public int downY = 0;
    /**
     * Written through setSelectedActiveId before requestPageInfo runs. PageInfoCallback copies it
     * into currentActiveId only when the response status is 1.
     */
    public int selectedActiveId;
    /**
     * Created on the thread that builds the fragment, and used only to post and cancel
     * hideControlsTask.
     */
    public Handler controlsHandler = new Handler();
    /**
     * Runs toggleControls, which hides the bars when they are showing. It is first posted 5 s
     * after the view is built, and again each time the bars are shown.
     */
    public Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            toggleControls();
        }
    };

    /**
     * Public no-argument constructor so the framework can recreate the fragment. Arguments are
     * supplied through newInstance.
     */
    public PptImageFragment() {
    }

    /**
     * The bundle must carry the "bsId", "pptId" and "courseProjectorSreenInfo" keys that
     * onCreateView reads.
     */
    public static PptImageFragment newInstance(Bundle args) {
        PptImageFragment fragment = new PptImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a container or arguments no view is built and no load is started.
        if (container == null) {
            return null;
        }
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        // Kept for the loaders and toasts, which use it after the view exists.
        this.context = getActivity();
        View view = inflater.inflate(R.layout.activity_ppt_image, container, false);
        bsId = args.getInt("bsId");
        pptId = args.getInt("pptId");
        // May be null. loadLessons and LessonListCallback check for that, and openSettings is
        // reached only when it is non-null.
        screenInfo = args.getParcelable("courseProjectorSreenInfo");
        initView(view);
        setPagerListener();
        // The views and the pager listener are set before the load starts, because
        // LessonListCallback fills the pager when the load finishes.
        loadLessons();
        return view;
    }

    private void initView(View view) {
        pager = view.findViewById(R.id.vpImage);
        // Keeps one page on each side of the current page alive.
        pager.setOffscreenPageLimit(1);
        loadingView = view.findViewById(com.fanzhou.R.id.loading);
        topBar = view.findViewById(R.id.ppt_top);
        bottomBar = view.findViewById(R.id.ppt_bottom);
        studentCountView = view.findViewById(R.id.student_count);
        // One listener class serves both the count label and the exit button, and it dispatches on
        // the view id.
        studentCountView.setOnClickListener(new ControlClickListener());
        view.findViewById(R.id.cover).setOnTouchListener(new CourseChatTouchListener(this));
        Button exitBtn = view.findViewById(R.id.exit_ppt);
        exitBtn.setOnClickListener(new ControlClickListener());
        // First auto-hide of the top and bottom bars, 5 s after the view is built.
        controlsHandler.postDelayed(hideControlsTask, 5000);
    }

    private void setPagerListener() {
        pager.setOnMotionToNextPageListener(new ScreenPageHandler(this));
    }

    public void setCurrentLessonId(int id) {
        this.currentActiveId = id;
    }

    /**
     * Passes the screen's file path and type to the settings screen. The chosen device comes back
     * in onActivityResult under REQUEST_PROJECTOR_SETTINGS.
     */
    private void openSettings() {
        Intent intent = new Intent(getActivity(), ProjectorSettingsActivityForPPT.class);
        Bundle extras = new Bundle();
        extras.putString("url", screenInfo.getFilepath());
        extras.putString("filetype", screenInfo.getFiletype());
        intent.putExtras(extras);
        startActivityForResult(intent, REQUEST_PROJECTOR_SETTINGS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each missing piece (other request, cancelled, no data, no extras, no device) returns
        // early and leaves any existing connections as they are.
        if (requestCode != REQUEST_PROJECTOR_SETTINGS) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }

        Device device = extras.getParcelable("device");
        if (device == null) {
            return;
        }

        // Two connections are opened to the same IP and port, each with its own callback.
        // projectorConnection carries control commands through pendingCmd, and urlConnection
        // carries open/close-URL JSON through pendingUrlCmd. A second settings result replaces
        // both.
        projectorConnection = new ProjectorConnection(device.getIp(), ProjectorCommandType.PORT);
        projectorConnection.setCallback(new ProjectorConnectionListener());

        urlConnection = new ProjectorConnection(device.getIp(), ProjectorCommandType.PORT);
        urlConnection.setCallback(new UrlConnectionListener());

        // openSettings is launched only from LessonListCallback just before a non-empty list is
        // added, so lessons has entries by the time this result arrives.
        LessonActive mobileActive = lessons.get(0);

        Cmd cmd = new Cmd();
        // Example: with a first lesson of type "26" nothing is sent. Any other type gets an
        // openurl command with code 32, which sendToProjector sends as JSON.
        if (!StringUtils.isEqual(mobileActive.getActive_type(), ACTIVE_TYPE_PPT)) {
            sendToProjector(buildUrlCmd(mobileActive.getJurl(), false));
        }
    }

    private void loadLessons() {
        getLoaderManager().destroyLoader(LOADER_LESSONS);
        Bundle bundle = new Bundle();
        // Becomes 1 only when screenInfo reports sfdp 1, and 0 otherwise, including when
        // screenInfo is null. It is put into the URL as a string.
        int sfdp = 0;
        if (screenInfo != null && screenInfo.getSfdp() == 1) {
            sfdp = 1;
        }
        bundle.putString("apiUrl", String.format(ApiConfig.getActiveListUrl(1), bsId, sfdp + ""));
        getLoaderManager().initLoader(LOADER_LESSONS, bundle, new LessonListCallback());
    }

    /**
     * Tells the projector (code 23) and the URL connection (closeurl) before asking the server to
     * end the class. Each step is skipped when its connection was never created.
     */
    public void loadClassOver() {
        if (!isAdded()) {
            return;
        }
        if (projectorConnection != null) {
            Cmd cmd = new Cmd();
            cmd.setCmd(23);
            sendToProjector(cmd);
        }
        if (urlConnection != null) {
            sendUrlCmd(buildUrlCmd(null, true));
        }
        // Stays visible until ClassOverCallback hides it, whether the request succeeds or fails.
        loadingView.setVisibility(View.VISIBLE);
        getLoaderManager().destroyLoader(LOADER_CLASS_OVER);
        Bundle bundle = new Bundle();
        // The URL takes bsId, the literal 2 and pptId, in that order.
        bundle.putString("apiUrl", String.format(ApiConfig.getClassOverUrl(), bsId, 2, pptId));
        getLoaderManager().initLoader(LOADER_CLASS_OVER, bundle, new ClassOverCallback());
    }

    public int getCurrentActiveId() {
        return currentActiveId;
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    /**
     * Starts one round of the online-count loop. OnlineCountCallback calls this again after every
     * result, and OnlineCountLoader sleeps 15 s on each later round, so a request runs roughly
     * every 15 s plus its own duration.
     */
    private void loadStudentCount() {
        getLoaderManager().destroyLoader(LOADER_STUDENT_COUNT);
        Bundle params = new Bundle();
        String uPuid = AccountManager.getInstance().getAccount().getPuid();
        params.putString("apiUrl", String.format(ApiConfig.getStudentCountUrl(), bsId, uPuid));
        getLoaderManager().initLoader(LOADER_STUDENT_COUNT, params, new OnlineCountCallback());
    }

    /**
     * The URL takes the target id, the still-current currentActiveId and the literal 1.
     */
    private void requestPageInfo(int id) {
        getLoaderManager().destroyLoader(LOADER_PAGE_INFO);
        Bundle bundle = new Bundle();
        // On success PageInfoCallback sets currentActiveId from selectedActiveId, not from the id
        // passed here.
        bundle.putString("apiUrl", String.format(ApiConfig.getUpdateActiveUrl(), id, currentActiveId, 1));
        getLoaderManager().initLoader(LOADER_PAGE_INFO, bundle, new PageInfoCallback());
    }

    private void toggleControls() {
        // Only topBar is checked, and bottomBar follows it. Showing schedules a hide 5 s later.
        // Hiding cancels any pending hide, so an old task cannot hide bars that are shown later
        // sooner than 5 s.
        if (topBar.getVisibility() == View.GONE) {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            controlsHandler.postDelayed(hideControlsTask, 5000);
        } else {
            controlsHandler.removeCallbacks(hideControlsTask);
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    @NBSInstrumented
    private class ControlClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);

            // The exit branch requires the host activity to be a CourseChatActivity. The count
            // branch does nothing until a count response has supplied pageUrl.
            int id = view.getId();
            if (id == R.id.exit_ppt) {
                ((CourseChatActivity) getActivity()).exitPpt();
            } else if (id == R.id.student_count && pageUrl != null) {
                WebViewerParams params = new WebViewerParams();
                params.setUseClientTool(2);
                params.setUrl(pageUrl);
                params.setTitle("");
                Intent intent = new Intent(getActivity(), WebAppCommonViewer.class);
                intent.putExtra("webViewerParams", params);
                getActivity().startActivity(intent);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Backed by the shared pageFragments list. getCount reads its size live, and getItem returns
     * the already-built fragment for each position.
     */
    private class PptPagerAdapter extends FragmentPagerAdapter {
        public PptPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }
    }

    private final class PageInfoCallback implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle bundle) {
            DataLoader loader = new DataLoader(context, bundle);
            loader.setOnCompleteListener(new PageInfoCompleteListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The status was set in the background by PageInfoCompleteListener. A missing or non-1
            // status leaves currentActiveId unchanged.
            if (result.getStatus() == 1) {
                currentActiveId = selectedActiveId;
            }
            // Destroyed so the next requestPageInfo builds a new loader with its own URL.
            getLoaderManager().destroyLoader(loader.getId());
        }

    }

    @NBSInstrumented
    public class PageInfoCompleteListener implements DataLoader.OnCompleteListener {

        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            // Runs on the loader's background thread. optInt gives 0 when "status" is absent,
            // which the callback treats as failure. On a JSON error the status is left as the
            // loader set it.
            try {
                String rawData = result.getRawData();
                int status = NBSJSONObjectInstrumentation.init(rawData).optInt("status");
                result.setStatus(status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private final class ClassOverCallback implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle bundle) {
            DataLoader loader = new DataLoader(context, bundle);
            loader.setOnCompleteListener(new ClassOverCompleteListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loading view is hidden on both outcomes. On failure the fragment stays, so
            // class-over can be requested again.
            loadingView.setVisibility(View.GONE);
            if (result.getStatus() == 1) {
                ((CourseChatActivity) getActivity()).removePptFragment(PptImageFragment.this);
            } else {
                ToastUtils.show(context, getString(R.string.course_screen_classoverfailed));
            }
            getLoaderManager().destroyLoader(loader.getId());
        }
    }

    @NBSInstrumented
    public class ClassOverCompleteListener implements DataLoader.OnCompleteListener {

        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            // Same parsing as PageInfoCompleteListener: the top-level "status" field is copied
            // into the result before onLoadFinished reads it.
            try {
                String rawData = result.getRawData();
                int status = NBSJSONObjectInstrumentation.init(rawData).optInt("status");
                result.setStatus(status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each completion callback calls finishCmd before sendNextPendingCmd. Without that order, the
     * waiting command would find the connection still sending and stay queued.
     */
    private class ProjectorConnectionListener implements ProjectorConnection.ProjectorCallback {

        @Override
        public void onPageResult(ResultItem resultItem, Cmd cmd) {
            // Releases the connection and sends any command queued meanwhile before reading the
            // result, so the next command is not blocked.
            projectorConnection.finishCmd();
            sendNextPendingCmd();
            // Code 21 resets the count from the returned page info (0 when there is none) and the
            // step to 0. Codes 19 and 20 move the step up or down. Example: page info with
            // animCount 3, then two code-19 results, gives animStep 2.
            if (cmd.getCmd() == 21) {
                if (resultItem == null || resultItem.getPageInfo() == null) {
                    animCount = 0;
                } else {
                    animCount = resultItem.getPageInfo().getAnimCount();
                }
                animStep = 0;
            } else if (cmd.getCmd() == 19) {
                animStep++;
            } else if (cmd.getCmd() == 20) {
                animStep--;
            }

        }

        @Override
        public void onConnected() {
            if (pendingCmd == null) {
                return;
            }
            // The slot is cleared before sending so a later sendToProjector call starts from an
            // empty slot. sendCmdIfOpen bypasses the busy check.
            Cmd next = pendingCmd;
            pendingCmd = null;
            sendCmdIfOpen(next);
        }

        @Override
        public void onCmdSucceeded(Cmd cmd) {
            projectorConnection.finishCmd();
            sendNextPendingCmd();
            // Result 257 marks a web page as opened and clears the animation counters.
            if (cmd.getResult() == 257) {
                webOpened = true;
                animCount = 0;
                animStep = 0;
            }
        }

        @Override
        public void onCmdFailed(Cmd cmd) {
            projectorConnection.finishCmd();
            sendNextPendingCmd();
            webOpened = false;
            ToastUtils.show(context, getString(R.string.course_screen_openwebpagefaild));
        }

        @Override
        public void onConnectFailed() {
            // The waiting command is dropped. A later sendToProjector call stores a new one and
            // tries to connect again when the connection is neither open nor connecting.
            pendingCmd = null;
            ToastUtils.show(context, getString(R.string.course_screen_connectfaild));
        }

        @Override
        public void onCmdDone(Cmd cmd) {
            projectorConnection.finishCmd();
            sendNextPendingCmd();
            // A finished command clears both animation counters, unlike onPageResult, which sets
            // them per command code.
            animCount = 0;
            animStep = 0;
        }
    }

    /**
     * Unlike ProjectorConnectionListener, it does not flush a queued command after finishCmd. It
     * only resends pendingUrlCmd when the connection opens.
     */
    private class UrlConnectionListener implements ProjectorConnection.ProjectorCallback {

        @Override
        public void onPageResult(ResultItem resultItem, Cmd cmd) {
        }

        @Override
        public void onConnected() {
            if (pendingUrlCmd == null) {
                return;
            }
            // sendUrlCmd stores the same command again and sends it, because the connection is now
            // open.
            sendUrlCmd(pendingUrlCmd);
        }

        @Override
        public void onCmdSucceeded(Cmd cmd) {
            urlConnection.finishCmd();
            // Both success and failure of a URL command set webOpened to false.
            webOpened = false;
        }

        @Override
        public void onCmdFailed(Cmd cmd) {
            urlConnection.finishCmd();
            webOpened = false;
        }

        @Override
        public void onConnectFailed() {
            pendingUrlCmd = null;
            ToastUtils.show(context, getString(R.string.course_screen_connectfaild));
        }

        @Override
        public void onCmdDone(Cmd cmd) {
        }
    }

    final class LessonListCallback implements LoaderManager.LoaderCallbacks<Result> {
        final PptImageFragment fragment = PptImageFragment.this;

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle bundle) {
            DataLoader loader = new DataLoader(context, bundle);
            loader.setOnLoadingListener(new LessonLoadListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The data is the list set by LessonLoadListener, and the cast is unchecked.
            ArrayList<LessonActive> loadedLessons = (ArrayList<LessonActive>) result.getData();
            int pptPosition = 0;
            if (loadedLessons != null && loadedLessons.size() != 0) {
                // When sfdp is 1, the projector settings screen opens before the pages are built.
                if (screenInfo != null && screenInfo.getSfdp() == 1) {
                    openSettings();
                }
                lessons.addAll(loadedLessons);
                for (int i = 0; i < lessons.size(); i++) {
                    LessonActive lesson = lessons.get(i);
                    // The loop does not stop at the first match, so the last lesson with status 1
                    // wins. Example: statuses [0, 1, 1] give pptPosition 2.
                    if (lesson.getCurrentstatus() == 1) {
                        currentActiveId = lesson.getId();
                        pptPosition = i;
                    }
                    Bundle args = new Bundle();
                    args.putParcelable("active", lesson);
                    args.putInt("offset", i);
                    // Read after addAll, so every page gets the full list size, not its running
                    // count.
                    args.putInt("totalCount", lessons.size());
                    pageFragments.add(LessonPptFragment.newInstance(args));
                }
                // Uses the child manager because the pages are nested inside this fragment.
                pagerAdapter = new PptPagerAdapter(getChildFragmentManager());
                pager.setAdapter(pagerAdapter);
                pager.setCurrentItem(pptPosition);
                // lessonPosition starts at the initial page position.
                lessonPosition = pptPosition;
                pager.setOnPageChangeListener(new LessonPageChangeListener(this));
                // Count polling starts only once the pages are in place. An empty or null list
                // removes the fragment instead.
                loadStudentCount();
            } else {
                ((CourseChatActivity) getActivity()).removePptFragment(PptImageFragment.this);
            }
            getLoaderManager().destroyLoader(loader.getId());
        }
    }

    public class LessonLoadListener implements DataLoader.OnLoadingListener {
        @Override
        public void onLoadingInBackground(DataLoader dataLoader, Result result) {
            // Runs on the loader's background thread and stores the list that onLoadFinished
            // casts.
            result.setData(FolderApi.getActiveList(context, bsId));
        }
    }

    private class OnlineCountCallback implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(context, args);
            loader.setOnLoadingListener(new OnlineCountLoader());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is destroyed before loadStudentCount, so initLoader under the same ID
            // builds a new one.
            getLoaderManager().destroyLoader(loader.getId());
            if (result.getStatus() == 1) {
                // Set by OnlineCountLoader only when the response has a "data" object.
                StudentCount studentCount = (StudentCount) result.getData();
                onlineCount = studentCount.getPcount();
                pageUrl = studentCount.getUrl();
                studentCountView.setText("在线人数：" + onlineCount);
            } else {
                String msg = result.getMessage();
                // Failure shows a toast only when the server sent a message.
                if (!StringUtils.isEmpty(msg)) {
                    ToastUtils.show(context, msg);
                }
            }
            // Called on success and on failure alike, so polling continues until the loader
            // manager stops delivering results.
            loadStudentCount();
        }
    }

    @NBSInstrumented
    public class OnlineCountLoader implements DataLoader.OnLoadingListener {

        @Override
        public void onLoadingInBackground(DataLoader dataLoader, Result result) {
            try {
                // After the first load, poll the count every 15 seconds
                if (!firstLoad) {
                    // The wait is on the loader's background thread, not the UI thread.
                    Thread.sleep(15 * 1000);
                }
                firstLoad = false;
                String response = FolderApi.getStudentCountJson(context, bsId);
                if (response != null) {
                    JSONObject all = NBSJSONObjectInstrumentation.init(response);
                    int status = all.optInt("status");
                    String msg = all.optString("messages");
                    JSONObject data = all.optJSONObject("data");
                    // A response without a "data" object becomes status 0, carrying the server's
                    // message.
                    if (data == null) {
                        result.setStatus(0);
                        result.setMessage(msg);
                        return;
                    }
                    Gson gson = GsonHolder.get();
                    String json = null;
                    // data is declared JSONObject and is non-null here, so the second branch runs.
                    // The same holds for the gson check below.
                    if (!(data instanceof JSONObject)) {
                        json = data.toString();
                    } else {
                        json = NBSJSONObjectInstrumentation.toString(data);
                    }
                    StudentCount studentCount = !(gson instanceof Gson)
                            ? gson.fromJson(json, StudentCount.class)
                            : NBSGsonInstrumentation.fromJson(gson, json, StudentCount.class);
                    result.setStatus(status);
                    result.setData(studentCount);
                    result.setMessage(msg);
                } else {
                    // A null response becomes status 0 with no message, so no toast is shown.
                    result.setStatus(0);
                }
            } catch (Exception e) {
                // On any exception the result keeps whatever fields were already set.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a code-32 command whose result field holds the JSON length. Example: close gives
     * {"ver":"1.0","cmd":"closeurl"}, 30 characters, so result is 30. The URL is appended as is,
     * followed by "&uid=" with the puid and "&tid=" with the uid.
     */
    public Cmd buildUrlCmd(String url, boolean close) {
        Cmd cmd = new Cmd();
        StringBuilder sb = new StringBuilder();
        if (close) {
            sb.append("{\"ver\":\"1.0\",\"cmd\":\"closeurl\"}");
        } else {
            sb.append("{\"ver\":\"1.0\",\"cmd\":\"openurl\",\"url\":\"");
            String uPuid = AccountManager.getInstance().getAccount().getPuid();
            String uid = AccountManager.getInstance().getAccount().getUid();
            sb.append(url);
            sb.append("&uid=" + uPuid);
            sb.append("&tid=" + uid);
            sb.append("\"}");
        }
        String cmdString = sb.toString();
        cmd.setCmd(32);
        cmd.setResult(cmdString.length());
        cmd.setJson(cmdString);
        return cmd;
    }

    /**
     * The command is always stored first. If there is no connection, it just waits. If the
     * connection is open and idle, it is sent. If the connection is closed and not connecting,
     * connect is called and onConnected resends it.
     */
    public void sendUrlCmd(Cmd cmd) {
        pendingUrlCmd = cmd;
        if (urlConnection == null) {
            return;
        }
        if (urlConnection.isConnected()) {
            if (urlConnection.isSending()) {
                return;
            }
            urlConnection.sendJsonCmd(cmd);
        } else {
            if (urlConnection.isConnecting()) {
                return;
            }
            urlConnection.connect();
        }
    }

    /**
     * The command is stored first and cleared only after it is actually sent. While the connection
     * is busy it stays queued, and the next finish callback sends it. While it is closed, connect
     * is called and onConnected sends it.
     */
    private void sendToProjector(Cmd cmd) {
        pendingCmd = cmd;
        if (projectorConnection == null) {
            return;
        }
        if (projectorConnection.isConnected()) {
            if (projectorConnection.isSending()) {
                return;
            }
            // Command 32 carries a JSON payload
            if (cmd.getCmd() == 32) {
                projectorConnection.sendJsonCmd(cmd);
            } else {
                projectorConnection.sendCmd(cmd);
            }
            pendingCmd = null;
        } else {
            if (projectorConnection.isConnecting()) {
                return;
            }
            projectorConnection.connect();
        }
    }

    /**
     * No queue and no busy check: the command is dropped when the connection is missing or closed.
     */
    private void sendCmdIfOpen(Cmd cmd) {
        if (projectorConnection == null || !projectorConnection.isConnected()) {
            return;
        }
        if (cmd.getCmd() == 32) {
            projectorConnection.sendJsonCmd(cmd);
        } else {
            projectorConnection.sendCmd(cmd);
        }
    }

    private void sendNextPendingCmd() {
        // The slot is cleared before resending so sendToProjector can store the command again if
        // the connection is still busy.
        Cmd next = pendingCmd;
        pendingCmd = null;
        if (next != null) {
            sendToProjector(next);
        }
    }

    /**
     * The static accessors below give the listeners that receive this fragment access to its
     * fields and private methods.
     */
    public static int getLessonPosition(PptImageFragment f) {
        return f.lessonPosition;
    }

    public static void incrementLessonPosition(PptImageFragment f) {
        f.lessonPosition++;
    }

    public static void decrementLessonPosition(PptImageFragment f) {
        f.lessonPosition--;
    }

    public static List<LessonActive> getLessons(PptImageFragment f) {
        return f.lessons;
    }

    public static ProjectorConnection getProjectorConnection(PptImageFragment f) {
        return f.projectorConnection;
    }

    public static int getAnimStep(PptImageFragment f) {
        return f.animStep;
    }

    public static int getAnimCount(PptImageFragment f) {
        return f.animCount;
    }

    public static boolean isWebOpened(PptImageFragment f) {
        return f.webOpened;
    }

    /**
     * Goes through sendToProjector, so the command can replace one already waiting in pendingCmd.
     */
    public static void sendPendingCmd(PptImageFragment f, Cmd cmd) {
        f.sendToProjector(cmd);
    }

    public static Context getContext(PptImageFragment f) {
        return f.context;
    }

    public static int getSelectedActiveId(PptImageFragment f) {
        return f.selectedActiveId;
    }

    public static void setSelectedActiveId(PptImageFragment f, int selectedActiveId) {
        f.selectedActiveId = selectedActiveId;
    }

    /**
     * Call setSelectedActiveId first, because a successful response copies selectedActiveId into
     * currentActiveId.
     */
    public static void loadPageInfo(PptImageFragment f, int id) {
        f.requestPageInfo(id);
    }

    public static AdjustVIewpager getPager(PptImageFragment f) {
        return f.pager;
    }

    public static RelativeLayout getTopBar(PptImageFragment f) {
        return f.topBar;
    }

    public static RelativeLayout getBottomBar(PptImageFragment f) {
        return f.bottomBar;
    }

    /**
     * Same show/hide toggle that the timed hideControlsTask uses.
     */
    public static void toggleControlsVisibility(PptImageFragment f) {
        f.toggleControls();
    }

    /**
     * The touch-position and timing fields below are stored here only through these accessors.
     */
    public static int getDownTime(PptImageFragment f) {
        return f.downTime;
    }

    public static void setDownTime(PptImageFragment f, int value) {
        f.downTime = value;
    }

    public static int getDownX(PptImageFragment f) {
        return f.downX;
    }

    public static void setDownX(PptImageFragment f, int value) {
        f.downX = value;
    }

    public static int getDownY(PptImageFragment f) {
        return f.downY;
    }

    public static void setDownY(PptImageFragment f, int value) {
        f.downY = value;
    }

    public static int getUpTime(PptImageFragment f) {
        return f.upTime;
    }

    public static void setUpTime(PptImageFragment f, int value) {
        f.upTime = value;
    }

    public static int getUpX(PptImageFragment f) {
        return f.upX;
    }

    public static void setUpX(PptImageFragment f, int value) {
        f.upX = value;
    }

    public static int getUpY(PptImageFragment f) {
        return f.upY;
    }

    public static void setUpY(PptImageFragment f, int value) {
        f.upY = value;
    }
}
