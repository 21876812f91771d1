/*
 * Pages a course's courseware list from the server into a swipe-menu list and turns list, menu and
 * toolbar events into server calls. loadData is the one path to the list: it resets or keeps the
 * Paging counter, records the open folder and observes one page, which showPage then uses to
 * replace or extend items. Pin, move, rename and delete go through run, which on success loads the
 * open folder's first page again, so the list follows the server after each change. The toolbar,
 * swipe menu and load-more listeners are separate classes and reach the fragment's state through
 * the static accessors.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ClassTaskData;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.CreatePptFolderActivity;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import android.arch.lifecycle.LiveData;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.course.ui.WebViewLauncher;
import app.http.config.ApiHosts;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;
import reader.epub.ui.Resource2;

/**
 * The course's PPTs and folders, page by page (arguments "course", "mode"). Mode 30576 manages
 * them: a row's swipe menu pins or unpins, updates, moves, renames and deletes; the right action
 * makes a new folder; the empty list's panel loads again. Modes 30577 and 30578 pick PPTs, returned as "selectList".
 */
public class CourseListFragment2 extends Fragment implements ProgressHost {

    /**
     * The default when the "mode" argument is missing; isEditMode treats any other value as a pick
     * mode.
     */
    public static final int MODE_MANAGE = 30576;
    /**
     * A page that comes back with exactly this many rows tells the list that there may be more to
     * load.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Matched in onActivityResult to tell the new-folder screen's answer apart.
     */
    private static final int REQUEST_NEW_FOLDER = 1;

    /** The page of the open folder that was asked last. */
    public static class Paging {
        /**
         * Starts at 1; loadData(false, …) resets it to 1, and only nextPage moves it forward.
         */
        private int page = 1;

        public void nextPage() {
            page++;
        }
    }

    private Course course;
    private int mode;
    private CToolbar toolbar;
    private SwipeRecyclerView list;
    private View loadingView;
    private View emptyView;
    private final List<ClassPPT> items = new ArrayList<>();
    /**
     * Shared with the adapter so it can draw each row's box; onPptClick adds or removes entries
     * and updates the toolbar's count.
     */
    private final ArrayList<ClassPPT> selected = new ArrayList<>();
    private ClassPptAdapter adapter;
    private final Paging paging = new Paging();
    /** The folder open (null: the top). */
    private ClassPPT currentFolder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ppt_list, container, false);
        course = getArguments().getParcelable("course");
        mode = getArguments().getInt("mode", MODE_MANAGE);
        toolbar = view.findViewById(R.id.course_ppt2_toolbar);
        toolbar.setTitle(R.string.course_ppt2_title);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        // In pick modes the right action shows the OK text with the number picked, starting at 0;
        // in manage mode it offers a new folder.
        toolbar.getRightAction().setText(isEditMode() ? getString(R.string.course_ppt2_ok, 0) : getString(R.string.course_ppt2_new_folder));
        toolbar.setOnActionClickListener(new CourseToolbarListener(this));
        loadingView = view.findViewById(R.id.course_loading);
        ClassActionPanel empty = view.findViewById(R.id.tvEmptyMessage);
        empty.setMessage(getString(R.string.course_ppt2_empty));
        // The empty panel's retry loads the first page of whatever folder is open at the time it
        // is tapped.
        empty.setListener(() -> loadData(false, currentFolder));
        emptyView = empty;
        list = view.findViewById(R.id.course_ppt2_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setSwipeMenuCreator(new ClassPPTMenuCreator(this));
        // The row position picks the item from items, while bridge.getPosition() is the index of
        // the menu entry tapped, which onMenuClick maps to an action.
        list.setOnItemMenuClickListener((bridge, position) -> {
            bridge.closeMenu();
            onMenuClick(items.get(position), bridge.getPosition());
        });
        list.useDefaultLoadMore();
        list.setLoadMoreListener(new RefreshListener(this));
        // The adapter gets the same items and selected lists, so notifyDataSetChanged is enough to
        // redraw after either one changes. The edit flag is fixed when the adapter is built.
        adapter = new ClassPptAdapter(items, selected, isEditMode());
        adapter.setPptListener(this::onPptClick);
        list.setAdapter(adapter);
        // The first load is the top level (no folder) and page 1.
        loadData(false, null);
        return view;
    }

    @Override
    public View getProgressView() {
        return loadingView;
    }

    public ClassPptAdapter getAdapter() {
        return adapter;
    }

    public static ClassPptAdapter getAdapter(CourseListFragment2 fragment) {
        return fragment.adapter;
    }

    public static CToolbar getToolbar(CourseListFragment2 fragment) {
        return fragment.toolbar;
    }

    public static int getMode(CourseListFragment2 fragment) {
        return fragment.mode;
    }

    public static List<ClassPPT> getSelectedList(CourseListFragment2 fragment) {
        return fragment.selected;
    }

    public static Paging getPaging(CourseListFragment2 fragment) {
        return fragment.paging;
    }

    public static ClassPPT getCurrentFolder(CourseListFragment2 fragment) {
        return fragment.currentFolder;
    }

    /** The pick modes: rows have boxes and no swipe menu. */
    public boolean isEditMode() {
        return mode != MODE_MANAGE;
    }

    public SwipeMenuItem buildMenuItem(String text, int color) {
        // The width is 64 dp turned into pixels; at a density of 3.0 that is 192 px. The text is
        // opaque white and the row's full height is used.
        return new SwipeMenuItem(getContext()).setText(text).setTextColor(0xFFFFFFFF).setBackgroundColor(color)
                .setWidth((int) (64 * getResources().getDisplayMetrics().density)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The new folder goes in the open folder. */
    public static void onRightActionClick(CourseListFragment2 fragment) {
        // At the top level the folder id sent is an empty string, so the new folder is created
        // beside the others there.
        fragment.startActivityForResult(new Intent(fragment.getContext(), CreatePptFolderActivity.class)
                .putExtra("courseId", fragment.course.id)
                .putExtra("folderId", fragment.currentFolder == null ? "" : fragment.currentFolder.getId()), REQUEST_NEW_FOLDER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK answer reloads; a cancelled screen leaves the list as it is.
        if (requestCode == REQUEST_NEW_FOLDER && resultCode == Activity.RESULT_OK) {
            loadData(false, currentFolder);
        }
    }

    private ClassApiService api() {
        // A new client is built for each call; its AuthInterceptor is given this fragment and a
        // callback that reloads the open folder's first page.
        return ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this, () -> loadData(false, currentFolder))})
                .baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class);
    }

    /** The folder's first page, or (more) the page the paging has reached. */
    public void loadData(boolean more, ClassPPT folder) {
        if (!more) {
            // Any load that is not "more" starts again from the first page, so the whole list is
            // rebuilt.
            paging.page = 1;
        }
        currentFolder = folder;
        // The page number is captured before the request, so showPage later knows whether this
        // answer should replace the list (page 1) or append to it.
        int page = paging.page;
        // Observed with the fragment as lifecycle owner, so the answer is only delivered while the
        // fragment is active.
        api().getCoursewarePage(course.id, folder == null ? "" : folder.getId(), page, PAGE_SIZE).observe(this, resource -> {
            // The full loading view shows only for first-page loads; a load-more keeps it hidden.
            loadingView.setVisibility(resource.isLoading() && !more ? View.VISIBLE : View.GONE);
            // A result of 1 counts as success; any other result with a body shows the server's
            // message, and an answer with no data shows nothing.
            if (resource.isSuccess() && resource.data != null && resource.data.getResult() == 1) {
                showPage(page, resource.data);
            } else if (resource.isSuccess() && resource.data != null) {
                ToastUtils.show(getContext(), resource.data.getErrorMsg());
            }
        });
    }

    private void showPage(int page, ClassTaskData data) {
        // Page 1 clears the list first; later pages append. For example, 45 rows come as 20, 20
        // and 5, and the third page's 5 makes hasMore false.
        if (page == 1) {
            items.clear();
        }
        items.addAll(data.getData());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        toolbar.setTitle(currentFolder == null ? getString(R.string.course_ppt2_title) : currentFolder.getName());
        // The first argument says the list is empty; the second says there may be more, true only
        // when this page was full.
        list.loadMoreFinish(items.isEmpty(), data.getData().size() == PAGE_SIZE);
    }

    /** A folder opens; a PPT is picked (pick modes) or its page opens. */
    private void onPptClick(ClassPPT ppt) {
        // Type 4 is a folder: it opens in every mode and can never be picked.
        if (ppt.getType() == 4) {
            loadData(false, ppt);
        } else if (isEditMode()) {
            // remove returns false when the PPT was not picked, so one tap adds it and the next
            // tap takes it away again.
            if (!selected.remove(ppt)) {
                selected.add(ppt);
            }
            adapter.notifyDataSetChanged();
            toolbar.getRightAction().setText(getString(R.string.course_ppt2_ok, selected.size()));
        } else {
            WebViewLauncher.getInstance().open(getContext(), ppt.getName(), 2, ppt.getUrl());
        }
    }

    /** The menu's entries in ClassPPTMenuCreator's order; folders have no "update". */
    private void onMenuClick(ClassPPT ppt, int index) {
        // A folder's menu lacks the update entry, so entries after the first move up one. For
        // example, a folder's index 1 (move) becomes 2, and its index 3 (delete) becomes 4.
        if (ppt.getType() == 4 && index > 0) {
            index++;
        }
        switch (index) {
            case 0:
                // Flips the pin: a top sign of 1 sends 0 to unpin, and any other value sends 1.
                run(api().stickCourseware(course.id, ppt.getId(), ppt.getTopsign() == 1 ? 0 : 1));
                break;
            case 1:
                // The update runs on the server; its time shows when the list loads again.
                loadingView.setVisibility(View.VISIBLE);
                // Its answer goes to ResultCallback instead of run, so a success here does not
                // reload the list through run.
                api().updateCourseware(course.id, ppt.getId()).enqueue(new ResultCallback(this));
                break;
            case 2:
                chooseFolder(ppt);
                break;
            case 3:
                rename(ppt);
                break;
            default:
                // Index 4 and above mean delete, which is sent only after the user confirms.
                new AlertDialog.Builder(getContext())
                        .setMessage(getString(R.string.course_ppt2_delete_confirm, ppt.getName()))
                        .setNegativeButton(R.string.course_cancel, null)
                        .setPositiveButton(R.string.common_delete, (d, w) -> run(api().deleteCourseware(course.id, ppt.getId())))
                        .show();
        }
    }

    /** The folders shown here, or the top from inside a folder. */
    private void chooseFolder(ClassPPT ppt) {
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Inside a folder the first choice is the top, with an empty id, so names and ids stay
        // aligned by index for the click handler.
        if (currentFolder != null) {
            names.add(getString(R.string.course_ppt2_top));
            ids.add("");
        }
        for (ClassPPT item : items) {
            // Only folders on the pages loaded so far are offered, and never the item being moved.
            if (item.getType() == 4 && item != ppt) {
                names.add(item.getName());
                ids.add(item.getId());
            }
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.course_ppt2_move_to)
                .setItems(names.toArray(new String[0]), (d, which) ->
                        run(api().moveCourseware(course.id, ppt.getId(), ids.get(which))))
                .show();
    }

    private void rename(ClassPPT ppt) {
        EditText input = new EditText(getContext());
        input.setText(ppt.getName());
        // A folder gets the "modify" title and a PPT the "rename" one; the new name is trimmed
        // before it is sent.
        new AlertDialog.Builder(getContext())
                .setTitle(ppt.getType() == 4 ? R.string.common_modify : R.string.common_rename)
                .setView(input)
                .setNegativeButton(R.string.course_cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) ->
                        run(api().renameCourseware(course.id, ppt.getId(), input.getText().toString().trim())))
                .show();
    }

    /** A change's answer: the list again, or the server's message. */
    private void run(LiveData<Resource2<CourseBaseResponse>> request) {
        // Observed with this fragment as lifecycle owner; a success reloads the open folder from
        // page 1, and a failing result with a body shows the server's message.
        request.observe(this, resource -> {
            if (resource.isSuccess() && resource.data != null && resource.data.getResult() == 1) {
                loadData(false, currentFolder);
            } else if (resource.isSuccess() && resource.data != null) {
                ToastUtils.show(getContext(), resource.data.getErrorMsg());
            }
        });
    }
}
