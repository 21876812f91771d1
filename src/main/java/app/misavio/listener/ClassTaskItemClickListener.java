/*
 * Opens the tapped task by looking up the item at the clicked position in the fragment's adapter
 * and passing it to openTask.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ClassTaskItem;

import app.widget.recycler.ItemClickListener;

public class ClassTaskItemClickListener implements ItemClickListener {
    public final ClassTaskFragment host;

    public ClassTaskItemClickListener(ClassTaskFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View view, int position) {
        ClassTaskItem item = ClassTaskFragment.getAdapter(host).getItem(position);
        host.openTask(item);
    }
}
