/*
 * Click listener that calls ClassManageChooseFragment.reloadAfterDelete for its fragment, between
 * the NBSActionInstrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditClickListener implements View.OnClickListener {

    public final ClassManageChooseFragment editor;

    public EditClickListener(ClassManageChooseFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The view argument is not inspected, so any view using this listener triggers the same
        // reload.
        ClassManageChooseFragment.reloadAfterDelete(editor);
        NBSActionInstrumentation.onClickEventExit();
    }
}
