/*
 * Clickable text span painted in opaque blue (0xFF0099FF); a click clears the view's long-click
 * tag between the instrumentation hooks.
 */
package app.group.topic.batch;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TagSpan extends ClickableSpan {
    public final FolderFragment host;

    public TagSpan(FolderFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        view.getTag(R.id.tag_on_long_clicked);
        // Clear the long-click marker left on the view
        view.setTag(R.id.tag_on_long_clicked, null);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass draw state is not applied here, so only the color is set on the paint and
        // the paint's other styling stays as it was.
        ds.setColor(0xFF0099FF);
    }
}
