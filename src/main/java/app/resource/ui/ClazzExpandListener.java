/*
 * Switches a course's class list in the inner adapter between a short form and the full list,
 * records the new state in the outer adapter's expand-state map under the item key, and redraws
 * the adapter. The expanded flag is fixed at construction, so it reflects the state when the row
 * was bound.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.RvResCourseAdapterNew;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzExpandListener implements View.OnClickListener {

    public final RvResCourseAdapterNew.ClazzAdapter adapterCallback;
    public final boolean                          expanded;
    public final Course                           course;

    public ClazzExpandListener(RvResCourseAdapterNew.ClazzAdapter adapterCallback, boolean expanded,
                               Course course) {
        this.adapterCallback = adapterCallback;
        this.expanded = expanded;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Collapsing rebuilds the list as the course's first three classes followed by the outer
        // adapter's "more" item. subList(0, 3) needs the course to have at least three classes.
        if (expanded) {
            RvResCourseAdapterNew.getExpandStates(adapterCallback.outer)
                    .put(RvResCourseAdapterNew.ClazzAdapter.getItemKey(adapterCallback), false);
            RvResCourseAdapterNew.ClazzAdapter.getClazzList(adapterCallback).clear();
            RvResCourseAdapterNew.ClazzAdapter.getClazzList(adapterCallback).addAll(course.clazzList.subList(0, 3));
            RvResCourseAdapterNew.ClazzAdapter.getClazzList(adapterCallback)
                    .add(RvResCourseAdapterNew.getMoreItem(adapterCallback.outer));
        } else {
            RvResCourseAdapterNew.getExpandStates(adapterCallback.outer)
                    .put(RvResCourseAdapterNew.ClazzAdapter.getItemKey(adapterCallback), true);
            // Expanding inserts classes from index 3 onward at position 3, ahead of the "more"
            // item that ends the short list. For example, with 5 classes, classes 3 and 4 land at
            // positions 3 and 4 and "more" moves to 5.
            RvResCourseAdapterNew.ClazzAdapter.getClazzList(adapterCallback)
                    .addAll(3, course.clazzList.subList(3, course.clazzList.size()));
        }
        // Both branches change several positions, so the whole adapter is refreshed.
        adapterCallback.notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }
}
