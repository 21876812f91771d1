/*
 * Handles clicks in the folder editor screen. The clear button empties the folder name field. Each
 * sharing-state radio button, or the row that carries it, checks the matching button in the state
 * group. Clicks that come too quickly after the previous one are dropped.
 */
package app.resource.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResourceFolderEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResourceFolderClickListener implements View.OnClickListener {

    public final ResourceFolderEditorActivity activity;

    public ResourceFolderClickListener(ResourceFolderEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The early return still calls the exit hook so that every enter call is paired with an
        // exit.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_clear) {
            ResourceFolderEditorActivity.getNameEditText(activity).setText("");
        } else if (id == R.id.rb_public || id == R.id.rb_private || id == R.id.rb_friends) {
            // The three radio buttons check themselves by their own id.
            ResourceFolderEditorActivity.getStateRadioGroup(activity).check(v.getId());
        } else if (id == R.id.public_state) {
            // The public, private and friends rows each map to their radio button, so tapping
            // anywhere on a row selects its state.
            ResourceFolderEditorActivity.getStateRadioGroup(activity).check(R.id.rb_public);
        } else if (id == R.id.private_state) {
            ResourceFolderEditorActivity.getStateRadioGroup(activity).check(R.id.rb_private);
        } else if (id == R.id.friends_state) {
            ResourceFolderEditorActivity.getStateRadioGroup(activity).check(R.id.rb_friends);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
