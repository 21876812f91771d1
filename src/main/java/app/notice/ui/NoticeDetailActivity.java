/*
 * Shows one notice with its body, its reply list and a bottom bar for replying, praising, sharing
 * and collecting. onAttach reads the arguments (a parceled notice or bare ids) and builds the
 * helpers and the view model, onCreateView builds the views, and onActivityCreated either paints a
 * passed notice at once and then reloads it, loads it by id, or in reply-to mode loads it around
 * one reply. Loading, marking read, praising, topping, deleting and recalling go through
 * NoticeViewModel, whose LiveData results are handled by separate observer classes. Those
 * observers read and change this fragment's shared state (notice, replies, pageNumber, firstPage
 * and the busy, blocked and pending flags) through the static accessors near the end. A rich-text
 * notice is drawn in a WebView whose page calls back through HtmlEditorBridge into onPairUpdated,
 * and results from child screens come back through onActivityResult, which either patches the
 * reply list in place or reloads the notice.
 */
package app.notice.ui;

import app.common.util.LoadingUtils;

import app.core.feature.approval.page.ApprovalNavigator;
import app.core.feature.attachment.ReplyAttachmentHelper;
import app.base.BaseFragment;
import app.core.feature.common.format.DateFormatter;
import app.core.feature.common.manager.CourseManager;
import app.core.feature.common.manager.NoteLifecycleHelper;
import app.presenter.NoticeFolderPresenter;
import app.note.NoteArgs;
import app.core.feature.course.ChatCourseNavigator;
import app.core.feature.course.CourseNoticeMarker;
import app.core.feature.dispatch.AttachmentSelector;
import app.core.feature.forward.ForwardHelper;
import app.core.feature.group.circle.CircleNavigator;
import app.core.feature.group.draft.DraftStore;
import app.core.feature.group.list.NoticeListAdapter;
import app.core.feature.image.ImageCache;
import app.core.feature.listener.NoticeEventListener;
import app.notice.select.RecentList;
import app.notice.db.NoticeManager;
import app.core.feature.notice.db.NoticeTaskHelper;
import notice.model.NoticeItem;
import app.core.feature.notice.widget.ReplyOptionsPopup;
import app.resource.ui.ResourceOperations;
import app.resource.dao.ResourceDao;
import app.client.mobile.resource.loader.AsyncLoader2;
import app.core.feature.util.CloneUtils;
import app.core.feature.util.NoticePrefs;
import screencast.ScreenCastManager;
import app.protect.input.InputMethodHelper;
import reader.epub.ui.Resource2;
import app.editor.html.AttachmentEditorView;
import app.editor.html.HtmlEditorBridge;
import app.core.web.config.WebPageConfig;
import app.common.dialog.ConfirmDialog;
import app.core.common.popup.PopupManager;
import app.common.json.GsonHolder;
import app.common.util.DensityUtils;
import app.common.util.NetworkUtils;
import app.common.util.StringUtils;
import app.toolkit.util.TextHelper;
import app.base.util.ToastUtils;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.forward.ForwardHeader;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.TopicReplyOrder;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;
import com.elnoren.mobile.group.widget.TopicListView;
import com.elnoren.mobile.live.LiveStatus;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.widget.NoteDetailHeaderView;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.NoticeReplyTopResult;
import com.elnoren.mobile.notify.bean.ButtonInfo;
import com.elnoren.mobile.notify.bean.NoticeDetailsPersonnel;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;
import com.elnoren.mobile.notify.ui.NoticeUnreadActivity;
import com.elnoren.mobile.notify.ui.ShowNoticeAdapter;
import com.elnoren.mobile.notify.ui.TopicDiscussionActivity;
import com.elnoren.mobile.notify.viewmodel.NoticeViewModel;
import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.elnoren.mobile.resource.ResNotice;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.elnoren.study.screencast.view.ScreenCastController;
import com.fanzhou.common.PreviewConfig;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Both interfaces are implemented for their callbacks. TopicReplyManager.Callback supplies
 * toggleReplyTop for the rows, and AttachmentEditorView lets the web page's bridge reach
 * onClickButton, onPairUpdated, onUrlsUpdated and onAttachmentIndexed.
 */
@NBSInstrumented
public class NoticeDetailActivity extends BaseFragment
        implements View.OnClickListener, AttachmentEditorView, TopicReplyManager.Callback {

    /**
     * Request codes given to startActivityForResult. onActivityResult matches on them, and when
     * the user profile page returns under this code the adapter's click lock is released whatever
     * the result code.
     */
    public static final int REQUEST_LOGIN_INFO = 0xff01;// request open new activity
    /**
     * Returned from ValidateFriendActivity. On RESULT_OK the reply list is redrawn so that rows
     * reflect the new friend state.
     */
    public static final int REQUEST_VALIDATE_FRIEND = 0xFFA6;
    /**
     * The reply editor result. It carries the new or edited TopicReply under the extra "reply" and
     * is merged into replies in place, with no reload.
     */
    public static final int REQUEST_REPLY_EDITOR = 0xff05;// request open new activity

    /**
     * Used by openEditNoticeAction; a RESULT_OK reloads the notice from the server.
     */
    public static final int REQUEST_EDIT_NOTICE = 0xff06;// request open new activity
    /**
     * Used by openReadersAction; a RESULT_OK reloads the notice, so read counts shown in the body
     * are refreshed.
     */
    public static final int REQUEST_READERS = 0xff07;// 查看通知的已读未读详情
    /**
     * onActivityResult treats REQUEST_RELOAD_A through REQUEST_RELOAD_D alike: each reloads the
     * notice on RESULT_OK. editNoticeAction starts its screen with REQUEST_RELOAD_C.
     */
    public final static int REQUEST_RELOAD_B = 0X11;
    public static final int REQUEST_RELOAD_C = 0X12;
    public static final int REQUEST_RELOAD_D = 0X13;
    public static final int REQUEST_RELOAD_E = 0X0A;
    public final static int REQUEST_RELOAD_A = 0X10;

    ////////////////// common fields /////////////////////////////
    public static ChatCourseInfo currentCourseInfo;//保存课程信息
    /**
     * Set in onAttach and used as the Context for helpers, intents and density math; it is null
     * before the fragment attaches.
     */
    public Activity hostActivity;
    /**
     * Constructed with no looper argument, so it posts to the looper of the thread that builds the
     * fragment. Delayed list refreshes, scrolls and reloads go through it.
     */
    public Handler handler = new Handler();
    /**
     * Singletons fetched in onAttach with the host activity as context.
     */
    public NoticeTaskHelper noticeTaskHelper;
    public NoticeManager noticeCache;
    public DraftStore draftStore;
    /**
     * Exposed through getResultIntent so the host can hand it back as its own result.
     */
    public Intent resultIntent = new Intent();
    /**
     * A single worker thread. onDestroy calls shutdownNow, so anything submitted after that is
     * rejected.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created lazily by refreshFlowerList; until then getFlowerUser returns null for every uid.
     */
    public AsyncLoader2 flowerLoader;
    /**
     * Looks up the course named by the notice's tag while the notice is bound.
     */
    public CourseManager courseManager;
    public Course course;
    public ShowNoticeAdapter noticeAdapter;
    public NoticeListAdapter listAdapter;
    /**
     * This list object is handed to ShowNoticeAdapter in initListView, so code changes it in place
     * (add, clear, sort) and then calls listAdapter.notifyDataSetChanged. Top-level replies sit
     * here and second-level replies hang under each one's getSecond_data.
     */
    public List<TopicReply> replies = new ArrayList<>();
    /**
     * Gets the fragment's onPause, onResume and onDestroy forwarded to it.
     */
    public NoteLifecycleHelper lifecycleHelper;
    public LoaderManager mLoaderManager;
    //////////////// options ui //////////////////////////////////
    public PopupWindow popupWindow;
    /**
     * Built on first use by showOptionsPopup and reused afterwards.
     */
    public ReplyOptionsPopup replyPopup;
    // flags for ui
    public boolean useWebContent;
    /**
     * True after resetReplies or toggleReplyOrder restarts paging. While it is false,
     * toggleReplyOrder re-sorts the loaded replies locally and a new reply turns the footer's
     * load-more off.
     */
    public boolean firstPage = true;
    /**
     * Set up in onAttach with the notice id, type 0 and orders 1. toggleReplyOrder flips orders
     * between 0 and 1, and the value is sent with every reply page request and given to the body
     * view.
     */
    public TopicReplyOrder replyOrder;
    /**
     * Set through setLastAttachmentClickTime. onAttachmentIndexed ignores any click that comes
     * within 500 ms of it.
     */
    public long lastAttachmentClickTime;
    ////////////////////// notice detail ////////////////////////////////
    public ViewNoticeBody noticeBodyView;
    /**
     * Header used for rich-text notices. Its WebView becomes contentWebView, and initHeaderView
     * creates it once.
     */
    public NoteDetailHeaderView headerView;
    public WebView contentWebView;
    /**
     * Gets the fragment's onPause, onResume and onDestroy forwarded to it, and receives each
     * loaded reply's attachments through addReplyAttachments. attachmentListener redraws the list
     * when it reports a change.
     */
    public ReplyAttachmentHelper attachmentHelper;
    public AttachmentUpdateListener attachmentListener = new AttachmentUpdateListener();
    /**
     * Created in initWebView. It stays null until a rich-text notice is bound, so updateWebContent
     * and setButtonInfo need a rich-text notice bound first.
     */
    public HtmlEditorBridge jsBridge;

    ///////////////// View ////////////////////
    public NoticeDetailsPersonnel detailsPersonnel;// 已读未读的用户列表的数据
    // top
    public TextView titleView, courseNameView;
    public Button leftButton, rightButton, shareOrCollectButton;
    // bottom
    public LinearLayout dealtLayout, replyLayout;
    /**
     * Hidden for source types 4000 to 4002, and for type 1000 with letter mode "1"; shown for
     * everything else.
     */
    public View bottomBar;
    public LinearLayout bottomButtonLayout;
    public TextView replyEditText;
    public View lineView;
    public TextView imageCountView;
    public Button shareButton, praiseButton;
    public Button smiliesButton;
    public TextView praiseCountView;
    // main
    public TopicListView topicListView;
    public ViewTopicReplyListFooter listFooter;
    public View loadingView, reloadView;
    /**
     * Tapping it clears the replies and restarts paging from page 1 (see onClick).
     */
    public ViewGroup loadAllLayout;//需要再次加载更多评论的button
    public ImageView selectImageButton;//图片选择按钮
    public ImageView toTopButton;//回到顶部按钮
    public View sourceButton;
    /**
     * Written by setLoadedCount and read back through getAllReplyCount.
     */
    public int allReplyCount;
    /**
     * Each of these listener objects holds a reference to this fragment and calls back through the
     * static accessors. The event listener is registered with AttachmentSelector in onAttach and
     * removed in onDestroy.
     */
    public NoticeEventListener noticeEventListener = new NoticeEventHandler(this);
    public View.OnClickListener viewClickListener = new TopicClickListener(this);
    public ViewNoticeBody.NoticeBodyListener noticeBodyListener = new NoticeBodyHandler(this);
    /**
     * Shown only while the screen-cast manager reports cast state 1 (see setupScreenCast).
     */
    public ScreenCastController screenCastController;
    ///////////////// arguments ////////////////////
    public Bundle arguments;
    /**
     * A deep copy of the notice, taken by prepareProposalNotice before it empties the content of
     * the live notice.
     */
    public NoticeInfo originalNotice;

    /**
     * The notice being shown. It comes from the arguments and is replaced by observers through
     * setNotice. clearNoticeView sets it to null, so methods that run after a failed load must
     * allow for null.
     */
    public NoticeInfo notice;
    /**
     * Scoped to this fragment, so its LiveData is observed with this fragment as the lifecycle
     * owner.
     */
    public NoticeViewModel noticeViewModel;
    /**
     * Holds the reply that an edit is in progress for, and toggleReplyTop also stores the reply
     * being topped here. onReplyTopResult reads it and clears it, and a cancelled or finished
     * editor result also clears it.
     */
    public TopicReply editingReply;// 修改状态下的原始回复
    /**
     * The reply being answered. While it is set, a new reply from the editor is nested under the
     * matching top-level reply and not appended to replies.
     */
    public TopicReply parentReply;// 被回复的回复
    // passing arguments
    public int sourceMode;
    /**
     * noticeIdText is the string id from the arguments. When non-empty, loadNoticeInfo sends it
     * and sends no idCode.
     */
    public String typeTitle, noticeIdText;
    public int folderId;
    public int noticeId;
    public int msgId;
    public int fromType;
    // flags for data
    public boolean replyListBusy = false;
    public boolean loadingBlocked = false;
    public boolean topPending = false;
    public boolean praiseInProgress = false;
    public boolean praiseRequesting;
    /**
     * One field behind setPendingSync, both setPendingRemoval methods, isPendingRemoval and
     * hasPendingSync.
     */
    public boolean hasPendingSync;
    public boolean replyEditing;
    public String unreadCountText;
    /**
     * The 1-based page number for loadReplyList. It is reset to 1 by resetReplies and
     * toggleReplyOrder, and by loadReplyList itself while topPending is set.
     */
    public int pageNumber = 1;
    /**
     * A 1-based index into replies, set by observers, that scrollToReply uses to choose the
     * top-level reply to search.
     */
    public int replyPosition;
    /**
     * Filled from the host intent's "replyId" extra in reply-to mode; resetReplies sets it back to
     * 0.
     */
    public int replyIdToLocate;// 通过回复详情传入的需要定位的回复id
    public int scrollPosition;
    public String titleExtra;
    /**
     * Ensures processNoticedateToDb reports state 1 only once for each fragment instance.
     */
    public boolean hasReportedRead = false;
    /**
     * When set in reply-to mode, loadReplyList sends "replyTo" with the page request.
     */
    public boolean replyToPending;
    /**
     * Screen width minus 70 dp, worked out in loadReplyList and passed to the reply editor.
     */
    public int resultImageWidth;

    /**
     * The usual fragment factory: the bundle becomes the arguments that onAttach reads, so it must
     * hold the source mode and either "notice" or the id keys.
     */
    public static NoticeDetailActivity newInstance(Bundle bundle) {
        NoticeDetailActivity fragment = new NoticeDetailActivity();
        fragment.setArguments(bundle);
        return fragment;
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    /**
     * Hides the soft keyboard only when it is showing, using whichever view currently has focus in
     * the host.
     */
    public void hideKeyboard() {
        if (InputMethodHelper.isSoftInputShown(hostActivity)) {
            InputMethodHelper.hideSoftInput(hostActivity.getCurrentFocus());
        }
    }

    public boolean isReplyTo() {
        return sourceMode == NoteArgs.MODE_REPLY_TO;
    }

    /**
     * Runs from onCreateView, after onAttach has set sourceMode, hostActivity and replyOrder,
     * which this method and initListView rely on.
     */
    public void initView(View view) {
        // top
        toTopButton = view.findViewById(R.id.to_top);
        toTopButton.setOnClickListener(this);
        titleView = view.findViewById(R.id.tvTitle);
        courseNameView = view.findViewById(com.fanzhou.R.id.tvTitle2);
        courseNameView.setTextColor(Color.parseColor("#0099FF"));
        courseNameView.setOnClickListener(this);
        leftButton = view.findViewById(R.id.btnLeft);
        rightButton = view.findViewById(R.id.btnRight);
        shareOrCollectButton = view.findViewById(R.id.btnRight2);
        // bottom
        dealtLayout = view.findViewById(R.id.iv_dealt);
        replyLayout = view.findViewById(R.id.iv_reply);
        dealtLayout.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        bottomButtonLayout = view.findViewById(R.id.ll_btn);
        bottomBar = view.findViewById(com.fanzhou.R.id.bottomBar);
        replyEditText = view.findViewById(R.id.etReplyText);
        replyEditText.setHint(getString(R.string.topic_review));
        lineView = view.findViewById(com.fanzhou.R.id.line);
        imageCountView = view.findViewById(R.id.tvImageCount);
        shareButton = view.findViewById(R.id.btnShare);
        // The share button doubles as sourceButton; the two fields refer to one view.
        sourceButton = shareButton;
        praiseButton = view.findViewById(R.id.btnPraise);
        replyEditText.setOnClickListener(viewClickListener);
        praiseButton.setOnClickListener(viewClickListener);
        shareButton.setOnClickListener(viewClickListener);
        shareButton.setVisibility(View.VISIBLE);// notice default be sharable
        // The share button is shown by default and hidden only in homework mode.
        if (sourceMode == NoteArgs.MODE_HOMEWORK) {
            shareButton.setVisibility(View.GONE);
        }
        // main
        if (sourceMode == NoteArgs.MODE_REPLY_TO) {
            // In reply-to mode the reply id and message id come from the host activity's intent,
            // not from the fragment arguments; both default to 0 when missing.
            replyIdToLocate = hostActivity.getIntent().getIntExtra("replyId", 0);// 回复id字段
            msgId = hostActivity.getIntent().getIntExtra("msgId", 0);
        }
        topicListView = view.findViewById(R.id.lvTopic);
        // initListView builds the footer and both adapters, so it must run before any binding code
        // touches listAdapter, noticeAdapter or listFooter.
        initListView();
        // The loading and reload views start hidden; loadNoticeInfo and the load observers switch
        // them.
        loadingView = view.findViewById(R.id.viewLoading);
        loadingView.setVisibility(View.GONE);
        reloadView = view.findViewById(R.id.viewReload);
        reloadView.setVisibility(View.GONE);
        loadAllLayout = view.findViewById(R.id.rlLoadAll);
        loadAllLayout.setOnClickListener(viewClickListener);
        reloadView.setOnClickListener(viewClickListener);
        // options
        selectImageButton = view.findViewById(R.id.btnSelectImage);
        selectImageButton.setOnClickListener(viewClickListener);
        praiseCountView = view.findViewById(R.id.tv_praise_count);
        // the count beside the praise button opens who praised the notice
        praiseCountView.setOnClickListener(v -> startActivity(new Intent(getActivity(), NoticePraiseUserActivity.class).putExtra("noticeId", noticeId)));
        smiliesButton = bottomBar.findViewById(R.id.btn_smilies);
        // The smilies button is wired but kept hidden.
        smiliesButton.setVisibility(View.GONE);
        smiliesButton.setOnClickListener(viewClickListener);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightButton.setBackgroundResource(com.fanzhou.R.drawable.group_shared);
        rightButton.setOnClickListener(this);

        // The cast controller is only looked up here; setupScreenCast decides whether it is
        // visible and gives it a listener.
        screenCastController = view.findViewById(com.fanzhou.R.id.screen_control);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Picks the first load. Reply-to mode loads the notice around the reply to locate. A
        // passed notice is painted at once from local data and then refreshed from the server.
        // With only an id, the title is set from titleExtra, or typeTitle when that is blank,
        // before loading.
        super.onActivityCreated(savedInstanceState);
        if (sourceMode == NoteArgs.MODE_REPLY_TO) {
            loadNoticeByIdReply();
        } else {
            if (notice != null) {
                bindNoticeDataLocal();
                // with latest data
                loadNoticeInfo();
            } else {
                // update ui
                if (!StringUtils.isBlank(titleExtra)) {
                    titleView.setText(titleExtra);
                } else {
                    titleView.setText(typeTitle);
                }
                loadNoticeInfo();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // select login info
        if (requestCode == REQUEST_LOGIN_INFO) {
            // The adapter may lock clicks while the profile page is open; the lock is released on
            // return whatever the result.
            if (noticeAdapter != null) {
                noticeAdapter.setClickLocked(false);
            }
        }
        // 回复
        else if (requestCode == REQUEST_REPLY_EDITOR) {
            // A cancelled editor puts back the default hint and forgets both the edit target and
            // the reply target, so the next reply starts fresh.
            if (resultCode != Activity.RESULT_OK) {
                replyEditText.setHint(getString(R.string.topic_review));
                editingReply = null;
                parentReply = null;
                return;
            }
            TopicReply reply = data.getParcelableExtra("reply");
            // No reply in the result means nothing to merge. Both reply refs are kept in this
            // case.
            if (reply == null) {
                return;
            }
            // A null editingReply means a new reply, nested under parentReply when one is set;
            // otherwise the result replaces an existing reply's fields.
            if (editingReply == null) {
                if (parentReply != null) {
                    // Finds where parentReply sits. A top-level match uses that reply for both; a
                    // second-level match keeps the inner reply in resTopicreply and its top-level
                    // owner in parentTopicreply. Example: replying to sub-reply 7 under top-level
                    // 3 gives res = 7 and parent = 3.
                    TopicReply resTopicreply = null;// 被回复的回复
                    TopicReply parentTopicreply = null;// 所在的一级回复
                    for (TopicReply topicReply : replies) {
                        // 一级回复
                        if (topicReply.getId() == parentReply.getId()) {
                            parentTopicreply = topicReply;
                            resTopicreply = topicReply;
                            // The inner loop's break only leaves the sub-reply loop; the check
                            // below then stops the outer loop once the match was found.
                            break;// 跳出外循环
                        }
                        // 二级回复
                        List<TopicReply> secondReplies = topicReply.getSecond_data();
                        if (secondReplies != null) {
                            for (TopicReply secondReply : secondReplies) {
                                if (secondReply.getId() == parentReply.getId()) {
                                    resTopicreply = secondReply;
                                    break;// 跳出内循环
                                }
                            }
                        }
                        if (resTopicreply != null) {
                            parentTopicreply = topicReply;
                            break;
                        }
                    }
                    // If parentReply is not among the loaded replies, the new reply is not added
                    // locally.
                    if (parentTopicreply != null) {
                        // 回复的是二级回复
                        if (!resTopicreply.equals(parentTopicreply)) {
                            TopicReply replyTo = new TopicReply();
                            replyTo.setReplyToUid(parentReply.getCreater_id());
                            replyTo.setReplyToPuid(parentReply.getCreaterPuid());
                            replyTo.setReplyToName(parentReply.getCreater_name());
                            reply.setReplyTo(replyTo);
                        }
                        // The new reply is appended to the top-level reply's sub-list, which is
                        // created the first time it is needed.
                        if (parentTopicreply.getSecond_data() == null) {
                            parentTopicreply.setSecond_data(new ArrayList<TopicReply>());
                        }
                        parentTopicreply.getSecond_data().add(reply);// 盖楼
                    }
                } else {
                    // A top-level reply is appended and then the whole list is re-sorted with
                    // ReplyComparator, so it lands in the current order.
                    replies.add(reply);
                    sortReplyList();
                }
                // Only top-level replies raise the notice's reply count; nested replies leave it
                // unchanged.
                if (parentReply == null) {
                    notice.setReply_count(notice.getReply_count() + 1);
                }
                listAdapter.notifyDataSetChanged();
                // After a new reply the reply target is cleared and the hint reset; a draft hint
                // from updateReplyHint comes back on the next onResume.
                parentReply = null;
                replyEditText.setHint(getString(R.string.topic_review));
                // When firstPage is false, load-more is turned off and the empty, praise and
                // hot-reply sections follow the list size; on the first page load-more stays on.
                if (!firstPage) {
                    listFooter.setLoadMoreEnable(false);
                    if (replies.size() == 0) {
                        listFooter.setTipText(getString(R.string.something_xuexitong_NoCommentsFound));
                        noticeAdapter.setHotReplyVisibility(View.GONE);
                        // With no replies, the praise section is hidden only when there are no
                        // praise users as well.
                        if (notice.getPraise_users() == null || notice.getPraise_users().isEmpty()) {
                            noticeAdapter.setPraiseVisibility(View.GONE);
                        }
                    } else {
                        scheduleScrollDelayed();
                        noticeAdapter.setPraiseVisibility(View.VISIBLE);
                        // 最热评论跟随刷新
                        if (replies.size() > 1) {
                            noticeAdapter.setHotReplyVisibility(View.VISIBLE);
                        } else {
                            noticeAdapter.setHotReplyVisibility(View.GONE);
                        }
                    }
                } else {
                    listFooter.setLoadMoreEnable(true);
                }
            } else {
                // 修改attachment和图片
                editingReply.setContent(reply.getContent());
                editingReply.setImg_data(reply.getImg_data());
                editingReply.setUpdateText(reply.getUpdateText());
                editingReply.setAtTo(reply.getAtTo());
                if (reply.getAttachment() != null && reply.getAttachment().size() > 0) {
                    editingReply.setAttachment(reply.getAttachment());
                }
                listAdapter.notifyDataSetChanged();
                replyEditText.setHint(getString(R.string.topic_review));
                editingReply = null;
                parentReply = null;
            }
            // Runs after both the new-reply and the edit paths, loading flower data for the
            // creators of the current top-level replies.
            refreshFlowerList();// 刷新花
        }
        else if (requestCode == REQUEST_VALIDATE_FRIEND) {
            // Only a successful friend validation redraws the list.
            if (resultCode == Activity.RESULT_OK) {
                // 刷新回复列表
                listAdapter.notifyDataSetChanged();
            }
        }
        //编辑通知成功重新加载
        else if (requestCode == REQUEST_EDIT_NOTICE && resultCode == Activity.RESULT_OK) {
            // The edit, readers and reload results below all simply fetch the notice again.
            loadNoticeInfo();
        }
        //查看已读未读用户列表的返回重新加载通知
        else if (requestCode == REQUEST_READERS && resultCode == Activity.RESULT_OK) {
            loadNoticeInfo();
        }
        else if (requestCode == REQUEST_RELOAD_A && resultCode == Activity.RESULT_OK) {
            loadNoticeInfo();
        }
        else if (requestCode == REQUEST_RELOAD_B && resultCode == Activity.RESULT_OK) {
            loadNoticeInfo();
        }
        else if (requestCode == REQUEST_RELOAD_C && resultCode == Activity.RESULT_OK) {
            loadNoticeInfo();
        }
        else if (requestCode == REQUEST_RELOAD_D && resultCode == Activity.RESULT_OK) {
            loadNoticeInfo();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before onCreateView in the fragment lifecycle, which is why the argument fields
        // used by initView are read here. getArguments must be non-null, so the fragment has to be
        // created through newInstance or given arguments.
        super.onAttach(activity);
        hostActivity = activity;
        lifecycleHelper = NoteLifecycleHelper.create(activity);
        mLoaderManager = getLoaderManager();
        noticeTaskHelper = NoticeTaskHelper.getInstance(hostActivity);
        noticeCache = NoticeManager.getInstance(hostActivity);
        courseManager = CourseManager.getInstance(hostActivity);
        // Drafts are kept per account uid, which updateReplyHint relies on when it reads the draft
        // for this notice.
        draftStore = DraftStore.getInstance(hostActivity, AccountManager.getInstance().getAccount().getUid());
        arguments = getArguments();
        sourceMode = arguments.getInt(NoteArgs.KEY_SOURCE_MODE);
        fromType = arguments.getInt(NoteArgs.KEY_FROM_TYPE);
        // The title text follows the mode: homework has a fixed title, topic mode uses
        // TopicDiscussionActivity.TITLE, and the rest use the notice string resource.
        if (sourceMode == NoteArgs.MODE_HOMEWORK) {
            typeTitle = "作业通知";
        } else if (sourceMode == NoteArgs.MODE_TOPIC) {
            typeTitle = TopicDiscussionActivity.TITLE;
        } else {
            typeTitle = hostActivity.getString(R.string.pcenter_contents_Notice);
        }
        // A parceled notice provides its own id and folder id; otherwise they come from plain int
        // arguments, and the string id is only read in that case.
        notice = arguments.getParcelable("notice");
        if (notice != null) {
            noticeId = notice.getId();
            folderId = notice.getFolderId();
            titleExtra = arguments.getString("noticetitle");
        } else {
            titleExtra = arguments.getString("noticetitle");
            noticeId = arguments.getInt("noticeId");
            folderId = arguments.getInt("folderId");
            noticeIdText = arguments.getString("s_noticeId");
        }
        // Registered here and removed in onDestroy, so the listener lives exactly as long as the
        // fragment is attached and not destroyed.
        AttachmentSelector.getInstance().addListener(this, noticeEventListener);
        // The notice id is recorded in the recent list and saved as a preference string; with no
        // id in the arguments, getInt gives 0 and "0" is stored.
        RecentList.getInstance().add("" + noticeId);// 添加记录

        // This id reflects the most recently opened notice.
        NoticePrefs.saveValue(hostActivity, "noticeId_s", "" + noticeId);// 保存通知id

        // Replies start with orders 1; toggleReplyOrder flips it and the value goes to both the
        // reply request and the body view.
        replyOrder = new TopicReplyOrder();
        replyOrder.setId(noticeId);
        replyOrder.setType(0);
        replyOrder.setOrders(1);
        attachmentHelper = new ReplyAttachmentHelper(hostActivity, attachmentListener);

        // The view model is tied to this fragment, so it is kept across configuration changes
        // while the fragment lives.
        noticeViewModel = ViewModelProviders.of(this).get(NoticeViewModel.class);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view == leftButton) {
            hideKeyboard();
            hostActivity.onBackPressed();
        } else if (view == rightButton) {
            forwardNotice();
        } else if (view == loadAllLayout) {
            resetReplies();
            hideFooterLoading();
        } else if (view == toTopButton) {
            // scroll to top
            if (topicListView != null) {
                // Jumps to the first row and hides the button; the scroll listener decides when to
                // show it again.
                topicListView.setSelection(0);
                toTopButton.setVisibility(View.GONE);
            }
        } else if (view == dealtLayout) {
            // Converts the notice to an Attachment with ForwardHelper, serializes it and opens the
            // approval page with it.
            deleteNoticeAction();
        } else if (view == replyLayout) {
            // Writes the "isShowReply" preference before the reply options popup appears.
            reportReplyShow();
            showOptionsPopup();
        } else if (view == courseNameView) {//跳进课程
            // currentCourseInfo is static and set by buildCourseInfo while a notice binds, so it
            // keeps whatever course the last bound notice matched; when no course has ever matched
            // it stays null and the tap does nothing.
            if (currentCourseInfo != null) {
                if (currentCourseInfo.isTeacher()) {
                    // Teachers and students open different chat screens, each given the course
                    // info serialized as JSON.
                    Gson gson = GsonHolder.get();
                    ChatCourseNavigator.openTeacherChat(hostActivity, !(gson instanceof Gson)
                            ? gson.toJson(currentCourseInfo)
                            : NBSGsonInstrumentation.toJson(gson, currentCourseInfo));
                } else {
                    Gson gson = GsonHolder.get();
                    ChatCourseNavigator.openStudentChat(hostActivity, !(gson instanceof Gson)
                            ? gson.toJson(currentCourseInfo)
                            : NBSGsonInstrumentation.toJson(gson, currentCourseInfo));
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires the views at once, so every view field is set before
        // onActivityCreated binds data.
        View view = inflater.inflate(R.layout.fragment_notice_body, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notice != null) {
            processNoticedateToDb(notice, 0);
        }
        AttachmentSelector.getInstance().removeListener(noticeEventListener);
        lifecycleHelper.onDestroy();
        attachmentHelper.onDestroy();
        // shut down threads
        executor.shutdownNow();
    }

    @Override
    public void onPause() {
        // Hides the keyboard using the view that currently has focus in the host.
        super.onPause();
        lifecycleHelper.onPause();
        attachmentHelper.onPause();
        InputMethodHelper.hideSoftInput(hostActivity.getCurrentFocus());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateReplyHint();
        lifecycleHelper.onResume();
        attachmentHelper.onResume();
        if (InputMethodHelper.isSoftInputShown(hostActivity)) {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The editor callbacks from here through onPairReceived do nothing here; of the later ones,
     * only onClickButton, onPairUpdated, onUrlsUpdated and onAttachmentIndexed act.
     */
    @Override
    public void onSizeChanged(int size, int current) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onItemSelected(int position) {

    }

    @Override
    public void onAttachmentRemoved(Attachment attachment) {

    }

    public void onPositionChanged(int first, int second) {

    }

    @Override
    public void onAttachmentNamed(Attachment attachment, String name) {

    }

    @Override
    public void onLabelChanged(String label) {

    }

    @Override
    public void onKeyChanged(String key) {

    }

    @Override
    public void onLinkChanged(String url) {

    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void refreshAttachments() {

    }

    @Override
    public void onMessageShown(String msg) {

    }

    @Override
    public void setVisible(boolean isVisible) {

    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordStop() {

    }

    @Override
    public void onPairReceived(String key, String value) {

    }

    /** The page's buttons (javaJs.onClickBtn) are the pairs that onPairUpdated handles. */
    @Override
    public void onClickButton(String button, String uid) {
        // A button press from the page is handled the same way as a key/value update.
        onPairUpdated(button, uid);
    }

    @Override
    public void onPairUpdated(String key, String value) {

        switch (key) {
            case "BUTTON_COUNT":
                openReadersAction();
                break;
            case "BUTTON_EDIT":
                openEditNoticeAction();
                break;
            case "BUTTON_RETRACT":
                handler.post(new ReloadRunnable(this));
                break;
            case "BUTTON_UNRAD":
                openUnreadListAction();
                break;
            case "OPEN_GROUP":// 打开通知转的圈子
                openCircle();
                break;
            case "BUTTON_USER":// 打开发布人的个人名片
                openSenderProfile();
                break;
        }
    }

    /**
     * Left empty, like the other editor callbacks above.
     */
    public void onAttachmentReceived(Attachment attachment) {

    }

    @Override
    public void onUrlsUpdated(List<String> urls, int position) {
        // The page sends its image URL list and the tapped index, which go straight to the image
        // viewer.
        openImageViewer(position, urls);
    }

    @Override
    public void onUrlsIndexed(List<String> urls, int position) {

    }

    @Override
    public void onAttachmentIndexed(Attachment attachment, int position) {
        // Debounce: with a last click at 1000 ms and this one at 1300 ms, 300 < 500, so the click
        // is dropped. Clicks are also dropped while a praise request is running.
        if (System.currentTimeMillis() - lastAttachmentClickTime < 500) {
            return;
        }
        if (praiseInProgress) {
            return;
        }
        // The attachment is opened on the next handler turn by AttachmentPositionTask, not inline
        // in the callback.
        handler.post(new AttachmentPositionTask(this, position, attachment));
    }

    @Override
    public int getAttachmentCount() {
        // Always reports zero attachments to the editor interface.
        return 0;
    }

    @Override
    public LiveStatus getLiveStatus(Attachment attachment) {
        return null;
    }

    @Override
    public void toggleReplyTop(TopicReply reply) {
        // A fast repeat click is ignored. Otherwise the loading view shows and the reply is kept
        // in editingReply so onReplyTopResult knows which row to flip.
        if (CommonUtils.isFastClick()) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        editingReply = reply;
        // A reply with top 1 is un-topped, any other value is topped; each request has its own
        // observer class.
        if (reply.getTop() == 1) {
            noticeViewModel.cancelReplyTop("" + reply.getId()).observe(this, new TopicReplyTopObserver2(this, reply));
        } else {
            noticeViewModel.setReplyTop("" + reply.getId()).observe(this, new TopicReplyTopObserver(this, reply));
        }
    }

    public void deleteReply(TopicReply reply) {
        // notice must be bound, since its id goes with the reply id; ReplyDeleteObserver handles
        // the result.
        loadingView.setVisibility(View.VISIBLE);
        noticeViewModel.deleteReply("" + notice.getId(), "" + reply.getId())
                .observe(this, new ReplyDeleteObserver(this, reply));
    }

    public void openUserInfo(String uid, String puid) {
        // Opened for result so REQUEST_LOGIN_INFO can unlock the adapter's clicks on return.
        Intent intent = new Intent(hostActivity, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("puid", puid);
        startActivityForResult(intent, REQUEST_LOGIN_INFO);
    }

    private UserFlower getFlowerUser(int uid) {
        // Returns null until refreshFlowerList has created the loader.
        if (flowerLoader == null) {
            return null;
        }
        return flowerLoader.getFlower("" + uid);
    }

    private void openReplyEditorDefault() {
        // Opens the reply editor with input type 0.
        openReplyEditorType(0);
    }

    private void openReplyEditorType(int type) {
        // The editor gets the reply being answered, the reply being edited (either may be null),
        // the notice, the image width and the input type; it may always send original images (flag
        // 1).
        Bundle args = new Bundle();
        args.putParcelable("parentReply", parentReply);
        args.putParcelable("editReply", editingReply);
        args.putParcelable("noticeInfo", notice);
        args.putInt("resultImageWidth", resultImageWidth);
        args.putInt("inputType", type);
        args.putString("typeStr", typeTitle);
        args.putInt("canChooseOriginalImg", 1);// notice reply 默认支持发原图

        Intent intent = new Intent(hostActivity, NoticeReplyEditorActivity.class);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_REPLY_EDITOR);
    }

    public void replyTo(TopicReply reply) {
        // The hint becomes the review prompt followed by the target's name. If an edit was in
        // progress it is dropped, so the editor opens as a new reply to this target.
        parentReply = reply;
        replyEditText.setHint(getString(R.string.topic_review) + reply.getCreater_name());
        if (replyEditing) {
            setReplyEditing(false);
            editingReply = null;
        } else {
            lineView.setVisibility(View.GONE);
        }
        openReplyEditorDefault();
    }

    private void praiseReply(TopicReply reply) {
        // A fast repeat click is ignored. The third argument is "1" when the reply is not praised
        // yet and "-1" to undo, and the first argument is "1" here where praiseNotice sends "0".
        if (CommonUtils.isFastClick()) {
            return;
        }
        String praise = reply.getIsPraise() == 0 ? "1" : "-1";
        noticeViewModel.praise("1", "" + reply.getId(), praise).observe(this, new PraiseObserver2(this, reply));
    }

    private void scrollToReply(int pos) {
        // replyPosition must lie in 1..replies.size(); outside that nothing scrolls.
        if (replyPosition < 1 || replyPosition > replies.size()) {
            return;
        }
        TopicReply topicReply = replies.get(replyPosition - 1);
        List<TopicReply> topicReplies = topicReply.getSecond_data();
        // Nothing to do when the located reply is the top-level reply itself or it has no
        // sub-replies.
        if (topicReply.getId() == replyIdToLocate || topicReplies == null) {
            return;
        }
        // 使item指定回复在屏幕显示
        int contentHeight =
                DensityUtils.getScreenHeight(hostActivity) - DensityUtils.getStatusBarHeight(hostActivity)
                        - DensityUtils.dp2px(hostActivity, 92);
        final int topReplyHintHeight = DensityUtils.dp2px(hostActivity, 55);
        // 指定回复在item中的高度
        View view = topicListView.getAdapter().getView(pos, null, topicListView);
        ViewGroup replyLayout = view.findViewById(R.id.rlReply);
        replyLayout.measure(0, 0);
        int modeHeight = topReplyHintHeight + replyLayout.getMeasuredHeight();
        ViewGroup replyListLayout = view.findViewById(R.id.llSubReplies);
        // Sub-replies are measured with width up to screen width minus 80 dp and an unspecified
        // height.
        int itemWidth =
                View.MeasureSpec.makeMeasureSpec(
                        DensityUtils.getScreenWidth(hostActivity) - DensityUtils.dp2px(hostActivity, 80),
                        View.MeasureSpec.AT_MOST);
        boolean findReply = false;// 遍历查找
        for (int i = 0; i < topicReplies.size(); i++) {
            if (topicReplies.get(i).getId() == replyIdToLocate) {
                findReply = true;
                break;
            }
            View child = replyListLayout.getChildAt(i);
            child.measure(itemWidth, 0);
            modeHeight += child.getMeasuredHeight();
        }
        // If the located id is not among the sub-replies, no scroll happens.
        if (!findReply) {
            return;
        }
        // 将指定回复滚动到屏幕中间
        int scrollHeight = modeHeight - contentHeight / 2;// scrolling
        if (scrollHeight <= contentHeight) {
            topicListView.scrollListBy(scrollHeight);
        } else {
            // num of pages
            int num = scrollHeight / contentHeight + 1;
            for (int i = 0; i < num; i++) {
                if (i == (num - 1)) {
                    topicListView.scrollListBy(scrollHeight);
                } else {
                    topicListView.scrollListBy(contentHeight);
                    scrollHeight -= contentHeight;
                }
            }
        }
    }

    private void updateReadCount(int count) {
        // Stores the new read count, redraws the body (web page for rich text, body view
        // otherwise) and the list, posts a NoticeItem event with flag 2 and refreshes the folder
        // counts with 3.
        notice.setCount_read(count);
        if (notice.getIsRtf() == 1) {
            loadWebContent();
        } else {
            noticeBodyView.setData(notice);
        }
        listAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new NoticeItem(notice, 2));
        // 更新数量
        NoticeFolderPresenter.getInstance(hostActivity).refreshCount(3);
    }

    private void showPraiseCount(int count) {
        // Counts above 999 show "999+"; zero or negative hides the label.
        if (count > 0) {
            if (count > 999) {
                praiseCountView.setText("999+");
            } else {
                praiseCountView.setText("" + count);
            }
            praiseCountView.setVisibility(View.VISIBLE);
        } else {
            praiseCountView.setVisibility(View.GONE);
        }
    }

    private void setEditingReplyWithImages(TopicReply reply, int type) {
        // Marks editing mode, stores the reply as the edit target and opens the editor with input
        // type 1 when the reply has images, 0 otherwise.
        setReplyEditing(true);
        editingReply = reply;
        List<TopicImage> images = reply.getImg_data();
        if (images != null && images.size() > 0) {
            openReplyEditorType(1);
        } else {
            openReplyEditorType(0);
        }
    }

    private void setReplyEditing(boolean replyEditing) {
        this.replyEditing = replyEditing;
    }

    public void callPhone(String phoneNum) {
        // The string goes to Uri.parse as given; no tel: prefix is added here.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(phoneNum)));
    }

    // clear notice body view
    private void clearNoticeView() {
        // Nulls the notice and hides the list, bottom bar, bottom buttons and both title-bar
        // buttons, leaving only the title, loading and reload views.
        notice = null;

        topicListView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        bottomButtonLayout.setVisibility(View.GONE);

        rightButton.setVisibility(View.GONE);
        shareOrCollectButton.setVisibility(View.GONE);
    }

    /**
     * First paint from the notice passed in the arguments, before server data arrives. Content,
     * attachments, images and rich text are emptied so the body shows only the header fields until
     * loadNoticeInfo returns; unlike bindNoticeDataFull it does not mark anything read.
     */
    private void bindNoticeDataLocal() {
        // 有云课的圈子id显示课程名称
        if (!TextHelper.isEmpty(notice.getTag())) {
            // A tag holding "courseId" is split on it and the part after it used as the class id:
            // "abccourseId123" splits into ["abc", "123"], giving "123". A tag that ends in
            // "courseId" splits into one element (split drops trailing empties), so course is not
            // looked up.
            String tag = notice.getTag();
            // 判断是否为云课课程,查询数据库
            if (tag.contains("courseId")) {
                String[] split = notice.getTag().split("courseId");
                if (split.length > 1) {
                    String classId = split[1];
                    course = courseManager.findCourse(classId);
                }
            } else {
                course = courseManager.findCourse(tag);
            }
            // Only the first class of the course is used to build currentCourseInfo; the loop
            // stops after one pass.
            if (course != null) {
                ArrayList<Clazz> clazz = course.clazzList;//这里只是需要其中一个来显示界面，后面走到需要数据进行使用的时候再进行处理
                if (clazz != null && clazz.size() > 0) {
                    for (Clazz mClazz : clazz) {
                        buildCourseInfo(mClazz);//云课区分学生跟老师用的方法
                        break;
                    }
                }
            }
        }

        // proposal/approval
        prepareProposalNotice();

        // Source types 4000 to 4002 lose the reply footer; loadReplyList also never requests
        // replies for them.
        if (notice.getSourceType() == 4000 || notice.getSourceType() == 4001
                || notice.getSourceType() == 4002) {
            topicListView.removeFooterView(listFooter);
        }
        // The title follows the source type. Type 14 shows a fixed label in a smaller size and
        // puts the course name in the second title line when a course matched.
        if (notice.getSourceType() == 1000) {// 信件
            titleView.setText(R.string.pcenter_letter);
        } else if (notice.getSourceType() == 4000 || notice.getSourceType() == 4001
                || notice.getSourceType() == 4002) {// 待办
            titleView.setText(R.string.pcenter_notice_shenpi);
        } else if (notice.getSourceType() == 14) {// 课程通知
            titleView.setText("[课程通知]");
            titleView.setTextSize(14);
            if (course != null) {
                courseNameView.setText(course.name);
            }
        } else {
            titleView.setText(R.string.message_notice);
        }
        // 点赞
        if (notice.getIsPraise() == 0) {// unpraised
            // The praise icon reflects the notice's isPraise flag: 0 gives the unpraised drawable,
            // any other value the praised one.
            praiseButton
                    .setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.group_unpraise),
                            null, null, null);
        } else {
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.group_praised),
                    null, null, null);
        }
        // bottom buttons
        if ((notice.getSourceType() == 1000 && "1".equals(notice.getLetterMode())) ||
                notice.getSourceType() == 4000 ||
                notice.getSourceType() ==4001 ||
                notice.getSourceType() ==4002) {
            // The bottom bar is hidden for types 4000 to 4002 and for type 1000 in letter mode
            // "1".
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
        // Replies can be deleted from the adapter only when the notice's send_sign is 1; otherwise
        // the auth object keeps its defaults.
        OperationAuth auth = new OperationAuth();
        if (notice.getSend_sign() == 1) {
            auth.setDelete(1);
        }
        noticeAdapter.setOperationAuth(auth);
        listFooter.setTitleText("");

        // Rich-text notices get the web header and have their rich content cleared before loading
        // the page; others get the body view with emptied content, attachments and images.
        if (notice.getIsRtf() == 1) {
            initHeaderView();
            notice.setRtf_content("");
            loadWebContent();
        } else {
            initNoticeBodyView();
            notice.setContent("");
            notice.setList_attachment(new ArrayList<Attachment>());
            notice.setImgs(new ArrayList<TopicImage>());
            noticeBodyView.setData(notice);
            noticeBodyView.setReplyOrder(replyOrder.getOrders());
        }
        // The adapter is set on the list only once; later binds reuse it.
        noticeAdapter.setNotice(notice);
        if (topicListView.getAdapter() == null) {
            topicListView.setAdapter(listAdapter);
        }
        updateBottomButtons();
        // 更新点赞显示
        showPraiseCount(notice.getPraise_count());
    }

    // update notice data onto view
    private void bindNoticeDataFull() {
        // The full bind after server data. Unlike bindNoticeDataLocal it marks read, keeps the
        // content, shows the list, sets the reply to locate, hides loading, schedules the reply
        // load and posts a NoticeItem event.
        if (notice == null) {
            return;
        }
        // 有云课的圈子id显示课程名称
        if (!TextHelper.isEmpty(notice.getTag())) {
            // Same tag-to-course lookup as in bindNoticeDataLocal; course keeps its earlier value
            // when the tag is empty or no id follows "courseId".
            String tag = notice.getTag();
            // 判断是否为云课课程,查询数据库
            if (tag.contains("courseId")) {
                String[] split = notice.getTag().split("courseId");
                if (split.length > 1) {
                    String classId = split[1];
                    course = courseManager.findCourse(classId);
                }
            } else {
                course = courseManager.findCourse(tag);
            }
            if (course != null) {
                ArrayList<Clazz> clazz = course.clazzList;//这里只是需要其中一个来显示界面，后面走到需要数据进行使用的时候再进行处理
                if (clazz != null && clazz.size() > 0) {
                    for (Clazz mClazz : clazz) {
                        buildCourseInfo(mClazz);//云课区分学生跟老师用的方法
                        break;
                    }
                }
            }
        }
        // proposal/approval
        prepareProposalNotice();

        // Course notices (type 14) received by this user (send_sign 0) are marked read for the
        // account's puid.
        if (notice.getSourceType() == 14 && notice.getSend_sign() == 0) {
            new CourseNoticeMarker(hostActivity).markRead(AccountManager.getInstance().getAccount().getPuid(), notice.getId());
        }
        if (notice.getSourceType() == 4000 || notice.getSourceType() == 4001
                || notice.getSourceType() == 4002) {
            topicListView.removeFooterView(listFooter);
        }
        // An unread notice is reported as read through the view model.
        if (notice.getIsread() == 0) {
            markNoticeRead();
        }
        if (notice.getSourceType() == 1000) {// 信件
            titleView.setText(R.string.pcenter_letter);
        } else if (notice.getSourceType() == 4000 || notice.getSourceType() == 4001
                || notice.getSourceType() == 4002) {// 待办
            titleView.setText(R.string.pcenter_notice_shenpi);
        } else if (notice.getSourceType() == 14) {// 课程通知
            titleView.setText("[课程通知]");
            titleView.setTextSize(14);
            if (course != null) {
                courseNameView.setText(course.name);
            }
        } else {
            titleView.setText(R.string.message_notice);
        }
        // 点赞
        if (notice.getIsPraise() == 0) {// unpraised
            praiseButton
                    .setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.group_unpraise),
                            null, null, null);
        } else {
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.group_praised),
                    null, null, null);
        }
        // bottom buttons
        if ((notice.getSourceType() == 1000 && "1".equals(notice.getLetterMode())) ||
                notice.getSourceType() == 4000 ||
                notice.getSourceType() ==4001 ||
                notice.getSourceType() ==4002) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
        OperationAuth auth = new OperationAuth();
        if (notice.getSend_sign() == 1) {
            auth.setDelete(1);
        }
        noticeAdapter.setOperationAuth(auth);

        // The list may have been hidden by clearNoticeView, so it is shown again here.
        topicListView.setVisibility(View.VISIBLE);

        // Rich-text notices load or refresh the web page; others fill the body view with the full
        // content.
        if (notice.getIsRtf() == 1) {
            initHeaderView();
            loadWebContent();
        } else {
            initNoticeBodyView();
            noticeBodyView.setData(notice);
            noticeBodyView.setReplyOrder(replyOrder.getOrders());
        }
        noticeAdapter.setNotice(notice);

        // On a later bind the adapter is already set, so only a redraw is needed.
        if (topicListView.getAdapter() == null) {
            topicListView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        //加载完通知内容后立即设置
        noticeAdapter.setLocateReplyId(replyIdToLocate);
        // Loading is hidden once the notice itself is bound; replies follow separately.
        loadingView.setVisibility(View.GONE);

        // The reply refresh runs 50 ms later on the handler, after this bind has finished.
        handler.postDelayed(new TopicReplyRefreshRunnable(this), 50);

        updateBottomButtons();
        // 更新点赞显示
        showPraiseCount(notice.getPraise_count());
        // A NoticeItem event with flag 2 is posted after every full bind.
        EventBus.getDefault().post(new NoticeItem(notice, 2));
    }

    private void updateReplyHint() {
        // Drafts are keyed "notice_" plus the notice id, so id 42 reads the draft stored under
        // "notice_42".
        String path = "notice_" + noticeId;
        Map<String, String> textMap = draftStore.getDraft(path);
        if (textMap != null) {
            String content = textMap.get("replyContent");
            // A blank draft text shows the default review prompt; otherwise the draft text itself
            // becomes the hint.
            if (StringUtils.isBlank(content)) {
                replyEditText.setHint(getString(R.string.topic_review));
            } else {
                replyEditText.setHint(content);
            }

            int count = 0;
            String imgStr = textMap.get("images");
            // The "images" entry is a JSON list of strings, and only non-empty ones count: ["a",
            // "", "b"] gives 2. Unparseable JSON is logged and counts as no images.
            if (!StringUtils.isEmpty(imgStr)) {
                List<String> imgList;
                try {
                    Gson gson = GsonHolder.get();
                    Type type = new StringListTask(this).getType();
                    imgList = !(gson instanceof Gson) ? gson.fromJson(imgStr, type)
                            : NBSGsonInstrumentation.fromJson(gson, imgStr, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    imgList = null;
                }
                if (imgList != null && !imgList.isEmpty()) {
                    count = 0;
                    for (String item : imgList) {
                        if (!StringUtils.isEmpty(item)) {
                            count++;
                        }
                    }
                }
            }

            // The image badge appears only for a positive count and is cleared and hidden
            // otherwise.
            if (count > 0) {
                imageCountView.setText(count + "");
                imageCountView.setVisibility(View.VISIBLE);
            } else {
                imageCountView.setVisibility(View.GONE);
                imageCountView.setText("");
            }
        } else {
            replyEditText.setHint(getString(R.string.topic_review));
            imageCountView.setVisibility(View.GONE);
            imageCountView.setText("");
        }
    }

    // 把通知内容传给网页
    private void updateWebContent() {
        // Needs jsBridge, which exists only after initHeaderView set up the web view for a
        // rich-text notice. The notice JSON goes first, then the reply list when there is one,
        // then the button state.
        jsBridge.setNoticeInfor(buildNoticeJson(notice));
        if (notice.getReply() != null) {
            jsBridge.replyNotice(buildReplyJson(notice.getReply()));
        }
        // top/bottom button interaction
        updateButtonInfo();
    }

    private List<String> getReplyCreatorIds() {
        // One id string for each top-level reply in list order; duplicates stay and second-level
        // replies are not included.
        List<String> ids = new ArrayList<>();
        List<TopicReply> replies = this.replies;
        if (replies == null) {
            return ids;
        }
        for (TopicReply reply : replies) {
            ids.add("" + reply.getCreater_id());
        }
        return ids;
    }

    private void hideFooterLoading() {
        // Only type 1000 notices hide the footer's loading row; notice must be non-null.
        if (notice.getSourceType() == 1000) {
            listFooter.findViewById(R.id.rlLoading).setVisibility(View.GONE);
        }
    }

    private void initHeaderView() {
        // Built once and added to the list header; repeat calls reuse the same header and web
        // view.
        if (headerView == null) {
            headerView = new NoteDetailHeaderView(hostActivity);
            contentWebView = headerView.getmWvContent();
            contentWebView.setFocusableInTouchMode(false);
            initWebView(contentWebView);
            listAdapter.addHeaderView(headerView);
        }
    }

    private void initNoticeBodyView() {
        // Built once with the from-type and the body listener, then added to the list header.
        if (noticeBodyView == null) {
            noticeBodyView = new ViewNoticeBody(hostActivity);
            noticeBodyView.setFrom2(fromType);
            noticeBodyView.setNoticeBodyListener(noticeBodyListener);
            listAdapter.addHeaderView(noticeBodyView);
        }
    }

    private void reportReplyShow() {//回复可见
        // The "isShowReply" preference gets "0" unless there is exactly one receiver. In that case
        // type is that receiver's type, and with type 1, no cc list and type 1000 in letter mode
        // "1" or type 4000, it gets "1" when send_sign is 0 and "2" otherwise. A single receiver
        // that fits none of this leaves the preference as it was.
        if (notice != null && notice.getReceiverArray() != null) {
            int type = 0;
            for (int i = 0; i < notice.getReceiverArray().size(); i++) {
                NoticePersonnelInfo info = notice.getReceiverArray().get(i);
                type = info.getType();
            }
            if (notice.getReceiverArray().size() == 1 && type == 1 && notice.getTocc() == null) {
                if ((notice.getSourceType() == 1000 && "1".equals(notice.getLetterMode())) ||
                        notice.getSourceType() == 4000) {
                    if (notice.getSend_sign() == 0) {
                        NoticePrefs.saveValue(getContext(), "isShowReply", "1");
                    } else {
                        NoticePrefs.saveValue(getContext(), "isShowReply", "2");
                    }
                }
            } else {
                NoticePrefs.saveValue(getContext(), "isShowReply", "0");
            }
        }
    }

    /**
     * Clears the replies and restarts paging at page 1, turns the footer's load-more on and starts
     * its spinner, and forgets the reply to locate so the next load is a plain list.
     */
    private void resetReplies() {
        firstPage = true;
        replyIdToLocate = 0;
        pageNumber = 1;
        replies.clear();
        listAdapter.notifyDataSetChanged();
        listFooter.setLoadMoreEnable(true);
        listFooter.startLoading();
        loadAllLayout.setVisibility(View.GONE);
        noticeAdapter.setFooterVisibility(View.GONE);
        noticeAdapter.setSortEnabled(true);
    }

    /**
     * Picks the bottom buttons, the right button and the share-or-collect button by source type.
     * Letters show the first two only in letter mode "1", type 4000 shows both, and unlisted types
     * show only share-or-collect.
     */
    private void updateBottomButtons() {
        if (notice.getSourceType() == 1000) {// 信件
            if ("1".equals(notice.getLetterMode())) {
                bottomButtonLayout.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
            } else {
                bottomButtonLayout.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
            }
            shareOrCollectButton.setVisibility(View.GONE);
        } else if (notice.getSourceType() == 4000) {// 待办审批
            bottomButtonLayout.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            shareOrCollectButton.setVisibility(View.GONE);
        }
        // 我提交的提议
        else if (notice.getSourceType() == 4001 || notice.getSourceType() == 4002) {
            // 包含最新回复
            if ((notice.getReply() != null && notice.getReply().get(0).getProposer() == 1
                    && AccountManager.getInstance().getAccount().getPuid()
                    .equals("" + notice.getReply().get(0).getCreaterPuid()))
                    || (notice.getApproveNotice() != null && AccountManager.getInstance().getAccount().getPuid()
                    .equals("" + notice.getApproveNotice().getCreaterPuid()))) {
                // The right button needs either the newest reply (index 0) to be from the proposer
                // and by the current user, or the approve notice to have been created by the
                // current user. prepareProposalNotice adds an entry for these types, so the reply
                // list is not empty here.
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }

            // The share-or-collect button is hidden for types 4001 and 4002 either way;
            // bottomButtonLayout is not changed on this branch.
            shareOrCollectButton.setVisibility(View.GONE);
        } else {
            bottomButtonLayout.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            shareOrCollectButton.setVisibility(View.VISIBLE);
        }
    }

    private void loadNoticeInfo() {
        // The content width sent with the request is screen width minus 24 dp; at 1080 px and 3x
        // density that is 1008.
        int width = DensityUtils.getScreenWidth(hostActivity) - DensityUtils.dp2px(hostActivity, 24);
        String idText = null;
        String idCode;
        // A string id from the arguments takes precedence and is sent with no id code; otherwise
        // the id code comes from the bound notice, or is null when there is none.
        if (!StringUtils.isEmpty(noticeIdText)) {
            idText = noticeIdText;
            idCode = null;
        } else {
            idCode = notice != null ? notice.getIdCode() : null;
        }
        reloadView.setVisibility(View.GONE);
        // The loading view is not shown while a praise is in progress.
        if (!praiseInProgress) {
            loadingView.setVisibility(View.VISIBLE);
        }
        noticeViewModel.loadNotice("" + noticeId, idCode, idText, "" + width)
                .observe(this, new NoticeLoadObserver(this));
    }

    private void refreshFlowerList() {
        // The loader is built on first use with the fragment's LoaderManager; each call then loads
        // flowers for the current top-level reply creators.
        if (flowerLoader == null) {
            flowerLoader = new AsyncLoader2(hostActivity, mLoaderManager);
            flowerLoader.setOnLoadListener(new GroupAdapterLoadListener(this));
        }
        flowerLoader.load(getReplyCreatorIds());
    }

    private void loadNoticeByIdReply() {
        reloadView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The bound notice's id is used when there is one; otherwise the id from the arguments.
        int id = notice == null ? noticeId : notice.getId();
        noticeViewModel.loadNoticeByReply("" + id, "" + replyIdToLocate)
                .observe(this, new ReplyLocationObserver(this));
    }

    private void loadReplyList() {
        // Types 4000 to 4002 have no reply pages, so nothing is requested for them.
        if (notice.getSourceType() != 4000 && notice.getSourceType() != 4001 && notice.getSourceType() != 4002) {
            // A pending top change restarts from page 1, so the topped order is reloaded from the
            // start.
            if (topPending) {
                pageNumber = 1;
            }
            resultImageWidth = DensityUtils.getScreenWidth(hostActivity) - DensityUtils.dp2px(hostActivity, 70);
            // "replyTo" is sent only in reply-to mode while replyToPending is set, otherwise null.
            String replyTo = sourceMode == NoteArgs.MODE_REPLY_TO && replyToPending ? "replyTo" : null;
            // The load is marked as running under this notice's key (see getLoadUrl) before the
            // request, with pages of 10 replies.
            LoadingUtils.setLoading(getLoadUrl(this), true);
            noticeViewModel.loadReplies("" + noticeId, notice.getIdCode(), "" + pageNumber, "10",
                    "" + replyOrder.getOrders(), "" + resultImageWidth, replyTo)
                    .observe(this, new ReplyListObserver(this));
        }
    }

    private void deleteNoticeAction() {
        // Builds an Attachment from the notice, serializes it with a new Gson and opens the
        // approval page with that JSON.
        Attachment attachment = ForwardHelper.toAttachment(notice);
        String json = NBSGsonInstrumentation.toJson(new Gson(), attachment);
        ApprovalNavigator.open(hostActivity, 1, json);
    }

    private void praiseNotice() {
        // praiseRequesting stops a second request while one is running; setPraiseInProgress clears
        // it together with praiseInProgress.
        if (!praiseRequesting && notice != null) {
            praiseRequesting = true;
            // The third argument is "-1" when the notice is already praised, "1" otherwise; the
            // first argument is "0" here and "1" in praiseReply.
            String praise = notice.getIsPraise() == 1 ? "-1" : "1";
            noticeViewModel.praise("0", "" + noticeId, praise).observe(this, new PraiseObserver(this));
        }
    }

    private void markNoticeRead() {
        // Needs a bound notice for its id code; MarkReadObserver handles the result.
        noticeViewModel.markRead("" + noticeId, notice.getIdCode()).observe(this, new MarkReadObserver(this));
    }

    private void recallNotice() {
        // Without a network a toast is shown, and a guest is sent to log in, before any request is
        // made.
        if (!NetworkUtils.isConnected(hostActivity)) {
            ToastUtils.showNoNetwork(hostActivity);
            return;
        }
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().toLogin();
            return;
        }
        reloadView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // NoticeInfoObserver handles the recall result.
        noticeViewModel.recallNotice("" + noticeId, notice.getIdCode()).observe(this, new NoticeInfoObserver(this));
    }

    private void scheduleScrollDelayed() {
        // The scroll runs 200 ms later through DelayedScrollRunnable.
        handler.postDelayed(new DelayedScrollRunnable(this), 200L);
    }

    // 收藏按钮
    public void updateCollectButton() {
        if (notice == null) {
            return;
        }
        // Only types outside 1000 and 4000 to 4002 get a collect state; for those the button is
        // left as it is.
        if (notice.getSourceType() != 1000 && notice.getSourceType() != 4000 && notice.getSourceType() != 4001
                && notice.getSourceType() != 4002) {
            // Looks for a locally stored resource for this account under the same category key and
            // notice id that buildResource writes.
            Resource resource = ResourceDao.getInstance(getActivity())
                    .findResource(AccountManager.getInstance().getAccount().getUid(), "100000028", "" + notice.getId());
            // A stored record turns the button into a grey "collected" state whose click offers to
            // cancel; no record gives a blue "collect" state whose click starts collecting.
            if (resource != null) {
                shareOrCollectButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                shareOrCollectButton.setText("已收藏");
                shareOrCollectButton.setTextColor(-6710887);
                shareOrCollectButton.setBackgroundResource(R.drawable.gray_btn_border_width_100);
                shareOrCollectButton.setOnClickListener(new CollectCancelClickListener(this, resource));
            } else {
                shareOrCollectButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                shareOrCollectButton.setText("收藏");
                shareOrCollectButton.setTextColor(-16738050);
                shareOrCollectButton.setBackgroundResource(R.drawable.blue_btn_border_width_100);
                shareOrCollectButton.setOnClickListener(new CollectClickListener(this));
            }
            // Either way the button ends visible and enabled.
            shareOrCollectButton.setVisibility(View.VISIBLE);
            shareOrCollectButton.setEnabled(true);
        }
    }

    private void showOptionsPopup() {
        // The popup is built once with its option listener and then shown at the bottom of the
        // fragment's root view.
        if (replyPopup == null) {
            replyPopup = new ReplyOptionsPopup(hostActivity);
            replyPopup.setOnOptionSelectedListener(new ReplyOptionListener(this));
        }
        replyPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    private void loadWebContent() {
        // Once the page has loaded (useWebContent set through setUseWebContent), data is pushed
        // into it; before that the client is installed and the notice page URL from WebPageConfig
        // is loaded.
        if (useWebContent) {
            updateWebContent();
        } else {
            setupWebViewClient();
            contentWebView.loadUrl(WebPageConfig.getInstance(getContext()).getNoticeUrl());
        }
    }

    private void updateButtonInfo() {
        ButtonInfo info = new ButtonInfo();
        // For types up to 4000 the sender (send_sign 1) gets edit, and retract too when status is
        // not 1. Example: status 0 with unreadCountText "5" gives hasEdit 1, hasRetract 1 and
        // hasUnrad 5 at once.
        if (notice.getSourceType() <= 4000) {
            if (notice.getSend_sign() == 1) {
                info.setHasEdit(1);
                if (notice.getStatus() == 1) {
                    setButtonInfo(info);
                } else {
                    info.setHasRetract(1);
                    // unreadCountText must hold a plain integer when not blank, since it is parsed
                    // with Integer.parseInt; a blank value fetches the count from the server.
                    if (!StringUtils.isBlank(unreadCountText)) {
                        info.setHasUnrad(Integer.parseInt(unreadCountText));
                        setButtonInfo(info);
                    } else {
                        loadUnreadButtonInfo(info);
                    }
                }
            } else {
                setButtonInfo(info);
            }
        } else if (notice.getSourceType() == 4001 || notice.getSourceType() == 4002) {
            if (notice.getSend_sign() == 1 && notice.getStatus() != 1) {
                if (!StringUtils.isBlank(unreadCountText)) {
                    info.setHasUnrad(Integer.parseInt(unreadCountText));
                    setButtonInfo(info);
                } else {
                    loadUnreadButtonInfo(info);
                }
            } else {
                setButtonInfo(info);
            }
        }
    }

    private void setupWebViewClient() {
        // The WebViewClient is installed through the instrumentation helper when the view is a
        // WebView and set directly otherwise.
        WebView webView = contentWebView;
        CourseWebViewClient client = new CourseWebViewClient(this);
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(client);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, client);
        }
    }

    private void initListView() {
        // The footer is added to the list before any adapter is set. The adapter for replies is
        // built first and then wrapped by NoticeListAdapter, which the list later receives.
        listFooter = new ViewTopicReplyListFooter(hostActivity);
        listFooter.setTipText("");
        listFooter.setTitleText("");
        listFooter.setTopicReplyListFooterListener(new TopicReplyFooterListener(this));
        topicListView.addFooterView(listFooter);
        topicListView.enableRefresh();
        topicListView.setOnRefreshListener(new PullRefreshListener(this));
        topicListView.setOnScrollListener(new NoticeScrollListener(this));
        // The adapter starts with no operation auth; the bind methods give it one.
        initAdapter(hostActivity, replies, null);
        noticeAdapter.setTopicReplyCallback(this);
        noticeAdapter.setNoticeBodyListener(noticeBodyListener);
        noticeAdapter.setReplyOrder(replyOrder);
        listAdapter = new NoticeListAdapter(noticeAdapter);
        noticeAdapter.setItemListener(new TopicReplyActionListener(this));
    }

    private void forwardNotice() {
        // The forward payload carries source type 8 and the whole notice.
        SourceData data = new SourceData();
        data.setSourceType(8);
        data.setNoticeInfo(notice);
        ForwardHelper.forward(hostActivity, data);
    }

    private void openEditNoticeAction() {
        // Only the notice's creator may edit, only for types up to 4002, and never in homework
        // mode.
        if (AccountManager.getInstance().getAccount().getPuid().equals("" + notice.getCreaterPuid())
                && notice.getSourceType() <= 4002) {
            if (sourceMode == NoteArgs.MODE_HOMEWORK) {
                return;
            }
            Intent intent;
            // Topic mode opens the topic screen, rich-text notices the editor-based screen, and
            // others the plain create screen.
            if (sourceMode == NoteArgs.MODE_TOPIC) {
                intent = new Intent(hostActivity, TopicDiscussionActivity.class);
            } else if (notice.getIsRtf() == 1) {
                intent = new Intent(hostActivity, CreateNoticeEditorActivity.class);
            } else {
                intent = new Intent(hostActivity, CreateNoticeActivity2.class);
            }
            SelPersonInfo receiverInfo = new SelPersonInfo();
            SelPersonInfo ccInfo = new SelPersonInfo();
            // A retracted notice is one sent by this user (send_sign 1) with status 1.
            boolean isRetracement = notice != null && notice.getSend_sign() == 1 && notice.getStatus() == 1;
            if (notice != null && notice.getReceiverArray() != null) {
                fillSelPersonInfo(notice.getReceiverArray(), receiverInfo);
                // For a retracted notice with more than 19 receivers (or cc entries) that
                // selection is cleared: 20 receivers are cleared, 19 are kept.
                if (isRetracement && notice.getReceiverArray().size() > 19) {
                    receiverInfo.clear();
                }
            }
            if (notice != null && notice.getTocc() != null) {
                fillSelPersonInfo(notice.getTocc(), ccInfo);
                if (isRetracement && notice.getTocc().size() > 19) {
                    ccInfo.clear();
                }
            }
            intent.putExtra("selPersonInfo", receiverInfo);
            intent.putExtra("selPersonInfoCs", ccInfo);
            intent.putExtra("notice", notice);
            // The edit screen is told receivers cannot be changed and is opened in edit mode with
            // the cc section shown.
            intent.putExtra("canChangeReceiver", false);
            intent.putExtra(NoteArgs.KEY_SOURCE_MODE, NoteArgs.MODE_EDIT_NOTICE);
            intent.putExtra("isShowCs", 1);
            intent.putExtra("isRetracement", isRetracement);
            startActivityForResult(intent, REQUEST_EDIT_NOTICE);
        }
    }

    private void openUnreadListAction() {
        // Opens the unread list for this notice with "read" set to false.
        Intent intent = new Intent(hostActivity, NoticeUnreadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("notice", notice);
        bundle.putBoolean("read", false);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 编辑通知action
    private void editNoticeAction() {
        // Opens the create screen in reply-notice mode with the notice and its title, with
        // receivers changeable; a RESULT_OK reloads through REQUEST_RELOAD_C.
        Intent intent;
        if (notice.getIsRtf() == 1) {
            intent = new Intent(hostActivity, CreateNoticeEditorActivity.class);
        } else {
            intent = new Intent(hostActivity, CreateNoticeActivity2.class);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(NoteArgs.KEY_SOURCE_MODE, NoteArgs.MODE_REPLY_NOTICE);
        bundle.putParcelable("replyNotice", notice);
        bundle.putBoolean("canChangeReceiver", true);
        bundle.putString("title", notice.getTitle());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_RELOAD_C);
    }

    private void fetchNotice() {
        // A guest is sent to log in first. ForwardNoticeObserver handles the fetched notice.
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().toLogin();
            return;
        }
        noticeViewModel.getNotice("" + notice.getId()).observe(this, new ForwardNoticeObserver(this));
    }

    private void fetchNoticeToCollect() {
        // A guest is sent to log in first. ReplyNoticeObserver handles the fetched notice.
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().toLogin();
            return;
        }
        noticeViewModel.getNotice("" + notice.getId()).observe(this, new ReplyNoticeObserver(this));
    }

    private void sortReplyList() {
        // Sorts replies in place with ReplyComparator, which reads this fragment's state.
        if (replies == null) {
            return;
        }
        Collections.sort(replies, new ReplyComparator(this));
    }

    private void startLoadMore() {
        // Turns load-more back on, shows the spinner, hides the footer loading row for type 1000
        // and lets the adapter sort again.
        listFooter.setLoadMoreEnable(true);
        listFooter.startLoading();
        hideFooterLoading();
        noticeAdapter.setSortEnabled(true);
    }

    private synchronized void toggleReplyOrder() {
        // Orders flips between 0 and 1, and sorting is disabled on the adapter while the list is
        // changed.
        replyOrder.setOrders(replyOrder.getOrders() == 0 ? 1 : 0);
        noticeAdapter.setSortEnabled(false);
        noticeAdapter.setOrders(replyOrder.getOrders());
        // When replies are loaded and firstPage is false, the loaded replies are re-sorted locally
        // with no request.
        if (replies != null && !replies.isEmpty() && !firstPage) {
            sortReplyList();
            listAdapter.notifyDataSetChanged();
            noticeAdapter.setSortEnabled(true);
            return;
        }
        // Otherwise the list is emptied and paging restarts at page 1 in the new order.
        replies.clear();
        firstPage = true;
        pageNumber = 1;
        listAdapter.notifyDataSetChanged();
        listFooter.setLoadMoreEnable(true);
        listFooter.startLoading();
        hideFooterLoading();
        noticeAdapter.setSortEnabled(true);
    }

    // proposal/approval: 把原通知放进回复列表
    private void prepareProposalNotice() {
        // Types 4001 and 4002 copy the notice into its own reply list and then empty the live
        // notice's content, attachment and images, leaving the copies with the full content. It
        // changes the notice in place, so each call adds one more copy.
        if (notice.getSourceType() == 4001 || notice.getSourceType() == 4002) {
            // With replies [r1, r2], a non-proposer notice reverses them and appends the copy,
            // giving [r2, r1, copy]; a proposer notice (proposer 1) puts the copy first, giving
            // [copy, r1, r2].
            if (notice.getProposer() != 1) {
                originalNotice = (NoticeInfo) CloneUtils.deepClone(notice);
                NoticeInfo info = (NoticeInfo) CloneUtils.deepClone(notice);
                notice.setContent(null);
                notice.setApproveStatus(0);
                notice.setAttachment(null);
                notice.setImgs(null);
                ArrayList<NoticeInfo> reply = notice.getReply();
                if (reply == null) {
                    reply = new ArrayList<>();
                    notice.setReply(reply);
                }
                Collections.reverse(reply);
                reply.add(info);
            } else {
                originalNotice = (NoticeInfo) CloneUtils.deepClone(notice);
                NoticeInfo info = (NoticeInfo) CloneUtils.deepClone(notice);
                notice.setContent(null);
                notice.setApproveStatus(0);
                notice.setAttachment(null);
                notice.setImgs(null);
                ArrayList<NoticeInfo> reply = notice.getReply();
                if (reply == null) {
                    reply = new ArrayList<>();
                    notice.setReply(reply);
                }
                reply.add(0, info);
            }
        }
    }

    // 撤回通知的action
    private void showRecallDialogAction() {
        // The confirm button recalls through RecallConfirmListener; the dialog is also registered
        // with PopupManager.
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(getString(R.string.message_notice_recall_message))
                .setPositiveButton(getString(R.string.message_notice_recall), new RecallConfirmListener(this))
                .setNegativeButton(getString(R.string.comment_cancle), null);
        dialog.show();
        PopupManager.getInstance().add(dialog);
    }

    private void openCircle() {
        // Uses the circle id of the first receiver, so the receiver array must be present and not
        // empty.
        CircleNavigator.openCircle(hostActivity, notice.getReceiverArray().get(0).getCircleId(), null, null);
    }

    // 查看已读未读action
    private void openReadersAction() {
        // Opened for result so the notice reloads after returning with RESULT_OK.
        Intent intent = new Intent(getActivity(), NoticeReadersActivity.class);
        intent.putExtra("notice", notice);
        startActivityForResult(intent, REQUEST_READERS);
    }

    //进入发送者的名片
    private void openSenderProfile() {
        // The sender's puid is passed as a string; no uid is set.
        Intent intent = new Intent(getContext(), LoginInfoActivity.class);
        intent.putExtra("puid", "" + notice.getCreaterPuid());
        startActivity(intent);
    }

    private String buildNoticeJson(NoticeInfo info) {
        // The notice fields the page renders, with insertTime already formatted by DateFormatter.
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", info.getTitle());
        map.put("createrName", info.getCreaterName());
        map.put("insertTime", DateFormatter.format(info.getInsertTime()));
        map.put("receiverArray", info.getReceiverArray());
        map.put("tocc", info.getTocc());
        map.put("count_read", info.getCount_read());
        map.put("count_all", info.getCount_all());
        map.put("rtf_content", info.getRtf_content());
        map.put("sourceType", info.getSourceType());
        int hasSendsign = 0;
        int hasReceiver = 1;
        // hasReceiver and hasSendsign are exclusive. A notice from the sent list whose creator is
        // not the current user gets hasReceiver 0 and hasSendsign 0; every other case gets
        // hasReceiver 1 and hasSendsign 1.
        if (fromType == NoteArgs.FROM_SENT
                && !("" + notice.getCreaterPuid()).equals(AccountManager.getInstance().getAccount().getPuid())) {
            hasReceiver = 0;
        } else {
            hasSendsign = 1;
        }
        map.put("hasReceiver", hasReceiver);
        map.put("hasSendsign", hasSendsign);
        map.put("send_sign", info.getSend_sign());
        Gson gson = GsonHolder.get();
        return !(gson instanceof Gson) ? gson.toJson(map) : NBSGsonInstrumentation.toJson(gson, map);
    }

    private void setupScreenCast(NoticeInfo info) {
        // The controller is visible only when the cast state is 1. Any exception while setting up
        // the cast is printed and otherwise ignored.
        try {
            screencast.ScreenCastManager client = screencast.ScreenCastManager.getInstance();
            screenCastController.setVisibility(screencast.ScreenCastManager.getInstance().getCastState() == 1 ? View.VISIBLE : View.GONE);
            screenCastController.setControlListener(new ScreenCastPresenterListener(this, client, info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Resource buildResource(NoticeInfo info) {
        // Wraps the notice as a resource for collecting: the key is the notice id and the content
        // is a serialized summary of the notice.
        ResNotice resNotice = new ResNotice();
        resNotice.setCreaterId("" + info.getCreaterId());
        resNotice.setCreaterName(info.getCreaterName());
        resNotice.setCreaterPuid("" + info.getCreaterPuid());
        resNotice.setId(info.getId());
        String title = info.getTitle();
        // An empty title is taken from the content. Only when both title and content are empty is
        // the fixed unnamed title used; an extracted title that comes out empty is kept as it is.
        if (StringUtils.isEmpty(title)) {
            title = ForwardHeader.extractTitle(info.getContent());
        }
        resNotice.setTitle(StringUtils.isEmpty(title) && StringUtils.isEmpty(info.getContent()) ? "未命名通知" : title);
        resNotice.setIdCode(info.getIdCode());
        resNotice.setLogo(info.getLogo());
        resNotice.setInsertTime(info.getInsertTime());
        resNotice.setSourceType(info.getSourceType());
        Resource resource = new Resource();
        resource.setKey("" + info.getId());
        resource.setCataid("100000028");
        Gson gson = GsonHolder.get();
        resource.setContent(!(gson instanceof Gson) ? gson.toJson(resNotice) : NBSGsonInstrumentation.toJson(gson, resNotice));
        return resource;
    }

    private void collectResource(Resource resource) {
        // Sends the resource to the online collection in the current folder; CollectResultCallback
        // handles the result.
        ResourceOperations.collectResourceOnline(getActivity(), app.resource.ui.FolderOperations.of(getActivity()).getFolder(), resource, new CollectResultCallback(this));
    }

    public static ChatCourseInfo buildCourseInfo(Clazz clazz) {
        // Replaces the static currentCourseInfo every time it is called. A class with state 1
        // marks the user as teacher, and the ids, name, image and score come from the class and
        // its course.
        currentCourseInfo = new ChatCourseInfo();
        currentCourseInfo.setIsTeacher(clazz.state == 1);
        currentCourseInfo.setChatid(clazz.chatid);
        currentCourseInfo.setClassid(clazz.id);
        currentCourseInfo.setCourseid(clazz.course.id);
        currentCourseInfo.setTeacherfactor(clazz.course.teacherfactor);
        currentCourseInfo.setCoursename(clazz.course.name);
        currentCourseInfo.setBbsid(clazz.bbsid);
        currentCourseInfo.setImageUrl(clazz.course.imageurl);
        currentCourseInfo.setClassscore(clazz.classscore);
        return currentCourseInfo;
    }

    private void onReplyTopResult(Resource2<TData<NoticeReplyTopResult>> response, TopicReply reply) {
        // A failed response does nothing, not even hiding the loading view.
        if (response.isSuccess()) {
            TData<NoticeReplyTopResult> data = response.data;
            if (data == null) {
                return;
            }
            // Result 1 flips the top flag of editingReply (1 becomes 0 and 0 becomes 1) and
            // re-sorts. When editingReply is null, topPending is set instead so the next reply
            // load restarts at page 1.
            if (data.getResult() == 1) {
                TopicReply topReply = editingReply;
                if (topReply == null) {
                    topPending = true;
                } else {
                    topReply.setTop(1 - topReply.getTop());
                    sortReplyList();
                    listAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show(hostActivity, data.getErrorMsg());
            }
            // After any successful response loading is hidden and the edit target cleared.
            loadingView.setVisibility(View.GONE);
            editingReply = null;
        }
    }

    private void setButtonInfo(ButtonInfo info) {
        // Sends the button flags to the page as JSON; jsBridge must already exist.
        HtmlEditorBridge bridge = jsBridge;
        Gson gson = GsonHolder.get();
        bridge.setNoticeButton(!(gson instanceof Gson) ? gson.toJson(info) : NBSGsonInstrumentation.toJson(gson, info));
    }

    private String buildReplyJson(ArrayList<NoticeInfo> list) {
        // Each reply gets the same display fields as the notice JSON but without sourceType or the
        // sender flags.
        ArrayList<HashMap<String, Object>> replyList = new ArrayList<>();
        for (NoticeInfo info : list) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", info.getTitle());
            map.put("createrName", info.getCreaterName());
            map.put("insertTime", DateFormatter.format(info.getInsertTime()));
            map.put("receiverArray", info.getReceiverArray());
            map.put("tocc", info.getTocc());
            map.put("count_read", info.getCount_read());
            map.put("count_all", info.getCount_all());
            map.put("rtf_content", info.getRtf_content());
            replyList.add(map);
        }
        Gson gson = GsonHolder.get();
        return !(gson instanceof Gson) ? gson.toJson(replyList) : NBSGsonInstrumentation.toJson(gson, replyList);
    }

    private void loadUnreadButtonInfo(ButtonInfo info) {
        // With no network or for a guest it returns after the toast or login prompt without
        // sending any button info.
        if (!NetworkUtils.isConnected(hostActivity)) {
            ToastUtils.showNoNetwork(hostActivity);
            return;
        }
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().toLogin();
            return;
        }
        String ds = NoticePrefs.getValue(hostActivity, "ds", null);
        String savedNoticeId = "" + noticeId;
        // The count request has type "14" when the "ds" preference is not blank, and null
        // otherwise.
        String type = !StringUtils.isBlank(ds) ? "14" : null;
        noticeViewModel.loadUnreadCount(type, savedNoticeId).observe(this, new UnreadCountObserver(this, info));
    }

    private void initWebView(WebView webView) {
        // The bridge is bound to this fragment as its editor listener, which is how page events
        // reach onPairUpdated and the other callbacks.
        jsBridge = new HtmlEditorBridge(webView);
        jsBridge.setEditorListener(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // JavaScript and DOM storage are on, file-URL access from file URLs is off, network images
        // are allowed, and from Lollipop mixed content runs in compatibility mode.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void addReplyAttachments(List<TopicReply> list) {
        // Hands each reply's attachments to the helper; a null list is skipped.
        if (list != null) {
            for (TopicReply reply : list) {
                attachmentHelper.addAttachments(reply.getAttachment());
            }
        }
    }

    /**
     * Sorts receivers by type: 1 persons (only with both name and puid), 2 circles, 3 departments,
     * 4 classes. Other types are skipped, and results are appended to the lists already in
     * selPersonInfo.
     */
    public static void fillSelPersonInfo(ArrayList<NoticePersonnelInfo> list, SelPersonInfo selPersonInfo) {
        ArrayList<ContactPersonInfo> persons = new ArrayList<>();
        ArrayList<Group> groups = new ArrayList<>();
        ArrayList<ContactsDepartmentInfo> depts = new ArrayList<>();
        ArrayList<Clazz> clazzes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NoticePersonnelInfo personnelInfo = list.get(i);
            String name = personnelInfo.getName();
            String puid = personnelInfo.getPuid();
            int type = personnelInfo.getType();
            String circleId = personnelInfo.getCircleId();
            String deptId = personnelInfo.getDeptId();
            String clazzId = personnelInfo.getClazzId();
            if (type > 0) {
                if (type == 1) {
                    if (name != null && puid != null) {
                        ContactPersonInfo person = new ContactPersonInfo();
                        person.setName(name);
                        person.setPuid(puid);
                        persons.add(person);
                    }
                } else if (type == 2) {
                    Group group = new Group();
                    group.setName(name);
                    group.setId(circleId);
                    groups.add(group);
                } else if (type == 3) {
                    ContactsDepartmentInfo dept = new ContactsDepartmentInfo();
                    dept.setName(name);
                    dept.setId(deptId);
                    depts.add(dept);
                } else if (type == 4) {
                    Clazz clazz = new Clazz();
                    clazz.name = name;
                    clazz.id = clazzId;
                    clazzes.add(clazz);
                }
            }
        }
        selPersonInfo.list_person.addAll(persons);
        selPersonInfo.list_group.addAll(groups);
        selPersonInfo.list_dept.addAll(depts);
        selPersonInfo.list_clazz.addAll(clazzes);
    }

    private void processNoticedateToDb(NoticeInfo info, int state) {
        // State 1 is sent only once per fragment, guarded by hasReportedRead; any other state is
        // sent every time, as onDestroy does with 0.
        if (state == 1) {
            if (hasReportedRead) {
                return;
            }
            ScreenCastManager.getInstance().updateNoticeState(info.getIdCode(), state);
            hasReportedRead = true;
        } else {
            ScreenCastManager.getInstance().updateNoticeState(info.getIdCode(), state);
        }
    }

    private void openImageViewer(int position, List<String> topicImages) {
        // Each URL becomes a TopicImage in list order; a null list opens nothing.
        if (topicImages == null) {
            return;
        }
        List<TopicImage> localImages = new ArrayList<>();
        for (int i = 0; i < topicImages.size(); i++) {
            String item = topicImages.get(i);
            NoteImage image;
            if (item.startsWith("http")) {
                // Only hosts matching the checked domain are rewritten and looked up in the image
                // cache; other web URLs get a bare image with the URL.
                if (item.contains("elnoren.com")) {
                    // The first run of two multi-digit numbers joined by "_", with any trailing c,
                    // f, |, Q, 5 or 0 characters, becomes "origin": ".../120_160cQ50.jpg" becomes
                    // ".../origin.jpg".
                    item = Pattern.compile("[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*").matcher(item).replaceFirst("origin");
                    image = ImageCache.getInstance(getActivity()).findByUrl(item);
                } else {
                    image = null;
                }
                if (image == null) {
                    image = new NoteImage();
                    image.setImgUrl(item);
                }
            } else {// local image
                if (item.startsWith("file://")) {
                    item = item.replaceFirst("file://", "");
                }
                image = ImageCache.getInstance(getActivity()).findByLocalPath(item);
                if (image == null) {
                    image = new NoteImage();
                    // A cache miss for a path starting with "/" is kept as a local path; anything
                    // else is treated as a URL.
                    if (item.startsWith("/")) {
                        image.setLocalPath(item);
                    } else {
                        image.setImgUrl(item);
                    }
                }
            }
            TopicImage localNote = new TopicImage();
            localNote.setImgUrl(image.getImgUrl());
            String localPath = image.getLocalPath();
            File file = null;
            if (!TextUtils.isEmpty(localPath)) {
                file = new File(localPath);
            }
            // A local path is kept only when that file exists, so the viewer falls back to the URL
            // for missing files.
            if (file != null && file.exists()) {
                localNote.setLocalPath(localPath);
            } else {
                localNote.setLocalPath(null);
            }
                localNote.setCode(image.getCode());
            // The position is the index in the list given to this method, which the viewer opens
            // at the tapped index.
            localNote.setPosition(i);
            localImages.add(localNote);
        }
        // Preview options are set on every image before the viewer starts.
        prepareImages(localImages);// begin activity
        TopicImageViewerActivity.start(getContext(), localImages, position, true);
    }

    private void prepareImages(List<TopicImage> images) {
        // Each image gets edit 1, replace 0 and show-options 1, keeping any config object it
        // already has; null entries are skipped.
        if (images == null || images.isEmpty()) {
            return;
        }
        for (TopicImage localNote : images) {
            if (localNote == null) {
                continue;
            }
            PreviewConfig config = localNote.getConfig();
            if (config == null) {
                config = new PreviewConfig();
            }
            config.setEdit(1);
            config.setReplace(0);
            config.setShowOpt(1);
            localNote.setConfig(config);
        }
    }

    public void initAdapter(Activity activity, List<TopicReply> replies, OperationAuth operationAuth) {
        // The adapter shares the replies list passed in; initListView passes this fragment's list.
        noticeAdapter = new ShowNoticeAdapter(activity, replies, operationAuth);
        noticeAdapter.setBackgroundListener(new ListBackgroundListener(this));
    }

    private void openValidateFriendAction(String toUid, boolean validate) {
        // Started from the host activity with REQUEST_VALIDATE_FRIEND.
        ValidateFriendActivity.startForResult(hostActivity, REQUEST_VALIDATE_FRIEND, toUid, validate);
    }

    // ---- the screen's state and steps, for its listeners ----

    public Activity getHostActivity() {
        // The accessors from here on are how the separate listener and observer classes read and
        // change this screen's state.
        return hostActivity;
    }

    public NoticeManager getNoticeCache() {
        return noticeCache;
    }

    public NoticeTaskHelper getNoticeTaskHelper() {
        return noticeTaskHelper;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getReloadView() {
        return reloadView;
    }

    public View getBottomBar() {
        return bottomBar;
    }

    public TopicListView getTopicListView() {
        return topicListView;
    }

    public int getFolderId() {
        return folderId;
    }

    public boolean isLoadingBlocked() {
        return loadingBlocked;
    }

    public void setLoadingBlocked(boolean loadingBlocked) {
        this.loadingBlocked = loadingBlocked;
    }

    public void setReplyListBusy(boolean replyListBusy) {
        this.replyListBusy = replyListBusy;
    }

    public boolean isPendingRemoval() {
        // Reads hasPendingSync, the same field both setPendingRemoval methods and setPendingSync
        // write.
        return hasPendingSync;
    }

    public void setPendingRemoval(boolean pendingRemoval) {
        this.hasPendingSync = pendingRemoval;
    }

    public void bindNoticeData() {
        // Public entry to the full bind.
        bindNoticeDataFull();
    }

    public void loadNoticeDetail() {
        loadNoticeInfo();
    }

    public void setOptionListener(NoticeInfo info) {
        // Sets up the screen-cast controller for the given notice.
        setupScreenCast(info);
    }

    public void selectPair(String name, String uid) {
        // The name is not used; the profile opens by uid with no puid.
        openUserInfo(uid, null);
    }

    /**
     * These static forms take the fragment as an argument and return or set its fields directly.
     */
    public static Activity getHostActivity(NoticeDetailActivity f) {
        return f.hostActivity;
    }

    public static Handler getHandler(NoticeDetailActivity f) {
        return f.handler;
    }

    public static NoticeInfo getNotice(NoticeDetailActivity f) {
        return f.notice;
    }

    public static void setNotice(NoticeDetailActivity f, NoticeInfo notice) {
        f.notice = notice;
    }

    public static int getNoticeId(NoticeDetailActivity f) {
        return f.noticeId;
    }

    public static List<TopicReply> getReplies(NoticeDetailActivity f) {
        return f.replies;
    }

    public static NoticeListAdapter getListAdapter(NoticeDetailActivity f) {
        return f.listAdapter;
    }

    public static ViewTopicReplyListFooter getListFooter(NoticeDetailActivity f) {
        return f.listFooter;
    }

    public static TopicListView getTopicListView(NoticeDetailActivity f) {
        return f.topicListView;
    }

    public static View getLoadingView(NoticeDetailActivity f) {
        return f.loadingView;
    }

    public static View getReloadView(NoticeDetailActivity f) {
        return f.reloadView;
    }

    /** The key under which the reply pages' load is marked running (LoadingUtils). */
    public static String getLoadUrl(NoticeDetailActivity f) {
        // One key per notice: id 42 gives "notice/replies/42".
        return "notice/replies/" + f.noticeId;
    }

    /** The footer, which says so when all replies are shown. */
    public static ViewTopicReplyListFooter getLoadAllView(NoticeDetailActivity f) {
        // Returns the same footer as getListFooter.
        return f.listFooter;
    }

    /**
     * getListView and listViewOf both return the same list as getTopicListView.
     */
    public static TopicListView getListView(NoticeDetailActivity f) {
        return f.topicListView;
    }

    public static TopicListView listViewOf(NoticeDetailActivity f) {
        return f.topicListView;
    }

    public static Handler handlerOf(NoticeDetailActivity f) {
        return f.handler;
    }

    /** Marks the row at the position as the one chosen (after the list has scrolled to it). */
    public static void selectItem(NoticeDetailActivity f, int position) {
        f.topicListView.setItemChecked(position, true);
    }

    /** Scrolls the reply list to a row, then chooses it (ListSelectionRunnable). */
    public class ScrollHelper {
        /**
         * Bound to the enclosing fragment, so ListSelectionRunnable can reach its list.
         */
        public final NoticeDetailActivity fragment = NoticeDetailActivity.this;

        public void scrollTo(int position) {
            // The scroll runs on the next handler turn, after any pending layout.
            handler.post(new ListSelectionRunnable(this, position));
        }
    }

    public static Button getCollectButton(NoticeDetailActivity f) {
        return f.shareOrCollectButton;
    }

    public static void refreshAfterCollect(NoticeDetailActivity f) {
        f.updateCollectButton();
    }

    /** The collect undone (after CollectCancelClickListener's confirm): the notice is no longer kept. */
    public static void cancelCollect(NoticeDetailActivity f, Resource resource) {
        // After the local record is deleted, updateCollectButton finds nothing and shows the
        // collect state again.
        ResourceDao.getInstance(f.hostActivity).delete(AccountManager.getInstance().getAccount().getUid(), resource);
        ToastUtils.show(f.hostActivity, "已取消收藏");
        f.updateCollectButton();
    }

    public static ViewGroup getLoadAllLayout(NoticeDetailActivity f) {
        return f.loadAllLayout;
    }

    public static ImageView getToTopButton(NoticeDetailActivity f) {
        return f.toTopButton;
    }

    public static PopupWindow getPopupWindow(NoticeDetailActivity f) {
        // The options popup field is read and written only through these two accessors.
        return f.popupWindow;
    }

    public static void setPopupWindow(NoticeDetailActivity f, PopupWindow popupWindow) {
        f.popupWindow = popupWindow;
    }

    public static Button getPraiseButton(NoticeDetailActivity f) {
        return f.praiseButton;
    }

    public static ImageView getSelectImageButton(NoticeDetailActivity f) {
        return f.selectImageButton;
    }

    public static Button getSmiliesButton(NoticeDetailActivity f) {
        return f.smiliesButton;
    }

    public static View getReplyEditLayout(NoticeDetailActivity f) {
        // The "reply edit layout" is the line view that onResume shows while the keyboard is up.
        return f.lineView;
    }

    public static HtmlEditorBridge getJsBridge(NoticeDetailActivity f) {
        return f.jsBridge;
    }

    public static WebView getContentWebView(NoticeDetailActivity f) {
        return f.contentWebView;
    }

    public static NoticeDetailsPersonnel getDetailsPersonnel(NoticeDetailActivity f) {
        return f.detailsPersonnel;
    }

    public static void setDetailsPersonnel(NoticeDetailActivity f, NoticeDetailsPersonnel personnel) {
        f.detailsPersonnel = personnel;
    }

    public static int getPageNumber(NoticeDetailActivity f) {
        return f.pageNumber;
    }

    public static void setPageNumber(NoticeDetailActivity f, int pageNumber) {
        f.pageNumber = pageNumber;
    }

    /**
     * Advances to the next reply page after a load.
     */
    public static void incrementPageNumber(NoticeDetailActivity f) {
        f.pageNumber++;
    }

    public static int getReplyPosition(NoticeDetailActivity f) {
        return f.replyPosition;
    }

    public static void setReplyPosition(NoticeDetailActivity f, int replyPosition) {
        f.replyPosition = replyPosition;
    }

    public static int getReplyIdToLocate(NoticeDetailActivity f) {
        return f.replyIdToLocate;
    }

    public static int getMsgId(NoticeDetailActivity f) {
        return f.msgId;
    }

    public static int getSourceMode(NoticeDetailActivity f) {
        return f.sourceMode;
    }

    public static String getTypeTitle(NoticeDetailActivity f) {
        return f.typeTitle;
    }

    public static Intent getResultIntent(NoticeDetailActivity f) {
        return f.resultIntent;
    }

    public static View.OnClickListener getViewClickListener(NoticeDetailActivity f) {
        return f.viewClickListener;
    }

    public static TopicReplyOrder getReplyOrder(NoticeDetailActivity f) {
        return f.replyOrder;
    }

    public static boolean isFirstPage(NoticeDetailActivity f) {
        return f.firstPage;
    }

    public static void setFirstPage(NoticeDetailActivity f, boolean firstPage) {
        f.firstPage = firstPage;
    }

    public static boolean isLoadingBlocked(NoticeDetailActivity f) {
        return f.loadingBlocked;
    }

    public static void setLoadingBlocked(NoticeDetailActivity f, boolean loadingBlocked) {
        f.loadingBlocked = loadingBlocked;
    }

    public static boolean isReplyListBusy(NoticeDetailActivity f) {
        return f.replyListBusy;
    }

    public static void setReplyListBusy(NoticeDetailActivity f, boolean busy) {
        f.replyListBusy = busy;
    }

    public static boolean isTopPending(NoticeDetailActivity f) {
        return f.topPending;
    }

    public static void setTopPending(NoticeDetailActivity f, boolean topPending) {
        f.topPending = topPending;
    }

    public static boolean hasPendingSync(NoticeDetailActivity f) {
        return f.hasPendingSync;
    }

    public static void setPendingSync(NoticeDetailActivity f, boolean pendingSync) {
        f.hasPendingSync = pendingSync;
    }

    public static void setPendingRemoval(NoticeDetailActivity f, boolean pendingRemoval) {
        // Writes the same field as setPendingSync.
        f.hasPendingSync = pendingRemoval;
    }

    public static void setReplyToPending(NoticeDetailActivity f, boolean pending) {
        f.replyToPending = pending;
    }

    public static void setPraiseInProgress(NoticeDetailActivity f, boolean inProgress) {
        // Both praise flags change together, so clearing here also lets praiseNotice send again.
        f.praiseInProgress = inProgress;
        f.praiseRequesting = inProgress;
    }

    public static void setLastAttachmentClickTime(NoticeDetailActivity f, long time) {
        f.lastAttachmentClickTime = time;
    }

    public static void setLoadedCount(NoticeDetailActivity f, int count) {
        // Stores the reply total under allReplyCount.
        f.allReplyCount = count;
    }

    public static int getAllReplyCount(NoticeDetailActivity f) {
        return f.allReplyCount;
    }

    public static void setUseWebContent(NoticeDetailActivity f, boolean use) {
        f.useWebContent = use;
    }

    public static boolean isReplyMode(NoticeDetailActivity f) {
        // True only in reply-to mode.
        return f.isReplyTo();
    }

    public static void setEditingReplyStatic(NoticeDetailActivity f, TopicReply reply) {
        f.editingReply = reply;
    }

    public static UserFlower getFlowerUserStatic(NoticeDetailActivity f, int uid) {
        return f.getFlowerUser(uid);
    }

    public static void setReadFlag(NoticeDetailActivity f, NoticeInfo info, int state) {
        // Reports the notice's state to the screen-cast manager; state 1 is sent once per
        // fragment.
        f.processNoticedateToDb(info, state);
    }

    public static void setButtonInfo(NoticeDetailActivity f, ButtonInfo info) {
        f.setButtonInfo(info);
    }

    public static void handleTopResult(NoticeDetailActivity f, Resource2<TData<NoticeReplyTopResult>> response, TopicReply reply) {
        f.onReplyTopResult(response, reply);
    }

    public static void handleReplyEdit(NoticeDetailActivity f, TopicReply reply, int type) {
        // Starts editing the reply, choosing the editor input type from whether the reply has
        // images.
        f.setEditingReplyWithImages(reply, type);
    }

    public static void bindNoticeData(NoticeDetailActivity f) {
        f.bindNoticeDataFull();
    }

    public static void clearNotice(NoticeDetailActivity f) {
        f.clearNoticeView();
    }

    public static void loadNoticeDetail(NoticeDetailActivity f) {
        f.loadNoticeInfo();
    }

    public static void loadNoticeByReply(NoticeDetailActivity f) {
        f.loadNoticeByIdReply();
    }

    public static void loadReplies(NoticeDetailActivity f) {
        f.loadReplyList();
    }

    public static void loadAttachments(NoticeDetailActivity f, List<TopicReply> list) {
        f.addReplyAttachments(list);
    }

    public static void loadFlowerList(NoticeDetailActivity f) {
        f.refreshFlowerList();
    }

    public static void refreshWebContent(NoticeDetailActivity f) {
        f.updateWebContent();
    }

    public static void finishRefresh(NoticeDetailActivity f) {
        f.topicListView.onRefreshComplete();
    }

    public static void sortReplies(NoticeDetailActivity f) {
        f.sortReplyList();
    }

    public static void scheduleScroll(NoticeDetailActivity f) {
        f.scheduleScrollDelayed();
    }

    public static void locateReply(NoticeDetailActivity f, int position) {
        f.scrollToReply(position);
    }

    public static void updatePraiseCount(NoticeDetailActivity f, int count) {
        f.showPraiseCount(count);
    }

    public static void praiseNotice(NoticeDetailActivity f) {
        f.praiseNotice();
    }

    public static void togglePraiseReply(NoticeDetailActivity f, TopicReply reply) {
        f.praiseReply(reply);
    }

    public static void openReplyEditor(NoticeDetailActivity f) {
        f.openReplyEditorDefault();
    }

    public static void openReplyEditorStatic(NoticeDetailActivity f, int type) {
        f.openReplyEditorType(type);
    }

    public static void openNoticeSource(NoticeDetailActivity f) {
        f.forwardNotice();
    }

    public static void openReaders(NoticeDetailActivity f) {
        f.openReadersAction();
    }

    public static void openValidateFriend(NoticeDetailActivity f, String toUid, boolean validate) {
        f.openValidateFriendAction(toUid, validate);
    }

    public static void toggleOrder(NoticeDetailActivity f) {
        f.toggleReplyOrder();
    }

    public static void showRecallDialog(NoticeDetailActivity f) {
        f.showRecallDialogAction();
    }

    public static void recall(NoticeDetailActivity f) {
        f.recallNotice();
    }

    public static void editNotice(NoticeDetailActivity f) {
        f.editNoticeAction();
    }

    public static void collect(NoticeDetailActivity f) {
        // Builds the resource from the current notice and sends it to the online collection.
        f.collectResource(f.buildResource(f.notice));
    }

    public static void refreshCollectButton(NoticeDetailActivity f) {
        f.updateCollectButton();
    }

    /**
     * Redraws the reply list whenever the attachment helper reports that attachments changed.
     */
    class AttachmentUpdateListener implements ReplyAttachmentHelper.AttachmentsUpdateListener {

        public AttachmentUpdateListener() {
        }

        @Override
        public void onUpdate() {
            listAdapter.notifyDataSetChanged();
        }

    }
}
