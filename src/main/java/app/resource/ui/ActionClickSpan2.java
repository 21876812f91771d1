/*
 * A clickable text span that forwards taps to the resource browser fragment's static action
 * handler. The call is wrapped in the NetworkBench enter and exit hooks.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickSpan2 extends ClickableSpan {

    public final ResourceBrowserFragment owner;

    public ActionClickSpan2(ResourceBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        ResourceBrowserFragment.handleActionSpanClick(owner);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Left empty so ClickableSpan's default link color and underline are not applied, and the text
     * keeps the style around it.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }

}
