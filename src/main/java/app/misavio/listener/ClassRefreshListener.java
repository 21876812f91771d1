package app.misavio.listener;

import android.support.annotation.NonNull;

import a.F.a.b.a.j_2;
import a.F.a.b.f.d_2;

public class ClassRefreshListener implements d_2
{
    public final ClassTaskFragment owner;

    public ClassRefreshListener(ClassTaskFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRefresh(@NonNull j_2 refreshLayout)
    {
        // The items are cleared before reloading so the refreshed list does not keep old tasks.
        owner.getItems().clear();
        owner.setRefreshing(false);
        owner.loadTasks(true);
    }
}
