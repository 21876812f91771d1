/*
 * Forwards a tap to the RichTextToolbar's format listener, using the note_richtext_line_toleft
 * string resource id as the action key. When no listener is set, the tap has no effect.
 */
package app.editor.html;

import android.view.View;

import com.elnoren.libhtmleditor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LineLeftClickListener implements View.OnClickListener {
    public final RichTextToolbar toolbar;

    public LineLeftClickListener(RichTextToolbar toolbar) {
        this.toolbar = toolbar;
    }
    @Override public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (RichTextToolbar.getListener(toolbar) != null) {
            RichTextToolbar.getListener(toolbar).onFormatAction(R.string.note_richtext_line_toleft);
        }
        // The exit call pairs with the enter call at the top and runs whether or not a listener
        // was set.
        NBSActionInstrumentation.onClickEventExit();
    }
}
