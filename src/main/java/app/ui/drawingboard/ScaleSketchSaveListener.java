/*
 * Click handler that closes the sketch popup and, if the sketch board has an active text editor,
 * ends the edit and passes a record map to the record listener. With no active editor, a click
 * only closes the popup.
 */
package app.ui.drawingboard;

import android.view.View;

import com.selnevio.core.views.drawingBoard.ScaleSketchView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class ScaleSketchSaveListener implements View.OnClickListener {
    public final ScaleSketchView scaleSketchView;

    public ScaleSketchSaveListener(ScaleSketchView ss) {
        this.scaleSketchView = ss;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        if (ScaleSketchView.getPopup(scaleSketchView) != null) {
            ScaleSketchView.getPopup(scaleSketchView).dismiss();
        }

        if (ScaleSketchView.getSketchBoard(scaleSketchView).getCurrentActiveTextEditorView() != null) {
            // The map is filled before the editor is finished and cleared, because brushId is read
            // from the active editor.
            Map map = new HashMap();
            map.put("brushId", ScaleSketchView.getSketchBoard(scaleSketchView).getCurrentActiveTextEditorView().getElementId());
            map.put("brushX", scaleSketchView.getX());
            map.put("brushY", scaleSketchView.getY());
            map.put("graphtype", 3);
            // The id is a second-resolution timestamp followed by an unpadded random number from 0
            // to 99999; startTime uses a separate Date, so the two can fall in different seconds.
            map.put("id", (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + (int) (Math.random() * 100000));
            map.put("startTime", (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()));
            ScaleSketchView.getSketchBoard(scaleSketchView).finishTextEditing();
            ScaleSketchView.getSketchBoard(scaleSketchView).setCurrentActiveTextEditorView(null);
            // getRecordListener is used without a null check, so a record listener must be set
            // whenever an editor can be active.
            ScaleSketchView.getRecordListener(scaleSketchView).onRecord(map);
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
