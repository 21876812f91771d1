/*
 * Connects a Java screen to a rich-text editor page running in a WebView. Outgoing calls build
 * JavaScript strings aimed at the page's zss_editor object and run them through loadUrl with a
 * javascript: scheme or through evaluateJavascript. Calls that need an answer register a
 * JsResultCallback in a shared list and wrap the script so the page hands its value back through
 * the registered javaJs interface, which matches it by id. JsBridge receives the page's callbacks
 * on the WebView's binder thread and posts UI work to mainHandler. Most page events are forwarded
 * to the optional AttachmentEditorView listener.
 */
package app.editor.html;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elnoren.libhtmleditor.bean.EditingItemStatus;
import com.elnoren.libhtmleditor.widget.EditorWebView;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;
import com.elnoren.mobile.live.LiveStatus;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.audio.ui.AudioRecordManager;
import app.core.common.live.LiveManager;
import app.editor.JsResultCallback;
import app.editor.event.EditingStatusEvent;
import app.editor.status.EditingStatusManager;
import app.base.util.ToastUtils;

/**
 * Wraps one WebView; it must be built with the WebView whose page defines zss_editor, because most
 * calls dereference webView without a null check.
 */
@NBSInstrumented
public class HtmlEditorBridge {

    /**
     * Name under which JsBridge is exposed to the page; executeJsForResult also writes it into its
     * wrapper script, so both sides must agree on it.
     */
    public static final String JS_INTERFACE_NAME = "javaJs";
    private WebView webView;
    private String classId;
    private String hint;
    private boolean existContent;
    /**
     * Handler on the main looper, used to move work from JsBridge callbacks, which arrive off the
     * UI thread, onto the UI thread.
     */
    public Handler mainHandler;
    private AttachmentEditorView editorListener;

    /**
     * Callbacks waiting for a page answer, in registration order; shared between the caller thread
     * and JsBridge, so every access locks the list itself.
     */
    private List<JsResultCallback> pendingCallbacks = new ArrayList<JsResultCallback>();

    /**
     * Appends the user-agent suffix and registers JsBridge before any page script runs, so the
     * page can call javaJs; with a null WebView both steps are skipped.
     */
    public HtmlEditorBridge(WebView webView) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.webView = webView;
        if (webView != null) {
            appendUserAgent();
            webView.addJavascriptInterface(new JsBridge(), JS_INTERFACE_NAME);
        }
    }

    /**
     * 追加UserAgent
     */
    public void appendUserAgent() {
        if (webView != null) {
            WebSettings settings = webView.getSettings();

            // Concatenates onto the current string, so each extra call appends the suffix once
            // more.
            settings.setUserAgentString(settings.getUserAgentString() + WebClient.USER_AGENT_SUFFIX);
        }
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setEditorListener(AttachmentEditorView v) {
        editorListener = v;

    }

    public void setExistContent(boolean existContent) {
        this.existContent = existContent;
    }

    /**
     * 设置笔记内容
     *
     * @param html 笔记内容
     */
    public void setNoteHtml(String html) {
        // Backslashes are doubled first so the escapes added by the later replaces are not doubled
        // again; for example a'b becomes a\'b inside the single-quoted JS argument.
        callJs("setNoteHtml('%s')", html.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r"));
    }

    public void setNoteContent(String content) {
        Log.i("HtmlEditor", "setNoteContent:" + content);
        if (webView != null) {
            // The current selection index from LiveManager is sent with the content as the second
            // JS argument.
            int currentSelected = LiveManager.getSelectionState().getCurrentSelected();
            // JSONObject.quote yields a double-quoted, escaped JS string literal, so content needs
            // no manual escaping here, unlike setNoteHtml.
            String formatContent = String.format("setNoteContent(%s, %d)",
                    JSONObject.quote(content), currentSelected);
            webView.evaluateJavascript(formatContent, null);
        }
    }

    public void mark(String type, int accuracy) {
        // Both values are placed inside quotes, so the page receives the accuracy as a string, for
        // example mark('x', '3').
        callJs("zss_editor.mark('%s', '%d')", type, accuracy);
    }

    public void markFocus(String type, int accuracy) {
        callJs("zss_editor.markFocus('%s', '%d')", type, accuracy);
    }

    public void insertRecentImage(String imgs, String annexs, String markimg, String filePatch) {
        callJs("zss_editor.insertRecentImage('%s', '%s', '%s', '%s')", imgs, annexs, markimg, filePatch);
    }

    public void insertImageList(String imgs, String filePatch, String current, String annexs,int fid) {
        // Arguments are spliced in without quotes, so each string must already be a JS literal
        // such as a JSON array or a quoted string.
        callJs("zss_editor.insertImageListAndroid(%s, %s, %s, %s, %d)", imgs, filePatch, current, annexs,fid);
    }


    public void markCourse(String chapterId, int dataProviderValue, String imgName, int start, int end) {
        callJs("zss_editor.markCourse('%s', %d, '%s', %d, %d)", chapterId, dataProviderValue, imgName, start, end);
    }

    public void restoreRangeText(JsResultCallback callback) {
        executeJsForResult("zss_editor.restoreRangeText()", callback);
    }

    public void changeAnnexImg(String url, String fileName) {
        // The url is inserted unquoted and the file name quoted, so the caller supplies url as a
        // ready JS literal.
        callJs("zss_editor.changeAnnexImg(%s,'%s')", url, fileName);
    }

    public void changeAnnex(String url, String fileName) {
        callJs("zss_editor.changeAnnex(%s,'%s')", url, fileName);
    }


    /**
     * Does nothing when json is empty; otherwise json goes in as a raw JS object literal and url
     * as a quoted string.
     */
    public void insertAnnex(String url, String json) {
        if (!TextUtils.isEmpty(json)) {
            callJs("zss_editor.insertAnnex(%s,'%s')", json, url);
        }
    }

    public void liveStatus(String status, String classId) {
        // status is quoted while classId is inserted raw, so classId must be a valid JS expression
        // such as a number.
        callJs("zss_editor.liveStatus('%s',%s)", status, classId);
    }

    public void insertAnnexBeforeList(final String fileName, String json) {
        if (!TextUtils.isEmpty(json)) {
            // Both the JSON and fileName are inserted raw, so fileName must already be a JS
            // literal.
            callJs("zss_editor.insertAnnexBeforeList(%s, %s)", json, fileName);
        }
    }

    public void markVoiceBefore() {
        executeJs("zss_editor.markVoiceBofore()");
    }


    public void onMarktimeCur(String path, int startTimestamp) {
        callJs("zss_editor.onMarktimeCur('%s', '%d')", path, startTimestamp);
    }


    public void cancelMarktimeCur(String path) {
        callJs("zss_editor.cancelMarktimeCur('%s')", path);
    }


    public void openProgress(String mediaId, int current, int duration, int marktime) {
        callJs("zss_editor.openProgress('%s',%d,%d,%d)", mediaId, current, duration, marktime);
    }


    public void insertAnnexBefore(String url, String json) {
        if (!TextUtils.isEmpty(json)) {
            callJs("zss_editor.insertAnnexBefore(%s,'%s')", json, url);
        }
    }

    public void setTitle(String title) {
        // Escapes backslashes and single quotes only, in that order, so the title fits inside the
        // single-quoted argument.
        callJs("zss_editor.setTitle('%s')", title.replace("\\", "\\\\").replace("'", "\\'"));
    }

    /** The note page's head: creator, time, counts and the buttons it offers (NoteHeadInfo as JSON). */
    public void setHeadInfo(String json) {
        callJs("zss_editor.setHeadInfo('%s')", json);
    }

    public void getTitle(JsResultCallback callback) {
        executeJsForResult("zss_editor.getTitle()", callback);
    }

    public void openConnect(String url, String fileName) {
        callJs("zss_editor.openConnect('%s', '%s')", url, fileName);
    }

    public void updateImage(String url, String filePatch, int flag, int width, int height) {
        // The JS argument order differs from the parameter order: the page receives url, flag,
        // filePatch, width, height.
        callJs("zss_editor.updateImage('%s',%d,'%s',%d,%d)", url,flag,filePatch,width,height);
    }

    /**
     * 取出所有文件列表
     */
    public void getAllAnnex(JsResultCallback callback) {
        executeJsForResult("zss_editor.getAllAnnex()", callback);
    }

    /**
     * 取出单个文件
     */
    public void getOneAnnex(String url, JsResultCallback callback) {
        // The url is formatted in directly and then sent through executeJsForResult, which returns
        // the page's value to callback.
        executeJsForResult(String.format("zss_editor.getOneAnnex('%s')", url), callback);
    }

    public void updateImageObjectId(String fileName, String objectId) {
        callJs("zss_editor.updateImageObjectId('%s','%s')", fileName, objectId);
    }

    public void insertImage(String imgUrl, String annexUrl) {
        callJs("zss_editor.insertImage('%s','%s')", imgUrl, annexUrl);
    }

    /** A picture with its code and size, as the page keeps it. */
    public void insertImage(String imgUrl, String code, String width, String height) {
        callJs("zss_editor.insertImage('%s','%s','%s','%s')", imgUrl, code, width, height);
    }

    /** Pictures as JSON arrays of addresses, codes, widths and heights; the page takes delay ms. */
    public void insertImages(String imgs, String codes, String widths, String heights, int delay) {
        callJs("zss_editor.insertImages(%s, %s, %s, %s, %d)", imgs, codes, widths, heights, delay);
    }

    /** A voice node for the recording of that cid; the page answers with its attachment. */
    public void insertVoice(String cid, JsResultCallback callback) {
        executeJsForResult(String.format("zss_editor.insertVoice('%s')", cid), callback);
    }

    public void renameAttachment(String name, String cid) {
        callJs("zss_editor.renameAttachment('%s','%s')", name, cid);
    }

    public void scrollToVoiceMark(String cid, int index) {
        callJs("zss_editor.scrollToVoiceMark('%s', %d)", cid, index);
    }

    /** Tells the page that its content is in place. */
    public void onLoaded() {
        executeJs("zss_editor.onLoaded()");
    }

    public void insertImageAutoId(String imgUrl) {
        // A fresh random UUID is used as the annex identifier, so two inserts of the same image
        // get different ids.
        String annexUrl = UUID.randomUUID().toString();
        insertImage(imgUrl, annexUrl);
    }

    /**
     * 设置字号
     */
    public void setFontSize(int fontSize) {
        // The size is sent quoted, so setFontSize(16) runs zss_editor.setFontSize('16').
        callJs("zss_editor.setFontSize('%d')", fontSize);
    }

    /**
     * 设置字号颜色
     */
    public void setTextColor(int color) {
        callJs("zss_editor.setTextColor('%d')", color);
    }

    /**
     * 移除图片
     */
    public void removeImage(int offsetTop) {
        callJs("zss_editor.removeImage(%d)", offsetTop);
    }

    public void openVoiceAnimate(String url) {
        callJs("zss_editor.openVoiceAnimate('%s')", url);
    }

    public void closeVoiceAnimate(String url) {
        callJs("zss_editor.closeVoiceAnimate('%s')", url);
    }

    public void changeVoiceTitle(String path, String currentEndText) {
        callJs("zss_editor.changevoiceTit('%s','%s')", path, currentEndText);
    }

    public void replyNotice(String allData) {
        int currentSelected = LiveManager.getSelectionState().getCurrentSelected();
        // allData is inserted raw as a JS literal, followed by the current selection index from
        // LiveManager.
        callJs("zss_editor.replyNotice(%s, %d)", allData, currentSelected);
    }

    public void setNoticeButton(String content) {
        callJs("zss_editor.setNoticeButton(%s)", content);
    }

    public void setNoticeInfor(String noticeStatus) {
        int currentSelected = LiveManager.getSelectionState().getCurrentSelected();
        callJs("zss_editor.setNoticeInfor(%s, %d)", noticeStatus, currentSelected);
    }

    /**
     * 删除调整撤销
     */
    public void undoManagerSave() {
        executeJs("zss_editor.undoManagerSave()");
    }

    public void scrollToCursorPos() {
        executeJs("zss_editor.scrollToCursorPos()");
    }

    /**
     * 空行方法
     */
    public void insertBlank() {
        executeJs("zss_editor.insertBlank()");
    }

    public void getEditContent(JsResultCallback callback) {
        executeJsForResult("zss_editor.getEditContent()", callback);
    }

    public void insertHtml(String content) {
        // Only newlines and carriage returns are escaped here; the content goes between single
        // quotes as it is otherwise.
        callJs("zss_editor.insertHTML('%s')", content.replace("\n", "\\n").replace("\r", "\\r"));
    }

    public void getContent(JsResultCallback callback) {
        executeJsForResult("zss_editor.getContent()", callback);
    }

    public void contrastAllData(JsResultCallback callback) {
        executeJsForResult("zss_editor.contrastAllData()", callback);
    }

    public void getAllData(JsResultCallback callback) {
        executeJsForResult("zss_editor.getAllData()", callback);
    }

    public void getText(JsResultCallback callback) {
        executeJsForResult("zss_editor.getText()", callback);
    }

    public void getTextSome(JsResultCallback callback) {
        executeJsForResult("zss_editor.getTextSome()", callback);
    }

    public LiveData<String> getDocumentHeight() {
        // Evaluates the page's $(document).height() expression; the returned LiveData gets its
        // value asynchronously.
        return evaluateJs("$(document).height()");
    }
    /**
     * An empty or null questions value becomes "[]", so the page always receives an array literal
     * as its second argument.
     */
    public void setContent(String content, String questions) {
        if (TextUtils.isEmpty(questions))
            questions = "[]";
        Log.i("HtmlEditor", "setNoteContent:" + content+"-----imgArr ==="+questions);
        if (webView != null) {
            // content is placed between single quotes without escaping, while questions is spliced
            // in raw.
            String formatContent = String.format("zss_editor.setContent('%s', %s)",
                    content, questions);
            webView.evaluateJavascript(formatContent, null);
        }
    }

    public void undo() {
        executeJs("zss_editor.undo()");
    }

    public void redo() {
        executeJs("zss_editor.redo()");
    }

    public LiveData<String> hasRange() {
        return evaluateJs("zss_editor.hasRange()");
    }

    public LiveData<String> getAllImageId() {
        return evaluateJs("zss_editor.getAllImageId()");
    }

    public void markDoubt(String type, int accuracy) {
        callJs("zss_editor.markDoubt('%s', '%d')", type, accuracy);
    }

    public void setPaddingTop(int paddingTop) {
        callJs("zss_editor.setPaddingTop('%d')", paddingTop);
    }

    public void onLongClick() {
        executeJs("zss_editor.onLongClick()");
    }

    /**
     * evaluateJavascript is asynchronous, so the LiveData is returned empty and the value arrives
     * later through LiveDataValueCallback, built from this bridge and the same LiveData.
     */
    public LiveData<String> evaluateJs(String jsCode) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        webView.evaluateJavascript(jsCode, new LiveDataValueCallback(this, liveData));
        return liveData;
    }

    public LiveData<String> evaluateFormatted(String formatCode, Object... args) {
        // With no arguments the code is used unformatted, so a literal % in it is not read as a
        // format specifier.
        String code = (args != null && args.length > 0) ? String.format(formatCode, args) : formatCode;
        return evaluateJs(code);
    }

    /**
     * 调用无返回值的JS函数
     */
    public void executeJs(String jsCode) {
        Log.i("HtmlEditor", "executeJs:" + jsCode);
        // Every % becomes %25 because loadUrl percent-decodes a javascript: URL; without this, a
        // script containing %20 would run with a space in its place.
        webView.loadUrl("javascript:" + jsCode.replace("%", "%25"));
    }

    /**
     * With a null callback the script just runs and its value is discarded; otherwise the page's
     * value is routed back through the JsBridge method named below.
     */
    public void executeJsForResult(String jsCode, JsResultCallback callback) {
        if (callback == null) {
            executeJs(jsCode);
        } else {
            synchronized (pendingCallbacks) {
                pendingCallbacks.add(callback);
                // Holds at most ten waiting callbacks: adding an eleventh removes the oldest,
                // which then never gets its answer.
                if (pendingCallbacks.size() > 10) {
                    pendingCallbacks.remove(0);
                }
            }
            // Multi-result callbacks are answered through the varargs onResults, all others
            // through onResult.
            String variableName = callback.isMultiResult() ? ".onResults('" : ".onResult('";

            // The expression becomes the second argument of the bridge call; for id c1 and
            // getTitle this builds javascript:javaJs.onResult('c1',zss_editor.getTitle()).
            String script = "javascript:" + JS_INTERFACE_NAME + variableName + callback.getId() + "'," + jsCode + ")";

            Log.i("HtmlEditor", "executeJsForResult:" + jsCode);
            webView.loadUrl(script.replace("%", "%25"));
        }
    }

    /**
     * Always runs String.format, so a format with no arguments still needs %% for a literal
     * percent sign.
     */
    public void callJs(String format, Object... args) {
        String code = String.format(format, args);
        executeJs(code);
    }

    /**
     * A null attachment or a failed serialization means nothing is inserted; the cid is passed as
     * the url argument of the chosen insert call.
     */
    public void insertAttachment(Attachment attachment, boolean insertBefore) {
        if (attachment == null) return;
        String objectId = attachment.getCid();
        String attJson = null;
        try {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            attJson = NBSGsonInstrumentation.toJson(gson, attachment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(attJson)) {
            if (insertBefore) {
                insertAnnexBefore(attachment.getCid(), attJson);
            } else {
                insertAnnex(attachment.getCid(), attJson);
            }
        }
    }

    /**
     * Static accessors that read the bridge's private fields from code given a bridge instance.
     */
    public static WebView getWebView(HtmlEditorBridge editor) {
        return editor.webView;
    }

    public static AttachmentEditorView getEditorListener(HtmlEditorBridge editor) {
        return editor.editorListener;
    }

    @NBSInstrumented
    public class JsBridge {
        /**
         * Lets code that holds only this JsBridge reach the outer bridge.
         */
        public final HtmlEditorBridge editor = HtmlEditorBridge.this;

        /**
         * 富文本中的文件被点击
         */
        @JavascriptInterface
        public void onClickAttachment(String json) {
            Log.i("HtmlEditor", "onClickAttachment:" + json);

            // Unparseable JSON yields null and the click is ignored.
            final Attachment attachment = Attachment.getAttachmentFromJson(json);
            if (attachment == null) {
                return;
            }
            // Type 29 opens directly on the main thread, while type 26 and all other types are
            // handled by the branches below.
            if (attachment.getAttachmentType() == 29) {
                mainHandler.post(new OpenAttachmentTask(attachment));
            } else if (attachment.getAttachmentType() == 26) {
                // A type 26 item whose cid matches the recorder's current cid only shows a toast;
                // other type 26 items are posted to PlayVoiceTask.
                if (attachment.getAttachmentType() == 26
                        && TextUtils.equals(attachment.getCid(), AudioRecordManager.peekCid())) {
                    ToastUtils.show(webView.getContext(), "不能播放正在录制的音频");
                } else {
                    mainHandler.post(new PlayVoiceTask(attachment));
                }
            } else {
                if (attachment.getAttachmentType() == 15) {
                    AttChatCourse attChatCourse = attachment.getAtt_chat_course();
                    if (attChatCourse != null) {
                        // Live status lookup applies only to type 15 items whose course has type 4
                        // and only when a listener exists to supply the status.
                        if (attChatCourse.getType() == 4 && editorListener != null) {
                            LiveStatus liveStatus = editorListener.getLiveStatus(attachment);
                            if (liveStatus != null) {
                                // If status is 0, the live params' puid equals the signed-in
                                // account's puid and the current recorder reports state 1, a toast
                                // is shown and nothing opens.
                                if (liveStatus.getLivestatus() == 0
                                        && attChatCourse.getLiveParams() != null
                                && TextUtils.equals(""+attChatCourse.getLiveParams().getPuid(),
                                        AccountManager.getInstance().getAccount().getPuid())) {
                                    if (AudioRecordManager.currentInstance() != null &&
                                            AudioRecordManager.currentInstance().getRecordState() == 1) {
                                        ToastUtils.show(webView.getContext(), "有录音正在进行，请稍后再试");
                                        return;
                                    }
                                }
                                // The status is stored on the course whenever one was returned,
                                // including when the check above did not match.
                                attChatCourse.setLiveStatus(liveStatus);
                            }
                        }
                        String url = attChatCourse.getUrl();
                        // The class id is merged into the course URL only when both the id and the
                        // URL are non-empty.
                        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(url)) {
                            // An empty classId= parameter gets filled: with classId 123,
                            // a?classId=&x=1 becomes a?classId=123&x=1; String.replace fills every
                            // occurrence.
                            if (url.contains("classId=&")) {
                                url = url.replace("classId=", "classId=" + classId);
                            } else if (!url.contains("classId=")) {
                                // With no classId parameter, a separator is chosen: none if the
                                // URL ends in ? or &, & if it already has a query, else ?; so h/p
                                // becomes h/p?classId=123 and h/p?x=1 becomes h/p?x=1&classId=123.
                                url = url.concat((url.endsWith("?") || url.endsWith("&") ? "" : url.contains("?") ? "&" : "?") + "classId=" + classId);
                            }
                            attChatCourse.setUrl(url);
                            attachment.setAtt_chat_course(attChatCourse);
                        }
                    }
                }
                // A type 19 item does not open when existContent has been set to true.
                if (attachment.getAttachmentType() == 19) {
                    if (existContent) {
                        return;
                    }
                }
                // Every case not stopped above, including types 15 and 19, ends here on the
                // calling thread.
                LiveManager.getAttachmentHandler().openAttachment(webView.getContext(), attachment);
            }
        }

        /**
         * Answer for a multi-result call: the first callback with a matching id is posted to the
         * main thread 10 ms later and removed; an id that is not found, for example one evicted by
         * the ten-item limit, is dropped.
         */
        @JavascriptInterface
        public void onResults(final String id, final String... json1) {
            synchronized (pendingCallbacks) {
                for (int i = 0; i < pendingCallbacks.size(); i++) {
                    final JsResultCallback callback = pendingCallbacks.get(i);

                    if (!TextUtils.equals(id, callback.getId()))
                        continue;

                    // Removal happens under the lock right after posting and the loop returns at
                    // once, so the index i is still valid.
                    mainHandler.postDelayed(new UrlArrayCallbackRunnable(this, callback, json1), 10);
                    pendingCallbacks.remove(i);
                    return;
                }
            }
        }

        /**
         * Single-value counterpart of onResults, with the same matching, 10 ms main-thread delay
         * and removal of the first matching callback.
         */
        @JavascriptInterface
        public void onResult(final String id, final String json1) {
            synchronized (pendingCallbacks) {
                for (int i = 0; i < pendingCallbacks.size(); i++) {
                    final JsResultCallback callback = pendingCallbacks.get(i);

                    if (!TextUtils.equals(id, callback.getId()))
                        continue;

                    mainHandler.postDelayed(new StringCallbackRunnable(this, callback, json1), 10);

                    pendingCallbacks.remove(i);
                    return;
                }
            }
        }

        @JavascriptInterface
        public void onEditingItemStatusChanged(String json) {
            Log.i("HtmlEditor", "onEditingItemStatusChanged:" + json);
            // A status that fails to parse is ignored; otherwise it updates the shared status
            // manager and is broadcast on the default EventBus.
            EditingItemStatus status = EditingItemStatus.createFromJsValue(json);
            if (status != null) {
                EditingStatusManager.getInstance(webView.getContext()).updateStatus(status);
                EventBus.getDefault().post(new EditingStatusEvent(webView.getContext(), status));
            }
        }

        /**
         * The index is reduced modulo the list size, so index 5 with three paths gives 2; an empty
         * or null array does nothing.
         */
        @JavascriptInterface
        public void onImageClick(String[] paths, int currentIndex) {
            List<String> pathList = new ArrayList<>();
            if (paths != null && paths.length > 0) {
                Log.i("HtmlEditor", "onImageClick:" + paths.toString() + ",position:" + currentIndex);
                for (int i = 0; i < paths.length; i++) {
                    pathList.add(paths[i]);
                }
                if(editorListener != null){
                  editorListener.onImageClick(pathList,currentIndex%pathList.size());
                }
            }
        }

        @JavascriptInterface
        public void onClickBtn(String btn,String uid) {
            if(editorListener != null){
                editorListener.onClickButton(btn,uid);
            }
            }

        /**
         * Called synchronously by the page; without a listener the page reads 0.
         */
        @JavascriptInterface
        public int getScrollTop(){
            if(editorListener != null){
                return editorListener.getScrollTop();
            }
            return 0;
        }

        @JavascriptInterface
        public void scrollMarkTimePos(int pos){
            if(editorListener != null){
                editorListener.scrollMarkTimePos(pos);
            }
        }

        @JavascriptInterface
        public void readyDom(){
            if(editorListener != null){
                editorListener.onReadyDom();
            }
        }

        @JavascriptInterface
        public void isFocusTitle(boolean state){
            if(editorListener != null){
                editorListener.onFocusTitle(state);
            }
        }

        @JavascriptInterface
        public void openfocusPos(String pos){
            if(editorListener != null){
                editorListener.openFocusPos(pos);
            }
        }

        @JavascriptInterface
        public void showHint(String hint){
            if(editorListener != null){
                editorListener.showHint(hint);
            }
        }

        /**
         * The scroll is delayed 100 ms on the main thread; the listener check is made here, when
         * the task is posted.
         */
        @JavascriptInterface
        public void clientscrollToCursorPos(int keyboardHeight, int screenHeight){
            if(editorListener != null){
                mainHandler.postDelayed(new ScrollToCursorTask(keyboardHeight, screenHeight), 100);
            }
        }

        @JavascriptInterface
        public void isExistContent(boolean isExist){
            if(editorListener != null){
                editorListener.onExistContent(isExist);
            }
        }

        @JavascriptInterface
        public void removeIframeEnd(String url){
            if(editorListener != null){
                editorListener.onRemoveIframeEnd(url);
            }
        }

        /**
         * The height value itself is not forwarded; ContentHeightRunnable is given only this
         * JsBridge and runs 100 ms later on the main thread.
         */
        @JavascriptInterface
        public void onWebContentHeightChanged(int height) {
            if (editorListener != null) {
                mainHandler.postDelayed(new ContentHeightRunnable(this), 100);
            }
        }

        /**
         * covertJson is a JSON array of pairs, each holding a JSON times array and an attachment
         * JSON; the clicked item is currentAttJson, and pos is converted to milliseconds for
         * playback.
         */
        @JavascriptInterface
        public void onMarktimeClick(int pos, int[] path, String currentAttJson, String covertJson) {
            if (TextUtils.isEmpty(currentAttJson) || TextUtils.isEmpty(covertJson)) {
                return;
            }

            final Attachment current = Attachment.getAttachmentFromJson(currentAttJson);
            if (current == null) {
                return;
            }

            // A type 26 clicked item with the recorder's current cid only shows a toast.
            if (current.getAttachmentType() == 26
                    && TextUtils.equals(current.getCid(), AudioRecordManager.peekCid())) {
                ToastUtils.show(webView.getContext(), "不能播放正在录制的音频");
                return;
            }

            List<PlayVoiceAttachment> mediaData = new ArrayList<>();

            List<Attachment> voiceList = new ArrayList<>();

            int voiceIndex = 0;

            try {
                JSONArray allJson = NBSJSONArrayInstrumentation.init(covertJson);
                if (allJson != null) {
                    for (int i = 0; i < allJson.length(); i++) {
                        JSONArray pair = allJson.getJSONArray(i);
                        // A pair with only one element makes getString(1) throw, which ends the
                        // loop at the catch; items gathered before that are kept.
                        if (pair != null && pair.length() > 0) {
                            String timeJson = pair.getString(0);
                            String attachmentJson = pair.getString(1);
                            if (!TextUtils.isEmpty(attachmentJson)) {
                                Attachment attachment = Attachment.getAttachmentFromJson(attachmentJson);
                                // Only type 26 attachments enter the playlist; others in the pairs
                                // are skipped.
                                if (attachment != null && attachment.getAttachmentType() == 26) {

                                    PlayVoiceAttachment playAttachment = new PlayVoiceAttachment();
                                    playAttachment.setAttachment(attachment);
                                    voiceList.add(attachment);
                                    if (!TextUtils.isEmpty(timeJson)) {
                                        JSONArray timeJsonArray = NBSJSONArrayInstrumentation.init(timeJson);
                                        if (timeJsonArray != null && timeJsonArray.length() > 0) {
                                            ArrayList<Integer> timeList = new ArrayList<>();
                                            for (int j = 0; j < timeJsonArray.length(); j++) {
                                                // Non-numeric time entries become 0 through optInt.
                                                timeList.add(timeJsonArray.optInt(j, 0));
                                            }
                                            playAttachment.setTimes(timeList);
                                        }
                                    }
                                    if (TextUtils.equals(current.getCid(), attachment.getCid())) {
                                        // Records the playlist position of the clicked item; if no
                                        // cid matches, voiceIndex stays 0 and playback starts at
                                        // the first item.
                                        voiceIndex = mediaData.size();
                                    }
                                    mediaData.add(playAttachment);
                                }
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (voiceList.isEmpty()) {
                return;
            }
            // One start point: playlist index and offset, so pos 12 gives {voiceIndex, 12000}.
            int[][] times = new int[][]{
                    {voiceIndex, pos * 1000}
            };
            // The clicked item must itself be type 26 for anything to play, even when the list has
            // entries.
            if (current != null && current.getAttachmentType() == 26) {
                LiveManager.getAttachmentHandler().playVoiceList(webView.getContext(), mediaData, voiceIndex, times);
            }
        }

        @JavascriptInterface
        public void connectURL(final String url, final String name) {
            if(editorListener != null){
                editorListener.onConnectUrl(url,name);
            }
        }


        @JavascriptInterface
        public void onReplyImageClick(String[] imagePaths, int currentIndex) {
            List<String> pathList = new ArrayList<>();
            if (imagePaths != null && imagePaths.length > 0) {
                Collections.addAll(pathList, imagePaths);
                if(editorListener != null){
                    editorListener.onReplyImageClick(pathList,currentIndex%pathList.size());
                }
            }
        }


        @JavascriptInterface
        public void sendCoursePPTData(String currentPPTSign) {
            if (editorListener != null) {
                editorListener.sendCoursePptData(currentPPTSign);
            }
        }

        /**
         * Returns what the page should paste: HTML from the first clip item in HTML paste mode,
         * otherwise its plain text; an empty clipboard yields an empty string.
         */
        @JavascriptInterface
        public String onPasteEvent() {
            ClipboardManager clipboardManager = (ClipboardManager) webView.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = clipboardManager.getPrimaryClip();
            boolean htmlMode = false;
            String text = null;
            if (data != null && data.getItemCount() > 0) {
                ClipData.Item item = data.getItemAt(0);
                if (item != null) {
                    // HTML mode applies only when the WebView is an EditorWebView reporting HTML
                    // paste mode.
                    htmlMode = webView instanceof EditorWebView && ((EditorWebView) webView).isHtmlPasteMode();
                    if (htmlMode) {
                        text = item.getHtmlText();
                    } else {
                        CharSequence charSequence = item.getText();
                        if (charSequence != null) {
                            text = charSequence.toString();
                            // Line breaks become <br> so plain text keeps its lines when inserted
                            // as HTML; for example a\nb becomes a<br>b.
                            if (!TextUtils.isEmpty(text) && text.contains("\n")) {
                                text = text.replaceAll("\n", "<br>");
                            }
                        }
                    }
                }
            }
            // The listener hears about an HTML paste whenever HTML mode was chosen, even if the
            // clip had no HTML text.
            if(htmlMode){
                if(editorListener != null){
                    editorListener.onHtmlPasted();
                }
            }
            return !TextUtils.isEmpty(text) ? text : "";
        }

        @JavascriptInterface
        public void reuploadFile(String json){
            Log.i("HtmlEditor", "reuploadFile:" + json);
            final Attachment attachment = Attachment.getAttachmentFromJson(json);
            if (attachment == null) {
                return;
            }
            if(editorListener != null){
                editorListener.reuploadFile(attachment);
            }
        }

        @JavascriptInterface
        public void revoiceTit(String attachmentJson, String json) {
            Log.i("HtmlEditor", "revoiceTit:" + attachmentJson);

            final Attachment attachment = Attachment.getAttachmentFromJson(attachmentJson);
            if (attachment == null) {
                return;
            }
            if(editorListener != null){
                editorListener.onRenameAttachment(attachment,json);
            }
        }

        @JavascriptInterface
        public void revideoTit(String attachmentJson, String json) {
            // Shares the rename path with revoiceTit, passing the parsed attachment and the raw
            // json to the listener.
            Log.i("HtmlEditor", "revoiceTit:" + attachmentJson);

            final Attachment attachment = Attachment.getAttachmentFromJson(attachmentJson);
            if (attachment == null) {
                return;
            }
            if(editorListener != null){
                editorListener.onRenameAttachment(attachment,json);
            }
        }

        @JavascriptInterface
        public void showiframeForward(String attachmentJson, int height) {
            final Attachment attachment = Attachment.getAttachmentFromJson(attachmentJson);
            if(attachment == null){
                return;
            }
            if(editorListener != null){
                editorListener.showIframeForward(attachment,height);
            }
        }

        /**
         * 某些JS函数需要主线程执行
         */
        @JavascriptInterface
        public void executeParentJs(final String jsCode) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int itemSign = 0;
                    // actionText defaults to the trimmed code; the prefix check below uses the
                    // untrimmed string, so leading spaces skip the pattern matching.
                    String actionText = jsCode.trim();
                    if (jsCode.startsWith("{")) {
                        String searchRegex = "\\{\"action\":\"local_search\",\"data\":\"(.*?)\"\\}";
                        String keyboardRegex = "\\{\"action\":\"show_keyboard\",\"data\":\"(.*?)\"\\}";
                        String linkRegex = "\\{\"action\":\"inputALinkClick\",\"inputKey\":\"(.*?)\",\"inputValue\":\"(.*?)\",\"attr\":(.*?)\\}";
                        String data = null;
                        // local_search sets itemSign 0, show_keyboard 2 and inputALinkClick 1;
                        // when none match, data stays null and actionText remains the trimmed
                        // code.
                        if (jsCode.matches(searchRegex)) {
                            itemSign = 0;
                            data = jsCode.replaceFirst(searchRegex, "$1");
                        } else if (jsCode.matches(keyboardRegex)) {
                            itemSign = 2;
                            data = jsCode.replaceFirst(keyboardRegex, "$1");
                        } else if (jsCode.matches(linkRegex)) {
                            itemSign = 1;
                            // The link form joins its three captures with commas; inputKey k,
                            // inputValue v and attr {} give k,v,{}.
                            data = jsCode.replaceFirst(linkRegex, "$1,$2,$3");
                        }
                        if (data != null) {
                            // Only the search and link forms replace actionText, turning \" back
                            // into "; for show_keyboard actionText keeps the whole trimmed code.
                            if (itemSign == 0) {
                                actionText = data.replace("\\\"", "\"");
                            } else if (itemSign == 1) {
                                actionText = data.replace("\\\"", "\"");
                            }
                        }
                    }
                    if (LiveManager.getAttachmentHandler().handleJsAction(webView.getContext(), actionText, Attachment.FROM_NOTES)) {
                        return;
                    }
                    // Runs the untrimmed original code, not actionText.
                    executeJs(jsCode);
                }
            });
        }

        /**
         * 刷新附件
         */
        private void refreshAttachmentFromJson(final Attachment attachment, final String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            try {
                List<Attachment> attList = Attachment.getAttachmentsFromJson("[" + json + "]");
                if (attList == null || attList.isEmpty()) {
                    return;
                }
                // The whole parsed list goes to the handler's refresh call before the item with
                // the same cid as attachment is opened.
                LiveManager.getAttachmentHandler().refreshAttachments(new AttachmentRefreshTask(this, attList));
                Attachment refreshed = null;
                for (Attachment item : attList) {
                    if (TextUtils.equals(attachment.getCid(), item.getCid())) {
                        refreshed = item;
                        break;
                    }
                }

                if (refreshed != null) {
                    LiveManager.getAttachmentHandler().openAttachment(webView.getContext(), refreshed);
                }
                // The listener is told of the refresh only when the original attachment is type
                // 26, whether or not a matching item was found.
                if(editorListener != null && attachment.getAttachmentType() == 26) {
                    editorListener.onVoiceAttachmentRefreshed();
                }
            } catch (Exception e) {
            }
        }

    }




    /**
     * Main-thread task posted by onClickAttachment for type 26 items: opens the attachment, then
     * notifies the listener if one is set.
     */
    class PlayVoiceTask implements Runnable {
        Attachment attachment;

        public PlayVoiceTask(Attachment att) {
            attachment = att;
        }

        @Override
        public void run() {
            LiveManager.getAttachmentHandler().openAttachment(webView.getContext(), attachment);
            if(editorListener != null) {
                editorListener.onVoiceAttachmentRefreshed();
            }
        }
    }

    /**
     * Main-thread task posted by onClickAttachment for type 29 items; it only opens the
     * attachment.
     */
    class OpenAttachmentTask implements Runnable {
        Attachment attachment;

        public OpenAttachmentTask(Attachment att) {
            attachment = att;
        }

        @Override
        public void run() {
            LiveManager.getAttachmentHandler().openAttachment(webView.getContext(), attachment);
        }
    }



    /**
     * Carries the keyboard and screen heights from clientscrollToCursorPos to the listener after
     * the 100 ms delay; it calls editorListener without checking it again.
     */
    class ScrollToCursorTask implements Runnable {
        private int keyboardHeight;
        private int screenHeight;

        public ScrollToCursorTask(int keyboardHeight, int screenHeight) {
            this.keyboardHeight = keyboardHeight;
            this.screenHeight = screenHeight;
        }

        @Override
        public void run() {
            editorListener.clientscrollToCursorPos(keyboardHeight, screenHeight);
        }
    }



}
