/*
 * Handles pull-to-refresh for a ClassTaskFragment by dropping its current items and reloading the
 * tasks.
 */
package app.misavio.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ClassRefreshListener implements OnRefreshListener
{
    public final ClassTaskFragment owner;

    public ClassRefreshListener(ClassTaskFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        // The list is cleared first so that loadTasks(true) starts from empty.
        // setRefreshing(false) is called before the load starts, not when it ends.
        owner.getItems().clear();
        owner.setRefreshing(false);
        owner.loadTasks(true);
    }
}
