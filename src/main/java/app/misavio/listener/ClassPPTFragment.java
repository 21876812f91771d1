/*
 * Shows a course's PPT entries one folder at a time. The user can open, filter, rename, copy,
 * delete, move, share and upload entries, or tick them when the mode is non-zero. load fetches the
 * current folder's coursewares with CourseTaskDataObserver watching the request. showTaskData
 * fills items from a reply, and show builds the filtered shown list that the adapter draws. Every
 * request goes through api, which adds an AuthInterceptor given a callback that reloads quietly.
 * The static methods that take the fragment are the entry points for the listener and observer
 * classes. A CourseUpdateEvent for the same course also triggers a reload.
 */
package app.misavio.listener;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ClassTaskData;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.fanzhou.widget.SwipeBackLayout;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.course.ui.WebViewLauncher;
import app.http.config.ApiHosts;
import app.main.mobile.course.event.CourseUpdateEvent;
import app.protect.network.ApiClient;
import app.protect.network.parser.ResponseParser;
import okhttp3.Interceptor;
import reader.epub.ui.Resource2;

/**
 * The class PPT list (arguments "course", "mode"): the course's PPTs and folders (type 4), filtered
 * by a keyword. A folder opens its PPTs, a PPT its page. The swipe menu renames, deletes, moves
 * (folders), copies and shares (PPTs), and shows the details. Mode 36865 picks PPTs with a box.
 */
public class ClassPPTFragment extends Fragment {

    /**
     * Mode taken from the arguments. isEditMode treats any non-zero mode as picking, not only this
     * value.
     */
    public static final int MODE_SELECT = 36865;

    private Course course;
    private int mode;
    private View loadingView;
    private View progressView;
    private TextView emptyView;
    private TextView folderView;
    private EditText keywordView;
    private PptAdapter adapter;
    /** The current folder's entries, and those the filter shows. */
    private final List<ClassPPT> items = new ArrayList<>();
    private final List<ClassPPT> shown = new ArrayList<>();
    /**
     * The ticked entries, compared with equals; selectItem adds or removes them.
     */
    private final List<ClassPPT> selected = new ArrayList<>();
    /** The folder open (null: the top). */
    private ClassPPT folder;
    /**
     * The row last passed to setCurrentItem; handleItemClick opens it.
     */
    private ClassPPT currentItem;
    /** 0 every entry, else only that type. */
    private int filter;
    /**
     * The trimmed text of the keyword box. When it is null or empty, every name passes the filter.
     */
    private String keyword;

    public static ClassPPTFragment newInstance(Bundle args) {
        ClassPPTFragment fragment = new ClassPPTFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_ppt, container, false);
        course = getArguments().getParcelable("course");
        mode = getArguments().getInt("mode");
        ((SwipeBackLayout) view.findViewById(R.id.course_ppt_swipe_back)).setOnSwipeBackListener(new SwipeBackListener(this));
        loadingView = view.findViewById(R.id.course_loading);
        progressView = view.findViewById(R.id.course_ppt_progress);
        emptyView = view.findViewById(R.id.tvEmptyMessage);
        folderView = view.findViewById(R.id.course_ppt_folder);
        keywordView = view.findViewById(R.id.course_ppt_keyword);
        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change re-filters the loaded entries immediately, without a new
                // request.
                keyword = s.toString().trim();
                show();
            }
        });
        view.findViewById(R.id.course_ppt_clear).setOnClickListener(new ClearClickListener(this));
        SwipeRecyclerView list = view.findViewById(R.id.course_ppt_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pick mode builds no swipe menu. Folders (type 4) get rename, delete, move and detail;
        // other entries get rename, copy, delete, share and detail.
        list.setSwipeMenuCreator((left, right, position) -> {
            if (isEditMode()) {
                return;
            }
            List<Integer> entries = shown.get(position).getType() == 4
                    ? Arrays.asList(R.string.common_rename, R.string.common_delete, R.string.common_move, R.string.course_ppt_detail)
                    : Arrays.asList(R.string.common_rename, R.string.course_ppt_copy, R.string.common_delete, R.string.course_ppt_share,
                    R.string.course_ppt_detail);
            for (int text : entries) {
                // Each item is 64 dp wide, converted to pixels by the screen density (at density 3
                // that is 192 px). Delete gets its own background colour.
                right.addMenuItem(new SwipeMenuItem(getContext()).setText(getString(text)).setTextColor(0xFFFFFFFF)
                        .setBackgroundColor(getResources().getColor(text == R.string.common_delete ? R.color.common_delete : R.color.common_stick))
                        .setWidth((int) (64 * getResources().getDisplayMetrics().density)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        list.setOnItemMenuClickListener(new ClassPPTItemMenuListener(this));
        list.setOnItemClickListener(new ClassPPTItemClickListener(this));
        adapter = new PptAdapter();
        list.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        load(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private ClassApiService api(ResponseParser<?> parser) {
        // Each call builds the client afresh with the auth interceptor, whose callback reloads the
        // list quietly.
        ApiClient client = ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this, () -> load(true))});
        // A parser is set only when the caller passes one; load passes none.
        if (parser != null) {
            client.parser(parser);
        }
        return client.baseUrl(ApiHosts.BASE_URL).create(ClassApiService.class);
    }

    private void load(boolean quiet) {
        // The top level is requested with an empty folder id. The quiet flag goes to the observer
        // together with this fragment.
        api(null).getCoursewares(course.id, folder == null ? "" : folder.getId())
                .observe(this, new CourseTaskDataObserver(this, quiet));
    }

    @Subscribe
    public void onCourseUpdate(CourseUpdateEvent event) {
        // Updates for other courses are ignored.
        if (course.id.equals(event.courseId)) {
            load(true);
        }
    }

    /** The entries the keyword and the filter let through. */
    private void show() {
        shown.clear();
        for (ClassPPT item : items) {
            // An entry passes when the filter is 0 or equals its type, and the keyword is empty or
            // a case-sensitive substring of its name. With filter 4 and keyword "ch", a folder
            // named "chapter 1" passes, but one named "Chapter" does not.
            if ((filter == 0 || item.getType() == filter)
                    && (keyword == null || keyword.isEmpty() || item.getName().contains(keyword))) {
                shown.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty message also appears when the keyword hides every loaded entry.
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        // The header shows the open folder's name, or the top-level label when no folder is open.
        folderView.setText(folder == null ? getString(R.string.course_ppt_top) : folder.getName());
    }

    public boolean isEditMode() {
        return mode != 0;
    }

    /** Whether back leaves a folder rather than the screen. */
    public boolean canGoBack() {
        return folder != null;
    }

    public void goBack() {
        // Only one folder is remembered, so goBack always returns to the top level and reloads it.
        folder = null;
        load(false);
    }

    public static PptAdapter getAdapter(ClassPPTFragment owner) {
        return owner.adapter;
    }

    public static int getMode(ClassPPTFragment owner) {
        return owner.mode;
    }

    public static View getLoadingView(ClassPPTFragment owner) {
        return owner.loadingView;
    }

    public static View getProgressView(ClassPPTFragment owner) {
        return owner.progressView;
    }

    public static String getEventData(ClassPPTFragment owner) {
        return owner.course.id;
    }

    public static void setCurrentItem(ClassPPTFragment owner, ClassPPT item) {
        owner.currentItem = item;
    }

    public static void resetFilter(ClassPPTFragment owner, int filter) {
        // Changing the filter does not redraw; it takes effect at the next show.
        owner.filter = filter;
    }

    public static void clearKeyword(ClassPPTFragment owner, String keyword) {
        // setText fires afterTextChanged, which already stores the trimmed keyword and calls show.
        // The two lines after it store the untrimmed value and filter once more.
        owner.keywordView.setText(keyword);
        owner.keyword = keyword;
        owner.show();
    }

    public static void showTaskData(ClassPPTFragment owner, Resource2<ClassTaskData> resource) {
        owner.items.clear();
        // Null data leaves the list empty instead of throwing.
        if (resource.data.getData() != null) {
            owner.items.addAll(resource.data.getData());
        }
        owner.show();
    }

    /** A folder opens its PPTs; a PPT its page. */
    public static void openItem(ClassPPTFragment owner, ClassPPT item) {
        // Opening a folder replaces the current one and reloads with the loading view shown.
        if (item.getType() == 4) {
            owner.folder = item;
            owner.load(false);
        } else {
            WebViewLauncher.getInstance().open(owner.getContext(), item.getName(), 2, item.getUrl());
        }
    }

    public static void selectItem(ClassPPTFragment owner, ClassPPT item) {
        // Works as a toggle: remove returns false when the entry was not ticked, so it is added; a
        // second tap removes it.
        if (!owner.selected.remove(item)) {
            owner.selected.add(item);
        }
        owner.adapter.notifyDataSetChanged();
    }

    public static void editItem(ClassPPTFragment owner, ClassPPT item) {
        // The rename dialog holds a plain EditText filled with the current name, and OK sends the
        // trimmed text.
        EditText name = new EditText(owner.getContext());
        name.setText(item.getName());
        new AlertDialog.Builder(owner.getContext())
                .setTitle(R.string.common_rename)
                .setView(name)
                .setNegativeButton(R.string.course_cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> owner.api(new ClassManageParser(owner))
                        .renameCourseware(owner.course.id, item.getId(), name.getText().toString().trim())
                        .observe(owner, new ClassPptObserver(owner, item)))
                .show();
    }

    public static void onPptResult(ClassPPTFragment owner, Resource2<CourseBaseResponse> resource, ClassPPT ppt) {
        // A result of 1 reloads quietly. Any other result shows the reply's error message, or null
        // when the reply has no body.
        if (resource.data != null && resource.data.getResult() == 1) {
            owner.load(true);
        } else {
            ToastUtils.show(owner.getContext(), resource.data == null ? null : resource.data.getErrorMsg());
        }
    }

    public static void deleteItem(ClassPPTFragment owner, ClassPPT item) {
        // Deletion happens only after the user confirms with the delete button.
        new AlertDialog.Builder(owner.getContext())
                .setMessage(owner.getString(R.string.course_ppt_delete_confirm, item.getName()))
                .setNegativeButton(R.string.course_cancel, null)
                .setPositiveButton(R.string.common_delete, (dialog, which) -> owner.api(new CourseBaseParser(owner))
                        .deleteCourseware(owner.course.id, item.getId())
                        .observe(owner, new CoursePptObserver(owner, item)))
                .show();
    }

    public static void showPptResult(ClassPPTFragment owner, Resource2<CourseBaseResponse> resource, ClassPPT ppt) {
        // On success the entry is removed locally and the list is filtered again, with no reload.
        if (resource.data != null && resource.data.getResult() == 1) {
            owner.items.remove(ppt);
            owner.show();
        } else {
            ToastUtils.show(owner.getContext(), resource.data == null ? null : resource.data.getErrorMsg());
        }
    }

    /** Into another folder of this list, or the top. */
    public static void moveItem(ClassPPTFragment owner, ClassPPT item) {
        List<ClassPPT> targets = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Inside a folder, the top level is offered first as a null target, which is sent as an
        // empty folder id.
        if (owner.folder != null) {
            targets.add(null);
            names.add(owner.getString(R.string.course_ppt_top));
        }
        for (ClassPPT other : owner.items) {
            // Only the other folders of the current list are offered; the entry being moved is
            // left out, compared by identity.
            if (other.getType() == 4 && other != item) {
                targets.add(other);
                names.add(other.getName());
            }
        }
        new AlertDialog.Builder(owner.getContext())
                .setTitle(R.string.course_ppt_move_to)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    // The index from the dialog selects from targets and names alike, because both
                    // lists were filled in the same order.
                    List<ClassPPT> moved = new ArrayList<>();
                    moved.add(item);
                    owner.api(new CourseBaseResponseParser(owner))
                            .moveCourseware(owner.course.id, item.getId(), targets.get(which) == null ? "" : targets.get(which).getId())
                            .observe(owner, new CourseBaseObserver(owner, moved));
                })
                .show();
    }

    public static void loadCourseTasks(ClassPPTFragment owner, List items, boolean quiet) {
        // Reloads the current folder, quietly or not, as the caller asks.
        owner.load(quiet);
    }

    public static void handleCourseBaseResponse(ClassPPTFragment owner, Resource2<CourseBaseResponse> resource, List items) {
        ToastUtils.show(owner.getContext(), resource.data.getErrorMsg());
    }

    public static void copyItem(ClassPPTFragment owner, ClassPPT item) {
        owner.api(new ClassManageParser(owner)).copyCourseware(owner.course.id, item.getId())
                .observe(owner, new CourseBaseObserver2(owner));
    }

    public static void shareItem(ClassPPTFragment owner, ClassPPT item) {
        // Shares the name as the subject and the URL as the text through the system chooser.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, item.getName()).putExtra(Intent.EXTRA_TEXT, item.getUrl());
        owner.startActivity(Intent.createChooser(send, owner.getString(R.string.course_ppt_share)));
    }

    /** The upload menu: PPTs from the cloud disk, or from a computer through the cloud disk's page. */
    public static void showUploadPicker(ClassPPTFragment owner) {
        // Two entries, in this order: the cloud disk, then upload from a computer. The chosen
        // entry goes to ImageSourceChooserListener.
        List<com.elnoren.mobile.common.view.BottomItem> entries = new ArrayList<>();
        for (int text : new int[]{R.string.choose_from_cloud, R.string.cloud_pc_upload}) {
            com.elnoren.mobile.common.view.BottomItem entry = new com.elnoren.mobile.common.view.BottomItem();
            entry.setTitle(owner.getString(text));
            entries.add(entry);
        }
        app.common.picker.ListPickerDialog picker = new app.common.picker.ListPickerDialog();
        picker.init(owner.getContext(), entries, "", true);
        picker.setChoiceDialogListener(new ImageSourceChooserListener(owner));
        picker.showAtLocation(owner.getView(), android.view.Gravity.BOTTOM, 0, 0);
    }

    public static void chooseFromCloud(ClassPPTFragment owner) {
        android.arch.lifecycle.LiveData<List<com.elnoren.mobile.dalnetia.bean.DalneTiaFile1>> files = app.router.core.service.launcher.ServiceRouter
                .getInstance().getService(com.elnoren.router.dalnetia.services.IDalneTiaService.class)
                .selectFilesFromFragment(owner, new app.base.mobile.cloud.select.CloudSelectConfig());
        // The service can return no LiveData, and then nothing is observed.
        if (files != null) {
            files.observe(owner, new DalneTiaFileObserver(owner));
        }
    }

    /** A computer uploads into the cloud disk on its web page; the files are then picked from there. */
    public static void uploadFromPc(ClassPPTFragment owner) {
        com.elnoren.mobile.webapp.WebViewerParams params = new com.elnoren.mobile.webapp.WebViewerParams();
        params.setTitle(owner.getString(R.string.cloud_pc_upload));
        params.setUrl(app.ApiUrls.getPersonalFolderWebUrl("0", 100));
        owner.startActivity(new Intent(owner.getContext(), com.elnoren.mobile.webapp.ui.WebAppViewerActivity.class)
                .putExtra("webViewerParams", params));
    }

    /** The picked cloud files become PPTs of the folder open; the list loads again after each. */
    public static void setDalneTiaFiles(ClassPPTFragment owner, List<com.elnoren.mobile.dalnetia.bean.DalneTiaFile1> files) {
        for (com.elnoren.mobile.dalnetia.bean.DalneTiaFile1 file : files) {
            // One request per file. Each file goes into the folder open at the time of the call,
            // or to the top level with an empty id.
            owner.api(new ClassManageParser(owner)).addCloudCourseware(owner.course.id,
                    owner.folder == null ? "" : owner.folder.getId(), file.getObjectId(), file.getName())
                    .observe(owner, new CourseBaseObserver2(owner));
        }
    }

    /** Taps open nothing while the rows are being picked. */
    public boolean isItemClickDisabled() {
        return isEditMode();
    }

    /** The row last acted on opens. */
    public static void handleItemClick(ClassPPTFragment owner) {
        // Nothing opens until a row has been set.
        if (owner.currentItem != null) {
            openItem(owner, owner.currentItem);
        }
    }

    public void showDetail(ClassPPT item) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.course_ppt_detail)
                .setMessage(getString(R.string.course_ppt_detail_text, item.getName(), item.getCreateTime()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The rows: the name, "文件夹" for a folder, and the box in the pick mode. */
    public class PptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ClassPPT getItem(int position) {
            // Positions index shown, not items, so they match the rows the filter lets through.
            return shown.get(position);
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_class_ppt, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ClassPPT item = shown.get(position);
            ((TextView) holder.itemView.findViewById(R.id.course_ppt_name)).setText(item.getName());
            ((TextView) holder.itemView.findViewById(R.id.course_ppt_kind)).setText(item.getType() == 4 ? getString(R.string.course_ppt_folder) : "");
            CheckBox box = holder.itemView.findViewById(R.id.cb_selector);
            // The listener is removed before setChecked. Otherwise, restoring a reused row's state
            // would call selectItem and toggle an entry the user never tapped.
            box.setOnCheckedChangeListener(null);
            box.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
            box.setChecked(selected.contains(item));
            // A tick by the user toggles the entry's selection and redraws every row.
            box.setOnCheckedChangeListener((button, checked) -> selectItem(ClassPPTFragment.this, item));
        }
    }
}
