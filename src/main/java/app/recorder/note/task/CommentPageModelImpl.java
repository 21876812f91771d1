/*
 * Fetches level comments from a log server, renders JSON into a small HTML summary, and keeps a
 * user-chosen template in SharedPreferences. loadLevelComments enqueues an HTTP request whose
 * LevelCommentCallback can reach the private buildHtml through the static renderHtml. saveTemplate
 * and loadTemplate use the same preference file and key, so a template saved by one is what the
 * other returns.
 */
package app.recorder.note.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;

import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.base.json.JsonUtils;

public class CommentPageModelImpl implements StatisticsController {
    public static final String TAG = "CommentPageModelImpl";

    public CommentPageModelImpl() {
    }

    // Lets the comment request callback render the response as HTML.
    public static String renderHtml(CommentPageModelImpl model, JSONObject jobj) {
        return model.buildHtml(jobj);
    }

    @Override
    public void loadLevelComments(String rank, RecordCallbacks.ResultCallback callback) {
        HttpRequest request = new HttpRequest("http://api.example/logserver/getlevelcomment");
        request.addParameter("key", rank);
        request.addParameter("id", "");
        request.addParameter("page", 1);
        request.addParameter("limit", 20);
        request.addParameter("isneedvalue", true);
        Log.i(TAG, request.toString());
        HttpClient.getInstance().enqueue(request, new LevelCommentCallback(this, callback));
    }

    /**
     * Walks the object's keys in keySet order. Each key whose value is an array becomes an h5
     * heading followed by its elements in bold grey. Each nested object becomes a heading with its
     * own recursively built block. Only the first three keys are considered at each level. Keys
     * with null or scalar values still use up one of those three places but produce no output. For
     * example, keys a, b, c, d give output for a, b and c, then "<br/>...". A null or empty object
     * gives an empty string.
     */
    private String buildHtml(JSONObject jobj) {
        StringBuffer sb = new StringBuffer();
        if (jobj != null) {
            Set<String> jobjNames = jobj.keySet();
            if (jobjNames != null && jobjNames.size() > 0) {
                int index = 0;
                for (String jobjName : jobjNames) {
                    // index starts at 0, so this triggers on the fourth key, when index is 3.
                    if (index + 1 > 3) {
                        sb.append("<br/>...");
                        break;
                    }
                    if (jobj.get(jobjName) != null) {
                        if (jobj.get(jobjName) instanceof JSONArray) {
                            JSONArray array = jobj.getJSONArray(jobjName);
                            StringBuffer arrayStr = new StringBuffer();
                            for (int i = 0; i < array.size(); i++) {
                                arrayStr.append("<strong><font color='#999999'>").append(htmlText(array.getString(i))).append("</font></strong>&nbsp;&nbsp;");
                            }

                            sb.append("<div style='margin-left:0.5em'>").append("<h5>").append(htmlText(jobjName)).append("</h5>").
                                    append(arrayStr).append("</div>");
                        } else if (jobj.get(jobjName) instanceof JSONObject) {
                            sb.append("<div style='margin-left:0.5em'>").append("<h5>").append(htmlText(jobjName)).append("</h5>").
                                    append(buildHtml(jobj.getJSONObject(jobjName))).append("</div>");
                        }
                    }
                    // The counter advances for every key, including ones that produced no HTML.
                    ++index;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Escapes HTML special characters so keys and values cannot inject markup. A null value is
     * rendered as the literal text "null".
     */
    private static String htmlText(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    @Override
    public void saveTemplate(Context mContext, JSONObject template) {
        // A null template is ignored, and any previously saved template is kept.
        if (template != null) {
            SharedPreferences.Editor editor = mContext.getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE).edit();
            editor.putString("user_choosed_template", template.toJSONString());
            // commit writes synchronously and blocks the calling thread until the preference is on
            // disk.
            editor.commit();
        }
    }

    @Override
    public JSONObject loadTemplate(Context mContext) {
        // Reads the same preference file and key that saveTemplate writes.
        SharedPreferences prefrence = mContext.getSharedPreferences("elnoren_userinfo_share_prefrence", Context.MODE_PRIVATE);
        String template = prefrence.getString("user_choosed_template", "");
        if (!TextUtils.isEmpty(template)) {
            return JsonUtils.parseObject(template);
        }
        // Returned when no template was ever saved or the stored string is empty.
        return null;
    }
}
