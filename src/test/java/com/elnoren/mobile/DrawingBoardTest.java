package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.selnevio.core.views.drawingBoard.ScaleSketchView;
import com.selnevio.core.views.drawingBoard.TextEditorView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** P17 J10: the drawing board's text record. */
public class DrawingBoardTest extends AppTestBase {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void savingATextElementRecordsItWithA24HourStartTime() {
        final List<Map> records = new ArrayList<>();
        ScaleSketchView sketch = new ScaleSketchView(activity);
        activity.setContentView(sketch);
        sketch.setRecordListener(records::add);
        TextEditorView editor = new TextEditorView(activity, "t9");
        ScaleSketchView.getSketchBoard(sketch).setCurrentActiveTextEditorView(editor);
        sketch.showPopup();
        String hour = new SimpleDateFormat("yyyyMMddHH").format(new Date());
        ((android.view.ViewGroup) ScaleSketchView.getPopup(sketch).getContentView()).getChildAt(0).performClick();

        assertEquals("t9", records.get(0).get("brushId"));
        assertEquals(3, records.get(0).get("graphtype"));
        assertEquals(hour, ((String) records.get(0).get("startTime")).substring(0, 10));
        assertNull(ScaleSketchView.getSketchBoard(sketch).getCurrentActiveTextEditorView());
        assertFalse(editor.isShowing());
        assertFalse(ScaleSketchView.getPopup(sketch).isShowing());
    }
}
