/*
 * Forwards a click on an adapter row to the item click listener held by
 * StudentCourseContentAdapter, passing the row position stored as the clicked view's tag, inside
 * NBSActionInstrumentation enter and exit calls.
 */
package app.course.listener;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.StudentCourseContentAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 适配器中的视图点击
 */
@NBSInstrumented
public class AdapterItemClickListener implements View.OnClickListener {
    public final StudentCourseContentAdapter adapter;

    public AdapterItemClickListener(StudentCourseContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag must hold an Integer position; a missing tag makes this unboxing throw.
        int position = (int) v.getTag();
        if (StudentCourseContentAdapter.getItemClickListener(adapter) != null) {
            StudentCourseContentAdapter.getItemClickListener(adapter).onItemClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
