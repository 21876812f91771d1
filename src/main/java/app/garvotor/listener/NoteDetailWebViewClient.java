/*
 * Web view client for the note detail page that decides which URLs the page may load itself. On a
 * NotificationReady bridge message it tells the page the device type, then sends the note's text
 * through toViewNote and calls setViewModel. Web links open in WebPageActivity in two cases and
 * otherwise load in place. tel:, imgclick and any other scheme are consumed with no action, and
 * mailto: goes to a mail app.
 */
package app.garvotor.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import app.base.json.JsonUtils;

/**
 * Detail webview
 */
@NBSInstrumented
public class NoteDetailWebViewClient extends NBSWebViewClient {

    private final NoteDetailActivity activity;

    public NoteDetailWebViewClient(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Returning true tells the web view not to load the URL itself; every branch except the
        // final web-link case does so.
        if (url.startsWith("jsbridge://")) {
            if (url.contains("NotificationReady")) {
                activity.loadJs("javascript:jsBridge.setDevice('android')");
                if (NoteDetailActivity.getNoteInfo(activity) != null) {
                    JSONArray jsonArray = new JSONArray();
                    String content = NoteDetailActivity.getNoteInfo(activity).getContent();
                    // Content holding a "content" key is parsed as JSON and only that field is
                    // sent; any other content is sent as is. For example, {"content":"abc"} sends
                    // abc.
                    if (content.contains("\"content\"")) {
                        JSONObject object = JsonUtils.parseObject(content);
                        if (object.containsKey("content")) {
                            jsonArray.add(object.getString("content"));
                        }
                    } else {
                        jsonArray.add(content);
                    }
                    // The note text is sent as the only element of a JSON array.
                    NoteDetailActivity.callJsMethod(activity, "toViewNote", jsonArray);
                    NoteDetailActivity.callJsMethod(activity, "setViewModel", null);
                }
            }
            return true;
        } else if (url.startsWith("tel:")) {
            return true;
        } else if (url.startsWith("mailto:")) {
            try {
                // ACTION_SENDTO with the mailto URI asks the system for an app that can send to
                // that address.
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
            } catch (ActivityNotFoundException e) {
                // no mail app installed
            }
        } else if (url.startsWith("imgclick")) {
            return true;
        } else if ("http".equalsIgnoreCase(scheme)
                || "https".equalsIgnoreCase(scheme)
                || "ftp".equalsIgnoreCase(scheme)) {
            // The first case needs a stored web page URL that contains this URL and a note type of
            // "3". The title, URL, note id, type and info are passed with editType 1, and the
            // result returns under request code 2001.
            if (!TextUtils.isEmpty(NoteDetailActivity.getWebPageUrl(activity))
                    && NoteDetailActivity.getWebPageUrl(activity).contains(url)
                    && NoteDetailActivity.getNoteType(activity)
                    .equals("3")) {
                Intent intent = new Intent(activity,
                        WebPageActivity.class);
                intent.putExtra("title",
                        NoteDetailActivity.getNoteTitle(activity));
                intent.putExtra("url", url);
                intent.putExtra("noteId",
                        NoteDetailActivity.getNoteId(activity));
                intent.putExtra("noteType",
                        NoteDetailActivity.getNoteType(activity));
                intent.putExtra("editType", 1);
                intent.putExtra("noteInfo",
                        (Parcelable) NoteDetailActivity.getNoteInfo(activity));
                activity.startActivityForResult(intent, 2001);
                return true;
            } else if(url != null && url.contains("/viewRecordNote/")) {
                Intent intent = new Intent(activity, WebPageActivity.class);
                intent.putExtra("title",
                        NoteDetailActivity.getNoteTitle(activity));
                intent.putExtra("url", url);
                activity.startActivity(intent);
                return true;
            }else{
                // Returning false lets the web view load the link in place.
                return false;
            }
        } else {
            // Schemes not matched above, such as a custom app scheme, are blocked.
            return true;
        }
        // Only mailto: links reach this line; a mail app takes them.
        return true;
    }
}
