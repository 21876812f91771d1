/*
 * Handles the delete choice in a knowledge dialog by closing the dialog, deleting the chosen
 * knowledge through the host's chapter fragment, and then refreshing that fragment's adapter.
 */
package app.course.listener;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeDeleteDialogListener implements DialogInterface.OnClickListener {

    public final Knowledge knowledge;
    /**
     * Supplies the chapter fragment through its classFragment field.
     */
    public final KnowledgeDialogHost owner;

    public KnowledgeDeleteDialogListener(KnowledgeDialogHost owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CourseChapterFragment.deleteKnowledge(owner.classFragment, knowledge);
        CourseChapterFragment.getAdapter(owner.classFragment).refresh();
    }
}
