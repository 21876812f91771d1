/*
 * Builds a shareable summary of the current note's comments and opens it in a web page. The
 * comment list, note title, note id and stored user name are read from the comment activity. They
 * are packed into a JSON object, which is Base64-encoded and URL-encoded. The result is passed as
 * a query parameter to a page shown by WebPageActivity.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.activity.WebPageActivity;
import com.selnevio.garvotor.entity.ElnorenPair;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentShareListener implements View.OnClickListener {
    private final CommentActivity activity;

    public CommentShareListener(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    public void onClick(View view) {
        // Instrumentation enter and exit calls bracket the whole handler, so the exit call must
        // stay the last statement on every path.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        StringBuffer stringBuffer = new StringBuffer();
        JSONObject jsonObject = new JSONObject();

        // Consecutive comments by the same person are grouped under one "@name" line
        String lastName = null;
        // lastName starts as null, so the first pair never equals it and always opens with an "@"
        // line. For example, pairs (A,x),(A,y),(B,z) produce
        // "@A<br/>#x<br/>#y<br/>@B<br/>#z<br/>".
        for (int i = 0; i < CommentActivity.getCommentList(activity).size(); i++) {
            ElnorenPair pair = CommentActivity.getCommentList(activity).get(i);
            if (pair.first.equals(lastName)) {
                stringBuffer.append("#");
                stringBuffer.append(pair.second);
                stringBuffer.append("<br/>");
            } else {
                stringBuffer.append("@");
                stringBuffer.append(pair.first);
                stringBuffer.append("<br/>");
                stringBuffer.append("#");
                stringBuffer.append(pair.second);
                stringBuffer.append("<br/>");
            }
            lastName = pair.first;
        }

        // The whole formatted text goes in as one array element, not one element per comment.
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(stringBuffer.toString());

        jsonObject.put("comments", jsonArray);
        jsonObject.put("title", CommentActivity.getNoteTitle(activity));
        jsonObject.put("noteId", CommentActivity.getNoteId(activity));
        // If no personal name was ever saved, "from" is the empty string.
        jsonObject.put("from", CommentActivity.getSharedPrefs(activity).getString("login_user_personal_name", ""));
        jsonObject.put("notetype", 4);
        // The JSON text is turned into bytes and then into Base64, which in DEFAULT mode can
        // contain line breaks. Uri.encode then escapes those characters and any '+', '/' or '=' so
        // the value survives inside the query string.
        String commentJson = Uri.encode(Base64.encodeToString(jsonObject.toJSONString().getBytes(), Base64.DEFAULT));

        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("title", CommentActivity.getNoteTitle(activity));
        intent.putExtra("url", "http://notes.example/addNote?comments=" + commentJson);
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
