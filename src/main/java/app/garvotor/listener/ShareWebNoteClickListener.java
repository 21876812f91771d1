/*
 * Turns a text selection on a web page into a new note. It closes the quote dialog if there is one
 * and builds HTML with a link to the page and the excerpt in a blockquote. It then opens the new
 * note screen with that HTML, the note type and the page title, and finishes the web page with
 * RESULT_OK.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.NewNoteActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareWebNoteClickListener implements View.OnClickListener {
    private final WebPageActivity webPageActivity;
    private final String selection;

    public ShareWebNoteClickListener(WebPageActivity webPageActivity, String selection) {
        this.webPageActivity = webPageActivity;
        this.selection = selection;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (WebPageActivity.getQuoteDialog(webPageActivity) != null){
            WebPageActivity.getQuoteDialog(webPageActivity).dismiss();
        }

        // 将原文摘录发布成笔记
        String excerpt = selection.substring(1, selection.length() - 1);
        String html = "<a target=\"_blank\" href=\"" + WebPageActivity.getPageUrl(webPageActivity) + "\">原文链接</a>";
        html += "<div><br></div><div><strong>原文摘录:</strong></div><div class=\\\"\\\"><blockquote>" + excerpt + "</blockquote></div>";
        Intent intent = new Intent(webPageActivity, NewNoteActivity.class);
        intent.putExtra("insertContent", html);
        intent.putExtra("noteType",
                WebPageActivity.getNoteType(webPageActivity));
        intent.putExtra("title", WebPageActivity.getPageTitle(webPageActivity));
        intent.putExtra("showTitle", true);
        webPageActivity.startActivity(intent);
        // RESULT_OK is set and the page finishes only after the new note screen is started, so the
        // new note is not left stacked over this page.
        webPageActivity.setResult(Activity.RESULT_OK);
        webPageActivity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
