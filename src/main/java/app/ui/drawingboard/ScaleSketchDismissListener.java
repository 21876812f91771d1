/*
 * Click handler that dismisses the ScaleSketchView popup if one exists, so a null popup makes the
 * click a no-op. The NBSActionInstrumentation enter and exit calls bracket the body of the
 * handler.
 */
package app.ui.drawingboard;

import android.view.View;

import com.selnevio.core.views.drawingBoard.ScaleSketchView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScaleSketchDismissListener implements View.OnClickListener {
    public final ScaleSketchView scaleSketchView;

    public ScaleSketchDismissListener(ScaleSketchView ss) {
        this.scaleSketchView = ss;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ScaleSketchView.getPopup(scaleSketchView) != null) {
            ScaleSketchView.getPopup(scaleSketchView).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
