/*
 * Composes a notice for classes, groups and persons and sends it, or saves an edit of a sent
 * notice in place, through NoticeRepository. The layout is a ListView whose only content is a
 * non-selectable header holding the receiver lines, title, content, image grid, file list and
 * option panel, so findViewById is overridden to search that header too. Receivers live in
 * receiverHelper, groupList and personList, pictures in selectedImages and files in fileEditor.
 * Picker screens return through onActivityResult, which updates these lists, redraws the matching
 * line and re-evaluates the send button. Helper classes drive timers, popups and callbacks through
 * the public static methods that take the activity as an argument, and leaving with unsaved
 * changes offers to store a draft in DraftStore under getDraftKey.
 */
package com.elnoren.mobile.notify.ui;

import app.notice.ui.ShowInputRunnable;

import app.notice.ui.ContactPersonAdapter;

import app.notify.helper.NoticeComponents;

import com.elnoren.mobile.notify.widget.ContactsCompletionInputView;

import com.elnoren.study.account.AccountManager;

import org.apache.http.message.BasicNameValuePair;

import org.apache.http.NameValuePair;

import com.elnoren.mobile.resource.Resource;

import android.view.Gravity;
import app.notice.ui.CreateNoticeRefreshRunnable2;
import app.notice.ui.NoticeEditDialogListener;
import app.notice.ui.PopupClearDismissListener;
import app.notice.widget.NoticeInputPopup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import a.f.n.base.ActivityLauncher;
import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.mobile.cloud.AttachmentUtil;
import app.base.mobile.cloud.select.CloudSelectConfig;
import app.common.picker.ListPickerDialog;
import com.elnoren.mobile.common.view.BottomItem;
import app.base.util.FileUtils;
import app.base.util.ToastUtils;
import app.notice.select.draft.DraftStore;
import app.notice.ui.CreateNoticeActionListener;
import app.notice.ui.CreateNoticeCallback;
import app.notice.ui.CreateNoticeClickListener;
import app.notice.ui.CreateNoticeOptionClickListener;
import app.notice.ui.CreateNoticeRunnable;
import app.notice.ui.ContactsInputScrollListener;
import app.notice.ui.CreateNoticeScrollTask;
import app.notice.ui.DalneTiaFilesObserver;
import app.notice.ui.DismissPopupRunnable;
import app.notice.ui.FileSourceChooserListener;
import app.notice.ui.FocusInputRunnable;
import app.notice.ui.FocusRunnable;
import app.notice.ui.GroupNoticeFragment;
import app.notice.ui.GroupSelectCallback2;
import app.notice.ui.GroupSettingsFragment;
import app.notice.ui.NoticeAuthCallback;
import app.notice.ui.NoticeDetailActivity;
import app.notice.ui.NoticeImageItemListener;
import app.notice.ui.NoticeImageLongClickListener;
import app.notice.ui.ShowPanelRunnable;
import app.notice.ui.ShowPopupRunnable;
import app.notice.ui.SelectCourseFragment;
import app.clazz.data.SelectedCourseHolder;
import app.notice.widget.SaveDraftDialog;
import app.protect.util.PreferenceHelper;
import toolkit.task.JsonTask;
import notice.repository.NoticeRepository;
import reader.epub.ui.Resource2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.elnoren.mobile.group.widget.TopicGridView;
import app.router.core.service.launcher.ServiceRouter;
import com.elnoren.router.dalnetia.services.IDalneTiaService;
import com.google.gson.Gson;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticeRemindInfo;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import app.note.NoteArgs;
import com.fanzhou.to.TData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Writes a plain notice (title and content) to the classes of a course and sends it. Extras:
 * "args" (a Bundle: "clazzList", "courseid", "courseName"), "attachmentList". What is written
 * survives as a draft of its own when the user leaves and keeps it; a sent notice's draft is
 * deleted. The receiver line opens the class picker (SelectCourseFragment: a course, then its
 * classes); the classes picked replace the receivers. The group line opens the group picker
 * (GroupNoticeFragment), the person line the person picker (GroupSettingsFragment: the members of
 * the user's groups); the notice goes to the classes, groups and persons picked. The sender's edit
 * of a sent notice (source mode MODE_EDIT_NOTICE or from FROM_EDIT: "notice", its receivers
 * "selPersonInfo") shows it
 * and saves it in place (updateNotice). Pictures (the grid's add slot: AlbumActivity; a picture
 * opens the gallery, a long press offers its removal) and files ("＋附件": a file of the device or
 * of the cloud disk) go with the notice as its "attachment" (their JSON). When the user may remind
 * (apis/notice/sendAuth, NoticeAuthCallback), "未读提醒" opens NoticeUnreadRemindActivity; its
 * channels and time go with the notice. These sit in the panel that the switch under the text opens
 * (CreateNoticeOptionClickListener); a hint over the switch shows for 3 s when the screen opens.
 */
public class CreateNoticeActivity2 extends BaseProtectionActivity {

    /**
     * Request codes that onActivityResult dispatches on, so each must be distinct; 0xff23 below is
     * 65315, between the image and local-file codes. All stay under 65536, the 16-bit limit the
     * support FragmentActivity puts on request codes.
     */
    private static final int REQUEST_RECEIVER = 18;
    private static final int REQUEST_GROUP = 19;
    private static final int REQUEST_PERSON = 20;
    private static final int REQUEST_IMAGE = 65314;
    private static final int REQUEST_LOCAL_FILE = 65316;
    private static final int REQUEST_GALLERY = 0xff23;
    private static final int REQUEST_REMIND = 65301;

    /** The content box as the focus tasks reach it. */
    public static class ContentHolder {
        public EditText contentEdit;
    }

    /**
     * Wraps ContentHolder; onCreate fills contentHolder.contentEdit once the box is found, so it
     * is null before that.
     */
    public static class EditorHelper {
        public final ContentHolder contentHolder = new ContentHolder();
    }

    /** Something a notice carries, counted: images, files. */
    public static class AttachmentEditor {
        /**
         * Items come from picker results and the cloud-disk path; for images, refreshImages
         * rebuilds the list from selectedImages, so after that call the count matches the picture
         * paths.
         */
        private final List<Object> items = new ArrayList<>();

        public int getSize() {
            return items.size();
        }
    }

    /** The receivers picked, and whether they differ from those the screen opened with. */
    /** Opens the large input over the content; what is written there replaces the content. */
    public static class InputPopupHandler {
        /**
         * Public so the dialog and dismiss listeners, which get only this handler, can reach the
         * activity's fields.
         */
        public final CreateNoticeActivity2 activity;

        InputPopupHandler(CreateNoticeActivity2 activity) {
            this.activity = activity;
        }

        /**
         * Seeds the popup with the current content and keeps a copy in inputText; refreshInputView
         * later copies inputText back into the content box.
         */
        void show() {
            activity.inputText = activity.contentEdit.getText().toString();
            activity.inputPopup = new NoticeInputPopup(activity, activity.inputText, new NoticeEditDialogListener(this));
            activity.inputPopup.setOnDismissListener(new PopupClearDismissListener(this));
            // contentEdit serves as the anchor that gives the popup a window token; Gravity.BOTTOM
            // with zero offsets puts it at the bottom of the window.
            activity.inputPopup.showAtLocation(activity.contentEdit, Gravity.BOTTOM, 0, 0);
        }
    }

    /** The list's header: the receivers' box over the title, the content and the panel. */
    public static class HeaderHolder {
        public final View view;
        public final ReceiverHolder receiverHolder = new ReceiverHolder();

        /**
         * The receiver box is looked up in the header view itself, because the header is not yet
         * attached to the window when this runs.
         */
        HeaderHolder(View view) {
            this.view = view;
            receiverHolder.contactsInputView = view.findViewById(R.id.et_receiver_input);
        }
    }

    public static class ReceiverHolder {
        public ContactsCompletionInputView contactsInputView;
    }

    /**
     * selected is what gets sent; original is the set the screen opened with (from args, an edited
     * notice or a draft). isChanged compares them element by element, so the same classes in
     * another order, [A, B] against [B, A], count as changed.
     */
    public static class ReceiverHelper {
        private final List<Clazz> selected = new ArrayList<>();
        private final List<Clazz> original = new ArrayList<>();

        /**
         * Returns the live list, not a copy; changes made through it change what is sent.
         */
        public List<Clazz> getSelectedList() {
            return selected;
        }

        public boolean isChanged() {
            return !selected.equals(original);
        }
    }

    public Context context;
    public EditText titleEdit;
    public EditText contentEdit;
    /**
     * The stored draft, loaded in onCreate or last saved; getOriginalTitle and getOriginalContent
     * prefer it over the values the screen opened with.
     */
    public NoticeInfo draftNotice;
    public final EditorHelper editorHelper = new EditorHelper();
    /** The source mode the screen was opened with (NoteArgs.MODE_TITLE focuses the title). */
    public int editMode;
    /** The hint over the panel switch. */
    public PopupWindow popupWindow;

    /**
     * Created when the activity is constructed on the main thread, so posted runnables run there
     * after the current event or layout pass.
     */
    private final Handler handler = new Handler();
    private final AttachmentEditor imageEditor = new AttachmentEditor();
    private final AttachmentEditor fileEditor = new AttachmentEditor();
    private final ReceiverHelper receiverHelper = new ReceiverHelper();
    /**
     * Groups and persons picked so far; each picker gets them as its preselection, and sendNotice
     * sends them as comma-joined ids.
     */
    private final ArrayList<Group> groupList = new ArrayList<>();
    private final ArrayList<ContactPersonInfo> personList = new ArrayList<>();
    /**
     * The intent's attachments plus library resources added by addResources; they go first in the
     * attachment JSON.
     */
    private List<Object> attachmentList = new ArrayList<>();
    /**
     * Snapshot of the intent's attachments that stays as it was, so helpers can compare the live
     * list against it.
     */
    private final List<Object> originalAttachmentList = new ArrayList<>();
    private String originalTitle = "";
    private String originalContent = "";
    private String courseId;
    private String courseName;
    /**
     * Set through onContentChanged and refresh; onBackPressed offers the draft dialog only while
     * this is true and no send is running.
     */
    private boolean contentChanged;
    private boolean saving;
    /**
     * A java.util.Timer runs its task on its own background thread; onDestroy cancels it so the
     * task stops touching the finished activity.
     */
    private Timer changeTimer;
    private ProgressDialog loadingDialog;
    private DraftStore draftStore;
    private TextView sendView;
    /**
     * Null until getDraftKey builds one, unless an opened draft supplied its uu_id.
     */
    private String draftKey;
    /** The sent notice being edited, or null. */
    private NoticeInfo editNotice;
    /**
     * Paths of the pictures to attach. Gallery results and prepareImagePreview replace the list
     * object itself, so refreshImages hands the grid the current one again.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private TopicGridView imageGrid;
    /**
     * The last cloud-disk selection, set by setDalneTiaFiles and turned into file attachments by
     * addDalneTiaAttachments.
     */
    private List<DalneTiaFile1> dalneTiaFiles = new ArrayList<>();
    /**
     * Null until the remind screen returns; while null, sending leaves out every send_msg_* and
     * remindTime parameter.
     */
    private NoticeRemindInfo remindInfo;
    private String inputText = "";
    private NoticeInputPopup inputPopup;
    /** A camera shot to go with the notice, kept in the gallery too (MediaScanTask). */
    private File mediaFile;
    /** The receivers' typing box: a contact sent to before, found by name, becomes a receiver. */
    public ContactsCompletionInputView contactsInputView;
    /** The screen's list: what is written sits in its header. */
    private ListView listView;
    public HeaderHolder headerHolder;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice);
        listView = super.findViewById(R.id.lv_create_notice);
        // Inflated with the list as parent only for its layout params and not attached (false);
        // addHeaderView then adds it as a row that cannot be selected.
        headerHolder = new HeaderHolder(getLayoutInflater().inflate(R.layout.header_create_notice, listView, false));
        listView.addHeaderView(headerHolder.view, null, false);
        // Lets the EditTexts inside the header take focus instead of the list keeping it.
        listView.setItemsCanFocus(true);
        // An empty adapter: the list has no rows of its own and only scrolls the header. On older
        // platforms addHeaderView must come before setAdapter, as it does here.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1));
        context = this;
        // From here on, findViewById falls back to the header, whose views are not yet in the
        // window.
        titleEdit = findViewById(R.id.et_title);
        contentEdit = findViewById(R.id.et_content);
        editorHelper.contentHolder.contentEdit = contentEdit;
        NoticeComponents.initManagers(this);
        contactsInputView = headerHolder.receiverHolder.contactsInputView;
        contactsInputView.setOnAdjustListener(new ContactsInputScrollListener(this));
        contactsInputView.setAdapter(new ContactPersonAdapter(this));
        // A suggestion picked in the typing box becomes a person receiver; ShowInputRunnable is
        // posted so it runs after the click has been handled.
        contactsInputView.setOnItemClickListener((parent, view, position, id) -> {
            addPerson((ContactPersonInfo) parent.getItemAtPosition(position));
            handler.post(new ShowInputRunnable(this));
        });
        editMode = getIntent().getIntExtra(NoteArgs.KEY_SOURCE_MODE, 0);
        imageGrid = findViewById(R.id.gv_images);
        imageGrid.setOnItemClickListener(new NoticeImageItemListener(this));
        imageGrid.setOnItemLongClickListener(new NoticeImageLongClickListener(this));
        // The grid gets the same list object as selectedImages, so changes to that list reach it
        // until the list is replaced.
        imageGrid.setImages(selectedImages);
        findViewById(R.id.tv_add_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.notice_create_title);
        sendView = findViewById(R.id.tv_right);
        sendView.setText(R.string.notice_send);
        sendView.setOnClickListener(new CreateNoticeClickListener(this));
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // args carries the course and its preselected classes; without it courseName stays null
        // and the class line is not drawn here.
        Bundle args = getIntent().getBundleExtra("args");
        if (args != null) {
            courseId = args.getString("courseid");
            courseName = args.getString("courseName");
            List<Clazz> clazzList = (List<Clazz>) args.getSerializable("clazzList");
            if (clazzList != null) {
                // The same classes go into both lists, so isChanged starts out false.
                receiverHelper.selected.addAll(clazzList);
                receiverHelper.original.addAll(clazzList);
            }
            showReceivers();
        }
        findViewById(R.id.tv_receiver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle pickerArgs = new Bundle();
                // Copied into a new ArrayList because putParcelableArrayList takes an ArrayList,
                // while selected is declared as a List.
                pickerArgs.putParcelableArrayList("selectedClazzItems", new ArrayList<>(receiverHelper.selected));
                startActivityForResult(ActivityLauncher.intentFor(CreateNoticeActivity2.this, SelectCourseFragment.class, pickerArgs),
                        REQUEST_RECEIVER);
            }
        });
        findViewById(R.id.tv_receiver_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle pickerArgs = new Bundle();
                pickerArgs.putParcelableArrayList("selectedGroupItems", new ArrayList<>(groupList));
                startActivityForResult(ActivityLauncher.intentFor(CreateNoticeActivity2.this, GroupNoticeFragment.class, pickerArgs),
                        REQUEST_GROUP);
            }
        });
        findViewById(R.id.tv_receiver_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle pickerArgs = new Bundle();
                pickerArgs.putParcelableArrayList("selectedItems", new ArrayList<>(personList));
                startActivityForResult(ActivityLauncher.intentFor(CreateNoticeActivity2.this, GroupSettingsFragment.class, pickerArgs),
                        REQUEST_PERSON);
            }
        });
        // The intent's attachments go into both the live list and the untouched original.
        List<Object> attachments = (List<Object>) getIntent().getSerializableExtra("attachmentList");
        if (attachments != null) {
            attachmentList.addAll(attachments);
            originalAttachmentList.addAll(attachments);
        }
        draftStore = new DraftStore(this);
        // the drafts to be sent (NoticeEditItemClickListener) hand their draft on as "noticeInfo"
        NoticeInfo opened = getIntent().hasExtra("notice") ? getIntent().getParcelableExtra("notice") : getIntent().getParcelableExtra("noticeInfo");
        // Edit mode needs a notice plus either the edit source mode or the edit origin; a notice
        // opened any other way is treated as a draft from the draft box.
        if (opened != null && (getIntent().getIntExtra(NoteArgs.KEY_SOURCE_MODE, 0) == NoteArgs.MODE_EDIT_NOTICE
                || getIntent().getIntExtra(NoteArgs.KEY_FROM, 0) == NoteArgs.FROM_EDIT)) {
            editNotice = opened;
            SelPersonInfo receivers = getIntent().getParcelableExtra("selPersonInfo");
            if (receivers != null) {
                addReceivers(receivers);
            }
            // A null title or content becomes an empty string, so later comparisons with the
            // boxes' text never meet null.
            originalTitle = opened.getTitle() == null ? "" : opened.getTitle();
            originalContent = opened.getContent() == null ? "" : opened.getContent();
            titleEdit.setText(originalTitle);
            contentEdit.setText(originalContent);
        } else if (opened != null) {
            // a draft opened from the draft box is kept again under its own key
            draftKey = opened.getUu_id();
        }
        // An edited sent notice never loads a draft. Otherwise the lookup uses getDraftKey, which
        // here already includes the courseId taken from args.
        draftNotice = editNotice != null ? null : draftStore.get(getDraftKey());
        if (draftNotice != null) {
            titleEdit.setText(draftNotice.getTitle());
            contentEdit.setText(draftNotice.getContent());
            if (draftNotice.getReceiverArray() != null && !draftNotice.getReceiverArray().isEmpty()) {
                // the receivers the draft was kept with
                SelPersonInfo kept = new SelPersonInfo();
                NoticeDetailActivity.fillSelPersonInfo(draftNotice.getReceiverArray(), kept);
                // The draft's receivers replace those from args: both lists are cleared first, so
                // the draft's classes become the baseline for isChanged.
                receiverHelper.selected.clear();
                receiverHelper.original.clear();
                addReceivers(kept);
            }
        }
        changeTimer = new Timer();
        // The first run comes after 300 ms and then one every 300 ms until onDestroy cancels the
        // timer.
        changeTimer.schedule(new CreateNoticeScrollTask(this), 300, 300);
        handler.postDelayed(new FocusRunnable(this), 300);
        findViewById(R.id.iv_panel_switch).setOnClickListener(new CreateNoticeOptionClickListener(this));
        TextView hint = new TextView(this);
        hint.setText(R.string.notice_panel_hint);
        // Created unconditionally so that onDestroy's dismiss never meets null, even after a
        // recreation when the hint is never shown.
        popupWindow = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shown only on a fresh start, not after recreation. It is posted to the switch so it runs
        // once the switch is attached, and dismissed 3000 ms later.
        if (savedInstanceState == null) {
            findViewById(R.id.iv_panel_switch).post(new ShowPopupRunnable(this));
            handler.postDelayed(new DismissPopupRunnable(this), 3000L);
        }
        final InputPopupHandler inputPopupHandler = new InputPopupHandler(this);
        findViewById(R.id.tv_content_popup).setOnClickListener(v -> inputPopupHandler.show());
        findViewById(R.id.tv_remind_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current settings (null before the first visit) go to the remind screen;
                // onActivityResult reads the result back under the same key.
                startActivityForResult(new Intent(CreateNoticeActivity2.this, NoticeUnreadRemindActivity.class)
                        .putExtra("noticeRemindInfo", remindInfo), REQUEST_REMIND);
            }
        });
        // As the readers' remind button asks: the channel key "14" only with the "ds" preference.
        String channel = TextUtils.isEmpty(PreferenceHelper.getString(this, "ds", null)) ? null : "14";
        // Requests the sender's rights in the background; NoticeAuthCallback receives the
        // NoticeSendAuthInfo.
        new JsonTask<>(this, ApiUrls.getSendAuthUrl(this, channel, ""), NoticeSendAuthInfo.class,
                new NoticeAuthCallback(this)).execute();
    }

    /**
     * Offers the two file sources in a bottom list, local file first and cloud disk second;
     * FileSourceChooserListener receives the choice in that order.
     */
    private void showFileChooser() {
        List<BottomItem> items = new ArrayList<>();
        for (int id : new int[]{R.string.pupop_window_local_file, R.string.pc_file}) {
            BottomItem item = new BottomItem();
            item.setTitle(getString(id));
            items.add(item);
        }
        ListPickerDialog picker = new ListPickerDialog();
        picker.init(this, items, "", true);
        picker.setChoiceDialogListener(new FileSourceChooserListener(this));
        picker.showAtLocation(contentEdit, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rebuilds the image count from selectedImages, hands the grid the current list (needed after
     * the list is replaced) and re-evaluates the send button.
     */
    private void refreshImages() {
        imageEditor.items.clear();
        imageEditor.items.addAll(selectedImages);
        imageGrid.setImages(selectedImages);
        updateSendState(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs RESULT_OK and non-null data, so a cancelled picker leaves all state
        // as it was.
        if (requestCode == REQUEST_RECEIVER && resultCode == RESULT_OK && data != null) {
            receiverHelper.selected.clear();
            // The picker's classes replace the selected ones while original stays as it was, so
            // isChanged reports the difference.
            receiverHelper.selected.addAll((List<Clazz>) data.getSerializableExtra("selectedClazzItems"));
            // the classes are those of the course the class picker was opened for
            courseId = SelectedCourseHolder.course.id;
            courseName = SelectedCourseHolder.course.name;
            // courseName is set now, so the line shows the course name and class count instead of
            // the class names.
            showReceivers();
            updateSendState(this);
        } else if (requestCode == REQUEST_GROUP && resultCode == RESULT_OK && data != null) {
            List<Group> groups = data.getParcelableArrayListExtra("selectedGroupItems");
            // The groups go to GroupSelectCallback2 instead of being stored here.
            new GroupSelectCallback2(this).onGroupsSelected(groups);
        } else if (requestCode == REQUEST_PERSON && resultCode == RESULT_OK && data != null) {
            // The picker's list replaces the persons outright, unlike addPerson, which appends.
            personList.clear();
            personList.addAll(data.<ContactPersonInfo>getParcelableArrayListExtra("selectedItems"));
            NoticeComponents.dataManager.save(personList);
            showPersons();
            updateSendState(this);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getStringExtra("cutImagePath"))) {
            // Only a non-empty cropped path counts, and each such result appends one path.
            selectedImages.add(data.getStringExtra("cutImagePath"));
            refreshImages();
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
            // The gallery's returned list replaces selectedImages entirely, and a copy is made so
            // this screen owns its own list.
            selectedImages = new ArrayList<>((List<String>) data.getSerializableExtra("selectedBmp"));
            refreshImages();
            handler.post(new FocusInputRunnable(this));
        } else if (requestCode == REQUEST_REMIND && resultCode == RESULT_OK && data != null) {
            // The reminder settings returned are taken as they are; a null result means sending
            // omits the reminder parameters.
            remindInfo = data.getParcelableExtra("noticeRemindInfo");
        } else if (requestCode == REQUEST_LOCAL_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            fileEditor.items.add(new Attachment(displayNameOf(uri), uri.toString()));
            refreshAttachmentList(this);
            // After the file list is redrawn, the send button is re-evaluated.
            updateSubmitState(this);
        }
    }

    /** The name a picked file shows under: its display name, else its path's last segment. */
    private String displayNameOf(Uri uri) {
        String name = "content".equals(uri.getScheme()) ? FileUtils.getDisplayName(this, uri) : null;
        return TextUtils.isEmpty(name) ? new File(uri.getPath()).getName() : name;
    }

    /** A contact picked in the typing box joins the receivers (once). */
    private void addPerson(ContactPersonInfo person) {
        // Duplicates are checked by puid: a person already picked only clears the typed text and
        // changes nothing else.
        for (ContactPersonInfo picked : personList) {
            if (picked.getPuid().equals(person.getPuid())) {
                contactsInputView.setText("");
                return;
            }
        }
        personList.add(person);
        contactsInputView.setText("");
        showPersons();
        updateSendState(this);
    }

    /** The given classes, groups and persons join the receivers, and show. */
    private void addReceivers(SelPersonInfo receivers) {
        // Unlike the pickers this appends, and the classes also go into original, so receivers
        // loaded with an edited notice or a draft do not count as a change.
        receiverHelper.selected.addAll(receivers.list_clazz);
        receiverHelper.original.addAll(receivers.list_clazz);
        groupList.addAll(receivers.list_group);
        personList.addAll(receivers.list_person);
        showReceivers();
        showSelectedGroups(this);
        showPersons();
    }

    private void showPersons() {
        // Names are joined with the list separator "、": persons A and B give "A、B"; an empty list
        // shows the no-person text instead.
        StringBuilder names = new StringBuilder();
        for (ContactPersonInfo person : personList) {
            names.append(names.length() == 0 ? "" : "、").append(person.getName());
        }
        ((TextView) findViewById(R.id.tv_receiver_person)).setText(personList.isEmpty()
                ? getString(R.string.notice_receiver_no_person) : getString(R.string.notice_receiver_persons, names));
    }

    private void showReceivers() {
        // With no course name the class names are joined and shown; with one, the course name and
        // the class count fill the string, for example a course with 2 classes.
        if (courseName == null) {
            // a sent notice's classes (if any) come without their course: their names show
            StringBuilder names = new StringBuilder();
            for (Clazz clazz : receiverHelper.selected) {
                names.append(names.length() == 0 ? "" : "、").append(clazz.name);
            }
            ((TextView) findViewById(R.id.tv_receiver)).setText(getString(R.string.notice_receiver_clazz_names, names));
            return;
        }
        ((TextView) findViewById(R.id.tv_receiver)).setText(
                getString(R.string.notice_receiver_classes, courseName, receiverHelper.selected.size()));
    }

    @Override
    public void onDestroy() {
        // Stops the 300 ms task and dismisses the hint so it does not stay attached to the
        // finishing activity's window.
        changeTimer.cancel();
        popupWindow.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While a send runs, the dialog is skipped and back leaves at once;
        // CreateNoticeActionListener handles the dialog's buttons.
        if (contentChanged && !saving) {
            new SaveDraftDialog(this).setOnActionListener(new CreateNoticeActionListener(this)).show();
        } else {
            super.onBackPressed();
        }
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    public DraftStore getDraftStore() {
        return draftStore;
    }

    /** The draft's key: a draft opened from the draft box keeps its own, a new notice takes one of its own. */
    public String getDraftKey() {
        // A new key joins courseId and the current millis: course 123 at millis 1000 gives
        // notice_123_1000, and a null courseId gives notice_null_1000. Once built, the key is
        // reused for every later save.
        if (draftKey == null) {
            draftKey = "notice_" + courseId + "_" + System.currentTimeMillis();
        }
        return draftKey;
    }

    /**
     * An order-sensitive List.equals comparison; both arguments must be non-null.
     */
    public boolean isSameList(List<?> a, List<?> b) {
        return a.equals(b);
    }

    /** Sends the notice to the picked classes; the callback follows it. */
    public void sendNotice() {
        // callback.onStart runs first. CreateNoticeRunnable is posted with false here and with
        // true after a failed send.
        final CreateNoticeCallback callback = new CreateNoticeCallback(this);
        callback.onStart();
        handler.post(new CreateNoticeRunnable(this, false));
        // Class ids are comma-joined without spaces: classes 11 and 12 give "11,12". No classes
        // give an empty string, which is still sent.
        StringBuilder clazzIds = new StringBuilder();
        for (Clazz clazz : receiverHelper.selected) {
            clazzIds.append(clazzIds.length() == 0 ? "" : ",").append(clazz.id);
        }
        Map<String, String> params = new HashMap<>();
        // Title and content are trimmed when sent, whereas saveDraft stores them untrimmed.
        params.put("title", titleEdit.getText().toString().trim());
        params.put("content", contentEdit.getText().toString().trim());
        // A missing course is sent as an empty string rather than left out.
        params.put("courseId", courseId == null ? "" : courseId);
        params.put("clazzIds", clazzIds.toString());
        StringBuilder groupIds = new StringBuilder();
        for (Group group : groupList) {
            groupIds.append(groupIds.length() == 0 ? "" : ",").append(group.getId());
        }
        params.put("groupIds", groupIds.toString());
        StringBuilder personIds = new StringBuilder();
        for (ContactPersonInfo person : personList) {
            personIds.append(personIds.length() == 0 ? "" : ",").append(person.getPuid());
        }
        params.put("personIds", personIds.toString());
        // Attachment order is fixed: intent and library items first, then one Attachment per
        // picture (its file name and path), then the picked files.
        List<Object> attachments = new ArrayList<>(attachmentList);
        for (String image : selectedImages) {
            attachments.add(new Attachment(new File(image).getName(), image));
        }
        attachments.addAll(fileEditor.items);
        // The attachment parameter is left out entirely when there is nothing to attach.
        if (!attachments.isEmpty()) {
            params.put("attachment", new Gson().toJson(attachments));
        }
        if (remindInfo != null) {
            params.put("send_msg_sms", String.valueOf(remindInfo.sms));
            params.put("send_msg_email", String.valueOf(remindInfo.email));
            params.put("send_msg_voice", String.valueOf(remindInfo.voice));
            params.put("send_msg_app", String.valueOf(remindInfo.app));
            params.put("send_msg_wx", String.valueOf(remindInfo.wx));
            params.put("remindTime", String.valueOf(remindInfo.remindTime));
        }
        // editNotice decides the call: with it, the notice id is added and updateNotice saves the
        // notice in place; without it, sendNotice creates a new one.
        if (editNotice != null) {
            params.put("noticeId", String.valueOf(editNotice.getId()));
        }
        (editNotice != null ? NoticeRepository.getInstance().updateNotice(params)
                : NoticeRepository.getInstance().sendNotice(params)).observe(this, new Observer<Resource2<TData<NoticeInfo>>>() {
            @Override
            public void onChanged(@Nullable Resource2<TData<NoticeInfo>> resource) {
                // Null and loading states are skipped, so only a final state goes on to the checks
                // below.
                if (resource == null || resource.isLoading()) {
                    return;
                }
                // Success needs both a successful resource and a server result of 1. An edit shows
                // the server's message, a new notice the local text.
                if (resource.isSuccess() && resource.data != null && resource.data.getResult() == 1) {
                    ToastUtils.show(CreateNoticeActivity2.this, editNotice != null ? resource.data.getMsg() : getString(R.string.notice_sent));
                    setResult(RESULT_OK);
                    callback.onComplete();
                    return;
                }
                // Any other outcome clears saving and its progress dialog, then shows the server's
                // errorMsg when there is one, else the resource's own error.
                setSaving(false);
                handler.post(new CreateNoticeRunnable(CreateNoticeActivity2.this, true));
                if (resource.data != null && !TextUtils.isEmpty(resource.data.getErrorMsg())) {
                    ToastUtils.show(CreateNoticeActivity2.this, resource.data.getErrorMsg());
                } else {
                    resource.showError();
                }
            }
        });
    }

    private void submitNotice() {
        // A second tap while a send runs is ignored.
        if (saving) {
            return;
        }
        // The notice needs a title or content (whitespace-only counts as empty) and at least one
        // class, group or person; each failure shows its own message.
        if (isEmptyText(titleEdit.getText().toString()) && isEmptyText(contentEdit.getText().toString())) {
            ToastUtils.show(this, getString(R.string.notice_empty));
        } else if (receiverHelper.selected.isEmpty() && groupList.isEmpty() && personList.isEmpty()) {
            ToastUtils.show(this, getString(R.string.notice_no_receiver));
        } else {
            sendNotice();
        }
    }

    private void saveDraft(boolean exit) {
        // The draft holds the untrimmed title and content and the receivers, converted by
        // DraftStore.receiversOf.
        NoticeInfo draft = new NoticeInfo();
        draft.setTitle(titleEdit.getText().toString());
        draft.setContent(contentEdit.getText().toString());
        draft.setReceiverArray(DraftStore.receiversOf(receiverHelper.selected, groupList, personList));
        draftStore.save(getDraftKey(), draft);
        // The saved draft becomes the baseline that getOriginalTitle and getOriginalContent
        // report, and clearing contentChanged stops back from prompting again.
        draftNotice = draft;
        contentChanged = false;
        if (exit) {
            finish();
        }
    }

    private void setSaving(boolean saving) {
        this.saving = saving;
        // Turning it on shows a new progress dialog; turning it off dismisses the last one shown,
        // if any.
        if (saving) {
            loadingDialog = ProgressDialog.show(this, null, getString(R.string.notice_sending));
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Null and whitespace-only both count as empty: "  " is empty, " a " is not.
     */
    private boolean isEmptyText(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Static bridges to private members for the helper classes; both submit entry points run the
     * same saving, emptiness and receiver checks.
     */
    public static void startCreateNotice(CreateNoticeActivity2 activity) {
        activity.submitNotice();
    }

    public static void submitNotice(CreateNoticeActivity2 activity) {
        activity.submitNotice();
    }

    public static void saveDraft(CreateNoticeActivity2 activity, boolean exit) {
        activity.saveDraft(exit);
    }

    public static void setSaving(CreateNoticeActivity2 activity, boolean saving) {
        activity.setSaving(saving);
    }

    /**
     * Enables or disables the send button and both text boxes together; the receiver lines and
     * pickers stay as they are.
     */
    public static void setEnabled(CreateNoticeActivity2 activity, boolean enabled) {
        activity.sendView.setEnabled(enabled);
        activity.titleEdit.setEnabled(enabled);
        activity.contentEdit.setEnabled(enabled);
    }

    /** saved false: what is on screen differs from what the screen opened with and is not kept yet. */
    public static void onContentChanged(CreateNoticeActivity2 activity, boolean saved) {
        activity.contentChanged = !saved;
    }

    /**
     * Replaces the groups without redrawing their line; showSelectedGroups does that.
     */
    public static void setGroupList(CreateNoticeActivity2 activity, List<Group> groups) {
        activity.groupList.clear();
        activity.groupList.addAll(groups);
    }

    public static void showSelectedGroups(CreateNoticeActivity2 activity) {
        // Names are joined with "、" as for persons; no groups show the no-group text.
        StringBuilder names = new StringBuilder();
        for (Group group : activity.groupList) {
            names.append(names.length() == 0 ? "" : "、").append(group.getName());
        }
        ((TextView) activity.findViewById(R.id.tv_receiver_group)).setText(activity.groupList.isEmpty()
                ? activity.getString(R.string.notice_receiver_no_group) : activity.getString(R.string.notice_receiver_groups, names));
    }

    /** Sending needs a receiver: a class, a group or a person. */
    public static void updateSendState(CreateNoticeActivity2 activity) {
        // Title and content are not checked here; submitNotice checks them when send is tapped.
        activity.sendView.setEnabled(!activity.receiverHelper.selected.isEmpty() || !activity.groupList.isEmpty()
                || !activity.personList.isEmpty());
    }

    public static Handler getHandler(CreateNoticeActivity2 activity) {
        return activity.handler;
    }

    public static AttachmentEditor getImageEditor(CreateNoticeActivity2 activity) {
        return activity.imageEditor;
    }

    public static AttachmentEditor getFileEditor(CreateNoticeActivity2 activity) {
        return activity.fileEditor;
    }

    public static boolean isEmptyText(CreateNoticeActivity2 activity, String text) {
        return activity.isEmptyText(text);
    }

    public static List<Object> getAttachmentList(CreateNoticeActivity2 activity) {
        return activity.attachmentList;
    }

    public static List<Object> getOriginalAttachmentList(CreateNoticeActivity2 activity) {
        return activity.originalAttachmentList;
    }

    public static String getOriginalTitle(CreateNoticeActivity2 activity) {
        // Prefers the stored draft, so after a draft is loaded or saved the comparison baseline is
        // the draft, not the title the screen opened with.
        return activity.draftNotice != null ? activity.draftNotice.getTitle() : activity.originalTitle;
    }

    public static String getOriginalContent(CreateNoticeActivity2 activity) {
        return activity.draftNotice != null ? activity.draftNotice.getContent() : activity.originalContent;
    }

    public static List<String> getSelectedImages(CreateNoticeActivity2 activity) {
        return activity.selectedImages;
    }

    public static void setInputText(CreateNoticeActivity2 activity, String text) {
        activity.inputText = text;
    }

    /** The written text goes into the content; the content change is noted after this pass. */
    public static void refreshInputView(CreateNoticeActivity2 activity) {
        activity.contentEdit.setText(activity.inputText);
        // Puts the cursor at the end of the new text.
        activity.contentEdit.setSelection(activity.inputText.length());
        activity.handler.post(new CreateNoticeRefreshRunnable2(activity));
    }

    public static NoticeInputPopup getInputPopup(CreateNoticeActivity2 activity) {
        return activity.inputPopup;
    }

    /** Notes the content as changed (the draft is saved on leaving) and the send state. */
    public static void refresh(CreateNoticeActivity2 activity) {
        onContentChanged(activity, false);
        updateSendState(activity);
    }

    public static View getInputView(CreateNoticeActivity2 activity) {
        return activity.contentEdit;
    }

    public static void openImagePicker(CreateNoticeActivity2 activity) {
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class), REQUEST_IMAGE);
    }

    /** The gallery gets a list of its own to change. */
    public static void prepareImagePreview(CreateNoticeActivity2 activity) {
        activity.selectedImages = new ArrayList<>(activity.selectedImages);
    }

    /** A picture's options: its removal. */
    public static void showImageOptions(final CreateNoticeActivity2 activity, View v, final int position) {
        // Removal by position needs position to index selectedImages as the grid shows it;
        // refreshImages then redraws the grid and recounts.
        new android.app.AlertDialog.Builder(activity)
                .setItems(new String[]{activity.getString(R.string.notice_delete_image)}, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        activity.selectedImages.remove(position);
                        activity.refreshImages();
                    }
                }).show();
    }

    public static void openLocalFile(CreateNoticeActivity2 activity) {
        // Any MIME type is accepted; the system picker's Uri comes back under REQUEST_LOCAL_FILE.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_LOCAL_FILE);
    }

    /** The cloud disk's picker; the picked files come to DalneTiaFilesObserver. */
    public static void openPcFile(CreateNoticeActivity2 activity) {
        // The cloud picker is reached through the routed IDalneTiaService and reports to an
        // observer bound to this activity.
        ServiceRouter.getInstance().getService(IDalneTiaService.class)
                .selectFilesFromActivity(activity, new CloudSelectConfig()).observe(activity, new DalneTiaFilesObserver(activity));
    }

    /** The notice being written as uploadData takes it: its title and the text given. */
    public static String getUploadData(CreateNoticeActivity2 activity, String text) {
        // Built with Gson's JsonObject, so quotes and line breaks in the title or text are escaped
        // in the output.
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("title", activity.titleEdit.getText().toString());
        data.addProperty("content", text);
        return data.toString();
    }

    /** What the study-control call takes after a publish: the user, the notice's type, its course and classes. */
    public static List<NameValuePair> buildStudyControlParams(CreateNoticeActivity2 activity, String noticeType) {
        // The same comma-joined class ids as sendNotice; puid comes from the logged-in account, so
        // an account must be present.
        StringBuilder clazzIds = new StringBuilder();
        for (Clazz clazz : activity.receiverHelper.selected) {
            clazzIds.append(clazzIds.length() == 0 ? "" : ",").append(clazz.id);
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("puid", AccountManager.getInstance().getAccount().getPuid()));
        params.add(new BasicNameValuePair("type", noticeType));
        params.add(new BasicNameValuePair("courseId", activity.courseId == null ? "" : activity.courseId));
        params.add(new BasicNameValuePair("clazzIds", clazzIds.toString()));
        return params;
    }

    /** A publish (PublishNoticeTask) ended, sent or not: the screen takes input again. */
    public void onPublishFinished(int noticeType, String callbackKey) {
        // Only clears saving and its progress dialog.
        setSaving(false);
    }

    public static File getMediaFile(CreateNoticeActivity2 activity) {
        return activity.mediaFile;
    }

    /** Resources of the library go with the notice among its attachments. */
    public static void addResources(CreateNoticeActivity2 activity, List<Resource> resources) {
        // Resources join the intent's attachments and go at the front of the attachment JSON.
        activity.attachmentList.addAll(resources);
    }

    public static void refreshResourceView(CreateNoticeActivity2 activity) {
        refreshAttachmentList(activity);
    }

    /** Something was added: leaving offers the draft, and the send state is told anew. */
    public static void updateDraftState(CreateNoticeActivity2 activity) {
        onContentChanged(activity, false);
        updateSendState(activity);
    }

    public static void setDalneTiaFiles(CreateNoticeActivity2 activity, List<DalneTiaFile1> files) {
        activity.dalneTiaFiles = files;
    }

    public static void addDalneTiaAttachments(CreateNoticeActivity2 activity) {
        // Appends the converted cloud files to the file list; refreshAttachmentList must follow to
        // show them.
        activity.fileEditor.items.addAll(AttachmentUtil.toAttachments(activity.dalneTiaFiles));
    }

    /** The files that go with the notice, one name a line. */
    public static void refreshAttachmentList(CreateNoticeActivity2 activity) {
        // Every file item must be an Attachment or the cast fails; names go one per line, so a.pdf
        // and b.doc show as two lines.
        StringBuilder names = new StringBuilder();
        for (Object item : activity.fileEditor.items) {
            names.append(names.length() == 0 ? "" : "\n").append(((Attachment) item).getName());
        }
        ((TextView) activity.findViewById(R.id.tv_attachments)).setText(names);
    }

    public static void updateSubmitState(CreateNoticeActivity2 activity) {
        updateSendState(activity);
    }

    public static NoticeInfo getNotice(CreateNoticeActivity2 activity) {
        return activity.editNotice;
    }

    /**
     * True whenever no sent notice is being edited, including when a draft was opened.
     */
    public static boolean isCreateMode(CreateNoticeActivity2 activity) {
        return activity.editNotice == null;
    }

    /** 1: the title is focused while the keyboard comes up for the content (extra "focusTarget"). */
    public static int getFocusTarget(CreateNoticeActivity2 activity) {
        return activity.getIntent().getIntExtra("focusTarget", 0);
    }

    /** The switch under the text: closes the panel when open, else opens it. */
    public static void openOptions(CreateNoticeActivity2 activity) {
        // Closing hides the panel and its content and restores the open icon; opening is posted to
        // ShowPanelRunnable so it runs after the current event.
        if (getPanelView(activity).getVisibility() == View.VISIBLE) {
            getPanelView(activity).setVisibility(View.GONE);
            getPanelContent(activity).setVisibility(View.GONE);
            getPanelSwitch(activity).setImageResource(R.drawable.note_panel_open);
        } else {
            activity.handler.post(new ShowPanelRunnable(activity));
        }
    }

    public static View getAnchorView(CreateNoticeActivity2 activity) {
        return activity.findViewById(R.id.iv_panel_switch);
    }

    public static View getPanelView(CreateNoticeActivity2 activity) {
        return activity.findViewById(R.id.ll_panel);
    }

    public static View getPanelContent(CreateNoticeActivity2 activity) {
        return activity.findViewById(R.id.ll_panel_content);
    }

    public static ImageView getPanelSwitch(CreateNoticeActivity2 activity) {
        return activity.findViewById(R.id.iv_panel_switch);
    }

    public static View getRemindSetView(CreateNoticeActivity2 activity) {
        return activity.findViewById(R.id.tv_remind_set);
    }

    public static ReceiverHelper getReceiverHelper(CreateNoticeActivity2 activity) {
        return activity.receiverHelper;
    }

    /** The header's views join the window only once the list lays it out; until then they are found in it. */
    @Override
    public <T extends View> T findViewById(int id) {
        // Looks in the window first and then in the header; before the header exists, the window's
        // result is returned as it is, possibly null.
        T view = super.findViewById(id);
        return view != null || headerHolder == null ? view : headerHolder.view.<T>findViewById(id);
    }

    public static ListView getListView(CreateNoticeActivity2 activity) {
        return activity.listView;
    }
}
