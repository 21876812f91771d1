/*
 * Turns a quoted passage from the web page into a new note. It closes the quote dialog and wraps
 * the quote in blockquote markup. It then starts NewNoteActivity with the page's note info, the
 * note type and showTitle set. Finally the web page sets RESULT_OK and finishes.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selnevio.garvotor.activity.NewNoteActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QuoteNoteClickListener implements View.OnClickListener {

    public final WebPageActivity activity;
    public final String quote;

    public QuoteNoteClickListener(WebPageActivity activity, String quote) {
        this.activity = activity;
        this.quote = quote;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        //去除原文回调里的左右双引号
        if (WebPageActivity.getQuoteDialog(activity) != null) {
            WebPageActivity.getQuoteDialog(activity).dismiss();
        }
        // The wrapper contains backslash-escaped quotes, and quoteBody returns JSON-escaped text,
        // so the body uses the same escaping as the markup around it.
        String quoteText = "<div><br></div><div><strong>原文摘录:</strong></div><div class=\\\"\\\"><blockquote>" + quoteBody(quote) + "</blockquote></div>";
        Intent intent = new Intent(activity, NewNoteActivity.class);
        intent.putExtra("noteInfo", (Parcelable) WebPageActivity.getNoteInfo(activity));
        intent.putExtra("insertContent", quoteText);
        intent.putExtra("noteType", WebPageActivity.getNoteType(activity));
        intent.putExtra("showTitle", true);
        activity.startActivity(intent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Escapes & first so the entities it adds are not escaped again. Example: x & y gives x &amp;
     * y. A line break in the decoded text is re-encoded, so it comes back as a backslash followed
     * by n.
     */
    private static String quoteBody(String value) {
        String text = JSON.parseObject(value, String.class);
        if (text == null) {
            return "";
        }
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String json = JSON.toJSONString(escaped);
        return json.substring(1, json.length() - 1);
    }
}
