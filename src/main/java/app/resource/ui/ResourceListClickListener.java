/*
 * Handles taps on the delete and move buttons of the resource list editor, ignoring a tap that
 * comes too fast after the one before and passing the rest to the editor's static deleteSelected
 * or moveSelected.
 */
package app.resource.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResourceListEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceListClickListener implements View.OnClickListener {

    public final ResourceListEditorActivity activity;

    public ResourceListClickListener(ResourceListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CommonUtils.isFastClick()) {
            // The exit hook runs before the early return, so every enter call stays matched by an
            // exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_delete) {
            ResourceListEditorActivity.deleteSelected(activity);
        } else if (id == R.id.tv_move) {
            ResourceListEditorActivity.moveSelected(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
