/*
 * Manages one screen-casting session from a single shared instance that holds a cast state (none,
 * idle or active), a set of state listeners and a per-account cast URL kept in preferences. Each
 * method that pushes data to the cast screen returns without a request unless state is
 * STATE_ACTIVE, except updateStatus. Those methods build either a JSON payload (buildCastJson,
 * buildControlJson) or a form map of strings, post it through ApiClient, and attach a callback
 * object that receives this manager. State changes come from setState or assignState and reach
 * listeners only when notifyStateChanged is called, which also wipes the preferences file once the
 * state is idle. openVideoLink and openWebLink instead build an encoded query string and open the
 * player page through the link registry.
 */
package screencast;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.elnoren.study.account.AccountManager;
import com.elnoren.webkit.WebLink;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import app.protect.network.ApiClient;
import app.protect.util.PreferenceHelper;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.web.link.WebLinkRegistry;
import common.json.UrlList;
import screencast.api.ScreenCastApi;
import screencast.api.ScreenCastUrls;

/**
 * JSON in this class is parsed and serialized through NBSJSONObjectInstrumentation rather than
 * directly on JSONObject, alongside this instrumentation annotation.
 */
@NBSInstrumented
public class ScreenCastManager {

    /**
     * STATE_NONE is the initial state, and the send guards below act only on STATE_ACTIVE.
     * STATE_IDLE is the value on which notifyStateChanged and clearCastUrl wipe the preferences
     * file.
     */
    public static final int STATE_NONE = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    /**
     * Preferences file name; it is cleared as a whole, so the stored URLs of every account under
     * it go at once.
     */
    public static final String PREF_NAME = "screenManager";

    /**
     * Volatile so that double-checked locking in getInstance never lets another thread see a
     * reference to a partly constructed manager.
     */
    public static volatile ScreenCastManager instance = null;
    /**
     * Starts as STATE_NONE, so a new manager sends nothing until setState or assignState moves it
     * to STATE_ACTIVE.
     */
    public int state = STATE_NONE;
    /**
     * A copy-on-write set: notifyStateChanged iterates a snapshot, so a listener that removes
     * itself during onStateChanged causes no ConcurrentModificationException, and adding an equal
     * listener twice keeps one entry.
     */
    public CopyOnWriteArraySet<TaskIndexListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Re-entrancy flag: a notifyStateChanged call made from inside a listener callback returns at
     * once instead of notifying again.
     */
    public boolean notifying = false;

    /**
     * Suffix appended to the account puid to build the preference key, so puid "123" stores its
     * URL under "123screen_cast_url" and each account keeps its own value.
     */
    public static final String SCREEN_CAST_URL_KEY = "screen_cast_url";

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the outer check from creating two managers.
     */
    public static ScreenCastManager getInstance() {
        if (instance == null) {
            synchronized (ScreenCastManager.class) {
                if (instance == null) {
                    instance = new ScreenCastManager();
                }
            }
        }
        return instance;
    }

    // 保存投屏地址
    public void saveCastUrl(Context context, String url) {
        // The account is read at call time, so after an account switch getCastUrl looks under a
        // different key and does not see this URL.
        PreferenceHelper.putString(context.getApplicationContext(), PREF_NAME, AccountManager.getInstance().getAccount().getPuid() + SCREEN_CAST_URL_KEY, url);
    }

    public String getCastUrl(Context context) {
        // Returns an empty string when nothing was stored for the current account's key.
        return PreferenceHelper.getString(context.getApplicationContext(), PREF_NAME, AccountManager.getInstance().getAccount().getPuid() + SCREEN_CAST_URL_KEY, "");
    }

    /**
     * Acts only in STATE_IDLE and then clears the whole preferences file, not just the current
     * account's key; in any other state it does nothing.
     */
    public void clearCastUrl(Context context, String castUrl) {
        if (state == STATE_IDLE) {
            PreferenceHelper.clear(context.getApplicationContext(), PREF_NAME);
        }
    }

    public void updateStatus(Context context, String url, boolean isPrepare, int data, CastCallback callback) {
        // Unlike the other senders, updateStatus has no state guard, so it runs in every state.
        if (!StringUtils.isBlank(url)) {
            ToastUtils.show(context, url);
        }
        HashMap<String, Object> params = new HashMap();
        // With isPrepare true the params map stays empty. Otherwise data 1 sends status 0 and any
        // other value sends status 1, e.g. data 2 gives status 1.
        if (!isPrepare) {
            if (data == 1) {
                params.put("status", 0);
            } else {
                params.put("status", 1);
            }
        }
        // This request adds a TopicDragHelper interceptor, and its callback receives both the
        // caller's CastCallback and the context.
        ApiClient.getInstance().interceptors(new TopicDragHelper(this)).baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).updateStatus(params).observeForever(new UpdateStatusCallback(this, callback, context));
    }

    // 发送投屏数据
    public void sendCastData(String url, int type) {
        // An empty url ends the call before the state is even looked at.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The nested checks amount to one test for STATE_ACTIVE, because STATE_ACTIVE differs from
        // STATE_NONE; the same pattern recurs in the methods below.
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                HashMap<String, Object> params = new HashMap<>();
                // isCrawler is always false here, so buildCastJson never adds openInCurrent for
                // this path.
                params.put("jsonData", buildCastJson(url, type, false));
                ApiClient.getInstance()
                        .baseUrl("https://x.screencast.example/")
                        .create(ScreenCastApi.class)
                        .post(ScreenCastUrls.getCastDataUrl(), params)
                        .observeForever(new SendCastDataCallback(this));
            }
        }
    }

    // 发送投屏数据，type为2时可在讲台当前页面打开
    public void sendCastDataWithOption(String url, int cmd, boolean isCrawler) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                HashMap<String, Object> params = new HashMap<>();
                // Same request as sendCastData, except that isCrawler is passed on, so cmd 2 with
                // isCrawler true adds openInCurrent 1 to the payload.
                params.put("jsonData", buildCastJson(url, cmd, isCrawler));
                ApiClient.getInstance()
                        .baseUrl("https://x.screencast.example/")
                        .create(ScreenCastApi.class)
                        .post(ScreenCastUrls.getCastDataUrl(), params)
                        .observeForever(new SendCastDataWithOptionCallback(this));
            }
        }
    }

    // 构造投屏数据Json
    public static String buildCastJson(String url, int type, boolean isCrawler) {
        // Builds {"type":type,"opt":1} and then adds the url list; for example url "u", type 2,
        // isCrawler true yields type 2, opt 1, openInCurrent 1 and urls holding "u".
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
            data.put("opt", 1);
            UrlList list = new UrlList();
            // With an empty url the JSON is returned with only type and opt, and no urls key.
            if (StringUtils.isEmpty(url)) {
                return NBSJSONObjectInstrumentation.toString(data);
            }
            // openInCurrent is added only when type is 2 and isCrawler is true; any other
            // combination omits the key.
            if (type == 2) {
                if (isCrawler) {
                    data.put("openInCurrent", 1);
                }
            }
            list.add(url);
            data.put("urls", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(data);
    }

    /**
     * 发送媒体播放地址
     *
     * @param type 类型
     * @param url  播放地址
     */
    public void sendPlayUrl(int type, String url) {
        // Only type 2 with a non-blank url sends anything. The payload comes from buildControlJson
        // with operation 0, e.g. type 2, url "v" gives {"type":2,"url":"v","opt":0}.
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                if (type == 2) {
                    try {
                        if (!StringUtils.isBlank(url)) {
                            String realUrl = ScreenCastUrls.getCastDataUrl();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("jsonData", buildControlJson(type, 0, url));
                            ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).post(realUrl, params).observeForever(new SendPlayUrlCallback(this));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sends opt as the control type with operation 0 and no url; opt -1 leaves out the type key,
     * giving just {"opt":0}.
     */
    public void sendOpt(int opt) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                String realUrl = ScreenCastUrls.getCastDataUrl();
                HashMap<String, Object> params = new HashMap<>();
                params.put("jsonData", buildControlJson(opt, 0, ""));
                ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).post(realUrl, params).observeForever(new SendOptCallback(this));
            }
        }
    }

    /**
     * A type of -1 leaves out the type key and a blank data leaves out url, while opt is always
     * written, so the smallest output is {"opt":operation}.
     */
    public static String buildControlJson(int type, int operation, String data) {
        JSONObject json = new JSONObject();
        try {
            if (type != -1) {
                json.put("type", type);
            }
            if (!StringUtils.isBlank(data)) {
                json.put("url", data);
            }
            json.put("opt", operation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(json);
    }

    /**
     * An empty handleUrl is skipped; duration is sent as its decimal string, e.g. 1500 becomes
     * "1500".
     */
    public void sendDuration(String handleUrl, long duration, int type) {
        if (StringUtils.isEmpty(handleUrl)) {
            return;
        }
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).sendDuration(handleUrl, duration + "", type).observeForever(new SendDurationCallback(this));
            }
        }
    }

    // 发送toScreen命令
    public void sendToScreen(String json) {
        // The input JSON must carry a non-zero toScreen; a missing or zero value sends nothing.
        // Otherwise it is rewrapped as {"cmd":"toScreen","content":{"opt":1,"url":toScreenUrl}}
        // under the "data" key, where a missing toScreenUrl becomes an empty string through
        // optString. Parse failures are caught and printed.
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                try {
                    if (StringUtils.isEmpty(json)) return;
                    HashMap<String, Object> params = new HashMap<>();
                    JSONObject object = NBSJSONObjectInstrumentation.init(json);
                    int toScreen = object.optInt("toScreen", 0);
                    String toScreenUrl = object.optString("toScreenUrl");
                    if (toScreen == 0) {
                        return;
                    } else {
                        JSONObject realObject = new JSONObject();
                        JSONObject content = new JSONObject();
                        realObject.put("cmd", "toScreen");
                        content.put("opt", 1);
                        content.put("url", toScreenUrl);
                        realObject.put("content", content);
                        params.put("data", NBSJSONObjectInstrumentation.toString(realObject));
                        ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).sendCommand(params).observeForever(new SendToScreenCallback(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 发送控制命令
    public void sendChapterControl(String courseId, String knowledgeId, int num, int cmd, int type) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                // Control requests share one form: a fixed resType string per method, cmd as the
                // "direction" string, and "controlMoveType" "1" only when type is 2. This one also
                // sends courseId, chapterId from knowledgeId, and num as an integer.
                String realUrl = ScreenCastUrls.getControlUrl();
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("resType", "4");
                    params.put("direction", cmd + "");
                    params.put("courseId", courseId);
                    params.put("chapterId", knowledgeId);
                    params.put("num", num);
                    if (type == 2) {
                        params.put("controlMoveType", "1");
                    }
                    ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).post(realUrl, params).observeForever(new SendChapterControlCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 发送课程控制
    public void sendCourseCommand(String courseId, int cmd, int type) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                // Same control form as sendChapterControl, with its own fixed resType and only
                // courseId as the target.
                String realUrl = ScreenCastUrls.getControlUrl();
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("resType", "8");
                    params.put("direction", cmd + "");
                    params.put("courseId", courseId);
                    if (type == 2) {
                        params.put("controlMoveType", "1");
                    }
                    ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).post(realUrl, params).observeForever(new SendCourseCommandCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 按idCode发送控制命令
    public void sendIdCodeControl(String idCode, int cmd, int type) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                // Same control form, with its own fixed resType and the target given by idCode.
                String realUrl = ScreenCastUrls.getControlUrl();
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("resType", "9");
                    params.put("direction", cmd + "");
                    params.put("idCode", idCode);
                    if (type == 2) {
                        params.put("controlMoveType", "1");
                    }
                    ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).post(realUrl, params).observeForever(new SendIdCodeControlCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 发送通知投屏状态，1为打开，0为离开
    public void updateNoticeState(String idCode, int opt) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                // opt is passed through unchanged with idCode; there is no local payload building.
                ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).sendNotice(idCode, opt).observeForever(new SendNoticeCallback(this));
            }
        }
    }

    // 按uuid发送控制命令
    public void sendUuidControl(String uuid, int cmd, int type) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                // Same control form, with its own fixed resType and the target given by uuid.
                String realUrl = ScreenCastUrls.getControlUrl();
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("resType", "3");
                    params.put("direction", cmd + "");
                    // Concatenating with "" turns a null uuid into the text "null" rather than a
                    // null value.
                    params.put("uuid", "" + uuid);
                    if (type == 2) {
                        params.put("controlMoveType", "1");
                    }
                    ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).post(realUrl, params).observeForever(new SendUuidControlCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 发送定向命令
    public void sendDirectedCommand(String url, int cmd, int type) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                // Here url is JSON text rather than an address: every key of its "data" object is
                // copied as a string into params after direction and controlMoveType, so a data
                // key with one of those names overwrites it. Input without a "data" object fails
                // on keys(), lands in the catch block, and sends nothing.
                String realUrl = ScreenCastUrls.getControlUrl();
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("direction", cmd + "");
                    if (type == 2) {
                        params.put("controlMoveType", "1");
                    }
                    JSONObject object = NBSJSONObjectInstrumentation.init(url).optJSONObject("data");
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        params.put(key, object.optString(key));
                    }
                    ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).post(realUrl, params).observeForever(new SendDirectedCommandCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 发送数据对
    public void sendDataPair(String url, String uuid) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                try {
                    // uuid and url go straight to sendDataPair, with no empty check on either.
                    ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).sendDataPair(uuid, url).observeForever(new SendDataPairCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Tells the cast screen that a topic was opened (1) or closed (0) on this device. */
    public void sendTopicState(String uuid, long topicId, int open) {
        // Passes type 0, so controlMoveType is never added and open becomes the direction value.
        sendTopicControl(uuid, topicId, open, 0);
    }

    // 发送课堂主题控制
    public void sendTopicControl(String uuid, long topicId, int cmd, int type) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                // Same control form, with its own fixed resType; topicId is put as a long, not as
                // a string.
                String realUrl = ScreenCastUrls.getControlUrl();
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("resType", "6");
                    params.put("direction", cmd + "");
                    params.put("uuid", uuid);
                    params.put("topicId", topicId);
                    if (type == 2) {
                        params.put("controlMoveType", "1");
                    }
                    ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).post(realUrl, params).observeForever(new SendTopicControlCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 发送普通资源文件
    public void sendResourceControl(int sizeType, int cmd, String uuid, String url, int type) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                // sizeType is sent as resType, a non-blank uuid goes under "percent", and
                // screenUrl is put even when url is null.
                String realUrl = ScreenCastUrls.getControlUrl();
                HashMap<String, Object> params = new HashMap<>();
                params.put("direction", cmd + "");
                params.put("resType", sizeType + "");
                if (!StringUtils.isBlank(uuid)) {
                    params.put("percent", uuid);
                }
                if (type == 2) {
                    params.put("controlMoveType", "1");
                }
                params.put("screenUrl", url);
                ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).post(realUrl, params).observeForever(new SendResourceControlCallback(this));
            }
        }
    }

    // 发送投屏地址
    public void sendScreenUrl(int resType, String uuid, String url) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                // resType goes into "direction" and no resType key is sent; uuid goes under
                // "percent" only when not blank.
                String realUrl = ScreenCastUrls.getControlUrl();
                HashMap<String, Object> params = new HashMap<>();
                params.put("direction", resType + "");
                if (!StringUtils.isBlank(uuid)) {
                    params.put("percent", uuid);
                }
                params.put("screenUrl", url);
                ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).post(realUrl, params).observeForever(new SendScreenUrlCallback(this));
            }
        }
    }

    // 发送投屏消息
    public void sendMessage(Context context, String message, int messageType, String puid, long start, long end, int type) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("panelid", message); // panelId
                params.put("messageType", messageType + "");
                params.put("puid", puid);
                params.put("timeLong", start + "");
                params.put("atime", end + "");
                params.put("opt", type);
                // The request passes the arguments directly to ScreenCastApi.sendMessage, and a
                // StatisticsController observes the result.
                ApiClient.getInstance().baseUrl("https://x.screencast.example/")
                        .create(ScreenCastApi.class).sendMessage(message, messageType, puid, start, end, type).observeForever(new StatisticsController(this));
            }
        }
    }

    //发送详情消息
    public void sendMessageDetail(int tab, String message, long start, long end, int type, int action) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                // Here type becomes direction and tab becomes messageType, and the move flag
                // depends on action 2 rather than on type 2 as in the other control senders.
                String realUrl = ScreenCastUrls.getControlUrl();
                HashMap<String, Object> params = new HashMap<>();
                params.put("resType", "10");
                params.put("direction", type + "");
                params.put("messageType", tab + "");
                params.put("panelid", message); // panelId
                params.put("timeLong", start + "");
                params.put("atime", end + "");
                if (action == 2) {
                    params.put("controlMoveType", "1");
                }
                ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).post(realUrl, params).observeForever(new SendMessageDetailCallback(this));
            }
        }
    }

    /**
     * Static setter that returns the value it assigned, e.g. assignState(m, 1) returns 1; like
     * setState it does not notify listeners.
     */
    public static int assignState(ScreenCastManager manager, int state) {
        manager.state = state;
        return state;
    }

    /**
     * This accessor, getCurrentState2 and getCastState all return the same state field.
     */
    public static int getState(ScreenCastManager manager) {
        return manager.state;
    }

    public int getCurrentState2() {
        return state;
    }

    public int getCastState() {
        return state;
    }

    /**
     * Does not notify listeners; callers must follow it with notifyStateChanged for listeners and
     * idle-state cleanup to happen.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void bindListener(LifecycleOwner owner, TaskIndexListener listener) {
        // A null owner or one already destroyed is skipped, because no ON_DESTROY would follow to
        // remove the listener.
        if (owner == null || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // Skipping an existing listener also prevents a second lifecycle observer being attached
        // for it.
        if (listeners.contains(listener)) {
            // 如果是已存在，新进入的跳过
            return;
        }
        listeners.add(listener);
        // Removal is tied to the owner's ON_DESTROY, so each bound listener lives only as long as
        // its lifecycle owner.
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeListener(listener);
                }
            }
        });
    }

    /**
     * Removing a listener that was never added, or removing from an empty set, does nothing.
     */
    public void removeListener(TaskIndexListener listener) {
        if (listeners != null && !listeners.isEmpty()) {
            listeners.remove(listener);
        }
    }

    // 通知状态改变
    public void notifyStateChanged(Context context) {
        // Listeners each receive the current state before the idle-state wipe, so one that reads
        // getCastUrl during its callback still sees the stored URL. The notifying flag is reset
        // only after both steps.
        if (notifying) {
            return;
        }
        notifying = true;
        if (listeners != null && !listeners.isEmpty()) {
            Iterator<TaskIndexListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                TaskIndexListener next = iterator.next();
                next.onStateChanged(state);
            }
        }
        if (state == STATE_IDLE) {
            PreferenceHelper.clear(context.getApplicationContext(), PREF_NAME);
        }
        notifying = false;
    }

    /**
     * Only empties the set; lifecycle observers added in bindListener stay attached, and their
     * later removeListener call finds nothing to remove.
     */
    public void clearListeners() {
        if (listeners != null && !listeners.isEmpty()) {
            listeners.clear();
        }
    }

    /**
     * 打开视频投屏页面
     *
     * @param context  活动
     * @param videoUrl 视频地址
     * @param hd       高清地址
     * @param sd       标清地址
     * @param md       流畅地址
     * @param title    标题
     */
    public void openVideoLink(Context context, String videoUrl, String hd, String sd, String md, String title) {
        // Each non-blank URL is URL-encoded as UTF-8 before it is placed in the query string, so
        // its own "&" and "=" characters cannot split the outer parameters. A blank URL is passed
        // on unencoded.
        try {
            if (state != STATE_NONE) {
                if (state == STATE_ACTIVE) {
                    String realUrl = ScreenCastUrls.getPlayerUrl();
                    WebLink webLink = new WebLink();
                    String encodeUrl = videoUrl;
                    if (!StringUtils.isBlank(videoUrl)) {
                        encodeUrl = URLEncoder.encode(videoUrl, "UTF-8");
                    }
                    String anEncodeHd = hd;
                    if (!StringUtils.isBlank(hd)) {
                        anEncodeHd = URLEncoder.encode(hd, "UTF-8");
                    }
                    String anEncodeSd = sd;
                    if (!StringUtils.isBlank(sd)) {
                        anEncodeSd = URLEncoder.encode(sd, "UTF-8");
                    }
                    String anEncodeMd = md;
                    if (!StringUtils.isBlank(md)) {
                        anEncodeMd = URLEncoder.encode(md, "UTF-8");
                    }
                    webLink.setUrl(realUrl);
                    // mimeType 3 is passed for video; the query string becomes the link data,
                    // while the player page from ScreenCastUrls is the link address.
                    webLink.setData(buildVideoUrl(encodeUrl, anEncodeHd, anEncodeSd, anEncodeMd, title, 3));
                    webLink.setToolbarType(2);
                    WebLinkRegistry.getInstance().getLinkOpener().open(context, webLink);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开网页投屏页面
     *
     * @param context 活动
     * @param webUrl  网页地址
     * @param title   标题
     */
    public void openWebLink(Context context, String webUrl, String title) {
        // Same flow as openVideoLink with a single encoded address and mimeType 4.
        try {
            if (state != STATE_NONE) {
                if (state == STATE_ACTIVE) {
                    String realUrl = ScreenCastUrls.getPlayerUrl();
                    WebLink webLink = new WebLink();
                    String encodeUrl = webUrl;
                    if (!StringUtils.isBlank(webUrl)) {
                        encodeUrl = URLEncoder.encode(webUrl, "UTF-8");
                    }
                    webLink.setUrl(realUrl);
                    webLink.setData(buildSimpleVideoUrl(encodeUrl, title, 4));
                    webLink.setToolbarType(2);
                    WebLinkRegistry.getInstance().getLinkOpener().open(context, webLink);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 构造视频播放参数
    private String buildVideoUrl(String anEncodeUrl, String hd, String sd, String md, String title, int type) {
        // A blank title drops hd, sd and md as well, e.g. ("a","h","s","m","",3) gives
        // "videoURL=a&mimeType=3". Title "T" gives "videoURL=a&hd=h&sd=s&md=m&name=T&mimeType=3".
        // Only the title is encoded here; the URLs arrive already encoded from the caller.
        try {
            if (StringUtils.isBlank(title)) {
                return String.format("videoURL=%s&mimeType=%s", anEncodeUrl, type);
            } else {
                return String.format("videoURL=%s&hd=%s&sd=%s&md=%s&name=%s&mimeType=%s", anEncodeUrl, hd, sd, md, URLEncoder.encode(title, "utf-8"), type);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if encoding the title throws, which gives an empty data string.
        return "";
    }

    // 构造网页播放参数
    private String buildSimpleVideoUrl(String anEncodeUrl, String title, int type) {
        // Same as buildVideoUrl without quality variants, e.g. ("a","T",4) gives
        // "videoURL=a&name=T&mimeType=4".
        try {
            if (StringUtils.isBlank(title)) {
                return String.format("videoURL=%s&mimeType=%s", anEncodeUrl, type);
            } else {
                return String.format("videoURL=%s&name=%s&mimeType=%s", anEncodeUrl, URLEncoder.encode(title, "utf-8"), type);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An empty url is skipped; sendAllImg is passed through unchanged to the API.
     */
    public void sendUrl(String url, int sendAllImg) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).sendUrl(url, sendAllImg).observeForever(new SendUrlCallback(this));
            }
        }
    }

    /**
     * An empty url is skipped; type is passed through unchanged.
     */
    public void sendCastUrl(String url, int type) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).sendCastUrl(url, type).observeForever(new SendCastUrlCallback(this));
            }
        }
    }

    // 关闭PPT直播投屏
    public void closePptScreen() {
        // Sends a fixed cmd string under "data" through sendCommand, the same channel sendToScreen
        // uses, with no content object.
        try {
            if (state != STATE_NONE) {
                if (state == STATE_ACTIVE) {
                    HashMap<String, Object> params = new HashMap<>();
                    JSONObject object = new JSONObject();
                    object.put("cmd", "colsePPTLiveScreen");
                    params.put("data", NBSJSONObjectInstrumentation.toString(object));
                    ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).sendCommand(params).observeForever(new ClosePptCallback(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * courseId and controlMoveType go to the API unchanged, with no empty check on courseId.
     */
    public void sendCatalog(String courseId, int controlMoveType) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).sendCatalog(courseId, controlMoveType).observeForever(new SendCatalogCallback(this));
            }
        }
    }

    /**
     * The whole request target comes from ScreenCastUrls.getSlideUrl(type) and is fetched with
     * request() rather than posted with a map.
     */
    public void sendSlide(int type) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                String realUrl = ScreenCastUrls.getSlideUrl(type);
                ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).request(realUrl).observeForever(new SendSlideCallback(this));
            }
        }
    }

    /**
     * All five arguments are encoded into the URL by ScreenCastUrls.getProgressUrl, and request()
     * sends no separate body.
     */
    public void sendProgress(String courseId, String chapterId, int num, int opt, int openInCurrent) {
        if (state != STATE_NONE) {
            if (state == STATE_ACTIVE) {
                String realUrl = ScreenCastUrls.getProgressUrl(courseId, chapterId, num, opt, openInCurrent);
                ApiClient.getInstance().baseUrl("https://x.screencast.example/").create(ScreenCastApi.class).request(realUrl).observeForever(new SendProgressCallback(this));
            }
        }
    }
}
