/*
 * Forwards knowledge list events from the adapter to the knowledge fragment: a click goes to its
 * click handler, and a changed item triggers a full adapter redraw plus a refresh of that one
 * item.
 */
package app.course.listener;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeAdapterListener implements CourseKnowledgeAdapter.OnKnowledgeListener {

    public final CourseKnowledgeFragment owner;

    public KnowledgeAdapterListener(CourseKnowledgeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, Knowledge knowledge) {
        CourseKnowledgeFragment.handleKnowledgeClick(owner, position, knowledge);
    }

    @Override
    public void onItemChanged(int position, Knowledge knowledge) {
        // The whole list is redrawn before refreshItem updates the single knowledge entry.
        CourseKnowledgeFragment.getAdapter(owner).notifyDataSetChanged();
        owner.refreshItem(knowledge);
    }
}
