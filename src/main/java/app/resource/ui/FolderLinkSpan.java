/*
 * Clickable text span that starts creating an item in the fragment it holds when tapped. It draws
 * with a fixed colour and no underline, and since the superclass is not called, only these two
 * paint settings are applied.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderLinkSpan extends ClickableSpan {
    public final CourseResourceFragment2 folderSpan;

    public FolderLinkSpan(CourseResourceFragment2 folderSpan) {
        this.folderSpan = folderSpan;
    }

    @Override
    public void onClick(View widget) {
        // Instrumentation enter and exit calls surround the create call, and the exit has to come
        // after it.
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        CourseResourceFragment2.createItem(folderSpan);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 设置文本的颜色
        ds.setColor(0xFF0099FF);
        // 设置文本的下划线状态
        ds.setUnderlineText(false);
    }
}
