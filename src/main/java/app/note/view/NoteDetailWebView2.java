/*
 * Contract for a note-detail screen built on a WebView. It exposes the WebView and the detail URL,
 * and takes note detail JSON with optional extra data. It also takes share and comment data, video
 * or image URLs, and scripts to run along with a named callback function.
 */
package app.note.view;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.view.INoteDetailView;

public interface NoteDetailWebView2 extends INoteDetailView {
    WebView getWebView();

    String getNoteDetailUrl();

    void showNoteDetail(JSONObject noteDetail);

    void showNoteDetailWithExtra(JSONObject noteDetail, JSONObject extraData);

    void handleResult(boolean success, Intent intent);

    void showShareInfo(JSONObject shareData);

    void evaluateJs(String script, String callbackFunc);

    void showComment(JSONObject commentData);

    void showVideo(String videoUrl);

    void showImage(String imageUrl);
}
