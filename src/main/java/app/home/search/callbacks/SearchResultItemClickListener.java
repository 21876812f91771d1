/*
 * Handles taps on home search results by type. Resources, notebooks, notes and contacts open
 * directly. A group opens when it is joined or needs no approval; otherwise a join request is
 * made. Every tap other than a join request records search history with type index 2, including
 * taps on items of none of these types.
 */
package app.home.search.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    public final NewHomeSearchFragment fragment;

    public SearchResultItemClickListener(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object object = parent.getItemAtPosition(position);
        if (object instanceof Resource){
            Resource resource = (Resource) object;
            NewHomeSearchFragment.openResource(fragment, resource);
        } else if (object instanceof Group) {
            Group group = (Group) object;
            // Example: status_join 1 opens the group. Otherwise isCheck 1 applies to join and
            // returns early, and any other isCheck opens the group.
            if (group.getStatus_join() != 1) {
                if (group.getIsCheck() == 1) {//需要审批
                    NewHomeSearchFragment.applyJoinGroup(fragment, group);
                    // Exit is called before the early return so it pairs with the enter call, and
                    // no search history is recorded for a join request.
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                } else {//无需审批，直接跳入
                    NewHomeSearchFragment.openGroup(fragment, group);
                }
            } else  {
                NewHomeSearchFragment.openGroup(fragment, group);
            }
        } else if (object instanceof NoteBook) {
            NewHomeSearchFragment.openNoteBook(fragment, (NoteBook)object);
        } else if (object instanceof Note) {
            NewHomeSearchFragment.openNote(fragment, (Note) object);
        } else if (object instanceof ContactPersonInfo) {
            NewHomeSearchFragment.openContact(fragment, (ContactPersonInfo)object);
        }

        // Type index 2 is the history category passed to SearchHistoryRecordTask through the
        // fragment.
        NewHomeSearchFragment.recordSearchHistory(fragment, 2);
        NBSActionInstrumentation.onItemClickExit();
    }
}
