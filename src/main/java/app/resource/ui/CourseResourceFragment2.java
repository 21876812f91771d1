package app.resource.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.Arrays;

import app.common.widget.ActionPopupMenu;

/**
 * A page of one course folder (argument "resource"): its courses, the course lists' swipe
 * actions, and a create menu of its own (ToolbarMenuListener: folder, course, batch edit, optional
 * courses). While it shows, it is the course manager's resource provider. An empty folder offers to
 * show the folder again and to create a course. The tree names no opener.
 */
public class CourseResourceFragment2 extends ResourceBrowserFragment {
    private final ActionPopupMenu popupMenu = new ActionPopupMenu();
    private final CourseResourceManager.ResourceProvider provider = new ResourceListProvider(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CourseResourceManager.getInstance().setResourceProvider(provider);
    }

    @Override
    public void onDestroy() {
        if (CourseResourceManager.getInstance().getResourceProvider() == provider) {
            CourseResourceManager.getInstance().clearResourceProvider();
        }
        super.onDestroy();
    }

    /** "文件夹中暂无课程，查看文件夹 或 创建课程". */
    @Override
    protected void setEmptyText() {
        String folder = getString(R.string.course_folder_show);
        String create = getString(R.string.create_course);
        String text = getString(R.string.course_folder_empty) + "，" + folder + " " + create;
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(folder);
        spannable.setSpan(new FolderClickSpan(this), start, start + folder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = text.lastIndexOf(create);
        spannable.setSpan(new FolderLinkSpan(this), start, start + create.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.setText(spannable);
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onRightAction() {
        popupMenu.setItems(getActivity(), Arrays.asList(getString(R.string.create_folder), getString(R.string.create_course),
                getString(com.fanzhou.R.string.common_batch_edit), getString(R.string.optional_course)));
        popupMenu.setOnItemClickListener(new ToolbarMenuListener(this));
        popupMenu.show(toolbar.getRightAction(), Gravity.TOP | Gravity.RIGHT);
    }

    public static ActionPopupMenu getPopupMenu(CourseResourceFragment2 fragment) {
        return fragment.popupMenu;
    }

    /** The folder the page was opened on, as the synced tree holds it. */
    public static Resource getSelectedResource(CourseResourceFragment2 fragment) {
        Resource shown = fragment.currentFolder;
        while (shown != null && shown.getParent() != null && !fragment.isGiven(shown)) {
            shown = shown.getParent();
        }
        return shown;
    }

    public static Resource getCurrentResource(CourseResourceFragment2 fragment) {
        return fragment.currentFolder;
    }

    /** Shows the page's folder again. */
    public static void openFolder(CourseResourceFragment2 fragment) {
        Resource folder = getSelectedResource(fragment);
        if (folder != null) {
            fragment.showFolder(folder);
        }
    }

    public static void createItem(CourseResourceFragment2 fragment) {
        fragment.openCreateCourse();
    }

    public static void batchEdit(CourseResourceFragment2 fragment, Resource folder) {
        openBatchEdit(fragment, folder);
    }

    private boolean isGiven(Resource folder) {
        Resource given = getArguments() == null ? null : (Resource) getArguments().getParcelable("resource");
        return given != null && given.getKey().equals(folder.getKey());
    }
}
