/*
 * Click handler that asks NoteEditPresenter to show the tools menu for the controller's fragment,
 * passing the clicked view along.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteToolsClickListener implements View.OnClickListener {

    public final NoteToolsController controller;

    public NoteToolsClickListener(NoteToolsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The call sits between the instrumentation enter and exit calls, which keeps that pair
        // balanced on every click.
        NoteEditPresenter.showToolsMenu(controller.fragment, v);

        NBSActionInstrumentation.onClickEventExit();
    }

}
