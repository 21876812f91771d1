/*
 * Click handler that opens ResourceDataSearchActivity for the loader's course and root folder. The
 * activity is started from the ResourceLoader owner, under NBS click tracing.
 */
package app.course.listener;

import android.content.Intent;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.ResourceDataSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceSearchClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(owner.getContext(), ResourceDataSearchActivity.class);
        intent.putExtra("courseId", ResourceLoader.getCourseId(owner));
        // The search opens with isTeacher false and searchType 30, whatever the loader's state.
        intent.putExtra("isTeacher", false);
        intent.putExtra("rootId", ResourceLoader.getRootId(owner));
        intent.putExtra("searchType", 30);
        owner.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final ResourceLoader owner;

    public ResourceSearchClickListener(ResourceLoader owner) {
        this.owner = owner;
    }

}
