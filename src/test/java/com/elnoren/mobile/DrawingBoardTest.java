package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;

import com.selnevio.core.views.drawingBoard.PenStrockAndColorSelect;
import com.selnevio.core.views.drawingBoard.ScaleSketchView;
import com.selnevio.core.views.drawingBoard.TextEditorView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.ui.drawingboard.BitmapUtils;

/** P17 J10: the drawing board's text editor, pen panel and text record; bitmap sampling. */
public class DrawingBoardTest extends AppTestBase {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmTellsWhetherTheTextIsEmpty() {
        final List<Boolean> confirmed = new ArrayList<>();
        TextEditorView editor = new TextEditorView(activity, "t1");
        editor.setEditListener(confirmed::add);
        editor.getChildAt(1).performClick();
        TextEditorView.getEditText(editor).setText(" ");
        editor.getChildAt(1).performClick();
        assertEquals(List.of(true, false), confirmed);
    }

    @Test
    public void penPickIsReportedAndCloseRestoresTheOpeningPen() {
        final List<String> events = new ArrayList<>();
        PenStrockAndColorSelect pens = new PenStrockAndColorSelect(activity);
        pens.setSelectListener(new PenStrockAndColorSelect.SelectListener() {
            public void onSelectionChanged(PenStrockAndColorSelect s) {
                events.add("pick " + s.getSelection());
            }

            public void onClosed(PenStrockAndColorSelect s) {
                events.add("close " + s.getSelection());
            }
        });
        pens.show(1);
        pens.getChildAt(4).performClick();
        pens.findViewById(32).performClick();
        assertEquals(List.of("pick 4", "close 1"), events);
        assertEquals(View.GONE, pens.getVisibility());
    }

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

    @Test
    public void largePicturesAreSampledDown() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        assertEquals(4, BitmapUtils.calculateInSampleSize(options, 720, 720));
        options.outWidth = 700;
        options.outHeight = 500;
        assertEquals(1, BitmapUtils.calculateInSampleSize(options, 720, 720));
    }
}
