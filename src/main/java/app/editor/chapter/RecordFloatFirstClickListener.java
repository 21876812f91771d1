/*
 * Click handler for the first record button. It reads the float view's record listener on each
 * click and calls onFirstButtonClick, doing nothing when no listener is set.
 */
package app.editor.chapter;

import android.view.View;

import com.elnoren.libhtmleditor.widget.RecordFloatView;

public class RecordFloatFirstClickListener implements View.OnClickListener {

    public final RecordFloatView floatView;

    public RecordFloatFirstClickListener(RecordFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        RecordFloatView.OnRecordClickListener listener = floatView.recordClickListener;
        if (listener != null) {
            listener.onFirstButtonClick();
        }
    }
}
