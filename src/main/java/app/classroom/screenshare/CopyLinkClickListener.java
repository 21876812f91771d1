/*
 * Copies a fixed link to the system clipboard when a view in the help screen is tapped and
 * confirms it with a toast; the handler runs between instrumentation hooks.
 */
package app.classroom.screenshare;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.elnoren.mobile.intelligentclassroom.HelpActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.base.util.ToastUtils;

@NBSInstrumented
public class CopyLinkClickListener implements View.OnClickListener {
    public final HelpActivity activity;

    public CopyLinkClickListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ClipboardManager manager = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null; then nothing is copied and no toast appears, but the
        // exit hook still runs.
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newRawUri("Label", Uri.parse("http://apps.example/d/app/108.html")));
            // The toast text is a fixed literal rather than a string resource.
            ToastUtils.show(this.activity, "\u5185\u5bb9\u5df2\u6210\u529f\u590d\u5236\u5230\u7c98\u8d34\u677f");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
