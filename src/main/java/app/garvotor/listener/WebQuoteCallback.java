/*
 * Receives text read from the web page and turns it into a quote, but only for note type "3". An
 * empty value, or a two-character value such as the JSON empty string "", shows a loading error
 * toast instead. With editType 2 the quote markup goes back to the caller as RESULT_OK and the
 * page closes. With editType 1 the raw value goes to the quote dialog, and any other editType does
 * nothing.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.WebPageActivity;

public class WebQuoteCallback implements ValueCallback<String> {

    public final WebPageActivity activity;

    public WebQuoteCallback(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(String value) {
        // equalsIgnoreCase is called on getNoteType's result, so that result must not be null.
        if (WebPageActivity.getNoteType(activity).equalsIgnoreCase("3")) {
            if (TextUtils.isEmpty(value) || value.length() == 2) {
                Toast.makeText(activity, activity.getString(R.string.recorder_loading_error), Toast.LENGTH_LONG).show();
                return;
            }
            //去除字符串左右两边的双引号
            if (WebPageActivity.getEditType(activity) == 2) {
                String quoteText = "<div><br></div><div><strong>原文摘录:</strong></div><div class=\\\"\\\"><blockquote>" + quoteBody(value) + "</blockquote></div>";
                Intent intent = new Intent();
                intent.putExtra("insertContent", quoteText);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (WebPageActivity.getEditType(activity) == 1) {
                // The dialog receives the value as it arrived here, still JSON-encoded.
                WebPageActivity.showQuoteDialog(activity, value);
            }
        }
    }

    /**
     * Decodes the JSON string, HTML-escapes it with & first so entities are not escaped twice,
     * then re-encodes it and strips the outer quotes. Example: a<b gives a&lt;b. Null decodes to
     * "".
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
