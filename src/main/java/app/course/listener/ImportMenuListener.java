/*
 * Acts on the option chosen in the import picker by comparing its text with string resources and
 * starting the matching CourseChapterFragment import flow. Text matching no option does nothing,
 * and cancel is ignored.
 */
package app.course.listener;

import app.common.picker.ListPickerDialog;

import com.fanzhou.R;

import app.course.ui.WebViewLauncher;
import app.misavio.listener.CourseKnowledgeHolder;
import app.common.util.StringUtils;

/**
 * 导入菜单选项点击
 */

public class ImportMenuListener implements ListPickerDialog.ChoiceDialogListener {
    public final CourseChapterFragment owner;

    public ImportMenuListener(CourseChapterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(String text) {
        // Runs before any branch, so every selection, even unmatched, sets the insert position to
        // the list size minus four; with 10 items it becomes 6.
        CourseChapterFragment.setInsertPosition(owner, CourseChapterFragment.getKnowledgeList(owner).size() - 4);
        if (StringUtils.isEqual(text, owner.getString(R.string.import_subject_chapter))) {
            CourseChapterFragment.importSubjectChapter(owner);
        } else if (StringUtils.isEqual(text, owner.getString(R.string.import_course_chapter))) {
            // The callback is registered on the shared holder before the picker opens, so the
            // chosen chapters come back through CourseKnowledgeCallback.
            CourseKnowledgeHolder.getInstance().setListener(new CourseKnowledgeCallback(this));
            WebViewLauncher.getInstance().startCourseSelect(owner.getActivity());
        } else if (StringUtils.isEqual(text, owner.getString(com.elnoren.mobile.R.string.import_course_resource_lib))) {
            WebViewLauncher.getInstance().startResourceSelect(owner.getActivity(), TopicController.REQUEST_ADD_RESOURCE);
        }
        else if (StringUtils.isEqual(text, owner.getString(com.elnoren.mobile.R.string.import_notes))) {
            CourseChapterFragment.importNotes(owner);
        }
    }

    @Override
    public void onCancel() {

    }
}
