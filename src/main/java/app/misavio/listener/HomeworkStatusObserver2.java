/*
 * Updates one homework's status in the list after a status request succeeds. The integer payload
 * is written onto the matching item, and the list is then redrawn.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.fanzhou.loader.Result;

import java.util.List;

public class HomeworkStatusObserver2 implements Observer<Resource2<Result<Integer>>> {
    public final HomeworkListFragment2 owner;
    public final String homeworkId;

    public HomeworkStatusObserver2(HomeworkListFragment2 owner, String homeworkId) {
        this.owner = owner;
        this.homeworkId = homeworkId;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result<Integer>> resource) {
        if (resource.isLoading()) {
        } else if (resource.isSuccess()) {
            // A missing result or a missing status value ends the call early, so the list is not
            // redrawn.
            if (resource.data == null || resource.data.getData() == null)
                return;
            for (HomeworkInfo info : (List<HomeworkInfo>) HomeworkListFragment2.getHomeworkList(owner)) {
                // Ids are compared as strings, because the item id is converted with
                // String.valueOf and homeworkId is a String. The loop stops at the first match, so
                // only one item is updated.
                if (String.valueOf(info.getId()).equals(homeworkId)) {
                    info.setStatus(resource.data.getData());
                    break;
                }
            }
            // The adapter is refreshed even when no item matched the id.
            HomeworkListFragment2.getAdapter(owner).notifyDataSetChanged();
        }
    }
}
