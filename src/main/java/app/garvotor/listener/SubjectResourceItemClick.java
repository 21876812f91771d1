/*
 * Toggles a subject resource in or out of the screen's selection map on each list row click. The
 * row is read from the load callback's list, converted to a VoiceNoteItem and keyed by its
 * resource id. The row's two radio marks are flipped directly rather than through the adapter.
 */
package app.garvotor.listener;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.selnevio.garvotor.entity.SubjectResource;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectResourceItemClick implements AdapterView.OnItemClickListener {

    public final SubjectResourceLoadCallback holder;

    public SubjectResourceItemClick(SubjectResourceLoadCallback holder) {
        this.holder = holder;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);

        // The click position indexes holder.list directly, so that list must hold the rows in the
        // same order the list view shows them.
        SubjectResource subjectResource = (SubjectResource) holder.list.get(position);
        VoiceNoteItem item = SubjectResource.subjectToMakeItem(subjectResource);
        View unselectedMark = view.findViewById(R.id.radioButton);
        View selectedMark = view.findViewById(R.id.radioButton1);
        // Clicking a selected row removes its entry and shows the unselected mark, while clicking
        // an unselected row stores the item and shows the selected mark. Rows that share a
        // resource id share one map entry.
        if (SubjectResourceActivity.getSelectedItems(holder.activity).containsKey(item.getResId())) {
            Log.i(SubjectResourceActivity.getTag(holder.activity),"resource remove:"+subjectResource.getBasicTitle());
            SubjectResourceActivity.getSelectedItems(holder.activity).remove(item.getResId());
            unselectedMark.setVisibility(View.VISIBLE);
            selectedMark.setVisibility(View.GONE);
        } else {
            Log.i(SubjectResourceActivity.getTag(holder.activity),"resource save:"+subjectResource.getBasicTitle());
            SubjectResourceActivity.getSelectedItems(holder.activity).put(item.getResId(), item);
            selectedMark.setVisibility(View.VISIBLE);
            unselectedMark.setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
