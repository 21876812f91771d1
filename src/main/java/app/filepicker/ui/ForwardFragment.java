package app.filepicker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteText;
import com.fanzhou.common.ImageItem;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.audio.ui.AudioRecordManager;
import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.core.feature.image.ImageCache;
import app.image.select.ImageSelector;
import app.main.mobile.note.dao.NoteDao;
import app.main.mobile.note.event.NoteListRefreshEvent;
import app.profile.ProfileHelper;

/**
 * The forward page: a note written from something forwarded ("keyword", the quoted text;
 * "attachment") or from nothing, with a title, text and pictures, into "noteBook" (else the
 * root). "发送" keeps it on the device and sends it to the note server (SaveNoteTask). Arguments:
 * "from" (NoteArgs.FROM_*), "isReply", "floatingReply", "editMode", "returnResult", "pageMark",
 * "cBook", "other". Text left unsent is kept (draftCache) and given back on the next open.
 */
public class ForwardFragment extends BaseFragment {
    public static final int MAX_IMAGES = 99999;
    private static final int REQUEST_PICK_IMAGE = 65314;

    /** The unsent page: its title, text, and a voice being recorded when it was left. */
    public static class Draft {
        public String title;
        public String content;
        private Attachment tempAttachment;
        private String tempAttachment_str;

        public void setTempAttachment(Attachment tempAttachment) {
            this.tempAttachment = tempAttachment;
        }

        public Attachment getTempAttachment() {
            return tempAttachment;
        }

        public void setTempAttachment_str(String tempAttachment_str) {
            this.tempAttachment_str = tempAttachment_str;
        }
    }

    public static Draft draftCache;

    public final Handler handler = new Handler();
    public final List<ForwardPictureInfo> pictures = new ArrayList<>();
    private Draft draft = new Draft();
    private CToolbar toolbar;
    private EditText titleView;
    private TextView quoteView;
    private View panel;
    private EditorView editorView;
    private NoteImageUploader uploader;
    private ImageSelector imageSelector;
    private List<ImageItem> previewImages;
    private List<Attachment> attachments;
    private boolean publishing;
    private boolean editing;
    private int panelType;
    private String keyword;
    private String sessionId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forward_note, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.note_forward_title);
        toolbar.getRightAction().setText(R.string.note_forward_send);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                getActivity().onBackPressed();
            } else if (v == bar.getRightAction()) {
                onSendClicked();
            }
        });
        titleView = view.findViewById(R.id.etTitle);
        quoteView = view.findViewById(R.id.tvQuote);
        panel = view.findViewById(R.id.llPanel);
        editorView = new EditorView(getContext(), new NoteImageActionCallback(this));
        ((ViewGroup) view.findViewById(R.id.llEditor)).addView(editorView);
        view.findViewById(R.id.tvAddImage).setOnClickListener(v -> pickImages(this));
        view.findViewById(R.id.tvMore).setOnClickListener(v -> showMoreMenu());
        uploader = new NoteImageUploader(this);
        imageSelector = new ImageSelector(this, REQUEST_PICK_IMAGE, new ImagePathCallback(this));
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        setKeyword(this, args.getString("keyword", ""));
        Attachment attachment = (Attachment) args.getSerializable("attachment");
        if (attachment != null) {
            attachments = new ForwardAttachmentConverter(this).convert(attachment);
        }
        if (draftCache != null) {
            draft = draftCache;
            handler.post(new ForwardListRefreshTask(this));
        }
        return view;
    }

    private Bundle args() {
        return getArguments() == null ? Bundle.EMPTY : getArguments();
    }

    private void onSendClicked() {
        if (TextUtils.isEmpty(titleView.getText().toString().trim()) && editorView.isBlank() && TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getContext(), R.string.note_empty);
            return;
        }
        // A voice kept from the last visit has to be let go before sending.
        if (draft.getTempAttachment() != null) {
            ProfileHelper.load(getContext(), new NoteLoadCallback2(this));
        } else {
            sendForward(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!publishing && AudioRecordManager.currentInstance() != null) {
            handler.post(new TempAttachmentTask(this));
        }
    }

    @Override
    public boolean onBackPressed() {
        if (!publishing && (!editorView.isBlank() || !TextUtils.isEmpty(titleView.getText().toString().trim()))) {
            draft.title = titleView.getText().toString().trim();
            draft.content = editorView.getContentItems().getHtml();
            draftCache = draft;
            ToastUtils.show(getContext(), R.string.note_draft_saved);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!imageSelector.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The "more" menu: the quoted text can be let go. */
    public void showMoreMenu() {
        new AlertDialog.Builder(getContext())
                .setItems(new String[]{getString(R.string.note_forward_clear_quote)},
                        (dialog, which) -> handler.post(new NoteClearRunnable(this)))
                .show();
    }

    public static void sendForward(ForwardFragment f) {
        f.publishing = true;
        f.toolbar.getRightAction().setEnabled(false);
        Note note = new Note();
        note.setCid(UUID.randomUUID().toString().replace("-", ""));
        note.setTitle(f.titleView.getText().toString().trim());
        String content = f.editorView.getContentItems().getHtml();
        if (!TextUtils.isEmpty(f.keyword)) {
            content = "<blockquote>" + TextUtils.htmlEncode(f.keyword) + "</blockquote>" + content;
        }
        note.setContent(content);
        note.setAttachment(f.attachments);
        note.setEditStatus(1);
        NoteBook book = getNotebook(f);
        new SaveNoteTask(f, note, book == null ? "-1" : book.getCid(), false).execute();
    }

    public static void onUploadResult(ForwardFragment f, Object result) {
        boolean sent = result instanceof TData && ((TData<?>) result).getResult() == 1;
        if (f.getContext() != null) {
            ToastUtils.show(f.getContext(), sent ? R.string.note_forward_sent : R.string.note_forward_kept);
        }
        if (isFloatingReply(f) && f.getActivity() != null) {
            finishPage(f);
        }
    }

    public static void refreshList(ForwardFragment f) {
        f.titleView.setText(f.draft.title);
        f.editorView.setContent(f.draft.content);
    }

    public static void refreshViews(ForwardFragment f) {
        f.toolbar.getRightAction().setEnabled(true);
        f.toolbar.getRightAction().setText(R.string.note_forward_send);
    }

    public static void dispatchCreateEvent(ForwardFragment f) {
        EventBus.getDefault().post(new NoteListRefreshEvent());
    }

    public static void finishPage(ForwardFragment f) {
        if (f.getActivity() != null) {
            f.getActivity().finish();
        }
    }

    public static void pickImages(ForwardFragment f) {
        f.imageSelector.pick();
    }

    public static void addImage(ForwardFragment f, String path) {
        ForwardPictureInfo picture = new ForwardPictureInfo();
        picture.setLocalPath(path);
        f.pictures.add(picture);
        NoteImage image = new NoteImage();
        image.setLocalPath(path);
        f.editorView.addImage(image);
        f.handler.post(new UploadImagesRunnable(f));
    }

    public static int getImageCount(ForwardFragment f) {
        return MAX_IMAGES - f.editorView.getContentItems().getNoteImages().size();
    }

    public static void setKeyword(ForwardFragment f, String keyword) {
        f.keyword = keyword;
        f.quoteView.setText(keyword);
        f.quoteView.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
    }

    public static void setPanelShown(ForwardFragment f, boolean shown) {
        f.panel.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public static void setPanelType(ForwardFragment f, int type) {
        f.panelType = type;
        if (type == 0) {
            f.panel.setVisibility(View.VISIBLE);
        }
    }

    public static void setPreviewImages(ForwardFragment f, List<ImageItem> images) {
        f.previewImages = images;
    }

    public static void setSessionId(ForwardFragment f, String sessionId) {
        f.sessionId = sessionId;
    }

    public static boolean isEditMode(ForwardFragment f) {
        return f.editing;
    }

    public static void setEditMode(ForwardFragment f, boolean editing) {
        f.editing = editing;
    }

    public static int getEditMode(ForwardFragment f) {
        return f.args().getInt("editMode", 0);
    }

    public static boolean isPublishing(ForwardFragment f) {
        return f.publishing;
    }

    public static boolean isReply(ForwardFragment f) {
        return f.args().getBoolean("isReply", false);
    }

    public static boolean isFloatingReply(ForwardFragment f) {
        return f.args().getBoolean("floatingReply", false);
    }

    public static boolean isReturnResult(ForwardFragment f) {
        return f.args().getBoolean("returnResult", false);
    }

    public static int getFrom(ForwardFragment f) {
        return f.args().getInt("from", 0);
    }

    public static NoteBook getNotebook(ForwardFragment f) {
        return f.args().getParcelable("noteBook");
    }

    public static Serializable getPageMark(ForwardFragment f) {
        return f.args().getSerializable("pageMark");
    }

    public static Serializable getCBook(ForwardFragment f) {
        return f.args().getSerializable("cBook");
    }

    public static String getOther(ForwardFragment f) {
        return f.args().getString("other");
    }

    public static EditorView getEditorView(ForwardFragment f) {
        return f.editorView;
    }

    public static NoteDao getNoteDao(ForwardFragment f) {
        return NoteDao.getInstance(f.getContext());
    }

    public static ImageCache getImageDao(ForwardFragment f) {
        return ImageCache.getInstance(f.getContext());
    }

    public static NoteImageUploader getUploader(ForwardFragment f) {
        return f.uploader;
    }

    public static Draft getDraft(ForwardFragment f) {
        return f.draft;
    }

    public static Draft getAttachmentHolder(ForwardFragment f) {
        return f.draft;
    }

    public static TextView getSendButton(ForwardFragment f) {
        return f.toolbar.getRightAction();
    }

    public static TextView getConfirmButton(ForwardFragment f) {
        return f.toolbar.getRightAction();
    }

    public static Activity getHostActivity(ForwardFragment f) {
        return f.getActivity();
    }

    public static Activity getResultActivity(ForwardFragment f) {
        return f.getActivity();
    }

    public static Activity getFinishActivity(ForwardFragment f) {
        return f.getActivity();
    }

    public static Context getHostContext(ForwardFragment f) {
        return f.getContext();
    }

    public static Context getActivityContext(ForwardFragment f) {
        return f.getActivity();
    }

    public static Context getDialogContext(ForwardFragment f) {
        return f.getActivity();
    }

    public static Context getToastContext(ForwardFragment f) {
        return f.getContext().getApplicationContext();
    }

    public static Context getLaunchContext(ForwardFragment f) {
        return f.getActivity();
    }

    public static Context getContentContext(ForwardFragment f) {
        return f.getContext();
    }

    public static Context getRefreshContext(ForwardFragment f) {
        return f.getContext();
    }

    public static Context getUploadContext(ForwardFragment f) {
        return f.getContext().getApplicationContext();
    }

    public static Context getSettingsContext(ForwardFragment f) {
        return f.getContext().getApplicationContext();
    }

    public static Context getAuthContext(ForwardFragment f) {
        return f.getContext().getApplicationContext();
    }

    public static Context getMarkerContext(ForwardFragment f) {
        return f.getContext().getApplicationContext();
    }

    public static Context getRootMarkerContext(ForwardFragment f) {
        return f.getContext().getApplicationContext();
    }

    /**
     * The page's text and pictures, one after the other: texts at even positions, pictures at
     * odd ones (text 0, picture 0, text 1, ...). A picture's tap previews it, its long press asks
     * to delete it.
     */
    public static class EditorView extends LinearLayout {
        private final NoteImageActionCallback callback;
        private final List<Object> items = new ArrayList<>();

        public EditorView(Context context, NoteImageActionCallback callback) {
            super(context);
            this.callback = callback;
            setOrientation(VERTICAL);
            items.add(newText(""));
            rebuild();
        }

        private EditText newText(String text) {
            EditText edit = new EditText(getContext());
            edit.setText(text);
            edit.setHint(R.string.note_content_hint);
            edit.setBackground(null);
            return edit;
        }

        private void rebuild() {
            removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                Object item = items.get(i);
                if (item instanceof EditText) {
                    EditText edit = (EditText) item;
                    edit.setOnClickListener(v -> callback.onTextClick(new NoteText(edit.getText().toString()), position));
                    addView(edit);
                } else {
                    NoteImage image = (NoteImage) item;
                    ImageView view = new ImageView(getContext());
                    view.setImageResource(R.drawable.ic_default_image);
                    view.setContentDescription(image.getLocalPath());
                    view.setOnClickListener(v -> callback.onImageClick(image, position));
                    view.setOnLongClickListener(v -> {
                        callback.onDeleteClick(position);
                        return true;
                    });
                    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 240));
                }
            }
        }

        public void addImage(NoteImage image) {
            items.add(image);
            items.add(newText(""));
            rebuild();
        }

        public void removeImage(int position) {
            if (position <= 0 || position >= items.size() || !(items.get(position) instanceof NoteImage)) {
                return;
            }
            EditText before = (EditText) items.get(position - 1);
            EditText after = (EditText) items.get(position + 1);
            String joined = before.getText().toString();
            if (after.length() > 0) {
                joined = joined.isEmpty() ? after.getText().toString() : joined + "\n" + after.getText();
            }
            before.setText(joined);
            items.remove(position + 1);
            items.remove(position);
            rebuild();
        }

        public void focusItem(int position, boolean showKeyboard) {
            for (int i = Math.max(0, position); i < items.size(); i++) {
                if (items.get(i) instanceof EditText) {
                    EditText edit = (EditText) items.get(i);
                    edit.requestFocus();
                    edit.setSelection(edit.length());
                    return;
                }
            }
        }

        public boolean isBlank() {
            for (Object item : items) {
                if (item instanceof NoteImage || ((EditText) item).getText().toString().trim().length() > 0) {
                    return false;
                }
            }
            return true;
        }

        /** Gives the page the text of a kept draft (the pictures are not kept with it). */
        public void setContent(String html) {
            items.clear();
            ContentItems content = new ContentItems(getContext());
            content.setContentText(html);
            items.add(newText(html == null ? "" : content.getTxtContentText()));
            rebuild();
        }

        public ContentItems getContentItems() {
            StringBuilder html = new StringBuilder();
            for (Object item : items) {
                if (item instanceof EditText) {
                    String text = ((EditText) item).getText().toString().trim();
                    if (!text.isEmpty()) {
                        html.append("<p>").append(TextUtils.htmlEncode(text).replace("\n", "<br/>")).append("</p>");
                    }
                } else {
                    NoteImage image = (NoteImage) item;
                    String src = TextUtils.isEmpty(image.getImgUrl()) ? "file://" + image.getLocalPath() : image.getImgUrl();
                    html.append("<p><img src=\"").append(src).append("\"/></p>");
                }
            }
            ContentItems contentItems = new ContentItems(getContext());
            contentItems.setContentText(html.toString());
            return contentItems;
        }
    }
}
