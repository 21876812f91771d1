/*
 * Clickable text span that draws its text in blue without an underline; a click only passes
 * through the instrumentation enter and exit hooks.
 */
package app.group.topic.batch;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LinkSpan extends ClickableSpan {
    public final FolderFragment host;

    public LinkSpan(FolderFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the default link color and underline first, and both are then
        // overridden below.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // Parsing "#0099FF" yields the opaque ARGB value 0xFF0099FF, the same color TagSpan sets
        // directly.
        ds.setColor(Color.parseColor("#0099FF"));
    }
}
