/*
 * Holds the list state that helper classes share: the views, the adapter, the displayed and full
 * lists and the current folder. It runs each swipe action through CourseResourceManager. A tree
 * listener is added once when the activity is created and removed in onDestroy. Stick, rename and
 * move answer through an ActionCallback, which hides the loading view and, on status 1 only,
 * applies the change locally and redraws; otherwise it shows the server's message. Static
 * accessors let other classes reach the fields and actions.
 */
package app.resource.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.RvResCourseAdapterNew;
import com.fanzhou.loader.Result;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.common.util.StringUtils;
import app.common.json.GsonHolder;
import app.common.util.DensityUtils;
import app.resource.common.state.ResourceChangeTracker;

/**
 * A list of the user's courses and course folders (the course list and the course search show
 * one) with a row's swipe actions: stick or unstick, move into a folder, rename a folder, delete.
 * "All" holds every synced item, "displayed" those the list shows.
 */
public class ResourceFragment extends BaseFragment {
    /**
     * The cataid that marks a course folder; moveResources offers only items of this kind as
     * targets, after the root.
     */
    public static final String CATA_FOLDER = "100000017";

    protected SwipeRecyclerView listView;
    protected View loadingView;
    protected TextView emptyView;
    protected RvResCourseAdapterNew adapter;
    protected final List<Resource> displayed = new ArrayList<>();
    protected final List<Resource> all = new ArrayList<>();
    protected Resource currentFolder;
    /** A search row above the list; the course lists set none. */
    protected View searchHeader;
    /**
     * createMenuItem reuses this paint to measure each entry's text rather than making a new one
     * per entry.
     */
    private final TextPaint textPaint = new TextPaint();
    private CourseResourceManager.ResourceListener treeListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check keeps a repeated onActivityCreated, for example after the view is made
        // again, from adding a second listener.
        if (treeListener == null) {
            treeListener = treeListener();
            CourseResourceManager.getInstance().addResourceListener(treeListener);
        }
    }

    @Override
    public void onDestroy() {
        // treeListener is still null here if onActivityCreated never ran.
        CourseResourceManager.getInstance().removeResourceListener(treeListener);
        super.onDestroy();
    }

    /** Takes a deleted course off the lists, and follows a moved one in the tree. */
    protected CourseResourceManager.ResourceListener treeListener() {
        return new FolderTreeChangeListener(this);
    }

    /** Hears the delete of a course. */
    protected CourseResourceManager.ResourceCallback deleteCallback() {
        return new ResourceActionCallback(this);
    }

    /** Closes an open swipe menu and redraws the rows. */
    public void refresh() {
        if (listView != null) {
            // Closing first keeps a swiped row from staying open over changed data.
            listView.smoothCloseMenu();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Shows the list again after a course changed its folder. */
    protected void showList() {
        refresh();
    }

    public void toggleTopsign(final Resource resource) {
        // Flips between 0 and 1: 0 becomes 1, and any other value becomes 0, so a topsign of 2
        // would unstick.
        final int topsign = resource.getTopsign() == 0 ? 1 : 0;
        CourseResourceManager.getInstance().stickCourse(getActivity(), resource, topsign, new ActionCallback() {
            @Override
            void onSuccess(Resource done) {
                // The local flag changes only after the server agreed, so a failed request leaves
                // the row as it was.
                resource.setTopsign(topsign);
                refresh();
            }
        });
    }

    /** Asks for the folder's new name (at most 16 characters) and saves it. */
    public void renameFolder(final Resource folder) {
        final FolderInfo info = FolderHelper.getFolderInfo(folder);
        final EditText input = new EditText(getActivity());
        input.setText(info.getFolderName());
        new AlertDialog.Builder(getActivity()).setTitle(R.string.course_folder_rename).setView(input)
                .setNegativeButton(R.string.res_cancel, null)
                .setPositiveButton(R.string.res_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Spaces at either end are dropped before counting; a name of 17
                        // characters or more is refused.
                        final String name = input.getText().toString().trim();
                        if (StringUtils.isEmpty(name) || name.length() > 16) {
                            ToastUtils.show(getActivity(), getString(R.string.course_folder_name_tip));
                            return;
                        }
                        CourseResourceManager.getInstance().renameCourseFolder(getActivity(), folder, name, new ActionCallback() {
                            @Override
                            void onSuccess(Resource done) {
                                // The name is set on the parsed info and the folder's content is
                                // rewritten as that info's JSON, so both agree.
                                info.setFolderName(name);
                                folder.setContent(GsonHolder.get().toJson(info));
                                refresh();
                            }
                        });
                    }
                }).show();
    }

    public void moveResource(Resource resource) {
        moveResources(Collections.singletonList(resource));
    }

    /** Offers the course folders (and the top); the courses are filed into the one picked. */
    public void moveResources(final List<Resource> courses) {
        final List<Resource> folders = new ArrayList<>();
        // The root comes first, at index 0, ahead of the folders in the order they have in all.
        folders.add(CourseResourceManager.createRootResource());
        for (Resource item : all) {
            if (CATA_FOLDER.equals(item.getCataid())) {
                folders.add(item);
            }
        }
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            // names[i] matches folders.get(i), so the index the dialog reports picks the same
            // target; the root's name also comes through FolderHelper.
            names[i] = FolderHelper.getFolderInfo(folders.get(i)).getFolderName();
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.course_move_to).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Resource target = folders.get(which);
                // Only a single course is checked: moving it into the folder whose cfid it already
                // has is refused, e.g. cfid 5 into folder 5. With two or more courses the request
                // is sent as is.
                if (courses.size() == 1 && FolderHelper.getFolderInfo(target).getCfid() == courses.get(0).getCfid()) {
                    ToastUtils.show(getActivity(), getString(R.string.course_move_same));
                    return;
                }
                CourseResourceManager.getInstance().submitCatalogCourses(getActivity(), target, courses,
                        new ActionCallback() {
                            @Override
                            void onSuccess(Resource done) {
                                // The tracker tells other screens of the move before this list is
                                // shown again.
                                ResourceChangeTracker.getInstance().notifyChanged();
                                showList();
                            }
                        });
            }
        }).show();
    }

    /** Asks, then takes the course (or folder) out of the list. */
    public void removeResource(final Resource resource) {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(R.string.course_remove_tip);
        dialog.setNegativeButton(R.string.res_cancel, null);
        dialog.setPositiveButton(R.string.res_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // deleteCallback is protected, so a subclass can choose who hears the result of
                // the delete.
                CourseResourceManager.getInstance().deleteCourse(getActivity(), resource, deleteCallback());
            }
        });
        dialog.show();
    }

    /** Shows the loading view while a course action runs; a refusal shows its message. */
    private abstract class ActionCallback implements CourseResourceManager.ResourceCallback {
        @Override
        public void onResourceLoaded(Resource resource) {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResourceResult(Resource resource, Result result) {
            // Nothing is done once the fragment is finishing, so no view or toast is touched after
            // it closes.
            if (isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            if (result != null && result.getStatus() == 1) {
                onSuccess(resource);
            } else {
                // A null result shows a fixed failure text; any other status shows the server's
                // message.
                ToastUtils.show(getActivity(), result == null ? getString(R.string.course_action_failed) : result.getMessage());
            }
        }

        abstract void onSuccess(Resource resource);
    }

    public static RvResCourseAdapterNew getAdapter(ResourceFragment fragment) {
        return fragment.adapter;
    }

    /** A swipe entry: the text on the given picture, as wide as its text. */
    public static SwipeMenuItem createMenuItem(ResourceFragment fragment, String text, int drawable) {
        // The width is the text measured at 16sp plus 24dp around it; if 24dp comes to 48px, text
        // 80px wide gives an entry 128px wide.
        fragment.textPaint.setTextSize(DensityUtils.sp2px(fragment.getContext(), 16));
        int width = (int) fragment.textPaint.measureText(text) + DensityUtils.dp2px(fragment.getContext(), 24);
        // The text is drawn at the same 16 it was measured at, so it fits the width just computed.
        return new SwipeMenuItem(fragment.getContext()).setBackground(drawable).setText(text).setTextColor(Color.WHITE)
                .setTextSize(16).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static ResourceFragment getOperator(ResourceFragment fragment) {
        return fragment;
    }

    public static View getLoadingView(ResourceFragment fragment) {
        return fragment.loadingView;
    }

    public static TextView getEmptyView(ResourceFragment fragment) {
        return fragment.emptyView;
    }

    public static List<Resource> getDisplayedResources(ResourceFragment fragment) {
        return fragment.displayed;
    }

    public static List<Resource> getAllResources(ResourceFragment fragment) {
        return fragment.all;
    }

    public static Resource getCurrentFolder(ResourceFragment fragment) {
        return fragment.currentFolder;
    }

    public static void renameFolder(ResourceFragment fragment, Resource folder) {
        fragment.renameFolder(folder);
    }

    public static void toggleTopsign(ResourceFragment fragment, Resource resource) {
        fragment.toggleTopsign(resource);
    }

    public static void moveResource(ResourceFragment fragment, Resource resource) {
        fragment.moveResource(resource);
    }

    public static void deleteResource(ResourceFragment fragment, Resource resource) {
        fragment.removeResource(resource);
    }

    /** Forwards the course to a chat. */
    public static void shareResource(ResourceFragment fragment, Resource resource) {
        FolderOperations.getInstance(fragment.getContext()).shareResources(fragment.getActivity(), Collections.singletonList(resource), null);
    }

    public static SwipeRecyclerView getListView(ResourceFragment fragment) {
        return fragment.listView;
    }

    public static List<Resource> getResourceList(ResourceFragment fragment) {
        return fragment.displayed;
    }

    /** The argument "mode" (26929 picks). */
    public static int getDisplayMode(ResourceFragment fragment) {
        // Without arguments, or without "mode", the mode is 0.
        return fragment.getArguments() == null ? 0 : fragment.getArguments().getInt("mode");
    }

    /** Stuck items first, each group in its given order. */
    public static List<Resource> sortByTopsign(ResourceFragment fragment, List<Resource> resources) {
        // Two passes keep the order inside each group, e.g. [A0, B1, C0, D1] becomes [B1, D1, A0,
        // C0]. Only topsign 1 counts as stuck; any other value goes with the rest. A new list is
        // returned, and the given one is left as it was.
        List<Resource> sorted = new ArrayList<>();
        for (Resource resource : resources) {
            if (resource.getTopsign() == 1) {
                sorted.add(resource);
            }
        }
        for (Resource resource : resources) {
            if (resource.getTopsign() != 1) {
                sorted.add(resource);
            }
        }
        return sorted;
    }

    /** The loaded list's tree: its root is the folder shown. */
    public static void setRootResource(ResourceFragment fragment, Resource root) {
        fragment.currentFolder = root;
    }

    public static View getSearchHeader(ResourceFragment fragment) {
        return fragment.searchHeader;
    }

    /** Puts the search row above the list once. */
    public void addSearchHeader() {
        // Nothing is added before the list view exists, and the getParent check stops a second add
        // once the row is attached.
        if (listView != null && searchHeader != null && searchHeader.getParent() == null) {
            listView.addHeaderView(searchHeader);
        }
    }
}
