/*
 * Builds the notice-writing screen on top of the rich-text editor fragment: a title field, To and
 * Cc receiver rows, and the HTML editor web view, inside a scroll view that accepts dragged
 * bitmaps. onCreateView lets the base class build its views, swaps its editor web view for the
 * notice layout, and initView reads the arguments and wires the receivers. Once the editor has
 * loaded, stored notice text or reply notices are pushed into it through the editor bridge.
 * Attachment choices are dispatched by string resource id, and static accessors let package
 * helpers reach private state.
 */
package app.notice.ui;

import app.ApiUrls;
import app.note.NoteArgs;
import app.editor.EditorEvent;
import app.editor.config.EditorConfig;
import app.editor.html.HtmlEditorBridge;
import app.editor.html.RichEditorFragment;
import app.protect.util.PreferenceHelper;
import app.helper.UploadDialogHelper;
import notice.model.BitmapInfo;
import notice.model.SelectionState;
import app.common.dialog.ConfirmDialog;
import app.core.common.live.LiveManager;
import app.core.feature.common.format.DateFormatter;
import app.common.util.DensityUtils;
import app.protect.input.InputMethodHelper;
import app.common.json.GsonHolder;
import app.base.util.ToastUtils;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elnoren.libhtmleditor.widget.EditorWebView;
import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.NoticeScrollView;
import com.elnoren.mobile.notify.widget.ViewNoticeReceiver;
import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;
import com.elnoren.mobile.redpaper.RedPaperParam;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.study.contacts.SelPersonInfo;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The receiver item listeners, title watcher and presenter listener must be set before
 * setupReceivers and createOperFragment run, because those read the fields only once.
 */
@NBSInstrumented
public class NoticeEditorFragment extends RichEditorFragment
{
    private NoticeScrollView scrollView;
    private ViewNoticeReceiver receiverView;
    private View titleLayout;
    private EditText titleEdit;

    /**
     * Read from the showReplyMode argument and sent in the SelectionState event when the editor
     * loads.
     */
    private boolean showReplyMode;
    private NoticeOperFragment.NoticeOperListener presenterListener;
    private boolean canChangeReceiver;
    private boolean showCc;
    private boolean allowDrag;
    /**
     * Notices from the replyNotice argument. They are rendered into the editor as JSON after load,
     * and skipped when null or empty.
     */
    private ArrayList<NoticeInfo> replyNotices;
    /** The text of a sent notice being edited. */
    private String noticeContent;

    @Override
    public String getUserAgent(){
        return EditorConfig.getInstance(getContext()).getUserAgent();
    }

    @Override
    public void createOperFragment(){
        // The presenter listener is handed over here, so a later setPresenterListener call does
        // not reach this operFragment.
        operFragment = new NoticeOperFragment();
        ((NoticeOperFragment) operFragment).setOperListener(presenterListener);
    }

    @Override
    public void onEditorLoaded()
    {
        // Content that initView only stores is pushed in here, after the page has loaded, because
        // the bridge works through JavaScript on that page.
        EventBus.getDefault().post(
                new SelectionState(2, showReplyMode)
        );
        InputMethodHelper.toggleKeyboard(editorWebView);
        editorBridge.executeJs("zss_editor.focusEditor()");

        // A sent notice being edited shows its text.
        if (!TextUtils.isEmpty(noticeContent)) {
            editorBridge.setNoteHtml(noticeContent);
        }
        if (replyNotices != null && replyNotices.size() > 0) {
            // Each notice becomes one JSON object; buildReplyJson lists the fields.
            editorBridge.replyNotice(buildReplyJson(replyNotices));
        }
    }

    @Override
    public void scheduleEditorScroll()
    {
        // The runnable is posted to the shared handler. Repeated calls queue separate runs, and
        // none of them is cancelled.
        handler.postDelayed(
                new EditorScrollRunnable(this), 300L
        );
    }

    /**
     * Valid only after onCreateView, because titleEdit is bound in initView.
     */
    public String getTitleText(){
        return titleEdit.getText().toString();
    }

    public void applyToPerson()
    {
        // Pushes whatever setToPerson last stored into the To row, then redraws the row.
        receiverView.toReceiver.setSelPersonInfo(toPerson);
        receiverView.toReceiver.refresh();
    }

    public void applyCcPerson()
    {
        // Same as applyToPerson, but for the Cc row and ccPerson.
        receiverView.ccReceiver.setSelPersonInfo(ccPerson);
        receiverView.ccReceiver.refresh();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable
            Bundle savedInstanceState
    ){
        // The base class runs first so that baseView, editorWebView and rootView exist. Its editor
        // web view is then removed from baseView, and the notice layout, which has its own editor
        // web view, takes its place.
        super.onCreateView(inflater, container, savedInstanceState);

        View contentView = inflater.inflate(
                R.layout.layout_notice_editor, container, false
        );
        ((ViewGroup) baseView).removeView(editorWebView);
        ((ViewGroup) baseView).addView(contentView);
        // initView rebinds editorWebView to the view inside the notice layout, so later editor
        // calls reach that one.
        initView(baseView);

        return rootView;
    }

    /**
     * Size of the bitmap from the latest drag start. The drop listener passes these values to
     * handleDrop, so a drop always uses the most recent drag's size.
     */
    private int dragX, dragY;

    @Subscribe
    public void onStartDragReveiver(BitmapInfo info)
    {
        if (info.getContext() == activity) {
            dragX = info.getWidth();
            dragY = info.getHeight();
            Point point = receiverView.getDragPoint(dragX, dragY);
            scrollView.startDrag(info.getBitmap(), point);
        }
    }

    /**
     * Places the cursor after the last character; for example, "Exam" leaves it at 4. The title
     * must not be null, because length() is called on it.
     */
    public void setTitle(String title)
    {
        titleEdit.setText(title);
        titleEdit.setSelection(title.length());
    }

    private void initView(View rootView)
    {
        scrollView = rootView.findViewById(com.fanzhou.R.id.scrollView);
        receiverView = rootView.findViewById(R.id.view_receiver);
        titleLayout = rootView.findViewById(com.elnoren.email.R.id.ll_title);
        titleEdit = rootView.findViewById(R.id.et_title);
        editorWebView = rootView.findViewById(R.id.wv_editor);
        editorWebView.setOnFocusChangeListener(
                new EditorFocusChangeListener(this)
        );

        // 收件人、抄送人
        Bundle bundle = getArguments();
        // Without arguments, every flag stays false, the title keeps its layout text, and there is
        // no content or reply list.
        if (bundle != null) {
            allowDrag = bundle.getBoolean("allowDrag");
            canChangeReceiver = bundle.getBoolean("canChangeReceiver");
            showCc = bundle.getBoolean("showCc");
            showReplyMode = bundle.getBoolean("showReplyMode");
            // A missing title defaults to empty, which clears the field.
            String title = bundle.getString(
                    "notice_title", ""
            );
            titleEdit.setText(title);

            replyNotices = bundle.getParcelableArrayList(
                    "replyNotice"
            );
            noticeContent = bundle.getString("notice_content");
        }
        // With imageReady true, choosing a picture goes through the editor's image id list instead
        // of calling pickImage directly.
        imageReady = true;
        // Must run after the flags above are read, because setupReceivers branches on them.
        setupReceivers();
        // Only the bitmap arrives at drop time; dragX and dragY come from the last
        // onStartDragReveiver event.
        scrollView.setDropListener(
                (view, bitmap) -> receiverView.handleDrop(view, bitmap, dragX, dragY)
        );
    }

    @Override
    public void onScrollToCursor(){
        // The extra JavaScript cursor scroll runs only once editorLoaded has been set through
        // setEditorLoaded.
        super.onScrollToCursor();
        if (editorLoaded) {
            editorBridge.executeJs("zss_editor.clientscrollToCursorPos()");
        }
    }

    private void setupReceivers()
    {
        receiverView.toReceiver.setTextStr(R.string.pcenter_message_Tosomeone_d);
        receiverView.ccReceiver.setTextStr(R.string.pcenter_message_Duplicate);
        // Tapping a row opens its own address and input panel and closes the other row's panel.
        receiverView.toReceiver.setOnClickListener(
                v -> showToPanel()
        );
        receiverView.ccReceiver.setOnClickListener(
                v -> showCcPanel()
        );
        // When the input popup opens, the scroll view moves so the input sits 86 dp below the
        // window top. With the input at y 600 px and 86 dp equal to 172 px, it scrolls by 428 px;
        // a negative distance scrolls up.
        receiverView.toReceiver.inputView
                .setOnPopStateChangeListener(
                        show -> {
                            if (show) {
                                int[] loc = new int[2];
                                receiverView.toReceiver.inputView.getLocationInWindow(loc);
                                int distance = loc[1] - DensityUtils.dp2px(activity, 86.0F);
                                scrollView.smoothScrollBy(0, distance);
                            }
                        }
                );
        // Same positioning rule, applied to the Cc row's input.
        receiverView.ccReceiver.inputView
                .setOnPopStateChangeListener(
                        show -> {
                            if (show) {
                                int[] loc = new int[2];
                                receiverView.ccReceiver.inputView.getLocationInWindow(loc);
                                int distance = loc[1] - DensityUtils.dp2px(activity, 86.0F);
                                scrollView.smoothScrollBy(0, distance);
                            }
                        }
                );
        // The listeners are read only here, so a listener set after view creation is never
        // attached.
        receiverView.toReceiver.setItemListener(toItemListener);
        receiverView.ccReceiver.setItemListener(ccItemListener);

        titleEdit.addTextChangedListener(titleWatcher);
        if (allowDrag) {
            receiverView.toReceiver.setAllowDrag(false);
            receiverView.ccReceiver.setAllowDrag(false);
        }
        if (canChangeReceiver) {
            receiverView.toReceiver.addressView.setVisibility(View.GONE);
            receiverView.toReceiver.setClickable(false);
            receiverView.toReceiver.setCanChangeReceiver(false);
            receiverView.toReceiver.setAllowDrag(false);
            receiverView.ccReceiver.addressView.setVisibility(View.GONE);
            receiverView.ccReceiver.setClickable(false);
            receiverView.ccReceiver.setCanChangeReceiver(false);
            receiverView.ccReceiver.setAllowDrag(false);

            if(showCc) {
                receiverView.ccReceiver.setVisibility(View.GONE);
                receiverView.divider.setVisibility(View.GONE);
            }
        }
        else {
            receiverView.ccReceiver.addressView.setVisibility(View.GONE);
        }
    }

    /**
     * The To panel is shown and the Cc panel hidden, then the input takes focus before the
     * keyboard toggle so the keyboard targets it.
     */
    private void showToPanel(){
        receiverView.toReceiver.addressView.setVisibility(View.VISIBLE);
        receiverView.ccReceiver.addressView.setVisibility(View.GONE);
        receiverView.toReceiver.inputView.setVisibility(View.VISIBLE);
        receiverView.ccReceiver.inputView.setVisibility(View.GONE);
        receiverView.toReceiver.inputView.requestFocus();
        InputMethodHelper.toggleKeyboard(receiverView.toReceiver.inputView);
    }

    /**
     * Mirror of showToPanel for the Cc row.
     */
    private void showCcPanel(){
        receiverView.ccReceiver.addressView.setVisibility(View.VISIBLE);
        receiverView.toReceiver.addressView.setVisibility(View.GONE);
        receiverView.toReceiver.inputView.setVisibility(View.GONE);
        receiverView.ccReceiver.inputView.setVisibility(View.VISIBLE);
        receiverView.ccReceiver.inputView.requestFocus();
        InputMethodHelper.toggleKeyboard(receiverView.ccReceiver.inputView);
    }

    public void onEditorEvent(EditorEvent event) {
        editorBridge.contrastAllData(event);
    }

    /**
     * Stored only; applyCcPerson copies it into the Cc row.
     */
    private SelPersonInfo ccPerson;
    public void setCcPerson(SelPersonInfo pi)
    {
        this.ccPerson = pi;
    }

    /**
     * Stored only; applyToPerson copies it into the To row.
     */
    private SelPersonInfo toPerson;
    public void setToPerson(SelPersonInfo pi)
    {
        this.toPerson = pi;
    }

    /**
     * This listener, the To listener and the title watcher below are read only by setupReceivers,
     * so they must be set before the view is created.
     */
    private WordWrapViewReceiver.ItemListener ccItemListener;
    public void setCcItemListener(WordWrapViewReceiver.ItemListener listener)
    {
        this.ccItemListener = listener;
    }

    private WordWrapViewReceiver.ItemListener toItemListener;
    public void setToItemListener(WordWrapViewReceiver.ItemListener listener)
    {
        this.toItemListener = listener;
    }

    private TextWatcher titleWatcher;
    public void setTitleWatcher(TextWatcher watcher)
    {
        this.titleWatcher = watcher;
    }

    /**
     * Read by createOperFragment when the operation fragment is built.
     */
    public void setPresenterListener(NoticeOperFragment.NoticeOperListener listener)
    {
        this.presenterListener = listener;
    }

    /**
     * Upload state comes from preferences under UPLOADTASKSTATE, default false. Choosing video
     * shows the upload dialog while uploading and dismisses it otherwise. Any other choice is
     * refused with a toast while an upload runs; otherwise the choice is matched by string
     * resource id. For example, attach_qa opens the question page, and unmatched ids fall back to
     * the base class.
     */
    @Override
    public void onAttachmentTypeSelected(int flag, boolean send)
    {
        // The stored value is cast to boolean, so it must have been saved as a Boolean.
        boolean isUploading = (boolean) PreferenceHelper
                .get(activity, "UPLOADTASKSTATE", false);

        if (flag == R.string.attach_video) {
            if (isUploading) {
                UploadDialogHelper.show(activity, rootView);
            }
            else {
                UploadDialogHelper.dismiss(activity);
            }
        }
        else {
            if (!isUploading) {
                if (flag == R.string.attach_picture) {
                    if (imageReady) {
                        // Observed with this fragment as the lifecycle owner, through
                        // EditorImageObserver.
                        editorBridge
                                .getAllImageId()
                                .observe(this, new EditorImageObserver(this));
                    }
                    else {
                        pickImage();
                    }
                }
                else if (flag == R.string.attach_qa) {
                    openQuestion();
                }
                else if (flag == R.string.attach_red_packet) {
                    openRedPaper();
                }
                else if (flag == R.string.attach_live) {
                    // The live choice opens a confirm dialog, and confirming it picks an
                    // attachment.
                    openAttachmentPicker();
                }
                else if (flag == R.string.attach_sign_in) {
                    openSignIn();
                }
                else if (flag == R.string.attach_preemptive_answer) {
                    openPreemptiveAnswer();
                }
                else if (flag == R.string.attach_grade) {
                    openGrade();
                }
                else {
                    super.onAttachmentTypeSelected(flag, send);
                }
            }
            else {
                ToastUtils.show(activity, "视频上传中,请稍后...");
            }
        }
    }

    private void openRedPaper(){
        // Started through LiveManager with request code 65346, which differs from the 65320 used
        // by the web pages below.
        RedPaperParam redPaperParam = new RedPaperParam();
        redPaperParam.setStype("5");
        Bundle bundle = new Bundle();
        bundle.putParcelable("attachs", redPaperParam);
        bundle.putInt(NoteArgs.KEY_MODE, NoteArgs.MODE_RED_PAPER);
        LiveManager
                .getInstance()
                .startForResult(activity, this, bundle, 65346);
    }

    /**
     * openGrade, openPreemptiveAnswer, openQuestion and openSignIn follow one pattern: a
     * WebViewerParams with the page URL, a client tool value and the base post data, started for
     * result with request code 65320. Their results therefore cannot be told apart by request code
     * alone.
     */
    private void openGrade(){
        WebViewerParams webViewerParams = new WebViewerParams();
        webViewerParams.setUrl("http://mobilelearn.example/newGrade/createGrade?&appType=2");
        webViewerParams.setUseClientTool(1);
        webViewerParams.setPostData(getPostData());
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", webViewerParams);
        LiveManager
                .getWebInstance()
                .startForResult(getActivity(), this, bundle, 65320);
    }

    private void openAttachmentPicker(){
        ConfirmDialog.show(activity, new AttachmentPickCallback(this));
    }

    private void openPreemptiveAnswer(){
        WebViewerParams webViewerParams = new WebViewerParams();
        webViewerParams.setUrl(ApiUrls.getPreemptiveAnswerUrl(activity, 2));
        webViewerParams.setUseClientTool(1);
        webViewerParams.setPostData(getPostData());
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", webViewerParams);
        LiveManager.getWebInstance()
                .startForResult(getActivity(), this, bundle, 65320);
    }

    private void openQuestion(){
        WebViewerParams webViewerParams = new WebViewerParams();
        webViewerParams.setUrl(ApiUrls.getQuestionUrl(activity, 2));
        webViewerParams.setPostData(getPostData());
        // Unlike the other three web pages, this one uses client tool value 2.
        webViewerParams.setUseClientTool(2);
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", webViewerParams);
        LiveManager.getWebInstance()
                .startForResult(
                        getActivity(), this, bundle, 65320
                );
    }

    private void openSignIn(){
        WebViewerParams webViewerParams = new WebViewerParams();
        webViewerParams.setUrl(ApiUrls.getSignInUrl(activity, 2));
        webViewerParams.setUseClientTool(1);
        webViewerParams.setPostData(getPostData());
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", webViewerParams);
        LiveManager.getWebInstance()
                .startForResult(getActivity(), this, bundle, 65320);
    }

    @Override
    public void onSizeChanged(final int cursorPos, final int areaHeight)
    {
        // The new height is the editor area height times the web view's scale, truncated to int.
        // For example, 500 at scale 1.25 gives 625, and 333 at scale 1.5 gives 499.
        int layoutHeight = (int) (areaHeight * editorWebView.getScale());

        ViewGroup.LayoutParams params = editorWebView.getLayoutParams();
        params.height = layoutHeight;
        editorWebView.setLayoutParams(params);

        // The cursor scroll is posted 10 ms later, after the new height has been applied.
        handler.postDelayed(
                new EditorCursorScrollRunnable(this, cursorPos, areaHeight),
                10
        );
    }

    /**
     * Set only through setEditorLoaded, and it gates the JavaScript cursor scroll in
     * onScrollToCursor.
     */
    private boolean editorLoaded;

    /**
     * The static accessors below let helper classes in this package reach the private fields and
     * methods of a given instance.
     */
    public static HtmlEditorBridge getPresenter(NoticeEditorFragment instance)
    {
        return instance.editorBridge;
    }

    public static NoticeScrollView getScrollView(NoticeEditorFragment instance)
    {
        return instance.scrollView;
    }

    public static FragmentActivity getHostActivity(NoticeEditorFragment instance)
    {
        return instance.activity;
    }

    /**
     * Returns the editorLoaded flag.
     */
    public static boolean isUploading(NoticeEditorFragment instance)
    {
        return instance.editorLoaded;
    }

    public static EditorWebView getEditorWebView(NoticeEditorFragment instance)
    {
        return instance.editorWebView;
    }

    /**
     * Stores the flag and returns it unchanged, so the call can sit inside an expression.
     */
    public static boolean setEditorLoaded(
            NoticeEditorFragment instance,
            boolean isLoaded
    ){
        instance.editorLoaded = isLoaded;
        return isLoaded;
    }

    public static ViewNoticeReceiver getReceiverView(NoticeEditorFragment instance)
    {
        return instance.receiverView;
    }

    public static View getTitleLayout(NoticeEditorFragment instance)
    {
        return instance.titleLayout;
    }

    public static void triggerPickImage(NoticeEditorFragment instance)
    {
        instance.pickImage();
    }

    public static void triggerPickAttachment(NoticeEditorFragment instance)
    {
        instance.pickAttachment();
    }

    /**
     * Builds one map per notice with eight of its fields, formatting insertTime through
     * DateFormatter, then serializes the list with the shared Gson from GsonHolder. The keys sit
     * in a HashMap, so their order in the JSON is not fixed.
     */
    private String buildReplyJson(ArrayList<NoticeInfo> notices)
    {
        ArrayList<Map<String, Object>> jsonList = new ArrayList<>();
        for (NoticeInfo info : notices) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", info.getTitle());
            map.put("createrName", info.getCreaterName());
            map.put("insertTime", DateFormatter.format(info.getInsertTime()));
            map.put("receiverArray", info.getReceiverArray());
            map.put("tocc", info.getTocc());
            map.put("count_read", info.getCount_read());
            map.put("count_all", info.getCount_all());
            map.put("rtf_content", info.getRtf_content());
            jsonList.add(map);
        }

        Gson gson = GsonHolder.get();
        return !(gson instanceof Gson) ?
                gson.toJson(jsonList) :
                NBSGsonInstrumentation.toJson(gson, jsonList);
    }
}
