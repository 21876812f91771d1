/*
 * Keeps one ordered list of chapter and section nodes that the ListView shows through
 * ChapterAdapter, and sends that list to the server when the teacher saves. Nodes added by hand,
 * imported or kept after a batch delete all pass through insert. insert places them at
 * insertPosition, resets it to -1 and numbers every node again. Chapters load on a background
 * thread and are swapped in on the UI thread. The many static helpers give the separate listener
 * and dialog classes of this package access to the fragment's private state. The class-room sync
 * is asked for once at start and then sent each time the footer toggles it.
 */
package app.course.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.aphone.ui.course.CourseChapterSettingActivity;
import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;
import com.elnoren.misavio.aphone.ui.course.CourseResourceDataAdapter;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeEditorActivity;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.elnoren.mobile.common.view.BottomItem;
import com.elnoren.mobile.misavio.model.CourseSync;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.ApiUrls;
import app.base.util.ToastUtils;
import app.common.menu.MenuPopup;
import app.common.picker.ListPickerDialog;
import app.config.ApiConfig;
import app.core.course.api.data.FolderApi;
import app.course.remote.CourseRepository2;
import app.course.ui.WebViewLauncher;
import app.coursebase.state.CurrentSelection;
import app.resource.ui.ResourcePickHolder;

/**
 * A teacher's chapter editing of a course: chapters and sections added (at the end, or where an
 * import puts them), imported from another course or the resource library, deleted in a batch,
 * then saved; the chapter setting; the foot's class-room sync. Argument: course, else the
 * current course (the screen `create` makes, started by its class with no arguments).
 */
public class CourseChapterFragment extends Fragment implements CourseManageFooter.Callback, KnowledgeActionHandler.Presenter {
    public static final String ARG_COURSE = "course";
    /**
     * Request code for the node editor, matched again in onActivityResult so that only that
     * editor's result reloads names.
     */
    private static final int REQUEST_EDIT = 0x7101;

    /**
     * The adapter wraps this very list, so it is changed in place with clear, addAll and remove
     * and never replaced. Its order is both the order of the labels and the indexorder that is
     * saved.
     */
    private final ArrayList<Knowledge> knowledgeList = new ArrayList<>();
    private ChapterAdapter adapter;
    private CToolbar toolbar;
    private View loadingView;
    private CourseManageFooter footer;
    private Course course;
    /**
     * -1 means the next insert appends. setInsertPosition sets a row for one insert only, because
     * insert resets it.
     */
    private int insertPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_chapter, container, false);
        // A course argument wins when its key is present; otherwise the static current course is
        // used, which create sets. Either way it must not be null, since course.name is read on
        // the next lines.
        course = getArguments() != null && getArguments().containsKey(ARG_COURSE)
                ? getArguments().getParcelable(ARG_COURSE) : CurrentSelection.currentCourse;
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(course.name);
        // The left action goes back, the first right action saves the list, and the second right
        // action opens the menu through ClassMenuClickListener.
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                getActivity().onBackPressed();
            } else if (v == bar.getRightAction()) {
                save();
            } else if (v == bar.getRightAction2()) {
                new ClassMenuClickListener(this).onClick(v);
            }
        });
        loadingView = view.findViewById(R.id.pbWait);
        footer = view.findViewById(R.id.course_footer);
        footer.setCallback(this);
        adapter = new ChapterAdapter(getContext(), knowledgeList);
        ListView chapterList = view.findViewById(R.id.lv_chapter);
        chapterList.setAdapter(adapter);
        chapterList.setOnItemLongClickListener(new KnowledgeDialogHost(this));
        KnowledgeActionHandler actions = new KnowledgeActionHandler(this);
        // Each tap builds a new KnowledgeViewClickListener for the tapped node, sharing the one
        // KnowledgeActionHandler that reports back to this fragment as Presenter.
        chapterList.setOnItemClickListener((parent, row, position, id) ->
                new KnowledgeViewClickListener(actions, knowledgeList.get(position)).onClick(row));
        // Resources picked from the library come back through ResourceCallback, which holds this
        // fragment.
        ResourcePickHolder.getInstance().setListener(new ResourceCallback(this));
        loadChapters(view);
        // null leaves out the status parameter, so this only reads the current sync state and does
        // not change it.
        sendSync(null);
        return view;
    }

    private void loadChapters(View view) {
        // The network call runs off the UI thread, and the list is changed only inside view.post,
        // on the UI thread the adapter reads from. A null answer leaves the list as it was.
        // Clearing first makes the result replace the list rather than add to it.
        new Thread(() -> {
            List<Knowledge> chapters = FolderApi.getChapterList(view.getContext(), course.id, null);
            if (chapters != null) {
                view.post(() -> {
                    knowledgeList.clear();
                    knowledgeList.addAll(chapters);
                    adapter.notifyDataSetChanged();
                });
            }
        }).start();
    }

    /** A node renamed in its editor: the server's names taken into the list as it stands. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == android.app.Activity.RESULT_OK && getView() != null) {
            loadNames(getView());
        }
    }

    /**
     * Unlike loadChapters, this keeps the local order and any unsaved nodes. Only nodes whose id
     * matches a server node take that node's name. Nodes added since the last save have a null id
     * and are skipped.
     */
    private void loadNames(View view) {
        new Thread(() -> {
            List<Knowledge> chapters = FolderApi.getChapterList(view.getContext(), course.id, null);
            if (chapters != null) {
                view.post(() -> {
                    for (Knowledge local : knowledgeList) {
                        for (Knowledge remote : chapters) {
                            if (local.id != null && local.id.equals(remote.id)) {
                                local.name = remote.name;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                });
            }
        }).start();
    }

    private void showMenu(View anchor) {
        // The five labels go to MenuItemClickListener2 in the same order as they appear in the
        // menu: add chapter, import, batch manage, add section, chapter setting.
        String[] labels = {getString(R.string.course_add_chapter), getString(R.string.course_import),
                getString(R.string.course_batch_manage), getString(R.string.course_add_section),
                getString(R.string.course_chapter_setting)};
        MenuPopup menu = new MenuPopup();
        menu.setItems(getContext(), Arrays.asList(labels));
        menu.setMenuItemListener(new MenuItemClickListener2(this, labels[0], labels[1], labels[2], labels[3], labels[4]));
        menu.show(anchor, Gravity.END);
    }

    /** The class-room sync as it stands (on null) or turned on or off. */
    private void sendSync(Boolean on) {
        // Example: sendSync(true) posts {courseId, status: 1}, sendSync(false) posts status 0, and
        // sendSync(null) posts only courseId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", course.id);
        if (on != null) {
            params.put("status", on ? 1 : 0);
        }
        CourseRepository2.getInstance().postQuery(ApiUrls.getCourseSyncUrl(), params, this, null).observe(this, resource -> {
            // The footer is updated only on a successful answer with status 1. Its data is cast to
            // String and parsed as CourseSync, and a failed cast, parse or update shows the
            // data-error toast.
            if (resource != null && resource.isSuccess() && resource.data != null && resource.data.getStatus() == 1) {
                try {
                    new CourseSyncFooterUpdater(footer, new Gson().fromJson((String) resource.data.getData(), CourseSync.class)).run();
                } catch (Throwable e) {
                    ToastUtils.show(getContext(), R.string.error_data);
                }
            }
        });
    }

    private void save() {
        // Each node's indexorder is its 1-based position, so the third row is sent as 3. Nodes not
        // yet saved have no id and are sent with an empty id. The whole array goes as one JSON
        // string in the knowledge parameter.
        JsonArray nodes = new JsonArray();
        for (int i = 0; i < knowledgeList.size(); i++) {
            Knowledge k = knowledgeList.get(i);
            JsonObject node = new JsonObject();
            node.addProperty("id", k.id == null ? "" : k.id);
            node.addProperty("name", k.name);
            node.addProperty("label", k.label);
            node.addProperty("layer", k.layer);
            node.addProperty("indexorder", i + 1);
            nodes.add(node);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", course.id);
        params.put("knowledge", nodes.toString());
        // ClassDialogCallback is handed to the query, and RightActionObserver receives the outcome
        // of the save.
        CourseRepository2.getInstance().postQuery(ApiUrls.getSaveCourseKnowledgeUrl(), params, this, new ClassDialogCallback(this))
                .observe(this, new RightActionObserver(this));
    }

    /** The rows: each node's number and name. */
    public class ChapterAdapter extends ArrayAdapter<Knowledge> {
        ChapterAdapter(android.content.Context context, List<Knowledge> nodes) {
            super(context, android.R.layout.simple_list_item_1, nodes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The TextView from simple_list_item_1 is reused, and only its text is set again, as
            // label then name, for example "1.2 Introduction".
            android.widget.TextView row = (android.widget.TextView) super.getView(position, convertView, parent);
            Knowledge k = knowledgeList.get(position);
            row.setText(k.label + " " + k.name);
            return row;
        }

        /** The nodes numbered anew and shown. */
        public void refresh() {
            // Inserting an empty list adds nothing but still numbers every node again and
            // refreshes the list. It also resets insertPosition to -1.
            CourseChapterFragment.insert(CourseChapterFragment.this, new ArrayList<>());
        }
    }

    public static ChapterAdapter getAdapter(CourseChapterFragment f) {
        return f.adapter;
    }

    /** A node's delete, asked first as on a long press. */
    @Override
    public void deleteKnowledge(Knowledge knowledge) {
        // Reuses the long-press path with the node's row. A node not in the list gives row -1.
        new KnowledgeDialogHost(this).onItemLongClick(null, null, knowledgeList.indexOf(knowledge), 0);
    }

    /** A node's editor (its title renamed). */
    @Override
    public void showDetail(Knowledge knowledge) {
        // The editor receives the course id and the node. REQUEST_EDIT links its result back to
        // onActivityResult, which then reloads the names.
        startActivityForResult(new Intent(getContext(), TeacherCourseKnowledgeEditorActivity.class)
                .putExtra("courseId", course.id).putExtra("knowledge", knowledge), REQUEST_EDIT);
    }

    /** A node leaves the list; the teacher's save sends the list without it. */
    public static void deleteKnowledge(CourseChapterFragment f, Knowledge knowledge) {
        f.knowledgeList.remove(knowledge);
    }

    /** The screen of a course: it becomes the current course, read when the screen starts. */
    public static CourseChapterFragment create(Course course) {
        // The course is passed through the static field rather than arguments, and onCreateView
        // reads it back because no course argument is set.
        CurrentSelection.currentCourse = course;
        return new CourseChapterFragment();
    }

    /** The toolbar's confirm, again after a sign-in. */
    public static void confirm(CourseChapterFragment f) {
        f.save();
    }

    /** The toolbar's menu under its second right action. */
    public static void showMenu(CourseChapterFragment f) {
        f.showMenu(f.toolbar.getRightAction2());
    }

    @Override
    public void onPrimaryClick() {
        // Adds a layer-1 chapter at insertPosition, which is the end unless a position was set
        // before.
        showAddChapter(this, null);
    }

    @Override
    public void onSecondaryClick() {
        // Opens the four import choices in a bottom picker.
        showImportOptions(this);
    }

    @Override
    public void onSyncChanged(boolean on) {
        sendSync(on);
    }

    public static ArrayList<Knowledge> getKnowledgeList(CourseChapterFragment f) {
        return f.knowledgeList;
    }

    public static void setInsertPosition(CourseChapterFragment f, int position) {
        f.insertPosition = position;
    }

    /** Puts nodes in at the insert position (the end when it is out of the list), numbered anew. */
    private static void insert(CourseChapterFragment f, List<Knowledge> nodes) {
        // An out-of-range position falls back to the end. With 5 nodes, a position of -1 or 7
        // gives 5 and appends, while 2 inserts before the node now at row 2.
        int at = f.insertPosition < 0 || f.insertPosition > f.knowledgeList.size() ? f.knowledgeList.size() : f.insertPosition;
        f.knowledgeList.addAll(at, nodes);
        // Reset so that the next insert appends unless a position is set again.
        f.insertPosition = -1;
        int chapter = 0;
        int section = 0;
        // Nodes of layer 1 or lower start a new chapter number, and deeper nodes count up within
        // the last chapter. Example: layers 1, 2, 2, 1, 2 become 1, 1.1, 1.2, 2, 2.1. Sections
        // before any chapter are numbered under chapter 1, so layers 2, 1 become 1.1, 1.
        for (Knowledge k : f.knowledgeList) {
            if (k.layer <= 1) {
                chapter++;
                section = 0;
                k.label = String.valueOf(chapter);
            } else {
                k.label = Math.max(chapter, 1) + "." + (++section);
            }
        }
        f.adapter.notifyDataSetChanged();
    }

    /**
     * New nodes have no id, so save sends them with an empty id.
     */
    private static Knowledge node(String name, int layer) {
        Knowledge k = new Knowledge();
        k.name = name;
        k.layer = layer;
        return k;
    }

    public static void importSubjectChapter(CourseChapterFragment f) {
        // The course id is put in the query string of the page opened in the shared web viewer.
        WebViewLauncher.getInstance().open(f.getContext(), f.getString(R.string.import_subject_chapter), 2,
                ApiConfig.secondaryHost + "phone/subject/chapter?courseId=" + f.course.id);
    }

    public static void importNotes(CourseChapterFragment f) {
        WebViewLauncher.getInstance().open(f.getContext(), f.getString(R.string.import_notes), 2,
                ApiConfig.secondaryHost + "phone/note/select?courseId=" + f.course.id);
    }

    /** Another course's chapters, copied in as new nodes. */
    public static void importCourseKnowledge(CourseChapterFragment f, String courseId, ArrayList<Knowledge> knowledges) {
        // Only name and layer are copied, so none of the other course's ids are carried over. The
        // copies are saved as new nodes.
        List<Knowledge> copies = new ArrayList<>();
        for (Knowledge k : knowledges) {
            copies.add(node(k.name, k.layer));
        }
        insert(f, copies);
    }

    /** Materials, each a section of its name. */
    public static void importResources(CourseChapterFragment f, List<Resource> resources) {
        List<Knowledge> sections = new ArrayList<>();
        for (Resource r : resources) {
            // Each resource becomes one layer-2 section named by CourseResourceDataAdapter.nameOf,
            // so it is numbered under the last chapter before the insert point.
            sections.add(node(CourseResourceDataAdapter.nameOf(r), 2));
        }
        insert(f, sections);
    }

    public static void showAddChapter(CourseChapterFragment f, Knowledge after) {
        // Layer 1 makes a chapter, while showAddSection passes layer 2 for a section.
        askName(f, R.string.course_add_chapter, 1);
    }

    public static void showAddSection(CourseChapterFragment f, Knowledge after) {
        askName(f, R.string.course_add_section, 2);
    }

    private static void askName(CourseChapterFragment f, int title, int layer) {
        EditText name = new EditText(f.getContext());
        name.setHint(R.string.course_chapter_name_hint);
        new AlertDialog.Builder(f.getContext()).setTitle(title).setView(name)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    // A name that is empty or only spaces is refused with the hint as a toast.
                    // Otherwise the trimmed name is inserted. The dialog closes on OK either way.
                    if (name.getText().toString().trim().isEmpty()) {
                        ToastUtils.show(f.getContext(), R.string.course_chapter_name_hint);
                    } else {
                        insert(f, Arrays.asList(node(name.getText().toString().trim(), layer)));
                    }
                })
                .setNegativeButton(R.string.course_back, null).show();
    }

    public static void showImportOptions(CourseChapterFragment f) {
        List<BottomItem> items = new ArrayList<>();
        // The choices are listed in this order: subject chapters, another course's chapters, the
        // resource library, notes. ImportMenuListener handles the one chosen.
        for (int id : new int[]{R.string.import_subject_chapter, R.string.import_course_chapter,
                R.string.import_course_resource_lib, R.string.import_notes}) {
            BottomItem item = new BottomItem();
            item.title = f.getString(id);
            items.add(item);
        }
        ListPickerDialog picker = new ListPickerDialog();
        picker.init(f.getContext(), items, f.getString(R.string.course_import), true);
        picker.setChoiceDialogListener(new ImportMenuListener(f));
        picker.showAtLocation(f.getView(), Gravity.BOTTOM, 0, 0);
    }

    /** Ticked chapters and sections go. */
    public static void showBatchManage(CourseChapterFragment f) {
        // Rows are shown with the same label-and-name text as the list, and none are ticked at
        // first.
        String[] names = new String[f.knowledgeList.size()];
        boolean[] ticked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = f.knowledgeList.get(i).label + " " + f.knowledgeList.get(i).name;
        }
        new AlertDialog.Builder(f.getContext()).setTitle(R.string.course_batch_manage)
                .setMultiChoiceItems(names, ticked, (d, which, on) -> ticked[which] = on)
                .setPositiveButton(R.string.course_batch_delete, (d, w) -> {
                    // Unticked nodes are kept in their order. After the clear the list is empty,
                    // so insert puts them at 0 and numbers them again; with four nodes and the
                    // second ticked, three are kept and labelled afresh. The server drops the
                    // deleted nodes only on the next save.
                    List<Knowledge> kept = new ArrayList<>();
                    for (int i = 0; i < ticked.length; i++) {
                        if (!ticked[i]) {
                            kept.add(f.knowledgeList.get(i));
                        }
                    }
                    f.knowledgeList.clear();
                    insert(f, kept);
                })
                .setNegativeButton(R.string.course_back, null).show();
    }

    /** The chapter setting opens on the lock as the server keeps it (asked with no "lock"). */
    public static void showChapterSetting(CourseChapterFragment f) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("courseId", f.course.id);
        // The setting screen opens only on a status 1 answer, with the lock on exactly when the
        // data equals "1". Any other answer opens nothing.
        CourseRepository2.getInstance().postQuery(ApiUrls.getChapterSettingUrl(), params, f, null).observe(f, resource -> {
            if (resource != null && resource.isSuccess() && resource.data != null && resource.data.getStatus() == 1) {
                Intent intent = new Intent(f.getContext(), CourseChapterSettingActivity.class);
                intent.putExtra(CourseChapterSettingActivity.EXTRA_COURSE_ID, f.course.id);
                intent.putExtra(CourseChapterSettingActivity.EXTRA_CHAPTER_LOCK, "1".equals(resource.data.getData()));
                f.startActivity(intent);
            }
        });
    }

    public static CToolbar getToolbar(CourseChapterFragment f) {
        return f.toolbar;
    }

    public static View getLoadingView(CourseChapterFragment f) {
        return f.loadingView;
    }

    public static void handleSaveResult(CourseChapterFragment f, Result result) {
        // Shows the server's message from the save result as a toast.
        ToastUtils.show(f.getContext(), result.getMessage());
    }
}
