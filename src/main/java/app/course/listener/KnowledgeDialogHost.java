/*
 * Turns a long press on a row of the fragment's chapter list into a delete confirmation. The row
 * position picks the Knowledge, and its label and name fill the message. The delete button hands
 * that Knowledge and this host to KnowledgeDeleteDialogListener, and the back button only closes
 * the dialog.
 */
package app.course.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

/**
 * A long press on a chapter or section of the teacher's chapter list asks whether it goes.
 */
public class KnowledgeDialogHost implements AdapterView.OnItemLongClickListener {
    public final CourseChapterFragment classFragment;

    public KnowledgeDialogHost(CourseChapterFragment classFragment) {
        this.classFragment = classFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Knowledge knowledge = CourseChapterFragment.getKnowledgeList(classFragment).get(position);
        new AlertDialog.Builder(classFragment.getContext())
                .setMessage(classFragment.getString(R.string.course_delete_knowledge, knowledge.label + " " + knowledge.name))
                .setPositiveButton(R.string.common_delete, new KnowledgeDeleteDialogListener(this, knowledge))
                .setNegativeButton(R.string.course_back, null).show();
        // True consumes the long press, so the list does not also treat it as a click.
        return true;
    }
}
