/*
 * Click listener for one class row, binding the adapter, the row position and the class together
 * when the row is bound.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ClazzItemClickListener2 implements View.OnClickListener {
    public final ClazzSelectAdapter2 adapter;
    /**
     * Captured at bind time, so it is the adapter position when that bind ran.
     */
    public final int position;
    public final Clazz clazz;

    public ClazzItemClickListener2(ClazzSelectAdapter2 adapter, int position, Clazz clazz) {
        this.adapter = adapter;
        this.position = position;
        this.clazz = clazz;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is read from the adapter on each click, so setClickListener can be called
        // after rows are bound; with none set, clicks are ignored.
        if (ClazzSelectAdapter2.getClickListener(adapter) != null) {
            ClazzSelectAdapter2.getClickListener(adapter).onItemClick(position, clazz);
        }
        // Reached on both paths so every enter call is matched by an exit.
        NBSActionInstrumentation.onClickEventExit();
    }

}
