/*
 * A fragment that shows one group topic: its body in a WebView header and its replies in a paged
 * SwipeRecyclerView, with a bottom bar for replying, praising and sharing. onCreateView registers
 * for EventBus and builds the views. onActivityCreated computes image widths and calls reloadAll,
 * which goes to loadData. Depending on fromType, loadData either fetches group info first (which
 * then posts BodyReloadEvent to load the body) or takes the body from the arguments; either way
 * bindAllData fills the page and loads replies. Replies live in replyList and pinnedReplyList and
 * are flattened into displayItems, the list the adapter shows. While a discussion topic is being
 * cast, ReplyPollHandler reloads replies every second.
 */
package app.core.main.group.topic;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.common.json.GsonHolder;
import app.common.util.DensityUtils;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.ApiUrls;
import app.core.main.active.data.ActiveRepository;
import app.core.main.attachment.ReplyAttachmentHelper;
import app.base.BaseFragment;
import app.core.main.base.IntentLauncher;
import app.core.main.cloud.CloudSaver;
import app.note.NoteArgs;
import app.core.main.course.event.CollectStateEvent;
import app.core.feature.forward.ForwardHelper;
import app.core.main.group.AttachmentMenu;
import app.core.main.group.ScoreDialogHelper;
import app.core.main.group.TopicNotifier;
import app.core.main.group.cache.ReplyCacheDao;
import app.core.main.group.common.ReadStatusTracker;
import app.core.main.group.common.TopicFolderLauncher;
import app.core.main.group.event.BodyReloadEvent;
import app.core.main.group.event.JsUiReloadEvent;
import app.core.main.group.event.ReplyReloadEvent;
import app.core.main.group.event.TopicListReloadEvent;
import app.core.main.group.popup.OrderOptionsPopup;
import app.core.main.listener.AttachmentChangeListener;
import app.core.feature.image.ImageCache;
import app.core.main.panel.PanelCallbacks;
import app.core.main.panel.PanelItem;
import app.core.main.resource.ResourceCollector;
import app.resource.dao.ResourceDao;
import app.resource.ui.ResourceSelectorCallbacks;
import app.client.mobile.resource.loader.AsyncLoader2;
import app.core.main.selector.AttachmentSelector;
import app.core.main.user.auth.AuthCache;
import app.core.study.contacts.UserInfoCache;
import screencast.ScreenCastManager;
import app.group.listener.DeleteConfirmListener;
import app.group.listener.DeleteConfirmState;
import app.group.listener.ListResultCallback;
import app.group.listener.PraiseResultObserver;
import app.group.listener.ScreenCastEventListener;
import app.group.listener.ReplyActionListener;
import app.group.listener.ResourceChooseClickListener;
import app.group.listener.ScrollToEndRunnable;
import app.editor.html.AttachmentEditorView;
import app.editor.html.HtmlEditorBridge;
import app.core.web.config.UrlConfig;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.forward.ForwardHeader;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.PraiseReplyResult;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.ReplyPosition;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.TopicReplyCache;
import com.elnoren.mobile.group.TopicReplyOrder;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.bean.PrefixItem;
import com.elnoren.mobile.group.bean.ScoreItem;
import com.elnoren.mobile.group.bean.TopicRewardHeader;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.topic.TopicFolderListActivity;
import com.elnoren.mobile.group.ui.CreateTopicActivityNew;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;
import com.elnoren.mobile.group.viewmodel.TopicDetailViewModel;
import com.elnoren.mobile.group.widget.TopLayoutManager;
import com.elnoren.mobile.live.LiveStatus;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.main.Model.CurrentUserAuth;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.bean.NoteHeadInfo;
import com.elnoren.mobile.note.widget.NoteDetailHeaderView;
import com.elnoren.mobile.notify.NoticeReplyTopResult;
import com.elnoren.mobile.resource.ResTopic;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.elnoren.study.screencast.view.ScreenCastController;
import com.fanzhou.common.ImageItem;
import com.fanzhou.common.PreviewConfig;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.main.mobile.common.ThreadPools;

@NBSInstrumented
public class TopicReplyController extends BaseFragment
        implements PanelCallbacks,
        AttachmentEditorView,
        View.OnClickListener {
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult. Each screen
     * this page opens for a result has its own code, so a result is never handled by the wrong
     * branch.
     */
    public static final int REQUEST_REPLY = 65285;
    public static final int REQUEST_LOGIN_INFO = 65281;
    public static final int REQUEST_CREATE_TOPIC = 65282;
    public static final int REQUEST_FOLDER_LIST = 65447;
    public static final int REQUEST_TOPIC_SEARCH = 65448;
    public static final int REQUEST_WEB_VIEWER = 65449;
    public static final int REQUEST_VALIDATE_FRIEND = 65446;
    public static final int REQUEST_CHOOSE_FOLDER = 65450;
    /**
     * Loader ids for the LoaderManager. Each load destroys its id before initLoader, so initLoader
     * creates a fresh loader instead of handing back the previous result.
     */
    public static final int LOADER_REPLY_OPERATION = 13;
    public static final int LOADER_REPLY_POSITION = 12;
    public static final int LOADER_GROUP_INFO = 10;
    /**
     * Values of the "from" argument, read into fromType. They decide which arguments readArguments
     * reads, which path loadData takes, whether the toolbar and search bar show, and whether
     * replies are paged from a cursor.
     */
    public static final int FROM_0 = 0;
    public static final int FROM_1 = 1;
    public static final int FROM_2 = 2;
    public static final int FROM_3 = 3;
    public static final int FROM_4 = 4;
    public static final int FROM_5 = 5;
    public static final int FROM_6 = 6;
    public static final int FROM_7 = 7;
    public static final int FROM_8 = 8;
    public static final int FROM_9 = 9;
    public static final int FROM_10 = 10;
    public static final int FROM_11 = 11;
    public static final int FROM_14 = 14;
    public static final int FROM_15 = 15;
    public static final int FROM_20 = 20;
    public String extraTitle;
    public SmartRefreshLayout refreshLayout;
    public String extraText;
    public SwipeRecyclerView recyclerView;
    public int sortIndex;
    public int noteType;
    public Bundle arguments;
    public Bundle extraArgs;
    public PopupWindow moreActionPopup;
    public Group group;
    public View searchBarView;
    public Topic topic;
    public String searchKeyword;
    public Activity activity;
    public LoadMoreFooter loadMoreFooter;
    public PopupWindow replyPopup;
    public ScreenCastController screenCastController;
    public TopLayoutManager layoutManager;
    public View bottomPaddingBg;
    public ReplyAttachmentHelper attachmentHelper;
    /**
     * The paged reply request in flight. requestReplies removes this LiveData's observers before
     * starting the next request, so an earlier page's result is no longer delivered once a newer
     * request exists.
     */
    public LiveData<TDataList<TopicReply>> replyLiveData;
    /**
     * Set by the pull-to-refresh listener. While it is true, loadData reloads the body from the
     * server instead of the arguments; finishRefresh clears it when the first load result comes
     * back.
     */
    public boolean needRefresh;
    public TopicBodyAdapter adapter;
    public WebView contentWebView;
    public TopicDetailViewModel viewModel;
    public HtmlEditorBridge jsBridge;
    public CourseGroupClassItem courseClassItem;
    public boolean showFrom;
    /**
     * Reply to scroll to, read from the arguments only for fromType 2, 3, 6 and 10; zero means
     * none. resetReplyList clears it on every reload except for fromType 3.
     */
    public int replyId;
    public View bottomBar;
    public int msgId;
    public Button smiliesButton;
    public String courseCircleId;
    public ImageView selectImageButton;
    public String courseTopicId;
    public View toolbarView;
    public Button praiseButton;
    public Button backButton;
    public TextView praiseCountView;
    public TextView titleView;
    public Button shareButton;
    public Button rightButton;
    public int replyTotal;
    public Button rightButton2;
    public TextView rightButton3;
    public int replyRecord;
    public boolean modified;
    public boolean dataUpdated;
    public boolean scrollPending;
    public boolean needRefreshFlag;
    public int totalReplyCount;
    public boolean fromSearch;
    public long rootId;
    public TopicBody topicBody;
    /**
     * Reply the editor answers, or null for a reply to the topic itself. Callers set it before
     * openReplyEditor, and it is cleared whenever the REQUEST_REPLY result returns.
     */
    public TopicReply parentReply;
    /**
     * Activity status from ActiveRepository. Values 1 and 2 switch rightButton3 to its end and
     * reissue modes; onEndResult sets 2 and onReissueResult sets 1.
     */
    public int collectState;
    public LoaderManager mLoaderManager;
    /**
     * Reply being edited or pinned. When the editor returns, a non-null value means the result
     * updates this reply in place instead of adding a new one.
     */
    public TopicReply editReply;
    public int replyImageWidth;
    /**
     * Created on first use in initFlowerLoader; until then getUserFlower returns null for every
     * uid.
     */
    public AsyncLoader2 flowerCache;
    public int maxImageWidth;
    /**
     * Index in replyList of a top-level reply just added, or -1. onActivityResult scrolls to the
     * new row only when it is not -1.
     */
    public int newReplyIndex;
    public TextView replyInputView;
    public TextView imageCountView;
    public UserInfoCache cacheManager;
    public TopicFolder topicFolder;
    public boolean topicLoaded;
    /**
     * Single reward header row, shared with the adapter through displayItems. initView creates it
     * before any code path can reach updateRewardHeader.
     */
    public TopicRewardHeader rewardHeader;
    /**
     * Receives the resource picked on the screen chooseFolder opens; onActivityResult passes it
     * the REQUEST_CHOOSE_FOLDER result.
     */
    private ResourceSelectorCallbacks.ResourceCallback folderCallback;
    public int replyCount;
    /**
     * The "from" argument; see the FROM_ constants. It is set once in readArguments, and only
     * onLoadPreviousClick changes it later, to FROM_0.
     */
    public int fromType;
    public boolean replyMode;
    /**
     * Becomes true after the topic was edited; buildRefreshResult returns it as canRefresh.
     */
    public boolean refreshResult = false;
    public Intent backIntent = new Intent();
    public Intent resultIntent = new Intent();
    /**
     * Rows the adapter shows. TopicBodyAdapter is built on this same list instance, so
     * buildDisplayList clears and refills it in place rather than replacing it, and
     * notifyDataSetChanged makes the change visible.
     */
    public List<Parcelable> displayItems = new ArrayList<>();
    /**
     * Top-level replies loaded so far, in page order. Child replies stay inside each reply's
     * second_data until buildDisplayList flattens them.
     */
    public List<TopicReply> replyList = new ArrayList<>();
    /**
     * Pinned replies, placed ahead of replyList in displayItems. resetReplyList clears it, and
     * NoticeTopLoaderCallbacks removes a reply from it once that reply is unpinned.
     */
    public List<TopicReply> pinnedReplyList = new ArrayList<>();
    public TopicReplyOrder replyOrder = new TopicReplyOrder();
    public ArrayList<Topic> updatedTopics = new ArrayList<>();
    public ArrayList<TopicFolder> folders = new ArrayList<>();
    public UpdateListener adapterListener = new UpdateListener();
    public boolean folderChanged = false;
    public boolean listVisible = true;
    public int pageNumber = 1;
    public boolean isAdmin = false;
    public Handler mainHandler = new Handler();
    /**
     * Drives the one-second reply reload while a discussion topic is being cast; onDestroy stops
     * it.
     */
    public ReplyPollHandler replyPoll = new ReplyPollHandler();
    /**
     * Activity id, where -1 means none. It comes from the arguments for fromType 11, or else from
     * the transInfo JSON of the body in loadActiveInfo.
     */
    public long activeId = -1L;
    /**
     * Paging cursor: the id of the last reply loaded, sent as lastValue. An empty string asks for
     * the first page. ReplyPositionLoaderCallbacks sets it just below a target reply.
     */
    public String lastValue = "";
    /**
     * Sent as lastAuxValue with every paged request; requestReplies turns null into an empty
     * string.
     */
    public String lastAuxValue = "";
    /**
     * Time of the last attachment tap that was accepted, used for the 500 ms debounce in
     * onAttachmentIndexed.
     */
    public long lastClickTime = 0L;
    public int replyPageIndex = 0;
    /**
     * The footer and the list both get this listener, so either one reaching the end loads the
     * next page from lastValue.
     */
    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadRepliesWithParams();
        }
    };
    public boolean showRewardHeader = true;
    /**
     * Lets highlightReplyOnce act for fromType 9 only the first time it is called.
     */
    public boolean highlightPending = true;
    /**
     * Registered with AttachmentSelector in onCreateView and unregistered in onDestroy; each
     * change redraws the list.
     */
    public AttachmentChangeListener cacheListener = new AttachmentChangeListener() {
        @Override
        public void onAttachmentChanged() {
            notifyDataSetChanged();
        }
    };
    /**
     * Set by prepareShare. recordShareResult sends the cast play URL only while this is set and
     * then clears it, so one return from the web viewer sends it once.
     */
    public boolean pendingShare = false;

    /**
     * Asks ActiveRepository to end activity activeId, observed for this fragment's lifecycle. A
     * null result is ignored; otherwise onEndResult moves collectState to 2 or shows the server
     * message.
     */
    private void endActive() {
        ActiveRepository.getInstance().end(activeId).observe(this, new Observer<Result>() {
            @Override
            public void onChanged(@Nullable Result result) {
                if (result != null) {
                    onEndResult(result);
                }
            }
        });
    }

    /**
     * Scrolls to replyId once the replies are in displayItems; a replyId of 0 or an empty
     * replyList does nothing. The index is looked up in displayItems, and an index past the
     * adapter's count is skipped. A reply not found at all shows a toast. The 500 ms delay lets
     * the redraw finish before scrollToPosition reads the visible range.
     */
    private void scrollToReply() {
        if (this.replyId != 0 && this.replyList.size() > 0) {
            int position = indexOfReply(this.displayItems);
            if (position >= 0) {
                if (position < this.adapter.getItemCount()) {
                    this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToPosition(position);
                        }
                    }, 500L);
                }
            } else {
                ToastUtils.show(this.activity, "该回复已删除");
            }
        }
    }

    /**
     * For fromType 9 only, posts ScrollToEndRunnable after 500 ms. highlightPending is cleared
     * before posting, so later calls do nothing.
     */
    private void highlightReplyOnce() {
        if (this.fromType == FROM_9 && this.highlightPending) {
            this.highlightPending = false;
            this.mainHandler.postDelayed(new ScrollToEndRunnable(this), 500L);
        }
    }

    /**
     * fromType 3 keeps replyId so a reload looks the target's position up again. Clearing
     * lastValue makes the next paged request start from the first page.
     */
    private void resetReplyList() {
        if (this.fromType != 3) {
            replyId = 0;
        }
        this.pageNumber = 1;
        this.lastValue = "";
        // Both lists are emptied here, so until the next load arrives a redraw would show only the
        // reward header and no replies.
        this.pinnedReplyList.clear();
        this.replyList.clear();
    }

    /**
     * The view model resolves the praise users with details from cacheManager, and its observer
     * redraws when they arrive. Meanwhile the praise button, the reward header and the list update
     * at once from the current topicBody.
     */
    private void bindPraiseUsers() {
        List<PraiseUser> users = this.topicBody.getPraise_users();
        this.viewModel.loadPraiseUsers(this.cacheManager, users)
                .observe(this, new Observer<List<PraiseUser>>() {
                    @Override
                    public void onChanged(@Nullable List<PraiseUser> praiseUsers) {
                        notifyDataSetChanged();
                    }
                });
        setPraiseState(this.topicBody.getIsPraise());
        updateRewardHeader();
        notifyDataSetChanged();
    }

    /**
     * Two adapter flags depend on replyList alone, not on pinned replies. With 0 replies there are
     * no replies and ordering is off; with 1 reply there are replies but ordering is still off;
     * with 2 or more both are on.
     */
    private void updateLoadState() {
        if (this.replyList.size() > 0) {
            this.adapter.setHasReplies(true);
        } else {
            this.adapter.setHasReplies(false);
        }
        if (this.replyList.size() <= 1) {
            this.adapter.setOrderEnabled(false);
        } else {
            this.adapter.setOrderEnabled(true);
        }
    }

    /**
     * The first call loads the note page into contentWebView, and bindWebClient's onPageFinished
     * binds the body once the page is ready. Later calls bind directly, because topicLoaded is
     * then true.
     */
    private void loadBody() {
        if (this.topicLoaded) {
            bindBody(this.topicBody);
        } else {
            // On the search screen (fromType 14) with a blank keyword, the page is not loaded and
            // this method returns before bindPraiseUsers runs.
            if (StringUtils.isBlank(this.searchKeyword) && this.fromType == FROM_14) {
                return;
            }
            bindWebClient();
            this.contentWebView.loadUrl(UrlConfig.getInstance(getContext()).getNoteUrl());
        }
        bindPraiseUsers();
    }

    /**
     * Body binding has to wait for the page, because bindBody pushes content through jsBridge into
     * it. onPageFinished sets topicLoaded so that later loadBody calls skip loading the page
     * again.
     */
    private void bindWebClient() {
        WebView webView = this.contentWebView;
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                topicLoaded = true;
                bindBody(topicBody);
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(client);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, client);
        }
    }

    /**
     * Forwards the topic through ForwardHelper with source type 1, the same type forwardAttachment
     * uses.
     */
    private void shareTopic() {
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(1);
        sourceData.setTopic(this.topic);
        ForwardHelper.forward(this.activity, sourceData);
    }

    /**
     * The topic is deleted only from the positive button, through a DeleteConfirmListener that
     * holds this controller and the topic; the negative button only closes the dialog.
     */
    private void showDeleteDialog() {
        new ConfirmDialog(getActivity())
                .setMessage(com.elnoren.mobile.R.string.topic_delete_info)
                .setNegativeButton(com.elnoren.mobile.R.string.comment_cancle, null)
                .setPositiveButton(com.elnoren.mobile.R.string.common_delete, new DeleteConfirmListener(new DeleteConfirmState(this, this.topic)))
                .show();
    }

    /**
     * Acts only when the topic's first prefix has type 1 and a non-blank folder name; any other
     * prefix does nothing. folderId is narrowed to int for TopicFolderLauncher.
     */
    private void openFolder() {
        List<PrefixItem> prefixItems = this.topic.getPrefix();
        if ((prefixItems != null) && (!prefixItems.isEmpty()) && (prefixItems.get(0) != null) && (prefixItems.get(0).getPrefixType() == 1)) {
            PrefixItem.PrefixFolder prefixFolder = prefixItems.get(0).getPrefixFolder();
            if ((prefixFolder != null) && (!StringUtils.isBlank(prefixFolder.folderName))) {
                TopicFolderLauncher.open(this.activity, prefixFolder.circleId, (int) prefixFolder.folderId, prefixFolder.folderName, null);
            }
        }
    }

    /**
     * Offers orders 0, 1 and 2. Picking one stores the order on replyOrder and on the adapter,
     * then posts ReplyReloadEvent, so loadTopicReplyData reloads replies from the first page in
     * that order. The popup is anchored on bottomBar.
     */
    private void showOrderPopup() {
        OrderOptionsPopup orderPopup = new OrderOptionsPopup();
        orderPopup.setCurrentOrder(this.replyOrder.getOrders());
        orderPopup.addItem(new OrderOptionsPopup.SelectListener() {
            @Override
            public void onSelected() {
                updateOrder(0);
                EventBus.getDefault().post(new ReplyReloadEvent());
            }
        }).setOrder(0)
                .setNormalColor(getResources().getColor(com.fanzhou.R.color.color_333333))
                .setSelectedColor(getResources().getColor(com.elnoren.mobile.R.color.elnoren_blue));
        orderPopup.addItem(new OrderOptionsPopup.SelectListener() {
            @Override
            public void onSelected() {
                updateOrder(1);
                EventBus.getDefault().post(new ReplyReloadEvent());
            }
        }).setOrder(1)
                .setNormalColor(getResources().getColor(com.fanzhou.R.color.color_333333))
                .setSelectedColor(getResources().getColor(com.elnoren.mobile.R.color.elnoren_blue));
        orderPopup.addItem(new OrderOptionsPopup.SelectListener() {
            @Override
            public void onSelected() {
                updateOrder(2);
                EventBus.getDefault().post(new ReplyReloadEvent());
            }
        }).setOrder(2)
                .setNormalColor(getResources().getColor(com.fanzhou.R.color.color_333333))
                .setSelectedColor(getResources().getColor(com.elnoren.mobile.R.color.elnoren_blue));
        orderPopup.show(this.activity, this.bottomBar);
    }

    /**
     * Topic id and uuid are sent as strings, and the read count comes from the current body.
     */
    private void openReadCount() {
        Intent intent = new Intent(this.activity, TopicReadersActivity.class);
        intent.putExtra("topicId", "" + this.topic.getId());
        intent.putExtra("uuid", "" + this.topic.getUuid());
        intent.putExtra("readCount", this.topicBody.getReadPersonCount());
        IntentLauncher.start(this.activity, intent);
    }

    /**
     * Also runs on JsUiReloadEvent. An empty JSON string is not sent, so the page keeps its
     * previous header.
     */
    private void sendBodyToJs() {
        String json = buildNoteHeadJson(this.topicBody);
        if (!StringUtils.isEmpty(json)) {
            jsBridge.setHeadInfo(json);
        }
    }

    /**
     * Runs whenever a body arrives, from the arguments or from loadTopicDetail; a null body does
     * nothing. copyBodyToTopic runs first so that the id and uuid used by loadReplies and the
     * other requests come from the body. After that the method records the read, binds the page,
     * loads the activity status, sets the collect button, and finally loads the replies.
     */
    private void bindAllData() {
        TopicBody body = this.topicBody;
        if (body == null) {
            return;
        }
        copyBodyToTopic(body, this.topic);
        recordTopicRead();
        loadBody();
        loadActiveInfo();
        updateCollectButton();
        loadReplies();
    }

    /**
     * Auto load-more is on. The footer gets a fixed light background and is reset so that it
     * starts in its idle state.
     */
    private void footerInit() {
        this.loadMoreFooter = new LoadMoreFooter(this.activity);
        this.recyclerView.addFooterView(this.loadMoreFooter);
        this.recyclerView.setLoadMoreView(this.loadMoreFooter);
        this.recyclerView.setAutoLoadMore(true);
        this.loadMoreFooter.setLoadMoreListener(this.loadMoreListener);
        this.recyclerView.setLoadMoreListener(this.loadMoreListener);
        this.loadMoreFooter.getFootView().setBackgroundColor(Color.parseColor("#fafafa"));
        this.loadMoreFooter.reset();
    }

    /**
     * Points the header at the current body and adds it to displayItems only if it is not already
     * there. This keeps the header single when the method runs without a clear first, as it does
     * from bindPraiseUsers.
     */
    private void updateRewardHeader() {
        this.rewardHeader.setTopicBody(this.topicBody);
        updateLoadState();
        if (!this.displayItems.contains(this.rewardHeader)) {
            this.displayItems.add(this.rewardHeader);
        }
    }

    /**
     * A topic is a discussion topic when its body uuid ends with _topicDiscuss; a blank uuid
     * counts as not. isDiscussGroup uses contains instead of endsWith and also checks the group.
     */
    private boolean isDiscussTopic() {
        String uuid = this.topicBody.getUuid();
        if (StringUtils.isBlank(uuid)) {
            return false;
        }
        return uuid.endsWith("_topicDiscuss");
    }

    /** The reply being cast (ScreenCastEventListener), or -1 when the topic is. */
    public static int getCastingReplyIndex(TopicReplyController controller) {
        return controller.currentReplyIndex();
    }

    /** The group (circle) and its class (bbsid) a collected topic names. */
    /** The resource selector's screen (GroupResourceActivity): the folder picked goes to the callback. */
    public static void chooseFolder(TopicReplyController controller, ResourceSelectorCallbacks.ResourceCallback callback) {
        // The callback is stored on the controller because the picked resource comes back later,
        // through onActivityResult. A second call made before that result arrives replaces the
        // first callback.
        controller.folderCallback = callback;
        controller.startActivityForResult(new Intent(controller.getActivity(), GroupResourceActivity.class), REQUEST_CHOOSE_FOLDER);
    }

    /**
     * Returns the current group's id; group must already be set.
     */
    public static String getFolderId(TopicReplyController controller) {
        return controller.group.getId();
    }

    /**
     * Returns the current group's bbsid.
     */
    public static String getClassId(TopicReplyController controller) {
        return controller.group.getBbsid();
    }

    /** The topic as a resource to collect, naming the group circleId and its class bbsid. */
    public static Resource createResource(TopicReplyController controller, String circleId, String bbsid) {
        Group group = new Group();
        group.setId(circleId);
        group.setBbsid(bbsid);
        // Only the name comes from the current group. The id and bbsid are the ones passed in, so
        // the resource can name a different circle than the one this page shows.
        group.setName(controller.group.getName());
        return controller.buildCollectResource(group, controller.topicBody);
    }

    /**
     * A reply typed on the page: to the reply the hint names (its id, from a reply's menu), else to
     * the topic; the replies load again once it is in.
     */
    public void sendReply(String replyText, String hint) {
        // hint must be a decimal reply id or null. Null sends -1, meaning the topic itself; any
        // other non-numeric text throws NumberFormatException from Integer.parseInt on the calling
        // thread.
        String url = ApiUrls.getAddReplyUrl(AccountManager.getInstance().getAccount().getPuid(), this.topic.getId(),
                hint == null ? -1 : Integer.parseInt(hint), 0, replyText);
        // The blocking fetch runs on the shared executor. The result is posted back through
        // mainHandler because loadReplies and the toast touch LiveData and views.
        ThreadPools.getExecutor().execute(() -> {
            TData<TopicReply> result = DepDataLoader.fetch(url, new TypeToken<TData<TopicReply>>() {
            }.getType(), true);
            this.mainHandler.post(() -> {
                // Result 1 reloads the first page of replies. Any other result shows the server's
                // error text, but only while activity is still set.
                if (result.getResult() == 1) {
                    loadReplies();
                } else if (this.activity != null) {
                    ToastUtils.show(this.activity, result.getErrorMsg());
                }
            });
        });
    }

    /**
     * position is not used: the reply becomes parentReply and the text editor opens.
     */
    public static void handleReplyClick(TopicReplyController controller, TopicReply reply, int position) {
        controller.startReply(reply);
    }

    public static void deleteReply(TopicReplyController controller, TopicReply reply) {
        controller.deleteReply(reply);
    }

    /**
     * fromReply is not used, and no puid is passed to the profile screen.
     */
    public static void openUserProfile(TopicReplyController controller, String uid, boolean fromReply) {
        controller.openUserInfo(uid, null);
    }

    /**
     * The report is sent with type reply and the reply's id as the source.
     */
    public static void reportReply(TopicReplyController controller, TopicReply reply) {
        controller.openReport("reply", reply.getId());
    }

    public static void praiseReply(TopicReplyController controller, TopicReply reply) {
        controller.praiseReply(reply);
    }

    /** A reply to a reply: answered like its parent's replies are. */
    public static void openSubReplies(TopicReplyController controller, TopicReply parent, TopicReply subReply) {
        controller.startReply(subReply);
    }

    public static UserFlower getUserFlower(TopicReplyController controller, int uid) {
        return controller.getUserFlower(uid);
    }

    /** The reply's menu, kept to be closed with the page. */
    public static void showReplyPopup(TopicReplyController controller, PopupWindow popup) {
        controller.replyPopup = popup;
    }

    /** The collect button again, once the topic was collected. */
    public static void onCollected(TopicReplyController controller) {
        // Skips the update when the view is gone, because updateCollectButton writes to
        // rightButton3.
        if (controller.getView() != null) {
            controller.updateCollectButton();
        }
    }

    /** The topic writer's profile. */
    public static void showProfile(TopicReplyController controller) {
        controller.openUserInfo("" + controller.topicBody.getCreaterId(), controller.topicBody.getSource_createrId());
    }

    public static RecyclerView getRecyclerView(TopicReplyController controller) {
        return controller.recyclerView;
    }

    /** The reply field of the bottom bar. */
    public static View getInputView(TopicReplyController controller) {
        return controller.replyInputView;
    }

    public static TopicBodyAdapter getReplyAdapter(TopicReplyController controller) {
        return controller.adapter;
    }

    public static android.content.Context getContext(TopicReplyController controller) {
        return controller.activity;
    }

    /** The topic deleted after the user confirmed it (DeleteConfirmListener). */
    public static void deleteTopic(TopicReplyController controller, Topic topic) {
        controller.deleteTopic();
    }

    /**
     * Result 1 leaves the page through onBackPressed; any other result shows the server message. A
     * null result is ignored.
     */
    private void deleteTopic() {
        this.viewModel.deleteTopic(this.group.getId(), String.valueOf(this.topic.getId()))
                .observe(this, new Observer<TData<Object>>() {
                    @Override
                    public void onChanged(@Nullable TData<Object> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getResult() == 1) {
                            activity.onBackPressed();
                        } else {
                            ToastUtils.show(activity, data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Opens the topic editor with the group, the topic, the folder when known, and maxImageWidth.
     * The edited topic comes back as REQUEST_CREATE_TOPIC.
     */
    private void editTopic() {
        Intent intent = new Intent(this.activity, CreateTopicActivityNew.class);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", this.group);
        args.putParcelable("topic", this.topic);
        TopicFolder folder = this.topicFolder;
        if (folder != null) {
            args.putParcelable("folder", folder);
        }
        args.putInt("maxW", this.maxImageWidth);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_CREATE_TOPIC);
    }

    /**
     * The activity is ended only after the user confirms; the negative button only closes the
     * dialog.
     */
    private void showEndDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setMessage("确认结束此活动？")
                .setPositiveButton(com.elnoren.mobile.R.string.end_mission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        endActive();
                    }
                })
                .setNegativeButton(com.fanzhou.R.string.dialog_cancel_button, null);
        confirmDialog.show();
    }

    /**
     * Counterpart of endActive: asks ActiveRepository to reissue activeId, and onReissueResult
     * sets collectState back to 1.
     */
    private void reissueActive() {
        ActiveRepository.getInstance().reissue(activeId).observe(this, new Observer<Result>() {
            @Override
            public void onChanged(@Nullable Result result) {
                if (result != null) {
                    onReissueResult(result);
                }
            }
        });
    }

    /**
     * Rebuilds displayItems from scratch in this order: the reward header, the pinned replies,
     * then replyList, with each top-level reply followed directly by its children. For example,
     * pinned [P] and replies [A with children a1 and a2, B] give [header, P, A, a1, a2, B]. Every
     * rebuild sets each child's parent_id to its top-level reply. The returned list leaves out the
     * header.
     */
    private List<TopicReply> buildDisplayList() {
        this.displayItems.clear();
        List<TopicReply> filteredList = new ArrayList<>();
        List<TopicReply> merged = new ArrayList<>(this.pinnedReplyList);
        merged.addAll(this.replyList);
        for (TopicReply reply : merged) {
            filteredList.add(reply);
            List<TopicReply> children = reply.getSecond_data();
            if ((children != null) && (!children.isEmpty())) {
                for (TopicReply child : children) {
                    child.setParent_id(reply.getId());
                    filteredList.add(child);
                }
            }
        }
        updateRewardHeader();
        this.displayItems.addAll(filteredList);
        return filteredList;
    }

    /**
     * Stops the pull-to-refresh spinner only when a pull started it. needRefresh also makes
     * loadData reload the body from the server, so it must be cleared here once a load finishes.
     */
    private void finishRefresh() {
        if (this.needRefresh) {
            this.needRefresh = false;
            this.refreshLayout.finishRefresh();
        }
    }

    /**
     * Returns the creator ids of top-level replies as strings, for the flower loader; children and
     * pinned replies are not included.
     */
    private List<String> collectCreatorIds() {
        List<String> uids = new ArrayList<>();
        List<TopicReply> replies = this.replyList;
        if (replies == null) {
            return uids;
        }
        Iterator<TopicReply> iterator = replies.iterator();
        while (iterator.hasNext()) {
            uids.add("" + iterator.next().getCreater_id());
        }
        return uids;
    }

    /**
     * Returns -1 before the adapter exists; otherwise it returns the adapter's playing position,
     * which onDestroy uses to find the reply being cast.
     */
    private int currentReplyIndex() {
        TopicBodyAdapter bodyAdapter = this.adapter;
        return bodyAdapter == null ? -1 : bodyAdapter.getPlayingPosition();
    }

    /**
     * onLoadPreviousClick switches fromType to FROM_0 before reloading. That makes resetReplyList
     * drop replyId and makes loadData take the body from the arguments instead of starting the
     * position lookup, so the replies load from the top.
     */
    private void initAdapter() {
        this.adapter = new TopicBodyAdapter(this.displayItems);
        bindAdapterListeners(this.adapter);
        this.adapter.setOnHeaderClickListener(new TopicBodyAdapter.OnHeaderClickListener() {
            @Override
            public void onOrderClick() {
                showOrderPopup();
            }

            @Override
            public void onScoreClick() {
                showScoreDialog();
            }

            @Override
            public void onDiscussResultClick() {
                openWebViewer();
            }

            @Override
            public void onLoadPreviousClick() {
                fromType = FROM_0;
                reloadAll();
            }
        });
    }

    /**
     * Reply images get the screen width minus 74 dp, and body images the screen width minus 24 dp.
     * For example, a 1080 px screen at density 3 gives 1080 − 222 = 858 and 1080 − 72 = 1008. Both
     * widths must be set before reloadAll, because the requests send them.
     */
    private void computeSizes() {
        this.replyImageWidth = DensityUtils.getScreenWidth(this.activity) - DensityUtils.dp2px(this.activity, 74.0F);
        this.maxImageWidth = DensityUtils.getScreenWidth(this.activity) - DensityUtils.dp2px(this.activity, 24.0F);
        reloadAll();
    }

    /**
     * Fills group, topic and the other page state from the arguments. For fromType 2 to 11, the
     * group and topic are rebuilt from plain ids, taken from any parcelled group and topic or else
     * from separate keys. The rebuilt topic carries empty permission objects until a body load
     * replaces them.
     */
    private void readArguments() {
        this.group = (Group) this.arguments.getParcelable("groupInfo");
        this.topic = (Topic) this.arguments.getParcelable("topic");
        this.topicFolder = (TopicFolder) this.arguments.getParcelable("folder");
        this.sortIndex = this.arguments.getInt("replyOrder", 0);
        this.fromType = this.arguments.getInt("from", 0);
        this.folders = this.arguments.getParcelableArrayList("folderlist");
        this.courseClassItem = (CourseGroupClassItem) this.arguments.getParcelable("courseGroupClassItem");
        this.noteType = this.arguments.getInt(NoteArgs.ARG_TYPE);
        this.showFrom = this.arguments.getBoolean("showFrom", false);
        // replyId and msgId are read only for these from values; every other value keeps replyId
        // at 0.
        if (this.fromType == 3 || this.fromType == 2 || this.fromType == 6 || this.fromType == 10) {
            this.replyId = this.arguments.getInt("replyId");
            this.msgId = this.arguments.getInt("msgId");
        }
        if (this.fromType == 11) {
            this.activeId = this.arguments.getLong("activeId");
        }
        if (this.fromType == 2 || this.fromType == 3 || this.fromType == 4
                || this.fromType == 5 || this.fromType == 6 || this.fromType == 7
                || this.fromType == 8 || this.fromType == 9 || this.fromType == 10
                || this.fromType == 11) {
            String groupId = this.arguments.getString("groupId");
            String groupName = this.arguments.getString("groupName");
            String groupBBSId = this.arguments.getString("groupBBSId");
            this.courseCircleId = this.arguments.getString("s_circleId");
            this.courseTopicId = this.arguments.getString("s_topicId");
            long topicId = this.arguments.getLong("topicId");
            String topicUuid = this.arguments.getString("uuid");
            if (this.group != null) {
                groupId = this.group.getId();
                groupBBSId = this.group.getBbsid();
                groupName = this.group.getName();
            }
            if (this.topic != null) {
                // A parcelled topic's id wins over the topicId argument; Long.parseLong throws if
                // that id is not numeric.
                topicId = Long.parseLong(this.topic.getId());
                topicUuid = this.topic.getUuid();
            }
            this.group = new Group();
            this.group.setId(groupId);
            this.group.setBbsid(groupBBSId);
            this.group.setName(groupName);
            this.topic = new Topic();
            this.topic.setId(topicId);
            this.topic.setUuid(topicUuid);
            this.topic.setGroup(this.group);
            UserAuth userAuth = new UserAuth();
            userAuth.setGroupAuth(new GroupAuth());
            userAuth.setOperationAuth(new OperationAuth());
            this.topic.setUserAuth(userAuth);
            this.replyMode = this.arguments.getBoolean("replyMode");
        }
        // Without a topic from either source, the page shows a toast and backs out.
        if (this.topic == null) {
            Toast.makeText(this.activity, "获取话题正文失败", Toast.LENGTH_SHORT).show();
            this.activity.onBackPressed();
        }
    }

    /**
     * Header order is the search bar (left out on the search screen, fromType 14) and then the
     * note header, whose WebView shows the body. The WebView is set up before it is added, so
     * jsBridge exists before the first page load.
     */
    private void setupList() {
        this.layoutManager = new TopLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        if (this.fromType != 14) {
            this.adapter.addHeader(this.searchBarView);
        }
        NoteDetailHeaderView headView = new NoteDetailHeaderView(this.activity);
        this.contentWebView = headView.getmWvContent();
        this.contentWebView.setFocusableInTouchMode(false);
        setupWebView(this.contentWebView);
        this.adapter.addHeader(headView);
        footerInit();
        // A pull sets needRefresh first, so the reload that follows fetches the body from the
        // server instead of reusing the arguments.
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                needRefresh = true;
                reloadAll();
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // scrollPending, set by scrollToPosition for a target below the screen, is cleared
                // once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollPending = false;
                }
            }
        });
    }

    /**
     * Creates the header only once, so displayItems keeps a single instance across reloads.
     */
    private void ensureRewardHeader() {
        if (this.rewardHeader == null) {
            this.rewardHeader = new TopicRewardHeader();
        }
    }

    /**
     * A tap on the bar opens ReplySearchActivity with this group, topic and body, from FROM_14 and
     * the current order, under the same keys that readArguments and loadData read for fromType 14.
     */
    private void createSearchBar() {
        this.searchBarView = View.inflate(getContext(), com.elnoren.mobile.R.layout.search_bar_normal, null);
        this.searchBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putParcelable("groupInfo", group);
                args.putParcelable("topic", topic);
                args.putParcelable("topicBody", topicBody);
                args.putInt("from", FROM_14);
                args.putInt("orderType", replyOrder.getOrders());
                Intent intent = new Intent(activity, ReplySearchActivity.class);
                intent.putExtra("args", args);
                startActivityForResult(intent, REQUEST_TOPIC_SEARCH);
            }
        });
    }

    /**
     * Resets paging and both reply lists, then runs loadData again, which reloads the group, the
     * body and the replies on the paths loadData chooses.
     */
    private void reloadAll() {
        resetReplyList();
        loadData();
    }

    /**
     * activeId comes from the arguments for fromType 11, or else from the activeId field of the
     * body's transInfo JSON. A missing or unparsable transInfo is logged, leaves -1, and no status
     * request is made.
     */
    private void loadActiveInfo() {
        if (activeId == -1L) {
            try {
                activeId = NBSJSONObjectInstrumentation.init(topicBody.getTransInfo()).optLong("activeId", -1L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (activeId == -1L) {
            return;
        }
        ActiveRepository.getInstance().getStatus(activeId).observe(this, new Observer<TData<Integer>>() {
            @Override
            public void onChanged(@Nullable TData<Integer> data) {
                // Only a successful result with data changes collectState; a value of 1 or 2 then
                // switches rightButton3 to the end or reissue mode.
                if (data != null && data.getResult() == 1 && data.getData() != null) {
                    collectState = data.getData();
                    updateCollectButton();
                }
            }
        });
    }

    /**
     * Order matters here. The search bar and reward header must exist before setupList adds
     * headers. readArguments must run before setupToolbar and setupList, which read fromType and
     * group, and before initAdapter builds the adapter on displayItems.
     */
    private void initView(View view) {
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(com.elnoren.mobile.R.id.srl_layout);
        this.recyclerView = (SwipeRecyclerView) view.findViewById(com.elnoren.mobile.R.id.rv_topic_list);
        this.bottomPaddingBg = view.findViewById(com.elnoren.mobile.R.id.bottom_padding_bg);
        this.bottomBar = view.findViewById(com.fanzhou.R.id.bottomBar);
        this.smiliesButton = (Button) this.bottomBar.findViewById(com.elnoren.mobile.R.id.btn_smilies);
        this.smiliesButton.setOnClickListener(this);
        this.selectImageButton = (ImageView) this.bottomBar.findViewById(com.elnoren.mobile.R.id.btnSelectImage);
        this.selectImageButton.setOnClickListener(this);
        this.replyInputView = (TextView) this.bottomBar.findViewById(com.elnoren.mobile.R.id.etReplyText);
        this.replyInputView.setHint(getString(com.elnoren.mobile.R.string.something_xuexitong_reply));
        this.replyInputView.setOnClickListener(this);
        this.praiseButton = (Button) this.bottomBar.findViewById(com.elnoren.mobile.R.id.btnPraise);
        this.praiseButton.setOnClickListener(this);
        this.praiseCountView = (TextView) this.bottomBar.findViewById(com.elnoren.mobile.R.id.tv_praise_count);
        this.shareButton = (Button) this.bottomBar.findViewById(com.elnoren.mobile.R.id.btnShare);
        this.shareButton.setOnClickListener(this);
        this.imageCountView = (TextView) this.bottomBar.findViewById(com.elnoren.mobile.R.id.tvImageCount);
        this.screenCastController = (ScreenCastController) view.findViewById(com.fanzhou.R.id.screen_control);
        createSearchBar();
        ensureRewardHeader();
        readArguments();
        setupToolbar(view);
        initAdapter();
        setupList();
    }

    /**
     * This list of from values takes the group-info path: GroupInfoLoaderCallbacks then posts
     * BodyReloadEvent, and loadTopicDetail binds the body and loads replies.
     */
    private void loadData() {
        if ((this.fromType == 2) || (this.fromType == 4) || (this.fromType == 1)
                || (this.fromType == 5) || (this.fromType == 7)
                || (this.fromType == 8) || (this.fromType == 6)
                || (this.fromType == 9) || (this.fromType == 10)
                || (this.fromType == 11)) {
            loadGroupInfo();
            return;
        }
        // The search screen takes its reply order from the arguments; fromType 3 starts the reply
        // position lookup.
        if (this.fromType == 14) {
            int orderType = this.arguments.getInt("orderType");
            this.replyOrder.setOrders(orderType);
        } else if (this.fromType == 3) {
            // The lookup runs while the body from the arguments binds below. When it returns, it
            // sets lastValue and calls loadGroupInfo, whose BodyReloadEvent binds the body and
            // loads the replies again from that cursor.
            loadReplyPosition();
        }
        // On a pull-to-refresh the body comes from the server; otherwise it is the topicBody
        // parcelled into the arguments.
        if (this.needRefresh) {
            EventBus.getDefault().post(new BodyReloadEvent());
        } else {
            this.topicBody = (TopicBody) this.arguments.getParcelable("topicBody");
            bindAllData();
        }
    }

    /**
     * Shows a saved draft for this topic from ReplyCacheDao: its text becomes the input hint and
     * its image count a badge. Without a draft, the default hint returns and the badge is hidden.
     * It runs from onResume, so the bar catches up whenever the page comes back into view.
     */
    private void refreshReplyHint() {
        TopicReplyCache cache = ReplyCacheDao.getInstance(getContext()).getCache(String.valueOf(this.topic.getId()));
        if (cache == null) {
            this.replyInputView.setHint(getString(com.elnoren.mobile.R.string.something_xuexitong_reply));
            this.imageCountView.setVisibility(View.GONE);
            this.imageCountView.setText("");
            return;
        }
        String content = cache.getContent();
        if (!TextUtils.isEmpty(content)) {
            this.replyInputView.setHint(content);
        } else {
            this.replyInputView.setHint(getString(com.elnoren.mobile.R.string.something_xuexitong_reply));
        }
        List<ImageItem> images = parseImageItems(cache.getImages());
        // size stays 0 when the draft's image JSON is empty or fails to parse, because
        // parseImageItems then returns an empty list.
        int size;
        if (!images.isEmpty()) {
            size = images.size();
        } else {
            size = 0;
        }
        if (size > 0) {
            this.imageCountView.setText("" + size);
            this.imageCountView.setVisibility(View.VISIBLE);
        } else {
            this.imageCountView.setVisibility(View.GONE);
            this.imageCountView.setText("");
        }
    }

    /**
     * Course groups, those with courseCircleId set, are fetched by uid and course circle id; other
     * groups by group id, bbsid and puid.
     */
    private void loadGroupInfo() {
        this.mLoaderManager.destroyLoader(LOADER_GROUP_INFO);
        Bundle bundle = new Bundle();
        bundle.putString("url",
                StringUtils.isBlank(this.courseCircleId)
                        ? ApiUrls.getGroupInfoUrl(this.group.getId(), this.group.getBbsid(), AccountManager.getInstance().getAccount().getPuid(), 256)
                        : ApiUrls.getCourseGroupInfoUrl(AccountManager.getInstance().getAccount().getUid(), 256, this.courseCircleId));
        this.mLoaderManager.initLoader(LOADER_GROUP_INFO, bundle, new GroupInfoLoaderCallbacks());
    }

    /**
     * Runs after every reply load and fetches flowers for the current reply creators. Completion
     * redraws the list so rows pick the flowers up through getUserFlower.
     */
    private void initFlowerLoader() {
        if (this.flowerCache == null) {
            this.flowerCache = new AsyncLoader2(this.activity, getLoaderManager());
            this.flowerCache.setOnLoadListener(new AsyncLoader2.LoadCallback() {
                @Override
                public void onLoadComplete() {
                    notifyDataSetChanged();
                }
            });
        }
        this.flowerCache.load(collectCreatorIds());
    }

    /**
     * Asks the server where replyId sits in the topic; ReplyPositionLoaderCallbacks turns the
     * answer into the paging cursor.
     */
    private void loadReplyPosition() {
        this.mLoaderManager.destroyLoader(LOADER_REPLY_POSITION);
        String url = ApiUrls.getReplyPositionUrl(AccountManager.getInstance().getAccount().getUid(), this.replyId);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        this.mLoaderManager.initLoader(LOADER_REPLY_POSITION, bundle, new ReplyPositionLoaderCallbacks());
    }

    /**
     * The arguments are read back in onAttach. If they are missing, onCreateView shows a toast and
     * backs out.
     */
    public static TopicReplyController newInstance(Bundle args) {
        TopicReplyController fragment = new TopicReplyController();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces replyList with the first page rather than appending to it. This path serves the
     * initial load, order changes and polling, and pinnedReplyList is left untouched. The search
     * screen (FROM_14) uses the paged, keyword-filtered path instead, and so does a jump to a reply
     * (FROM_3), from the cursor its position lookup set.
     */
    private void loadReplies() {
        if (this.fromType == FROM_14 || this.fromType == FROM_3) {
            loadRepliesWithParams();
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("order", "" + this.replyOrder.getOrders());
        // The first page is requested with the current order and the reply image width; the topic
        // id string is parsed with Long.valueOf.
        this.viewModel.loadReplies(Long.valueOf(this.topic.getId()), this.topic.getUuid(), this.replyImageWidth, args)
                .observe(this, new Observer<TDataList<TopicReply>>() {
                    @Override
                    public void onChanged(@Nullable TDataList<TopicReply> data) {
                        // finishRefresh and resetTick run before the result check. A failed load
                        // therefore still stops the spinner, and the poller may request again on
                        // its next tick.
                        finishRefresh();
                        replyPoll.resetTick();
                        if (data == null || data.getResult() != 1 || data.getData() == null) {
                            return;
                        }
                        List<TopicReply> replies = data.getData().getList();
                        replyList.clear();
                        if (replies != null) {
                            replyList.addAll(replies);
                            bindReplyAttachments(replies);
                        }
                        // the next page starts after this one's last reply, as requestReplies keeps it
                        lastValue = replyList.isEmpty() ? "" : String.valueOf(replyList.get(replyList.size() - 1).getId());
                        refreshReplies();
                        initFlowerLoader();
                        // Scrolls only when replyId is set, which on this path means fromType 2, 6
                        // or 10.
                        scrollToReply();
                    }
                });
    }

    /**
     * The paged path, which appends to replyList from lastValue; on the search screen the keyword
     * is sent as kw.
     */
    private void loadRepliesWithParams() {
        Map<String, String> args = new HashMap<>();
        args.put("order", "" + this.replyOrder.getOrders());
        if (this.fromType == FROM_14) {
            // A keyword that was never set is sent empty.
            args.put("kw", this.searchKeyword == null ? "" : this.searchKeyword);
        }
        requestReplies(args);
    }

    /**
     * On any failure the old body stays and only the refresh spinner stops; on success,
     * bindAllData runs the whole bind again.
     */
    private void loadTopicDetail() {
        HashMap<String, Object> params = new HashMap<>();
        this.viewModel.loadTopicBody(String.valueOf(this.topic.getId()), this.topic.getUuid(), this.maxImageWidth, params)
                .observe(this, new Observer<TData<TopicBody>>() {
                    @Override
                    public void onChanged(@Nullable TData<TopicBody> data) {
                        if (data != null && data.getResult() == 1 && data.getData() != null) {
                            topicBody = data.getData();
                            bindAllData();
                        } else {
                            finishRefresh();
                        }
                    }
                });
    }

    /**
     * Topic scoring uses type 1, with titleView as the anchor. Without a score item the dialog
     * starts from 0.0; with a range it also gets the range's max and min.
     */
    private void showScoreDialog() {
        ScoreDialogHelper helper = new ScoreDialogHelper();
        helper.setOnScoreListener(new ScoreDialogHelper.OnScoreListener() {
            @Override
            public void onScoreChanged() {
                notifyDataSetChanged();
            }
        });
        ScoreItem scoreItem = this.topic.getScore();
        if (scoreItem == null) {
            helper.show(this.activity, this.titleView, "" + this.topic.getId(), AccountManager.getInstance().getAccount().getPuid(), 1, 0.0D);
        } else {
            ScoreItem.ScoreRange scoreRange = scoreItem.getScoreRange();
            double myScore = this.topic.getScore().getMy_score();
            if (scoreRange != null) {
                helper.show(this.activity, this.titleView, "" + this.topic.getId(), AccountManager.getInstance().getAccount().getPuid(), 1, myScore, scoreRange.getMaxscore(), scoreRange.getMinscore());
            } else {
                helper.show(this.activity, this.titleView, "" + this.topic.getId(), AccountManager.getInstance().getAccount().getPuid(), 1, myScore);
            }
        }
    }

    /**
     * Runs when the web viewer returns. The play URL is sent only if prepareShare set pendingShare
     * and casting is active; if casting stopped in the meantime, pendingShare stays set for the
     * next return.
     */
    private void recordShareResult() {
        String url = ApiUrls.getTopicCastUrl(this.topicBody.getId());
        ScreenCastManager manager = ScreenCastManager.getInstance();
        if (this.pendingShare && manager.getCastState() == ScreenCastManager.STATE_ACTIVE) {
            manager.sendPlayUrl(2, url);
            this.pendingShare = false;
        }
    }

    /**
     * Called after every redraw by refreshReplies, and each page loaded redraws again. This chain
     * keeps fetching pages until the rows fill the list or the footer reports that loading is
     * finished. The 200 ms delay lets layout settle, so canScrollVertically sees the new rows.
     */
    private void scrollToBottomOf() {
        if (this.replyList.size() > 0 && !this.loadMoreFooter.isLoadFinished()) {
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Load the next page when the current replies do not fill the list
                    if (!recyclerView.canScrollVertically(1)) {
                        loadRepliesWithParams();
                    }
                }
            }, 200L);
        }
    }

    /**
     * Tells the cast session the topic is open (state 1; onDestroy sends 0) and wires the cast
     * controls. For a discussion topic while casting is active, it starts the one-second reply
     * polling.
     */
    private void recordTopicRead() {
        ScreenCastManager manager = ScreenCastManager.getInstance();
        manager.sendTopicState(this.topicBody.getUuid(), this.topicBody.getId(), 1);
        bindOptions(this.topicBody.getUuid(), this.topicBody.getId());
        int state = manager.getCastState();
        if (isDiscussTopic() && state == ScreenCastManager.STATE_ACTIVE) {
            this.replyPoll.startPolling();
        }
    }

    /**
     * Opens the discussion page for this body in the web viewer; its return goes to
     * recordShareResult. A null body does nothing.
     */
    private void openWebViewer() {
        TopicBody body = this.topicBody;
        if (body == null) {
            return;
        }
        String url = ApiUrls.getTopicDiscussUrl(body.getId());
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setUseClientTool(2);
        Intent intent = new Intent(this.activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivityForResult(intent, REQUEST_WEB_VIEWER);
    }

    /**
     * The praise or cancel request is chosen from the current isPraise. applyPraiseChange then
     * flips the state locally at once, without waiting for the server; PraiseResultObserver
     * receives the answer.
     */
    private void togglePraise() {
        TopicBody body = this.topicBody;
        if (body == null) {
            return;
        }
        if (body.getIsPraise() == 0) {
            this.viewModel.praiseTopic(this.topic.getUuid()).observe(this, new PraiseResultObserver(this));
        } else {
            this.viewModel.cancelPraiseTopic(this.topic.getUuid()).observe(this, new PraiseResultObserver(this));
        }
        applyPraiseChange();
    }

    /**
     * Flips isPraise and moves the count by one. For example, 4 without praise becomes 5 with
     * praise. When praising, the current user is added at the front of praise users; when
     * cancelling, the first entry with the user's uid is removed. The change then goes to the
     * button, GroupManager, TopicNotifier, ReadStatusTracker, the reward header, a
     * TopicChangedEvent and the list.
     */
    private void applyPraiseChange() {
        if (this.topicBody.getIsPraise() == 0) {
            this.topicBody.setIsPraise(1);
            this.topicBody.setPraise_count(this.topicBody.getPraise_count() + 1);
            PraiseUser praiseUser = new PraiseUser();
            // The account uid is parsed with Integer.parseInt, which throws if it is not numeric.
            praiseUser.setUid(Integer.parseInt(AccountManager.getInstance().getAccount().getUid()));
            praiseUser.setUname(AccountManager.getInstance().getAccount().getName());
            List<PraiseUser> praiseUsers = this.topicBody.getPraise_users();
            if (praiseUsers == null) {
                praiseUsers = new ArrayList<>();
                this.topicBody.setPraise_users(praiseUsers);
            }
            praiseUsers.add(0, praiseUser);
            setPraiseState(1);
            GroupManager.getInstance(this.activity).addPraise(this.topicBody.getId());
        } else {
            this.topicBody.setIsPraise(0);
            this.topicBody.setPraise_count(this.topicBody.getPraise_count() - 1);
            List<PraiseUser> praiseUsers = this.topicBody.getPraise_users();
            if (praiseUsers != null) {
                for (int i = 0; i < praiseUsers.size(); i++) {
                    if (("" + praiseUsers.get(i).getUid()).equals(AccountManager.getInstance().getAccount().getUid())) {
                        praiseUsers.remove(i);
                        break;
                    }
                }
            }
            setPraiseState(0);
            GroupManager.getInstance(this.activity).cancelPraise(this.topicBody.getId());
        }
        TopicNotifier.getInstance().notifyChanged(this.topic, NotifyFrom.TOPICBODY);
        ReadStatusTracker.getInstance().updatePraise(this.topicBody.getUuid(), this.topicBody.getIsPraise());
        // The praise area is hidden only when there are no praise users and also no replies.
        if ((this.topicBody.getPraise_users() == null) || (this.topicBody.getPraise_users().isEmpty())) {
            if ((this.replyList == null) || (this.replyList.isEmpty())) {
                this.adapter.setPraiseLayoutVisibility(View.GONE);
            }
        }
        updateLoadState();
        if (this.rewardHeader != null) {
            this.rewardHeader.setTopicBody(this.topicBody);
        }
        EventBus.getDefault().post(new TopicChangedEvent(this.topic, false));
        notifyDataSetChanged();
    }

    /**
     * The shared redraw after any change to the reply lists. It rebuilds displayItems, gives the
     * adapter the topic and cast state, and shows the empty view when replyList is empty, even if
     * pinned replies exist. It then redraws and checks whether another page is needed to fill the
     * screen.
     */
    private void refreshReplies() {
        buildDisplayList();
        this.adapter.setTopic(this.topic);
        this.adapter.setCastMode(ScreenCastManager.getInstance().getCastState() == ScreenCastManager.STATE_ACTIVE);
        if (this.replyList.size() > 0) {
            this.adapter.setEmptyViewVisibility(View.GONE);
        } else {
            this.adapter.setEmptyViewVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
        scrollToBottomOf();
    }

    /**
     * Chooses one of four modes for rightButton3, and the first match wins. Mode one is "end"
     * (collectState 1) and mode two is "reissue" (collectState 2); both require addMem 1 in a
     * discussion group. Next comes "collected", when a local resource record exists. Otherwise the
     * button offers "collect": into a folder of the user's resources that the user picks
     * (ResourceChooseClickListener), kept on the device too.
     */
    private void updateCollectButton() {
        if (this.topicBody == null) {
            return;
        }
        // The collected state is a local ResourceDao record for the current user, keyed by the
        // body id under the same catalog id that buildCollectResource sets.
        Resource res = ResourceDao.getInstance(getActivity())
                .findResource(AccountManager.getInstance().getAccount().getUid(), "100000020", "" + this.topicBody.getId());
        // The end and reissue modes need groupAuth with addMem 1 and a discussion group. Without
        // groupAuth, the button falls through to the collected or collect mode.
        if ((this.group.getGroupAuth() != null) &&
                (this.group.getGroupAuth().getAddMem() == 1) && isDiscussGroup(this.group) && this.collectState == 1) {
            this.rightButton3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.rightButton3.setText("结束");
            this.rightButton3.setBackgroundResource(0);
            this.rightButton3.setTextColor(-16737793);
            this.rightButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEndDialog();
                }
            });
        } else if ((this.group.getGroupAuth() != null) &&
                (this.group.getGroupAuth().getAddMem() == 1) && isDiscussGroup(this.group) && this.collectState == 2) {
            this.rightButton3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.rightButton3.setText("再次发放");
            this.rightButton3.setBackgroundResource(0);
            this.rightButton3.setTextColor(-16737793);
            this.rightButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reissueActive();
                }
            });
        } else if (res != null) {
            this.rightButton3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.rightButton3.setText("已收藏");
            this.rightButton3.setTextColor(-6710887);
            this.rightButton3.setBackgroundResource(com.elnoren.mobile.R.drawable.gray_btn_border_width_100);
            this.rightButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an already collected topic passes the stored record to
                    // ResourceCollector again, and the button is rebuilt when it reports back.
                    collectResource(res);
                }
            });
        } else {
            this.rightButton3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.rightButton3.setText("收藏");
            this.rightButton3.setTextColor(-16738050);
            this.rightButton3.setBackgroundResource(com.elnoren.mobile.R.drawable.blue_btn_border_width_100);
            this.rightButton3.setOnClickListener(new ResourceChooseClickListener(this));
        }
        // Every branch ends visible and enabled. setupToolbar hides the button until the first
        // body binds.
        this.rightButton3.setVisibility(View.VISIBLE);
        this.rightButton3.setEnabled(true);
    }

    public Intent getBackIntent() {
        return this.backIntent;
    }

    /**
     * A fresh intent on each call, carrying refreshResult as canRefresh.
     */
    public Intent buildRefreshResult() {
        Intent data = new Intent();
        data.putExtra("canRefresh", this.refreshResult);
        return data;
    }

    public ArrayList<TopicFolder> getFolders() {
        return this.folders;
    }

    public ArrayList<Topic> getUpdatedTopics() {
        return this.updatedTopics;
    }

    public Intent getResultIntent() {
        return this.resultIntent;
    }

    public Topic getTopic() {
        return this.topic;
    }

    public boolean isFromSearch() {
        return this.fromSearch;
    }

    public boolean isModified() {
        return this.modified;
    }

    public boolean isFromMyTopics() {
        return fromType == 7;
    }

    public boolean isFromSearchPage() {
        return fromType == 8;
    }

    /**
     * fromType 3, 10 and 6 are counted here; fromType 2 also reads replyId but is not counted.
     */
    public boolean isFromMyReplies() {
        return fromType == 3 || fromType == 10 || fromType == 6;
    }

    public boolean isFolderChanged() {
        return folderChanged;
    }

    /**
     * Any nonzero from value counts, including FROM_14 for the search screen.
     */
    public boolean hasFromSource() {
        return fromType != 0;
    }

    public boolean isHasUpdate() {
        return dataUpdated;
    }

    public boolean isNeedRefreshFlag() {
        return needRefreshFlag;
    }

    /**
     * Posted by loadData on a pull-to-refresh and by GroupInfoLoaderCallbacks. EventBus delivers
     * it only between the registration in setupView and the unregistration in onDestroy.
     */
    @Subscribe
    public void loadBodyData(BodyReloadEvent event) {
        loadTopicDetail();
    }

    /**
     * Posted after a new top-level reply raises reply_count, so the page header shows the new
     * count.
     */
    @Subscribe
    public void loadJsUiData(JsUiReloadEvent event) {
        sendBodyToJs();
    }

    /**
     * Posted by NoticeTopLoaderCallbacks after a reply is unpinned; it reloads the group, the body
     * and the replies.
     */
    @Subscribe
    public void loadTopicListData(TopicListReloadEvent event) {
        reloadAll();
    }

    /**
     * Unlike reloadAll, this reloads only the replies, keeping the body and group, and hides the
     * load-previous row. For fromType 3 resetReplyList keeps replyId but empties lastValue, so the
     * paged path starts at the first page.
     */
    @Subscribe
    public void loadTopicReplyData(ReplyReloadEvent event) {
        resetReplyList();
        adapter.setLoadPreviousVisibility(View.GONE);
        loadReplies();
    }

    public void notifyDataSetChanged() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizes need the activity, which onCreateView set. This call also starts the first load.
        computeSizes();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isFinishing()) {
            return;
        }
        // An edited topic and its body replace the current ones, refreshResult is set for the
        // caller, and TopicChangedEvent passes the new topic on. A null topic in the result is
        // ignored.
        if (requestCode == REQUEST_CREATE_TOPIC) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Topic newTopic = (Topic) data.getParcelableExtra("topic");
                if (newTopic == null) {
                    return;
                }
                this.topic = newTopic;
                this.topicBody = newTopic.getTopicBody();
                this.refreshResult = true;
                ReadStatusTracker.getInstance().updateTopic(this.topic);
                EventBus.getDefault().post(new TopicChangedEvent(this.topic, true));
            }
        } else if (requestCode == REQUEST_VALIDATE_FRIEND) {
            // Coming back from friend validation only redraws the list.
            refreshReplies();
        } else if (requestCode == REQUEST_CHOOSE_FOLDER) {
            // Only an OK result that carries a resource reaches folderCallback.
            if (resultCode == Activity.RESULT_OK && data != null && data.getParcelableExtra("resource") != null) {
                this.folderCallback.onResourceSelected((Resource) data.getParcelableExtra("resource"));
            }
        } else if (requestCode != REQUEST_LOGIN_INFO) {
            if (requestCode == REQUEST_REPLY) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    TopicReply newReply = (TopicReply) data.getParcelableExtra("reply");
                    if (newReply == null) {
                        return;
                    }
                    List<TopicReply> replies = new ArrayList<>();
                    replies.add(newReply);
                    bindReplyAttachments(replies);
                    LastReply lastReply = new LastReply();
                    lastReply.setUid(Integer.parseInt(AccountManager.getInstance().getAccount().getUid()));
                    lastReply.setName(AccountManager.getInstance().getAccount().getName());
                    lastReply.setNick(AccountManager.getInstance().getAccount().getNick());
                    lastReply.setReplyId(newReply.getId());
                    lastReply.setTime(System.currentTimeMillis());
                    lastReply.setContent(newReply.getContentTag());
                    this.topic.setLastReply(lastReply);
                    // editReply decides between updating a reply in place and adding a new one.
                    // newReplyIndex stays -1 unless a top-level reply is added.
                    TopicReply edited = this.editReply;
                    this.newReplyIndex = -1;
                    if (edited == null) {
                        this.newReplyIndex = -1;
                        TopicReply parent = this.parentReply;
                        if (parent == null) {
                            // A top-level reply goes to the end of replyList and raises
                            // reply_count. JsUiReloadEvent then pushes the new count to the page
                            // header. newReplyIndex marks it for the scroll below, which finds
                            // its row in displayItems.
                            newReply.setParent_id(-1);
                            this.replyList.add(newReply);
                            this.topicBody.setReply_count(this.topicBody.getReply_count() + 1);
                            EventBus.getDefault().post(new JsUiReloadEvent());
                            this.newReplyIndex = this.replyList.size() - 1;
                        } else if (parent.getTop() != 1) {
                            appendChildReply(newReply, this.replyList);
                        }
                    } else {
                        // An edit copies the content, images, update text and mentions.
                        // Attachments are replaced only when the returned reply has some, so an
                        // edit that returns none keeps the old list.
                        edited.setContent(newReply.getContent());
                        this.editReply.setImg_data(newReply.getImg_data());
                        this.editReply.setUpdateText(newReply.getUpdateText());
                        this.editReply.setAtTo(newReply.getAtTo());
                        if (newReply.getAttachment() != null && newReply.getAttachment().size() > 0) {
                            this.editReply.setAttachment(newReply.getAttachment());
                        }
                        this.editReply = null;
                    }
                    // parentReply is cleared after every OK result, so the next reply starts from
                    // the topic unless a caller sets it again.
                    this.parentReply = null;
                    refreshReplies();
                    EventBus.getDefault().post(new TopicChangedEvent(this.topic, true));
                    // Scrolls only to a newly added top-level reply, by its index in the rebuilt
                    // displayItems; edits and child replies keep the current scroll.
                    scrollToReplyIndex(this.newReplyIndex == -1 ? -1 : this.displayItems.indexOf(newReply));
                } else {
                    // A cancelled editor drops both targets, so the next reply is not sent as an
                    // edit or as an answer to the old parent.
                    this.editReply = null;
                    this.parentReply = null;
                }
                // While a discussion topic is being cast, one more poll tick is queued a second
                // after the editor closes.
                int state = ScreenCastManager.getInstance().getCastState();
                if (isDiscussTopic() && state == ScreenCastManager.STATE_ACTIVE) {
                    this.replyPoll.schedule();
                }
                ReadStatusTracker.getInstance().updateTopic(this.topic);
            } else if (requestCode == REQUEST_FOLDER_LIST && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        extras.getInt("isNeedFush");
                        Topic movedTopic = (Topic) extras.getParcelable("needFulsh");
                        List<TopicFolder> folderList = extras.getParcelableArrayList("folderList");
                        // The folder list is replaced only when its size changed. folderChanged
                        // then reports the change through isFolderChanged.
                        if (folderList != null && folderList.size() != this.folders.size()) {
                            this.folders.clear();
                            this.folders.addAll(folderList);
                            this.folderChanged = true;
                        }
                        if (movedTopic != null) {
                            // A moved topic is kept for getUpdatedTopics.
                            this.updatedTopics.add(movedTopic);
                        }
                    }
                }
            } else if (requestCode == REQUEST_TOPIC_SEARCH && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle args = data.getBundleExtra("args");
                    if (args != null) {
                        boolean deletedOnSearch = args.getBoolean("isDeleteTopicOnSearch");
                        boolean updated = args.getBoolean("isUpdate");
                        Topic searchTopic = (Topic) args.getParcelable("topic");
                        // A topic deleted on the search screen closes this page, but the update
                        // check below still runs.
                        if (deletedOnSearch) {
                            this.activity.onBackPressed();
                        }
                        if (searchTopic != null && updated) {
                            this.topic = searchTopic;
                            this.topicBody = searchTopic.getTopicBody();
                            refreshReplies();
                        }
                    }
                }
            } else if (requestCode == REQUEST_WEB_VIEWER) {
                recordShareResult();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The arguments are captured here, before onCreateView checks them.
        arguments = getArguments();
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the whole click for NBSActionInstrumentation.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == com.elnoren.mobile.R.id.btnLeft) {
            this.activity.onBackPressed();
        } else if (id == com.elnoren.mobile.R.id.btn_smilies) {
            // The smilies button opens the editor with input type 3, the image button with 1 and
            // the input field with 0; the value goes to the editor as inputType.
            openReplyEditor(3, false);
        } else if (id == com.elnoren.mobile.R.id.btnSelectImage) {
            openReplyEditor(1, false);
        } else if (id == com.elnoren.mobile.R.id.btnPraise) {
            togglePraise();
        } else if (id == com.elnoren.mobile.R.id.btnShare) {
            shareTopic();
        } else if (id == com.elnoren.mobile.R.id.etReplyText) {
            openReplyEditor(0, false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // activity is set here rather than in onAttach, and every setup step below uses it.
        if (getActivity() != null) {
            activity = getActivity();
        }
        attachmentHelper = new ReplyAttachmentHelper(activity, adapterListener);
        mLoaderManager = getLoaderManager();
        cacheManager = UserInfoCache.getInstance(activity);
        viewModel = ViewModelProviders.of(this).get(TopicDetailViewModel.class);
        // This registers before the arguments check, so even after the early return below the
        // listener is still unregistered in onDestroy.
        AttachmentSelector.getInstance().register(this, cacheListener);
        if (arguments == null) {
            Toast.makeText(activity, "获取话题正文失败", Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
            return null;
        }
        // Role 1 makes the user an admin, which buildNoteHeadJson uses to allow delete.
        if (isAdded()) {
            CurrentUserAuth userAuth = AuthCache.getInstance(getActivity()).getCurrentAuth();
            if (userAuth != null && userAuth.getRole() == 1) {
                isAdmin = true;
            }
        }
        View view = inflater.inflate(com.elnoren.mobile.R.layout.fragment_topic_body_new, container, false);
        setupView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // If a reply is playing, its cast URL is sent before the topic is marked closed (state 0).
        // After that, polling stops, the attachment helper is released and EventBus is
        // unregistered.
        super.onDestroy();
        AttachmentSelector.getInstance().unregister(cacheListener);
        if (this.topicBody != null) {
            int index = currentReplyIndex();
            if (index != -1) {
                // The playing position indexes the adapter's items, and the item there is cast to
                // TopicReply.
                TopicReply item = (TopicReply) this.adapter.getItem(index);
                ScreenCastManager.getInstance().sendPlayUrl(2, ApiUrls.getReplyCastUrl(item.getUuid()));
            }
            ScreenCastManager.getInstance().sendTopicState(this.topicBody.getUuid(), this.topicBody.getId(), 0);
        }
        this.replyPoll.stopPolling();
        this.attachmentHelper.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The draft hint is refreshed every time the page resumes.
        refreshReplyHint();
    }

    /**
     * The reply becomes the editor's target; the text editor opens with input type 0.
     */
    private void startReply(TopicReply parentReply) {
        this.parentReply = parentReply;
        openReplyEditor(0, false);
    }

    /**
     * CloudSaver runs its check first, and the save itself happens only inside the runnable passed
     * to it.
     */
    private void saveToCloud(Attachment attachment) {
        CloudSaver.checkBeforeSave(getContext(), new Runnable() {
            @Override
            public void run() {
                CloudSaver.saveAttachment(activity, attachment);
            }
        });
    }

    /**
     * Forwards a single attachment with the topic as a type 1 source.
     */
    private void forwardAttachment(Attachment attachment) {
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(1);
        sourceData.setTopic(this.topic);
        ArrayList<Attachment> attachments = new ArrayList<>();
        attachments.add(attachment);
        ForwardHelper.forwardAttachments(this.activity, 1, sourceData, attachments);
    }

    /**
     * Returns null before initFlowerLoader has created the loader; uids are looked up as strings.
     */
    private UserFlower getUserFlower(int uid) {
        AsyncLoader2 loader = this.flowerCache;
        if (loader == null) {
            return null;
        }
        return loader.getFlower("" + uid);
    }

    /**
     * Three cases, by the visible range. A target at or above the first visible row gets a smooth
     * scroll. A target on screen is scrolled by its child's top, so it moves to the top edge; the
     * child index is position minus the first visible row. For example, with rows 3 to 9 visible
     * and target 6, child 3's top is used. A target below the screen gets a smooth scroll and sets
     * scrollPending.
     */
    private void scrollToPosition(int position) {
        int startPosition = this.layoutManager.findFirstVisibleItemPosition();
        int endPos = this.layoutManager.findLastVisibleItemPosition();
        if (position <= startPosition) {
            this.recyclerView.smoothScrollToPosition(position);
        } else if (position <= endPos) {
            int top = this.recyclerView.getChildAt(position - startPosition).getTop();
            this.recyclerView.scrollBy(0, top);
        } else {
            this.recyclerView.smoothScrollToPosition(position);
            this.scrollPending = true;
        }
    }

    /**
     * -1 does nothing. The 200 ms delay lets the redraw lay out before scrollToPosition reads the
     * visible range.
     */
    private void scrollToReplyIndex(int index) {
        if (index != -1) {
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToPosition(index);
                }
            }, 200L);
        }
    }

    /**
     * The order is kept on replyOrder for requests and on the adapter for its header.
     */
    private void updateOrder(int newOrder) {
        this.replyOrder.setOrders(newOrder);
        this.adapter.setOrder(newOrder);
    }

    /**
     * The icon follows isPraise, and the count label is hidden at zero. The label reads topicBody,
     * so the body must be set first.
     */
    public void setPraiseState(int isPraise) {
        if (isPraise == 0) {
            this.praiseButton.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources()
                    .getDrawable(com.elnoren.mobile.R.drawable.group_unpraise), null, null, null);
        } else {
            this.praiseButton.setCompoundDrawablesWithIntrinsicBounds(this.activity.getResources()
                    .getDrawable(com.elnoren.mobile.R.drawable.group_praised), null, null, null);
        }
        if (this.topicBody.getPraise_count() == 0) {
            this.praiseCountView.setVisibility(View.GONE);
        } else {
            this.praiseCountView.setText(String.valueOf(this.topicBody.getPraise_count()));
            this.praiseCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty keyword keeps the current one and does not trigger a reload.
     */
    @Override
    public void onSearchKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            setSearchKeyword(keyword);
        }
    }

    /**
     * Parses a JSON array of strings. URL entries become server images, other entries local paths,
     * and empty entries are skipped. Bad JSON is logged and yields an empty list.
     */
    public List<ImageItem> parseImageItems(String json) {
        List<ImageItem> items = new ArrayList<>();
        if (!StringUtils.isEmpty(json)) {
            try {
                Gson gson = GsonHolder.get();
                Type type = new ListResultCallback(this).getType();
                List<String> paths = (List<String>) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                        : NBSGsonInstrumentation.fromJson(gson, json, type));
                if (paths != null && !paths.isEmpty()) {
                    for (String path : paths) {
                        if (StringUtils.isEmpty(path)) {
                            continue;
                        }
                        ImageItem item = new ImageItem();
                        if (StringUtils.isUrl(path)) {
                            item.setFromServer(true);
                            item.setImgUrl(path);
                        } else {
                            item.setImagePath(path);
                        }
                        items.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Stores the keyword, hands it to the adapter if one exists, and reloads everything so the kw
     * filter applies from the first page.
     */
    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
        TopicBodyAdapter bodyAdapter = this.adapter;
        if (bodyAdapter != null) {
            bodyAdapter.setKeyword(this.searchKeyword);
        }
        reloadAll();
    }

    /**
     * Three title styles. The search page (fromType 8) uses fixed text. A group with a nonzero
     * deptId shows its plain name. Any other group shows the my_group string in brackets before
     * the name: the prefix at 13 sp, the name in blue, and a tap on the title goes back.
     */
    public void setGroupTitle(String name) {
        if (name == null) {
            name = "";
        }
        String prefix = "[" + getString(com.elnoren.mobile.R.string.my_group) + "] ";
        if (isFromSearchPage()) {
            this.titleView.setText("话题");
        } else {
            Group currentGroup = this.group;
            if (currentGroup != null && currentGroup.getDeptId() != 0) {
                this.titleView.setTextSize(18.0F);
                this.titleView.setText(name);
                this.titleView.setOnClickListener(null);
            } else {
                String title = prefix + name;
                this.titleView.setTextSize(18.0F);
                SpannableString spannable = new SpannableString(title);
                int prefixLength = prefix.length();
                int titleLength = title.length();
                // An empty name leaves only the prefix, which is shown without spans.
                if (prefixLength >= titleLength) {
                    this.titleView.setText(spannable);
                    return;
                }
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                // does not take the span.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), prefixLength, titleLength, 33);
                spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this.activity, 13.0F)), 0, prefixLength, 33);
                this.titleView.setText(spannable);
                // The listener removes itself on the first layout pass and does nothing else.
                this.titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
                this.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission at run time. The
     * string is parsed as given, so it must already carry its scheme.
     */
    public void dialPhone(String phoneNo) {
        startActivity(new Intent("android.intent.action.CALL", Uri.parse(phoneNo)));
    }

    /**
     * The editor data takes the title with its <br> line breaks as bindBody produced them, the raw
     * rich-text content, and the topic uuid as its id.
     */
    private void fillEditorData(String title, String content) {
        EditorData data = new EditorData();
        data.setContent(content);
        data.setTitle("" + title);
        data.setId("" + this.topic.getUuid());
        this.topic.setEditorData(data);
    }

    /**
     * Matches by id and returns the instance stored in pinnedReplyList, so the caller can remove
     * that very element.
     */
    private TopicReply findPinnedReply(TopicReply reply) {
        for (int i = 0; i < this.pinnedReplyList.size(); i++) {
            TopicReply pinned = this.pinnedReplyList.get(i);
            if (pinned.getId() == reply.getId()) {
                return pinned;
            }
        }
        return null;
    }

    /**
     * A time in the current year shows as MM-dd HH:mm, any other as yyyy-MM-dd HH:mm. For example,
     * 3 May 14:05 of this year shows as 05-03 14:05. The default time zone is used.
     */
    private String formatTime(long time) {
        if (new SimpleDateFormat("yyyy").format(new Date()).toString()
                .equals(new SimpleDateFormat("yyyy").format(new Date(time)).toString())) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time)).toString();
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)).toString();
    }

    /**
     * Searches the top-level replies and, under each one, its children; the first match by id is
     * removed and the list redrawn. Pinned replies are not searched.
     */
    private void removeReply(TopicReply reply) {
        for (int i = 0; i < this.replyList.size(); i++) {
            TopicReply item = this.replyList.get(i);
            if (item.getId() == reply.getId()) {
                this.replyList.remove(i);
                refreshReplies();
                return;
            }
            List<TopicReply> children = item.getSecond_data();
            for (int j = 0; (children != null) && (j < children.size()); j++) {
                if (item.getSecond_data().get(j).getId() == reply.getId()) {
                    children.remove(j);
                    refreshReplies();
                    return;
                }
            }
        }
    }

    /**
     * Sends the cast data URL, sets pendingShare and opens the web viewer; the play URL follows in
     * recordShareResult once the viewer returns. A null body does nothing.
     */
    private void prepareShare(boolean clearData) {
        TopicBody body = this.topicBody;
        if (body == null) {
            return;
        }
        String url = ApiUrls.getTopicCastUrl(body.getId());
        ScreenCastManager.getInstance().sendCastData(url, 2);
        this.pendingShare = true;
        openWebViewer();
    }

    /**
     * The toolbar is hidden on the search screen. The right buttons start hidden; rightButton3
     * appears once updateCollectButton runs.
     */
    private void setupToolbar(View view) {
        this.toolbarView = view.findViewById(com.fanzhou.R.id.viewToolbar);
        this.toolbarView.setOnClickListener(this);
        this.backButton = (Button) view.findViewById(com.elnoren.mobile.R.id.btnLeft);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        this.titleView = (TextView) view.findViewById(com.elnoren.mobile.R.id.tvTitle);
        this.titleView.setMaxLines(2);
        if (this.fromType == 14) {
            this.toolbarView.setVisibility(View.GONE);
        } else {
            this.toolbarView.setVisibility(View.VISIBLE);
        }
        this.rightButton = (Button) view.findViewById(com.elnoren.mobile.R.id.btnRight);
        this.rightButton.setVisibility(View.GONE);
        this.rightButton2 = (Button) view.findViewById(com.elnoren.mobile.R.id.btnRight2);
        this.rightButton3 = (TextView) view.findViewById(com.elnoren.mobile.R.id.btnRight3);
        this.rightButton3.setVisibility(View.GONE);
        this.rightButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.fanzhou.R.drawable.group_shared), null, null, null);
        this.rightButton2.setOnClickListener(this);
        this.rightButton2.setVisibility(View.GONE);
        Group currentGroup = this.group;
        if (currentGroup != null) {
            setGroupTitle(currentGroup.getName());
        }
    }

    /**
     * Repeated fast clicks are dropped. Praise or cancel is chosen from the reply's current state,
     * and the old operation loader is destroyed first, so the new URL is actually requested
     * instead of the last result being returned.
     */
    private void praiseReply(TopicReply reply) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        this.mLoaderManager.destroyLoader(LOADER_REPLY_OPERATION);
        String url = reply.getIsPraise() == 0
                ? ApiUrls.getPraiseReplyUrl(AccountManager.getInstance().getAccount().getPuid(), reply.getId())
                : ApiUrls.getCancelPraiseReplyUrl(AccountManager.getInstance().getAccount().getPuid(), reply.getId());
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        this.mLoaderManager.initLoader(LOADER_REPLY_OPERATION, bundle, new PraiseReplyLoaderCallbacks(reply));
    }

    /**
     * The EventBus registration here is undone in onDestroy. extraArgs holds the same arguments
     * bundle that onAttach stored.
     */
    private void setupView(View view) {
        EventBus.getDefault().register(this);
        extraArgs = getArguments();
        initView(view);
    }

    /**
     * A discussion group has deptId 10000 and a body uuid containing _topicDiscuss; topicBody must
     * be set before this is called.
     */
    public boolean isDiscussGroup(Group group) {
        if (group == null) {
            return false;
        }
        return (group.getDeptId() == 10000)
                && !StringUtils.isBlank(this.topicBody.getUuid())
                && this.topicBody.getUuid().contains("_topicDiscuss");
    }

    /**
     * Searches only top-level replies, not children or the pinned list, and returns the stored
     * instance.
     */
    private TopicReply findReply(TopicReply reply) {
        for (int i = 0; i < this.replyList.size(); i++) {
            TopicReply item = this.replyList.get(i);
            if (item.getId() == reply.getId()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Image taps inside the body page, with the page's image list and the tapped index.
     */
    @Override
    public void onImageClick(List<String> images, int position) {
        previewImages(position, images);
    }

    /**
     * Buttons in the body page arrive by name through jsBridge, and a repeat within one second is
     * dropped. Unknown names leave action at -1 and do nothing.
     */
    @Override
    public void onClickButton(String button, String value) {
        if (CommonUtils.isFastClick(1000L)) {
            return;
        }
        int action = -1;
        switch (button) {
            case "BUTTON_DELETE":
                action = 1;
                break;
            case "BUTTON_READ_COUNT":
                action = 3;
                break;
            case "OPEN_FOLDER":
                action = 4;
                break;
            case "BUTTON_EDIT":
                action = 0;
                break;
            case "BUTTON_USER":
                action = 2;
                break;
            default:
                break;
        }
        if (action == 0) {
            editTopic();
        } else if (action == 1) {
            showDeleteDialog();
        } else if (action == 2) {
            openUserInfo("" + this.topicBody.getCreaterId(), this.topicBody.getSource_createrId());
        } else if (action == 3) {
            openReadCount();
        } else if (action == 4) {
            openFolder();
        }
    }

    /**
     * jsBridge reports page events to this fragment. JavaScript and DOM storage are on for the
     * note page, file URLs may not read other file URLs, and network images load.
     */
    private void setupWebView(WebView view) {
        this.jsBridge = new HtmlEditorBridge(view);
        this.jsBridge.setEditorListener(this);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The setting exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * The report screen gets the account's uid and puid together with the type and the source id.
     */
    private void openReport(String type, long sourceId) {
        Intent intent = new Intent(this.activity, GroupReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", AccountManager.getInstance().getAccount().getUid());
        bundle.putString("puid", AccountManager.getInstance().getAccount().getPuid());
        bundle.putString("type", type);
        bundle.putLong("sourceId", sourceId);
        intent.putExtra("args", bundle);
        startActivity(intent);
    }

    /**
     * When the fragment's clazzData argument holds course info, the profile opens in course
     * context; the result comes back as REQUEST_LOGIN_INFO and is ignored.
     */
    public void openUserInfo(String uid, String puid) {
        Intent intent = new Intent(this.activity, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("puid", puid);
        ChatCourseInfo courseInfo = (ChatCourseInfo) getArguments().getParcelable("clazzData");
        if (courseInfo != null) {
            intent.putExtra(NoteArgs.ARG_FROM, NoteArgs.FROM_COURSE);
            intent.putExtra("clazzData", courseInfo);
        }
        startActivityForResult(intent, REQUEST_LOGIN_INFO);
    }

    /**
     * Appends the next page after lastValue. An empty page tells the list that loading has
     * finished; a page with replies moves lastValue to its last reply's id. For example, a page
     * ending with reply 140 makes the next request start after 140.
     */
    private void requestReplies(Map<String, String> params) {
        params.put("lastValue", this.lastValue);
        String auxValue = this.lastAuxValue;
        params.put("lastAuxValue", auxValue == null ? "" : auxValue);
        LiveData<TDataList<TopicReply>> data = this.replyLiveData;
        if (data != null) {
            // Observers of the previous request are removed, so a slower earlier page is not
            // delivered after this request starts.
            data.removeObservers(this);
        }
        this.replyLiveData = this.viewModel.loadMoreReplies(this.topic, this.replyImageWidth, params);
        this.replyLiveData.observe(this, new Observer<TDataList<TopicReply>>() {
            @Override
            public void onChanged(@Nullable TDataList<TopicReply> result) {
                finishRefresh();
                if (result == null || result.getResult() != 1 || result.getData() == null) {
                    return;
                }
                List<TopicReply> replies = result.getData().getList();
                boolean hasData = replies != null && !replies.isEmpty();
                if (hasData) {
                    replyList.addAll(replies);
                    bindReplyAttachments(replies);
                    lastValue = String.valueOf(replies.get(replies.size() - 1).getId());
                }
                recyclerView.loadMoreFinish(!hasData, hasData);
                refreshReplies();
                initFlowerLoader();
            }
        });
    }

    /**
     * Content is flattened before it goes to jsBridge. Literal "\n" and "\r" sequences and real
     * line breaks become spaces. &quot; gets a leading backslash, and ' becomes &apos;. For
     * example, a'b followed by a line break and c becomes a&apos;b c. Line breaks in the title
     * become <br>. Without jsBridge, nothing is sent and the editor data is not filled.
     */
    private void bindBody(TopicBody body) {
        // The header WebView is asked to lay out again 50 ms later, once the new content is in.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentWebView.requestLayout();
            }
        }, 50L);
        String title = body.getTitle();
        if (!StringUtils.isBlank(title)) {
            title = title.replaceAll("\\n", "<br>");
        }
        if (this.jsBridge != null) {
            String content = body.getRtf_content();
            if (!StringUtils.isBlank(content)) {
                String escaped = content.replaceAll("\\\\n", " ").replaceAll("\n", " ")
                        .replaceAll("\\\\r", " ").replaceAll("\r", " ")
                        .replaceAll("\\&quot;", "\\\\&quot;").replaceAll("'", "&apos;");
                if (!StringUtils.isBlank(escaped)) {
                    this.jsBridge.setContent(escaped, null);
                }
            }
            sendBodyToJs();
            this.jsBridge.setTitle("" + title);
            fillEditorData(title, body.getRtf_content());
        }
    }

    /**
     * Result 1 removes the reply locally without reloading; any other result shows the server
     * message. A null result is ignored.
     */
    private void deleteReply(TopicReply reply) {
        this.viewModel.deleteReply(Long.valueOf(this.topic.getId()), String.valueOf(reply.getId()))
                .observe(this, new Observer<TData<Object>>() {
                    @Override
                    public void onChanged(@Nullable TData<Object> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getResult() == 1) {
                            removeReply(reply);
                        } else {
                            ToastUtils.show(activity, data.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Opens attachments with a 500 ms debounce and ignores taps while a pull-to-refresh is
     * running. The open is posted to the main thread.
     */
    @Override
    public void onAttachmentIndexed(Attachment attachment, int position) {
        if (System.currentTimeMillis() - this.lastClickTime < 500L) {
            return;
        }
        if (this.refreshLayout.getState() == RefreshState.Refreshing) {
            return;
        }
        this.lastClickTime = System.currentTimeMillis();
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                attachmentHelper.openAttachment(attachment, position);
            }
        });
    }

    /**
     * parentReply and editReply are bundled as they stand, so callers set them first, as
     * startReply and setEditTarget do. The result comes back as REQUEST_REPLY.
     * overridePendingTransition(0, 0) turns off the opening animation.
     */
    private void openReplyEditor(int inputType, boolean replyBody) {
        Bundle args = new Bundle();
        args.putBoolean("replyBody", replyBody);
        args.putParcelable("topic", this.topic);
        args.putParcelable("parentReply", this.parentReply);
        args.putParcelable("editReply", this.editReply);
        args.putParcelable("group", this.group);
        args.putInt("resultImageWidth", this.replyImageWidth);
        args.putInt("inputType", inputType);
        args.putInt("canChooseOriginalImg", 1);
        Intent intent = new Intent(this.activity, TopicReplyEditorActivity.class);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_REPLY);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * Downloadable types get two actions, save to cloud and forward; other types only forward.
     * Both go to handleAttachmentAction.
     */
    private void showAttachmentMenu(View anchor, Attachment attachment) {
        if (this.topic == null) {
            return;
        }
        AttachmentMenu menu = new AttachmentMenu();
        if (isDownloadableType(attachment.getAttachmentType())) {
            menu.show(this.activity, anchor,
                    new String[]{this.activity.getString(com.elnoren.mobile.R.string.save_to_cloud),
                            this.activity.getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
        } else {
            menu.show(this.activity, anchor, new String[]{this.activity.getString(com.elnoren.mobile.R.string.grouplist_forward)}, 32);
        }
        menu.setOnOperationListener(new AttachmentMenu.OnOperationListener() {
            @Override
            public void onOperate(String text) {
                handleAttachmentAction(text, attachment);
            }
        });
    }

    /**
     * Returns the first row whose reply id equals replyId; non-reply rows such as the reward
     * header are skipped. Returns -1 when there is none.
     */
    private int indexOfReply(List<Parcelable> items) {
        for (int i = 0; i < items.size(); i++) {
            Parcelable item = items.get(i);
            if ((item instanceof TopicReply) && (((TopicReply) item).getId() == this.replyId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Dispatches by comparing the menu text with string resources. The pin and unpin texts do
     * nothing here, and move and report are checked only after those two.
     */
    private void handleAttachmentAction(String text, Attachment attachment) {
        if (StringUtils.isEqual(this.activity.getString(com.elnoren.mobile.R.string.save_to_cloud), text)) {
            saveToCloud(attachment);
        } else if (StringUtils.isEqual(this.activity.getString(com.elnoren.mobile.R.string.grouplist_forward), text)) {
            forwardAttachment(attachment);
        } else if (StringUtils.isEqual(this.activity.getString(com.elnoren.mobile.R.string.topiclist_code_Edit), text)) {
            editTopic();
        } else if (StringUtils.isEqual(this.activity.getString(com.elnoren.mobile.R.string.grouplist_Delete), text)) {
            deleteTopic();
        } else if (!StringUtils.isEqual(this.activity.getString(com.fanzhou.R.string.grouplist_Top), text)
                && !StringUtils.isEqual(this.activity.getString(com.elnoren.mobile.R.string.grouplist_Unpin), text)) {
            if (StringUtils.isEqual(this.activity.getString(com.fanzhou.R.string.common_move), text)) {
                moveToFolder(this.topic);
            } else if (StringUtils.isEqual(this.activity.getString(com.elnoren.mobile.R.string.topic_Report), text)) {
                openReport("topic", this.topicBody.getId());
            }
        }
    }

    /**
     * Status 1 moves collectState to 1, posts CollectStateEvent and rebuilds the button; anything
     * else shows the message.
     */
    private void onReissueResult(Result result) {
        if (result.getStatus() == 1) {
            this.collectState = 1;
            EventBus.getDefault().post(new CollectStateEvent(this.collectState));
            updateCollectButton();
        } else {
            ToastUtils.show(getContext(), result.getMessage());
        }
    }

    /**
     * The cast controls show only while casting. Show-result calls prepareShare; the word-cloud
     * action does so only while casting; restart sends topic state 1 again. In a discussion group
     * where addMem is not 1, the reply editor opens at once. Any exception is logged.
     */
    private void bindOptions(String uuid, long id) {
        try {
            ScreenCastManager castManager = ScreenCastManager.getInstance();
            this.screenCastController.setVisibility(castManager.getCastState() == ScreenCastManager.STATE_ACTIVE ? View.VISIBLE : View.GONE);
            this.screenCastController.setControlListener(new ScreenCastEventListener(this, castManager, uuid, id));
            this.screenCastController.setOnOptionListener(new ScreenCastController.OnOptionListener() {
                @Override
                public void onShowResult() {
                    prepareShare(true);
                }

                @Override
                public void onRestart() {
                    castManager.sendTopicState(uuid, id, 1);
                }
            });
            this.screenCastController.setOnWordCloudListener(new ScreenCastController.OnWordCloudListener() {
                @Override
                public void onWordCloudClick() {
                    if (castManager.getCastState() == ScreenCastManager.STATE_ACTIVE) {
                        prepareShare(true);
                    }
                }
            });
            if (castManager.getCastState() == ScreenCastManager.STATE_ACTIVE) {
                this.screenCastController.setShowWord(isDiscussGroup(this.group));
            } else {
                this.screenCastController.setDiscussEnabled(isDiscussGroup(this.group));
            }
            if (isDiscussGroup(this.group) && this.group.getGroupAuth() != null && this.group.getGroupAuth().getAddMem() != 1) {
                openReplyEditor(0, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The move screen gets the folder list, the topic, the group, the current folder and the
     * course class; its result returns as REQUEST_FOLDER_LIST.
     */
    private void moveToFolder(Topic topic) {
        Intent intent = new Intent(getActivity(), TopicFolderListActivity.class);
        Bundle args = new Bundle();
        args.putParcelableArrayList("folder", this.folders);
        args.putParcelable("topic", topic);
        args.putParcelable("group", this.group);
        args.putParcelable("mfolder", this.topicFolder);
        args.putParcelable("courseGroupClassInfo", this.courseClassItem);
        intent.putExtras(args);
        startActivityForResult(intent, REQUEST_FOLDER_LIST);
    }

    /**
     * ResourceCollector does the collecting, and the button is rebuilt when it reports back.
     */
    private void collectResource(Resource resource) {
        ResourceCollector.collect(getActivity(), resource, new ResourceCollector.OnCollectListener() {
            @Override
            public void onCollected() {
                updateCollectButton();
            }
        });
    }

    /**
     * Every non-null image gets a preview config with edit 1, replace 0 and showOpt 1; an image
     * without a config gets a new one.
     */
    private void setImagesConfig(List<TopicImage> images) {
        if (images != null && !images.isEmpty()) {
            for (TopicImage image : images) {
                if (image != null) {
                    PreviewConfig config = image.getConfig();
                    if (config == null) {
                        config = new PreviewConfig();
                    }
                    config.setEdit(1);
                    config.setReplace(0);
                    config.setShowOpt(1);
                    image.setConfig(config);
                }
            }
        }
    }

    /**
     * hasEdit is 0 when the user wrote the topic and 1 otherwise. hasDelete is 0 when operation
     * auth has delete 1, when the user is an admin, or when the user is the writer, and 1
     * otherwise. Without userAuth, hasDelete is not set. The folder name comes from the topic's
     * first prefix of type 1, as in openFolder.
     */
    private String buildNoteHeadJson(TopicBody body) {
        NoteHeadInfo noteHeadInfo = new NoteHeadInfo();
        noteHeadInfo.setPuid("" + body.getCreaterId());
        noteHeadInfo.setContent("");
        noteHeadInfo.setCreateName(body.getCreaterName());
        noteHeadInfo.setCreateTime(formatTime(body.getCreate_time()));
        noteHeadInfo.setReadCount("" + body.getReadPersonCount());
        noteHeadInfo.setUpdateText("" + body.getUpdateText());
        noteHeadInfo.setLogo("" + body.getPhoto());
        noteHeadInfo.setReplyCount(body.getReply_count());
        List<PrefixItem> prefixItems = this.topic.getPrefix();
        if ((prefixItems != null) && (!prefixItems.isEmpty()) && (prefixItems.get(0) != null) && (prefixItems.get(0).getPrefixType() == 1)) {
            PrefixItem.PrefixFolder prefixFolder = prefixItems.get(0).getPrefixFolder();
            if ((prefixFolder != null) && (!StringUtils.isBlank(prefixFolder.folderName))) {
                noteHeadInfo.setFolderName("" + prefixFolder.folderName);
            }
        }
        if (("" + AccountManager.getInstance().getAccount().getUid()).equals("" + body.getCreaterId())) {
            noteHeadInfo.setHasEdit(0);
        } else {
            noteHeadInfo.setHasEdit(1);
        }
        noteHeadInfo.setHasReader(0);
        UserAuth userAuth = body.getUserAuth();
        if (userAuth != null) {
            OperationAuth userOp = userAuth.getOperationAuth();
            if ((userOp != null && userOp.getDelete() == 1) || this.isAdmin
                    || ("" + AccountManager.getInstance().getAccount().getUid()).equals("" + body.getCreaterId())) {
                noteHeadInfo.setHasDelete(0);
            } else {
                noteHeadInfo.setHasDelete(1);
            }
        }
        noteHeadInfo.setOpenedState(3);
        Gson gson = GsonHolder.get();
        return !(gson instanceof Gson) ? gson.toJson(noteHeadInfo) : NBSGsonInstrumentation.toJson(gson, noteHeadInfo);
    }

    /**
     * Reply actions go to ReplyActionListener; edit, score, add-friend and attachment actions come
     * back to this controller.
     */
    private void bindAdapterListeners(TopicBodyAdapter adapter) {
        adapter.setReplyActionCallback(new ReplyActionListener(this));
        adapter.setOnReplyOperationListener(new TopicBodyAdapter.OnReplyOperationListener() {
            @Override
            public void onEdit(TopicReply reply, TopicReply parent) {
                setEditTarget(reply, parent);
            }

            @Override
            public void onScore(TopicReply reply, int position) {
                showScoreDialogForReply(reply, position);
            }

            @Override
            public void onAddFriend(String uid, boolean fromReply) {
                addFriend(uid, fromReply);
            }

            @Override
            public void onAttachmentOperation(String text, Attachment attachment) {
                handleAttachmentAction(text, attachment);
            }
        });
    }

    /**
     * Sets the edit target and its parent, then opens the text editor. Both branches open the
     * editor the same way.
     */
    private void setEditTarget(TopicReply editReply, TopicReply parent) {
        this.editReply = editReply;
        this.parentReply = parent;
        List<TopicImage> images = editReply.getImg_data();
        if ((images != null) && (images.size() > 0)) {
            openReplyEditor(0, false);
        } else {
            openReplyEditor(0, false);
        }
    }

    private void addFriend(String uid, boolean fromReply) {
        ValidateFriendActivity.startForResult(this.activity, REQUEST_VALIDATE_FRIEND, uid, fromReply);
    }

    /**
     * Finds the top-level reply that is parentReply, or that holds parentReply among its children,
     * and adds the new reply to that top-level reply's children. When the parent is a child, the
     * new reply also records that child's creator as replyTo. For example, answering child c of A
     * adds the reply under A with replyTo set to c's creator. No match adds nothing.
     */
    private void appendChildReply(TopicReply reply, List<TopicReply> replies) {
        for (TopicReply item : replies) {
            List<TopicReply> children = item.getSecond_data();
            // The parent is either this top-level reply or one of its children
            TopicReply target = item;
            if (item.getId() != this.parentReply.getId() && children != null) {
                for (TopicReply child : children) {
                    if (child.getId() == this.parentReply.getId()) {
                        target = child;
                        break;
                    }
                }
            }
            if (target.getId() != this.parentReply.getId()) {
                continue;
            }
            // The target differs from the top-level item only when the parent is a child, so only
            // answers to children get replyTo.
            if (!target.equals(item)) {
                TopicReply replyTo = new TopicReply();
                replyTo.setReplyToUid(this.parentReply.getCreater_id());
                replyTo.setReplyToName(this.parentReply.getCreater_name());
                replyTo.setReplyToPuid(this.parentReply.getCreaterPuid());
                reply.setReplyTo(replyTo);
            }
            if (item.getSecond_data() == null) {
                item.setSecond_data(new ArrayList<>());
            }
            item.getSecond_data().add(reply);
            break;
        }
    }

    /**
     * Each reply's attachments are handed to attachmentHelper to load; a null list does nothing.
     */
    private void bindReplyAttachments(List<TopicReply> replies) {
        if (replies != null) {
            for (TopicReply reply : replies) {
                this.attachmentHelper.loadAttachments(reply.getAttachment());
            }
        }
    }

    /**
     * Reply scoring uses type 2, the reply id and titleView as the anchor. Without a score item
     * the dialog starts from -1.0; with a range it also gets the range's max and min.
     */
    private void showScoreDialogForReply(TopicReply reply, int position) {
        ScoreDialogHelper helper = new ScoreDialogHelper();
        helper.setOnScoreListener(new ScoreDialogHelper.OnScoreListener() {
            @Override
            public void onScoreChanged() {
                notifyDataSetChanged();
            }
        });
        ScoreItem scoreItem = reply.getScore();
        if (scoreItem != null) {
            double myScore = scoreItem.getMy_score();
            ScoreItem.ScoreRange scoreRange = scoreItem.getScoreRange();
            if (scoreRange != null) {
                helper.show(this.activity, this.titleView, "" + reply.getId(), AccountManager.getInstance().getAccount().getPuid(), 2, myScore, scoreRange.getMaxscore(), scoreRange.getMinscore());
            } else {
                helper.show(this.activity, this.titleView, "" + reply.getId(), AccountManager.getInstance().getAccount().getPuid(), 2, myScore);
            }
        } else {
            helper.show(this.activity, this.titleView, "" + reply.getId(), AccountManager.getInstance().getAccount().getPuid(), 2, -1.0D);
        }
    }

    /**
     * Builds the collect record: the group's circle fields, at most five thumbnails, and a title.
     * For example, 7 images keep the first 5. A missing title is extracted from the text content,
     * and if that is empty too a default title is used. The key is the body id, and the content is
     * the ResTopic as JSON.
     */
    private Resource buildCollectResource(Group group, TopicBody body) {
        ResTopic topic = new ResTopic();
        topic.setCircleId(group.getId());
        topic.setBbsid(group.getBbsid());
        topic.setCircleName(group.getName());
        topic.setId("" + body.getId());
        List<TopicImage> images = body.getImg_data();
        List<String> imageList = new ArrayList<>();
        if (images != null) {
            for (TopicImage image : images) {
                imageList.add(image.getLitimg());
            }
        }
        if ((!imageList.isEmpty()) && (imageList.size() > 5)) {
            topic.setImgs(imageList.subList(0, 5));
        } else {
            topic.setImgs(imageList);
        }
        String title = body.getTitle();
        if (StringUtils.isEmpty(title)) {
            title = ForwardHeader.extractTitle(body.getText_content());
        }
        topic.setTitle(StringUtils.isEmpty(title) ? "未命名话题" : title);
        topic.setShareUrl(body.getShareUrl());
        topic.setCreaterId("" + body.getCreaterId());
        topic.setCreaterName(body.getCreaterName());
        Resource resource = new Resource();
        resource.setKey("" + body.getId());
        resource.setCataid("100000020");
        Gson gson = GsonHolder.get();
        resource.setContent(!(gson instanceof Gson) ? gson.toJson(topic) : NBSGsonInstrumentation.toJson(gson, topic));
        return resource;
    }

    /**
     * Status 1 moves collectState to 2, posts CollectStateEvent and rebuilds the button; anything
     * else shows the message.
     */
    private void onEndResult(Result result) {
        if (result.getStatus() == 1) {
            this.collectState = 2;
            EventBus.getDefault().post(new CollectStateEvent(this.collectState));
            updateCollectButton();
        } else {
            ToastUtils.show(getContext(), result.getMessage());
        }
    }

    public void previewImages(int position, List<String> images) {
        if (images == null) {
            return;
        }
        List<TopicImage> imageList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i);
            NoteImage image;
            if (path.startsWith("http")) {
                if (path.contains("media.example")) {
                    path = Pattern.compile("[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*").matcher(path).replaceFirst("origin");
                    image = ImageCache.getInstance(getActivity()).findByUrl(path);
                } else {
                    image = null;
                }
                if (image == null) {
                    image = new NoteImage();
                    image.setImgUrl(path);
                }
            } else {
                if (path.startsWith("file://")) {
                    path = path.replaceFirst("file://", "");
                }
                image = ImageCache.getInstance(getActivity()).findByLocalPath(path);
                if (image == null) {
                    image = new NoteImage();
                    if (path.startsWith("/")) {
                        image.setLocalPath(path);
                    } else {
                        image.setImgUrl(path);
                    }
                }
            }
            TopicImage previewImage = new TopicImage();
            previewImage.setImgUrl(image.getImgUrl());
            String localPath = image.getLocalPath();
            File file;
            if (!TextUtils.isEmpty(localPath)) {
                file = new File(localPath);
            } else {
                file = null;
            }
            if (file != null && file.exists()) {
                previewImage.setLocalPath(localPath);
            } else {
                previewImage.setLocalPath(null);
            }
            previewImage.setUploadOriginal(image.isUploadOriginal());
            previewImage.setCode(image.getCode());
            previewImage.setPosition(i);
            imageList.add(previewImage);
        }
        setImagesConfig(imageList);
        TopicImageViewerActivity.start(getContext(), imageList, position, true);
    }

    /**
     * Copies the body's fields onto the topic, including id, uuid and permissions, so later
     * requests and the editor see the body's values. The prefix is not copied.
     */
    private void copyBodyToTopic(TopicBody body, Topic topic) {
        topic.setTopicBody(body);
        topic.setChoice(body.getChoice());
        topic.setContent(body.getText_content());
        topic.setContent_imgs(body.getImg_data());
        topic.setCreaterId(body.getCreaterId());
        topic.setCreaterName(body.getCreaterName());
        topic.setCreate_time(body.getCreate_time());
        topic.setId(body.getId());
        topic.setIsPraise(body.getIsPraise());
        topic.setPhoto(body.getPhoto());
        topic.setPraise_count(body.getPraise_count());
        topic.setReply_count(body.getReply_count());
        topic.setTitle(body.getTitle());
        topic.setTop(body.getTop());
        topic.setCreaterFacility(body.getCreaterFacility());
        topic.setIsRepost(body.getIsRepost());
        topic.setType(body.getType());
        topic.setAttachment(body.getAttachment());
        topic.setReadPersonCount(body.getReadPersonCount());
        topic.setShareUrl(body.getShareUrl());
        topic.setUserAuth(body.getUserAuth());
        topic.setScore(body.getScore());
        topic.setUuid(body.getUuid());
    }

    /**
     * Attachment types that also get save-to-cloud in showAttachmentMenu.
     */
    private boolean isDownloadableType(int attachmentType) {
        return attachmentType == 29 || attachmentType == 18 || attachmentType == 38 || attachmentType == 26;
    }

    /**
     * The editor callbacks below go unused on this page and have empty bodies; canGoBack returns
     * true and getAttachmentCount returns 0.
     */
    @Override
    public void onContentLoaded() {
    }

    @Override
    public void refreshAttachments() {
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onPanelItemSelected(PanelItem item) {
    }

    @Override
    public void onAttachmentNamed(Attachment attachment, String name) {
    }

    @Override
    public void onPairReceived(String first, String second) {
    }

    @Override
    public void onUrlsIndexed(List<String> uriStrings, int backCount) {
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onAttachmentRemoved(Attachment attachment) {
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public LiveStatus getLiveStatus(Attachment attachment) {
        return null;
    }

    @Override
    public void onMessageShown(String message) {
    }

    @Override
    public void onKeyChanged(String keyString) {
    }

    @Override
    public void onRecordStop() {
    }

    @Override
    public void onUrlsUpdated(List<String> thumbnails, int index) {
    }

    @Override
    public void onPairUpdated(String type, String name) {
    }

    @Override
    public void onLinkChanged(String link) {
    }

    @Override
    public void onLabelChanged(String label) {
    }

    @Override
    public void setVisible(boolean isVisible) {
    }

    @Override
    public int getAttachmentCount() {
        return 0;
    }

    // Reloads replies every second while a discussion topic is being cast
    class ReplyPollHandler extends Handler {
        /**
         * The only message this handler handles; stopPolling removes any pending one.
         */
        public static final int MSG_POLL = 1;
        /**
         * Becomes true at the first tick and is never cleared, so startPolling schedules only
         * before the first tick has run.
         */
        public boolean polling = false;
        /**
         * Set when a tick starts a load and cleared when loadReplies gets its result. While it is
         * set, ticks only reschedule, so at most one reload is in flight.
         */
        public boolean tickPending = false;

        public ReplyPollHandler() {
        }

        private void schedule() {
            sendEmptyMessageDelayed(MSG_POLL, 1000L);
        }

        public boolean isPolling() {
            return this.polling;
        }

        public void resetTick() {
            this.tickPending = false;
        }

        public void stopPolling() {
            removeMessages(MSG_POLL);
        }

        @Override
        public void handleMessage(Message msg) {
            this.polling = true;
            if (this.tickPending) {
                schedule();
                return;
            }
            this.tickPending = true;
            loadReplies();
            schedule();
        }

        public void startPolling() {
            if (isPolling()) {
                return;
            }
            schedule();
        }
    }

    class UpdateListener implements ReplyAttachmentHelper.AttachmentsUpdateListener {
        public UpdateListener() {
        }

        @Override
        public void onUpdate() {
        }
    }

    /**
     * On result 1 the reply's praise state and count flip locally, and the list redraws either
     * way. The loader is destroyed first, so the next operation starts fresh.
     */
    private final class PraiseReplyLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<PraiseReplyResult>> {
        public TopicReply reply;

        public PraiseReplyLoaderCallbacks(TopicReply reply) {
            this.reply = reply;
        }

        @Override
        public void onLoadFinished(Loader<TData<PraiseReplyResult>> loader, TData<PraiseReplyResult> result) {
            mLoaderManager.destroyLoader(LOADER_REPLY_OPERATION);
            if (result.getResult() == 1) {
                if (this.reply.getIsPraise() == 0) {
                    this.reply.setIsPraise(1);
                    this.reply.setPraiseCount(this.reply.getPraiseCount() + 1);
                } else {
                    this.reply.setIsPraise(0);
                    this.reply.setPraiseCount(this.reply.getPraiseCount() - 1);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public Loader<TData<PraiseReplyResult>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_REPLY_OPERATION) {
                return new DepDataLoader<>(activity, args, PraiseReplyResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoaderReset(Loader<TData<PraiseReplyResult>> loader) {
        }
    }

    /**
     * On success without an edit target, the replies reload. With one, its top flag flips, for
     * example 0 becomes 1 − 0 = 1. A reply unpinned this way leaves pinnedReplyList, and
     * TopicListReloadEvent reloads everything; a pinned reply moves to the front of replyList.
     * editReply is cleared in every case.
     */
    final class NoticeTopLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<NoticeReplyTopResult>> {
        public TopicReply reply;

        public NoticeTopLoaderCallbacks(TopicReply reply) {
            this.reply = reply;
        }

        @Override
        public void onLoadFinished(Loader<TData<NoticeReplyTopResult>> loader, TData<NoticeReplyTopResult> result) {
            mLoaderManager.destroyLoader(LOADER_REPLY_OPERATION);
            if (result.getResult() == 1) {
                if (editReply == null) {
                    loadReplies();
                } else {
                    editReply.setTop(1 - editReply.getTop());
                    if (editReply.getTop() == 0) {
                        TopicReply pinned = findPinnedReply(editReply);
                        if (pinned != null) {
                            pinnedReplyList.remove(pinned);
                        }
                        EventBus.getDefault().post(new TopicListReloadEvent());
                    } else {
                        TopicReply found = findReply(editReply);
                        if (found != null) {
                            replyList.remove(found);
                            replyList.add(0, editReply);
                        }
                    }
                    refreshReplies();
                }
            } else {
                ToastUtils.show(activity, result.getErrorMsg());
            }
            editReply = null;
        }

        @Override
        public Loader<TData<NoticeReplyTopResult>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_REPLY_OPERATION) {
                return new DepDataLoader<>(activity, args, NoticeReplyTopResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoaderReset(Loader<TData<NoticeReplyTopResult>> loader) {
        }
    }

    /**
     * Turns the target's position into the paging cursor, then reloads through loadGroupInfo.
     * Result -1 stores isDelete with replyId and msgId in resultIntent, shows the message and
     * closes the page; other failures only show the message.
     */
    private final class ReplyPositionLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<ReplyPosition>> {
        public ReplyPositionLoaderCallbacks() {
        }

        @Override
        public void onLoadFinished(Loader<TData<ReplyPosition>> loader, TData<ReplyPosition> result) {
            mLoaderManager.destroyLoader(LOADER_REPLY_POSITION);
            if (result.getResult() == 1) {
                replyRecord = result.getData().getRecord();
                totalReplyCount = result.getData().getAllCount();
                rootId = result.getData().getRoot_id();
                // The load-previous row shows when the target is not the first record and there
                // are more than five replies.
                if (replyRecord != 1 && totalReplyCount > 5) {
                    adapter.setLoadPreviousVisibility(View.VISIBLE);
                }
                // The cursor is one below the target's id, or one below its root reply's id when
                // the target is a child. For example, replyId 57 with root_id -1 gives 56, and
                // root_id 50 gives 49. With five replies or fewer, paging starts from the first
                // page.
                if (rootId == -1L) {
                    lastValue = String.valueOf("" + (replyId - 1));
                } else {
                    lastValue = String.valueOf("" + (rootId - 1L));
                }
                if (totalReplyCount <= 5) {
                    lastValue = "";
                }
                loadGroupInfo();
            } else if (result.getResult() == -1) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDelete", true);
                bundle.putInt("replyId", replyId);
                bundle.putInt("msgId", msgId);
                resultIntent.putExtras(bundle);
                String errorMsg = result.getErrorMsg();
                ToastUtils.show(activity, StringUtils.isEmpty(errorMsg) ? "加载失败" : errorMsg);
                activity.onBackPressed();
            } else {
                String errorMsg = result.getErrorMsg();
                ToastUtils.show(activity, StringUtils.isEmpty(errorMsg) ? "加载失败" : errorMsg);
            }
        }

        @Override
        public Loader<TData<ReplyPosition>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_REPLY_POSITION) {
                return new DepDataLoader<>(activity, args, ReplyPosition.class, false);
            }
            return null;
        }

        @Override
        public void onLoaderReset(Loader<TData<ReplyPosition>> loader) {
        }
    }

    /**
     * On success the server's group replaces the current one, is set on the topic and on the
     * title, and BodyReloadEvent loads the body. A failure shows the message and stops there.
     */
    private class GroupInfoLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<Group>> {
        public GroupInfoLoaderCallbacks() {
        }

        @Override
        public void onLoadFinished(Loader<TData<Group>> loader, TData<Group> result) {
            mLoaderManager.destroyLoader(LOADER_GROUP_INFO);
            if (result.getResult() == 1) {
                group = result.getData();
                topic.setGroup(group);
                setGroupTitle(group.getName());
                EventBus.getDefault().post(new BodyReloadEvent());
            } else {
                String errorMsg = result.getErrorMsg();
                ToastUtils.show(activity, StringUtils.isEmpty(errorMsg) ? "小组信息获取失败" : errorMsg);
            }
        }

        @Override
        public Loader<TData<Group>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_GROUP_INFO) {
                return new DepDataLoader<>(activity, args, Group.class, false);
            }
            return null;
        }

        @Override
        public void onLoaderReset(Loader<TData<Group>> loader) {
        }
    }
}
