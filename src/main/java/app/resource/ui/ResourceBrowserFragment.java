package app.resource.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.List;


/**
 * The course list as the course entry opens it (CourseActionFragment). Argument "mode" 26928
 * opens a folder in place (with "from" 1 in a page of its own, which shows the folder given as
 * "resource") and a course as its page; 26929 (choose) opens a course's chapters to pick
 * (CourseChapterSelectorActivity). The toolbar's right action shows the create menu; an empty
 * list offers to load again and the optional courses.
 */
public class ResourceBrowserFragment extends MainCourseFragment {
    public static final int MODE_OPEN = 26928;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        toolbar.setOnActionClickListener(new ToolbarActionListener3(this));
        setEmptyText();
        return view;
    }

    /** "暂无课程，点击重新加载 去选课": the first part loads again, the link opens the optional courses. */
    protected void setEmptyText() {
        String reload = getString(R.string.course_list_empty);
        String optional = getString(R.string.course_empty_optional);
        String text = reload + " " + optional;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ActionClickSpan2(this), 0, reload.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = text.lastIndexOf(optional);
        spannable.setSpan(new FolderLinkSpan2(this), start, start + optional.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.setText(spannable);
        emptyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected com.yanzhenjie.recyclerview.OnItemClickListener itemClickListener() {
        return new ResourceItemClickListener2(this);
    }

    /** A page of one folder ("resource") shows that folder once the list is synced. */
    @Override
    protected Resource startFolder(Resource root) {
        Resource given = getArguments() == null ? null : (Resource) getArguments().getParcelable("resource");
        if (given != null) {
            Resource found = CourseResourceManager.findResource(root, given.getCataid(), given.getKey());
            if (found != null) {
                return found;
            }
        }
        return root;
    }

    public void onFolderLinkClick() {
        openOptionalCourse(this);
    }

    public void onRightAction() {
        showCreateMenu();
    }

    public static void handleActionSpanClick(ResourceBrowserFragment fragment) {
        reload(fragment);
    }

    public static void openFolder(ResourceBrowserFragment fragment, Resource folder) {
        fragment.open(folder);
    }

    public static List getResourceList(ResourceBrowserFragment fragment) {
        return fragment.displayed;
    }

    public static int getMode(ResourceBrowserFragment fragment) {
        return fragment.getArguments() == null ? MODE_OPEN : fragment.getArguments().getInt("mode", MODE_OPEN);
    }

    public static int getFrom(ResourceBrowserFragment fragment) {
        return fragment.getArguments() == null ? 0 : fragment.getArguments().getInt("from");
    }

    public static ResourceOpener getResourceOpener(ResourceBrowserFragment fragment) {
        return new ResourceOpener();
    }

    public static CToolbar getToolbar(ResourceBrowserFragment fragment) {
        return fragment.toolbar;
    }
}
