/*
 * Drives the editor page's JavaScript API from Java and routes script results back to Java
 * callbacks. Commands are formatted into scripts and run as javascript: URLs. String arguments are
 * escaped first, while the JSON-taking insert methods pass their argument through as given. For
 * results, evaluateWithCallback registers a callback under its id and wraps the script so the page
 * hands the value to the receiver exposed as javaJs. The receiver matches the id, removes the
 * callback and posts it to the handler.
 */
package app.editor.html;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import app.editor.JsResultCallback;
import app.mobile.util.PreferenceUtils;

/**
 * 用于编辑器JS交互
 */

public class JsBridge {

    public static final String CONTENT_PREF_KEY = "sp_html_editor_content";
    public static final String JS_INTERFACE_NAME = "javaJs";

    public WebView webView;

    /**
     * Bound to the looper of the thread that constructs the bridge, so results are delivered on
     * that thread.
     */
    public Handler handler = new Handler();
    /**
     * Pending result callbacks. Every access synchronizes on the list, because the receiver runs
     * on the WebView's JavaScript thread, not the thread that registers callbacks.
     */
    public List<JsResultCallback> callbacks = new ArrayList<>();

    public JsBridge(WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(new JsResultReceiver(), JS_INTERFACE_NAME);
    }

    public class JsResultReceiver {

        @JavascriptInterface
        public void onResult(String callbackId, String value) {
            synchronized (callbacks) {
                for (int i = 0; i < callbacks.size(); i++) {
                    JsResultCallback callback = callbacks.get(i);
                    if (TextUtils.equals(callbackId, callback.getId())) {
                        // Delivery is posted to the handler 10 ms later instead of running here.
                        // Only the first callback with a matching id is removed, and an unknown id
                        // is ignored.
                        handler.postDelayed(new JsCallbackRunnable(this, callback, value), 10);
                        callbacks.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Wraps the escaped src in a one-element array holding one image object floated left.
     */
    public void insertImage(String src) {
        evaluateFormat("HH.insertImage(%s)", String.format("[{\n" +
                "src: '%s',\n" +
                "floatStyle : 'left'\n" +
                "}]", escapeJsString(src)));
    }

    /**
     * The argument is placed verbatim after the type, so it must already be a valid JavaScript
     * expression, such as a JSON object.
     */
    public void insertAudio(final String audioUrl){
        evaluateFormat("HH.insertObject('audio',%s)", audioUrl);
    }

    public void insertVideo(final String videoUrl){
        evaluateFormat("HH.insertObject('video',%s)", videoUrl);
    }

    public void insertBbs(final String bbsJson){
        evaluateFormat("HH.insertObject('bbs',%s)", bbsJson);
    }

    public void insertNote(final String noteJson){
        evaluateFormat("HH.insertObject('note',%s)", noteJson);
    }

    public void insertCloud(final String cloudJson){
        evaluateFormat("HH.insertObject('cloud',%s)", cloudJson);
    }

    public void insertQa(final String qaJson){
        evaluateFormat("HH.insertObject('qa',%s)", qaJson);
    }

    public void insertChapter(final String chapter){
        evaluateFormat("HH.insertObject('chapter',%s)", chapter);
    }

    public void insertMySpace(final String mspaceJson){
        evaluateFormat("HH.insertObject('mySpace',%s)", mspaceJson);
    }

    public void insertMicroCourse(final String microCourseJson){
        evaluateFormat("HH.insertObject('microCourse',%s)", microCourseJson);
    }

    public void insertResourceLibrary(final String resourceJson){
        evaluateFormat("HH.insertObject('resourceLibrary',%s)", resourceJson);
    }

    public void insertObjectByType(final String type){
        evaluateFormat("HH.insertObject('%s')", escapeJsString(type));
    }

    public void setContent(String content) {
        evaluateFormat("HH.setContent('%s')", escapeJsString(content));
    }

    /**
     * Runs the getter without a callback, so its return value is not captured here.
     */
    public void requestContent() {
        evaluate("HH.getContent()");
    }

    public void restoreContent() {
        String json = PreferenceUtils.getString(webView.getContext(), CONTENT_PREF_KEY, "");
        evaluateFormat("HH.setContent('%s')", escapeJsString(json));
    }

    public void requestContentFallback() {
        evaluate("getContent()");
    }

    public void requestContentWithCallback(JsResultCallback callback) {
        evaluateWithCallback("HH.getContent()",callback);
    }

    public void requestAttachments() {
        evaluate("HH.getAttachments()");
    }

    public void requestHasContents(JsResultCallback callback) {
        evaluateWithCallback("HH.hasContents()",callback);
    }

    public void requestIsDirty(JsResultCallback callback) {
        evaluateWithCallback("HH.isDirty()",callback);
    }

    public void requestAttachmentsWithCallback(JsResultCallback callback) {
        evaluateWithCallback("HH.getAttachments()",callback);
    }

    public void setPlaceholder(String placeholder) {
        evaluateFormat("HH.setPlaceholder('%s')", escapeJsString(placeholder));
    }

    public void insertHtml(String html) {
        evaluateFormat("HH.insertHtml('%s')", escapeJsString(html));
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '%' || c == '&' || c == '\u2028' || c == '\u2029' || c == 0x7f) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void evaluateRaw(String script) {
        evaluate(script);
    }

    public void evaluate(String scriptToRun) {
        webView.loadUrl("javascript:" + scriptToRun);
    }

    /**
     * The value only fills the template's %s slot and is not read as a format pattern, so a % in
     * it is kept as is.
     */
    public void evaluateFormat(String template, String value) {
        String scriptToRun = String.format(template, value);
        evaluate(scriptToRun);
    }

    public void evaluateWithCallback(String scriptToRun, JsResultCallback callback) {
        if (callback == null) {
            evaluate(scriptToRun);
            return;
        }
        // only the 10 most recent pending callbacks are kept
        synchronized (callbacks) {
            callbacks.add(callback);
            // The id of an evicted callback no longer matches anything, so a late result for it is
            // dropped.
            if (callbacks.size() > 10) {
                callbacks.remove(0);
            }
        }
        // The script's own expression becomes the second argument, so the page passes its result
        // to javaJs.onResult under this callback's id.
        scriptToRun = "javaJs.onResult('" + callback.getId() + "'," + scriptToRun + ")";
        evaluate(scriptToRun);
    }

    public void evaluateScript(String script) {
        evaluate(script);
    }
}
