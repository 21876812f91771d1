/*
 * Clickable text span that opens the folder of the fragment it holds when tapped. Its draw-state
 * override neither calls the superclass nor changes the paint, so no link colour or underline is
 * applied.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderClickSpan extends ClickableSpan {
    public final CourseResourceFragment2 folderSpan;

    public FolderClickSpan(CourseResourceFragment2 folderSpan) {
        this.folderSpan = folderSpan;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        CourseResourceFragment2.openFolder(folderSpan);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 保持原有文本样式
    }
}
