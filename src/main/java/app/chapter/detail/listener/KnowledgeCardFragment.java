/*
 * Shows one knowledge card in a web view and bridges the page to native video playback. onCreate
 * takes the knowledge and card ids from the arguments or saved state and finds the card in the
 * activity-scoped chapter view model. It then sets a built card URL, except for layer 1, where
 * onPageLoaded instead fills a raw HTML template and passes it with fetched card data to an
 * observer. Links with the nativeapi: scheme are intercepted: "onload" sets the card index, and
 * other payloads are decoded as JSON; videos go through a local file check, a Wi-Fi prompt or
 * straight to the player. EventBus label events are pushed into the page as JavaScript.
 */
package app.chapter.detail.listener;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;
import app.cache.DataCache;
import app.chapter.detail.remote.ChapterDetailState;
import app.common.callback.ActionCallback;
import app.common.util.NetworkUtils;
import app.common.util.StringUtils;
import app.config.ApiConfig;
import app.chapter.config.ApiSwitches;
import app.config.api.ChapterApi;
import app.course.player.listener.LabelPair;
import app.config.AppPaths;
import app.permission.PermissionRequest;
import app.common.dialog.ConfirmDialog;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.android.common.utils.DateUtils;
import com.android.common.utils.LogUtils;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.KnowledgeCard;
import com.elnoren.misavio.aphone.ui.chapter.detail.viewmodel.ChapterDetailViewModel;
import com.elnoren.mobile.R;
import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.elnoren.mobile.player.course.model.CoursePlayerData;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

@NBSInstrumented
public class KnowledgeCardFragment extends WebAppViewerFragment {

    /**
     * Card matched in onCreate from the view model by the two ids; buildPageUrl and
     * requestCardData substitute defaults when it is null.
     */
    public KnowledgeCard knowledgeCard;
    /**
     * Both ids come from the arguments, or from saved state when the arguments carry no card id,
     * and are written back in onSaveInstanceState.
     */
    public String knowledgeId;
    public String cardId;
    public ChapterDetailViewModel chapterViewModel;
    /**
     * Becomes true once the user accepts playing over a non-Wi-Fi network. From then on this
     * instance skips the Wi-Fi prompt; the flag is not kept in saved state.
     */
    public boolean networkAllowed;

    /**
     * Static bridge to the private resolveBaseUrl for callers that hold a fragment reference.
     */
    public static String getBaseUrl(KnowledgeCardFragment fragment) {
        return fragment.resolveBaseUrl();
    }

    /**
     * The ids are stored as arguments so a recreated fragment can read them again in onCreate;
     * either may be null.
     */
    public static KnowledgeCardFragment newInstance(@Nullable String knowledgeId, @Nullable String cardId) {
        KnowledgeCardFragment fragment = new KnowledgeCardFragment();
        Bundle args = new Bundle();
        args.putString("knowledgeid", knowledgeId);
        args.putString("cardid", cardId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returning true stops the WebView from navigating. Empty URLs and every nativeapi: URL are
     * consumed here, and only other URLs load normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (StringUtils.isEmpty(url)) {
            return true;
        }
        // 页面通过 nativeapi: 协议调用原生功能
        if (url.startsWith("nativeapi:")) {
            // For example, "nativeapi:onload" becomes "onload", which only sets the card index to
            // 1 and skips decoding.
            url = url.replace("nativeapi:", "");
            if ("onload".equals(url)) {
                chapterViewModel.setCardIndex(1);
                return true;
            }
            try {
                // The rest is URL-encoded JSON. Decoding or handling errors are printed, and the
                // URL still counts as consumed.
                url = URLDecoder.decode(url, "utf-8");
                handleNativeVideo(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    private void handleNativeVideo(String url) {
        try {
            // Only a payload whose "type" is "video" acts. getString throws when "type" is
            // missing, and the catch below logs it; objectid is read with optString, so its
            // absence does not throw.
            JSONObject object = NBSJSONObjectInstrumentation.init(url);
            String type = object.getString("type");
            String objectId = object.optString("objectid");
            if ("video".equals(type)) {
                ChapterDetailState chapterState = chapterViewModel.getChapterState();
                String comeFrom = chapterState.getRole();
                // 首先判断本地是否存在该文件，如果存在则直接打开
                String filePath = AppPaths.VIDEO_DIR + File.separator + objectId + ".mp4";
                // A downloaded copy named after the object id (objectid abc gives
                // VIDEO_DIR/abc.mp4) is played after the storage permission check, with no network
                // check at all.
                if (new File(filePath).exists()) { // 判断文件是否存在
                    // The player is still given the decoded JSON, not the file path.
                    playWithPermission(url, comeFrom);
                    return;
                }
                // 本地不存在该文件,判断当前网络环境
                if (!NetworkUtils.isWifiConnected(hostActivity) && !networkAllowed) {
                    // Reached only when off Wi-Fi and mobile playback has not yet been allowed in
                    // this fragment; otherwise the player opens at once.
                    showWifiDialog(url, comeFrom);
                } else {
                    launchPlayer(url, comeFrom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Accepting sets networkAllowed before launching, so later videos skip this dialog. The forbid
     * button gets no listener, so nothing plays.
     */
    private void showWifiDialog(final String videoData, final String comeFrom) {
        ConfirmDialog wifiDialog = new ConfirmDialog(hostActivity);
        wifiDialog.setMessage(R.string.network_not_wifi_hint)
                .setPositiveButton(com.fanzhou.R.string.dialog_network_allow, (dialog, which) -> {
                    networkAllowed = true;
                    launchPlayer(videoData, comeFrom);
                    dialog.dismiss();
                })
                .setNegativeButton(com.fanzhou.R.string.dialog_network_forbid, null);
        wifiDialog.show();
    }

    /**
     * Player input goes through the DataCache singleton under "CoursePlayer" instead of intent
     * extras, so the player screen must read that key. The title comes from the card, so
     * knowledgeCard must be set by this point.
     */
    private void launchPlayer(final String videoJson, final String comeFrom) {
        CoursePlayerData playerData = new CoursePlayerData();
        playerData.setVideoJson(videoJson);
        playerData.setVideoTitle(getVideoTitle());
        playerData.setComeFrom(comeFrom);
        DataCache.getInstance().put("CoursePlayer", playerData);
        // 打开播放器页面
        hostActivity.startActivity(new Intent(hostActivity, CoursePlayerActivity.class));
    }

    /**
     * Storage write permission is requested before a local file is played. A denial, with or
     * without a rationale, shows the same toast, and a host that is not an AppCompatActivity gets
     * no playback.
     */
    private void playWithPermission(final String videoJson, final String comeFrom) {
        if (hostActivity instanceof AppCompatActivity) {
            new PermissionRequest((AppCompatActivity) hostActivity)
                    .request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(permission -> {
                                if (permission.granted) {
                                    launchPlayer(videoJson, comeFrom);
                                } else if (permission.shouldShowRationale) {
                                    ToastUtils.show(hostActivity, R.string.public_permission_external_storage_failed);
                                } else {
                                    ToastUtils.show(hostActivity, R.string.public_permission_external_storage_failed);
                                }
                            }
                    );
        }
    }

    /**
     * Falls back to knowledgeTitile when StringUtils.isEmpty reports the card title empty.
     */
    private String getVideoTitle() {
        if (StringUtils.isEmpty(knowledgeCard.title)) {
            return knowledgeCard.knowledgeTitile;
        }
        return knowledgeCard.title;
    }

    /**
     * Without a card, the knowledge id is blank and the index is 0. The id is turned into a string
     * by concatenation, so a numeric knowledgeid such as 42 becomes "42".
     */
    private String buildPageUrl() {
        String knowledgeId = knowledgeCard != null ? knowledgeCard.knowledgeid + "" : "";
        int cardIndex = knowledgeCard == null ? 0 : knowledgeCard.position;
        ChapterDetailState chapterState = chapterViewModel.getChapterState();
        return ChapterApi.buildCardUrl(chapterState.getClazzId(), chapterState.getCourseId(), knowledgeId, cardIndex, 1, chapterState.getEditableText());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        knowledgeId = args.getString("knowledgeid");
        cardId = args.getString("cardid");
        // Saved state is read only when the arguments have no card id, and then it replaces both
        // ids.
        if (cardId == null && savedInstanceState != null) {
            knowledgeId = savedInstanceState.getString("knowledgeid");
            cardId = savedInstanceState.getString("cardid");
        }
        // The view model is scoped to the host activity, so this fragment shares chapter state
        // with the activity and its listeners. findCard must run after this line.
        chapterViewModel = ViewModelProviders.of(getActivity()).get(ChapterDetailViewModel.class);
        knowledgeCard = chapterViewModel.findCard(knowledgeId, cardId);
        WebViewerParams params = new WebViewerParams();
        String pageUrl = "";
        // For layer 1 no card URL is set here; onPageLoaded loads the content from the raw
        // template instead.
        if (chapterViewModel.getChapterState().getLayer() != 1) {
            pageUrl = buildPageUrl();
        }
        params.setUrl(pageUrl);
        applyParams(this, params);
        // Registered after setup and unregistered in onDestroy, so label events reach the fragment
        // only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("knowledgeid", knowledgeId);
        outState.putString("cardid", cardId);
    }

    /**
     * Hands a label's title and summary to the page's proxy_completed function through a
     * javascript: URL.
     */
    @Subscribe
    public void pdateJsReceiver(LabelPair labelPair) {
        getWebViewHolder().getWebView().loadUrl("javascript:proxy_completed(" + toJsString(labelPair.getTitle()) + "," + toJsString(labelPair.getSummary()) + ");");
    }

    /**
     * For example, the title 50%"off becomes "50%25\"off" here and reaches the script as the
     * literal 50%"off.
     */
    private static String toJsString(String text) {
        // Quoted as a script string literal; '%' is kept literal because javascript: URLs are decoded.
        return JSONObject.quote(text).replace("%", "%25");
    }

    /**
     * Only layer 1 chapters take this path. The card description is the content, with null turned
     * into an empty string.
     */
    @Override
    public void onPageLoaded(String url) {
        if (chapterViewModel.getChapterState().getLayer() == 1) {
            String pageUrl = knowledgeCard.description != null ? knowledgeCard.description : "";
            loadContentPage(pageUrl);
        }
    }

    /**
     * Fills the {domain}, {content} and {date} placeholders, then fetches card data. The data and
     * the template go to HtmlContentObserver, which is bound to this fragment's lifecycle;
     * CardRetryCallback is given the same url.
     */
    public void loadContentPage(String url) {
        String template = readRawResource(R.raw.template);
        template = template.replace("{domain}", ApiConfig.HOST).replace("{content}", url).replace("{date}", DateUtils.getDateTimeByDay(System.currentTimeMillis()));
        // A template that fails to load comes back as an empty string, so this check stops before
        // any request is made.
        if (StringUtils.isBlank(template)) {
            return;
        }
        final LiveData<Resource2<String>> data = requestCardData(new CardRetryCallback(this, url));
        data.observe(this, new HtmlContentObserver(this, template));
    }

    /**
     * Static setter so other classes can change the prompt flag; returns the value it set.
     */
    public static boolean setNetworkAllowed(KnowledgeCardFragment fragment, boolean networkAllowed) {
        fragment.networkAllowed = networkAllowed;
        return networkAllowed;
    }

    /**
     * Static bridge to the private launchPlayer.
     */
    public static void startPlayer(KnowledgeCardFragment fragment, String videoJson, String comeFrom) {
        fragment.launchPlayer(videoJson, comeFrom);
    }

    /**
     * The card address is built from a format template with six values in this order: clazz id,
     * course id, knowledge id, card id, puid, editable text. The knowledge id comes from the
     * chapter state, not from the fragment's own field.
     */
    private LiveData<Resource2<String>> requestCardData(ActionCallback callback) {
        ChapterDetailState chapterDetailState = chapterViewModel.getChapterState();
        String clazzId = chapterDetailState.getClazzId();
        String courseId = chapterDetailState.getCourseId();
        String knowledgeId = chapterDetailState.getKnowledgeId();
        String cardId = knowledgeCard != null ? knowledgeCard.id + "" : "";
        String puid = AccountManager.getInstance().getAccount().getPuid();
        String editableText = chapterDetailState.getEditableText();
        String pageUrl = String.format(ChapterApi.getCardUrlTemplate(), clazzId, courseId, knowledgeId, cardId, puid, editableText);
        // Every occurrence of BASE_URL in the formatted address is swapped for TEST_BASE_URL,
        // matching the choice made in resolveBaseUrl.
        if (ApiSwitches.testMode) {
            pageUrl = pageUrl.replace(ApiConfig.BASE_URL, ApiConfig.TEST_BASE_URL);
        }
        String baseUrl = resolveBaseUrl();
        return chapterViewModel.getRepository().loadCourseDetail(baseUrl, pageUrl, this, callback);
    }

    private String resolveBaseUrl() {
        return ApiSwitches.testMode ? ApiConfig.TEST_BASE_URL : ApiConfig.BASE_URL;
    }

    /**
     * Reads the raw resource line by line and joins the lines without separators, so line breaks
     * in the template are lost. Any failure is logged and returns an empty string.
     */
    private String readRawResource(int id) {
        InputStream inputStream = null;
        try {
            // 读取res/raw下的文件资源
            inputStream = getResources().openRawResource(id);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            while ((line = bufferedReader.readLine()) != null)
                stringBuilder.append(line);
            return stringBuilder.toString();
        } catch (Exception e) {
            LogUtils.e(e.toString(), e);
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
