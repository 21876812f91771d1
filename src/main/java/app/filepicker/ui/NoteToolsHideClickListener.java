/*
 * Click handler that asks NoteEditPresenter to hide the tools for the controller's fragment.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteToolsHideClickListener implements View.OnClickListener {

    public final NoteToolsController controller;

    public NoteToolsHideClickListener(NoteToolsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The controller's fragment field is read at click time, not when the listener is created.
        NoteEditPresenter.hideTools(controller.fragment);

        NBSActionInstrumentation.onClickEventExit();
    }

}
