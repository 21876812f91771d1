/*
 * A clickable span that calls the resource browser fragment's folder-link handler on tap. It draws
 * its text in a fixed color and without an underline.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderLinkSpan2 extends ClickableSpan {

    public final ResourceBrowserFragment owner;

    public FolderLinkSpan2(ResourceBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        this.owner.onFolderLinkClick();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // This replaces the default link color and underline that ClickableSpan would apply. The
        // value is a full ARGB int, so its alpha byte must stay set.
        ds.setColor(0xff0099ff);
        ds.setUnderlineText(false);
    }

}
