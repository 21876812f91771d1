/*
 * Builds a note from a quoted keyword, an optional converted attachment and an editor that
 * alternates text boxes and pictures, then saves and sends it through SaveNoteTask. Pictures come
 * back from ImageSelector through a callback; each one goes into both the pictures list and the
 * editor and posts an upload run. The static draftCache outlives the page: a back press with a
 * title or body stores the text, and the next onCreateView restores it through a posted refresh.
 * Many static accessors take the fragment explicitly so the task, callback and runnable classes
 * can read its fields and arguments.
 */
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
    /**
     * The upper bound that getImageCount subtracts the editor's pictures from.
     */
    public static final int MAX_IMAGES = 99999;
    /**
     * The request code handed to ImageSelector; onActivityResult offers every result to the
     * selector first.
     */
    private static final int REQUEST_PICK_IMAGE = 65314;

    /** The unsent page: its title, text, and a voice being recorded when it was left. */
    public static class Draft {
        public String title;
        public String content;
        /**
         * A voice attachment held over from a page that was left; while it is set, sending goes
         * through the profile load first.
         */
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

    /**
     * Static, so it outlives this fragment and any later ForwardFragment picks it up in
     * onCreateView; within this class it is assigned only on back press.
     */
    public static Draft draftCache;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    public final Handler handler = new Handler();
    /**
     * Every picked path gets an entry here as well as a picture in the editor.
     */
    public final List<ForwardPictureInfo> pictures = new ArrayList<>();
    /**
     * Replaced by draftCache when a cached draft exists, so both then refer to the same object.
     */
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
    /**
     * Set by sendForward; while it is true, neither pause nor back press keeps a voice or a draft.
     */
    private boolean publishing;
    private boolean editing;
    /**
     * Type 0 also shows the panel; other types leave its visibility alone.
     */
    private int panelType;
    /**
     * The quoted text; on send it is HTML-escaped and put in a blockquote before the body.
     */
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
        // The left action runs the activity's back handling and the right action sends; other
        // views are ignored.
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
        // The editor reports text clicks, picture taps and picture long presses to
        // NoteImageActionCallback, together with item positions.
        editorView = new EditorView(getContext(), new NoteImageActionCallback(this));
        ((ViewGroup) view.findViewById(R.id.llEditor)).addView(editorView);
        view.findViewById(R.id.tvAddImage).setOnClickListener(v -> pickImages(this));
        view.findViewById(R.id.tvMore).setOnClickListener(v -> showMoreMenu());
        uploader = new NoteImageUploader(this);
        imageSelector = new ImageSelector(this, REQUEST_PICK_IMAGE, new ImagePathCallback(this));
        // A missing argument bundle acts as an empty one, so the keyword defaults to empty and the
        // quote stays hidden.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Has to come after quoteView is found, since setKeyword writes to it.
        setKeyword(this, args.getString("keyword", ""));
        Attachment attachment = (Attachment) args.getSerializable("attachment");
        if (attachment != null) {
            // Set only when an attachment argument is given; otherwise attachments stays null and
            // the note is built with null.
            attachments = new ForwardAttachmentConverter(this).convert(attachment);
        }
        // The restore is posted so title and body are filled after onCreateView has returned.
        if (draftCache != null) {
            draft = draftCache;
            handler.post(new ForwardListRefreshTask(this));
        }
        return view;
    }

    /**
     * Bundle.EMPTY when there are no arguments, so every argument getter falls back to its
     * default.
     */
    private Bundle args() {
        return getArguments() == null ? Bundle.EMPTY : getArguments();
    }

    private void onSendClicked() {
        // Refuses to send only when the trimmed title, the editor and the quote are all empty. A
        // picture alone counts as content, because isBlank treats any picture as non-blank.
        if (TextUtils.isEmpty(titleView.getText().toString().trim()) && editorView.isBlank() && TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getContext(), R.string.note_empty);
            return;
        }
        // A voice kept from the last visit has to be let go before sending.
        if (draft.getTempAttachment() != null) {
            // The profile load's callback carries the send on from here instead of calling
            // sendForward directly.
            ProfileHelper.load(getContext(), new NoteLoadCallback2(this));
        } else {
            sendForward(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Acts only while a recording manager exists and nothing is being sent; the voice is kept
        // by a posted TempAttachmentTask.
        if (!publishing && AudioRecordManager.currentInstance() != null) {
            handler.post(new TempAttachmentTask(this));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Keeps a draft only when the body or the trimmed title has text; a quote alone is not
        // kept.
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
        // The selector gets first refusal, and only results it does not consume reach the base
        // class.
        if (!imageSelector.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The "more" menu: the quoted text can be let go. */
    public void showMoreMenu() {
        // The clearing for the single item is posted to the handler rather than done inside the
        // dialog callback.
        new AlertDialog.Builder(getContext())
                .setItems(new String[]{getString(R.string.note_forward_clear_quote)},
                        (dialog, which) -> handler.post(new NoteClearRunnable(this)))
                .show();
    }

    /**
     * Marks publishing and disables send before building, so a second tap cannot start another
     * save. The note gets a 32-character id (a random UUID with its four dashes removed), the
     * trimmed title, the editor's HTML with the quote first, the converted attachments and edit
     * status 1. A missing notebook argument is passed as "-1".
     */
    public static void sendForward(ForwardFragment fragment) {
        fragment.publishing = true;
        fragment.toolbar.getRightAction().setEnabled(false);
        Note note = new Note();
        note.setCid(UUID.randomUUID().toString().replace("-", ""));
        note.setTitle(fragment.titleView.getText().toString().trim());
        String content = fragment.editorView.getContentItems().getHtml();
        // For example, the keyword a<b becomes <blockquote>a&lt;b</blockquote>, followed by the
        // editor's paragraphs.
        if (!TextUtils.isEmpty(fragment.keyword)) {
            content = "<blockquote>" + TextUtils.htmlEncode(fragment.keyword) + "</blockquote>" + content;
        }
        note.setContent(content);
        note.setAttachment(fragment.attachments);
        note.setEditStatus(1);
        NoteBook book = getNotebook(fragment);
        new SaveNoteTask(fragment, note, book == null ? "-1" : book.getCid(), false).execute();
    }

    /**
     * Counts as sent only for a TData whose result is 1; anything else, null included, shows the
     * kept message. A floating reply page then closes whether or not the note was sent.
     */
    public static void onUploadResult(ForwardFragment fragment, Object result) {
        boolean sent = result instanceof TData && ((TData<?>) result).getResult() == 1;
        if (fragment.getContext() != null) {
            ToastUtils.show(fragment.getContext(), sent ? R.string.note_forward_sent : R.string.note_forward_kept);
        }
        if (isFloatingReply(fragment) && fragment.getActivity() != null) {
            finishPage(fragment);
        }
    }

    /**
     * Fills the title and body from the current draft object.
     */
    public static void refreshList(ForwardFragment fragment) {
        fragment.titleView.setText(fragment.draft.title);
        fragment.editorView.setContent(fragment.draft.content);
    }

    /**
     * Re-enables send and restores its label; the publishing flag is left unchanged.
     */
    public static void refreshViews(ForwardFragment fragment) {
        fragment.toolbar.getRightAction().setEnabled(true);
        fragment.toolbar.getRightAction().setText(R.string.note_forward_send);
    }

    public static void dispatchCreateEvent(ForwardFragment fragment) {
        EventBus.getDefault().post(new NoteListRefreshEvent());
    }

    public static void finishPage(ForwardFragment fragment) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    public static void pickImages(ForwardFragment fragment) {
        fragment.imageSelector.pick();
    }

    /**
     * The editor also adds an empty text box after the picture, and the upload is posted rather
     * than run inline.
     */
    public static void addImage(ForwardFragment fragment, String path) {
        ForwardPictureInfo picture = new ForwardPictureInfo();
        picture.setLocalPath(path);
        fragment.pictures.add(picture);
        NoteImage image = new NoteImage();
        image.setLocalPath(path);
        fragment.editorView.addImage(image);
        fragment.handler.post(new UploadImagesRunnable(fragment));
    }

    /**
     * The number of pictures still allowed: for example, 3 pictures in the editor leave 99996.
     */
    public static int getImageCount(ForwardFragment fragment) {
        return MAX_IMAGES - fragment.editorView.getContentItems().getNoteImages().size();
    }

    /**
     * Also sets the quote's visibility: null or empty hides it.
     */
    public static void setKeyword(ForwardFragment fragment, String keyword) {
        fragment.keyword = keyword;
        fragment.quoteView.setText(keyword);
        fragment.quoteView.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
    }

    public static void setPanelShown(ForwardFragment fragment, boolean shown) {
        fragment.panel.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public static void setPanelType(ForwardFragment fragment, int type) {
        fragment.panelType = type;
        if (type == 0) {
            fragment.panel.setVisibility(View.VISIBLE);
        }
    }

    public static void setPreviewImages(ForwardFragment fragment, List<ImageItem> images) {
        fragment.previewImages = images;
    }

    public static void setSessionId(ForwardFragment fragment, String sessionId) {
        fragment.sessionId = sessionId;
    }

    public static boolean isEditMode(ForwardFragment fragment) {
        return fragment.editing;
    }

    public static void setEditMode(ForwardFragment fragment, boolean editing) {
        fragment.editing = editing;
    }

    /**
     * Read from the arguments on every call, unlike isEditMode, which returns the flag set by
     * setEditMode.
     */
    public static int getEditMode(ForwardFragment fragment) {
        return fragment.args().getInt("editMode", 0);
    }

    public static boolean isPublishing(ForwardFragment fragment) {
        return fragment.publishing;
    }

    /**
     * These argument getters read the bundle each time, with the defaults shown.
     */
    public static boolean isReply(ForwardFragment fragment) {
        return fragment.args().getBoolean("isReply", false);
    }

    public static boolean isFloatingReply(ForwardFragment fragment) {
        return fragment.args().getBoolean("floatingReply", false);
    }

    public static boolean isReturnResult(ForwardFragment fragment) {
        return fragment.args().getBoolean("returnResult", false);
    }

    public static int getFrom(ForwardFragment fragment) {
        return fragment.args().getInt("from", 0);
    }

    public static NoteBook getNotebook(ForwardFragment fragment) {
        // Null when the argument is absent, in which case sendForward saves into "-1".
        return fragment.args().getParcelable("noteBook");
    }

    public static Serializable getPageMark(ForwardFragment fragment) {
        return fragment.args().getSerializable("pageMark");
    }

    public static Serializable getCBook(ForwardFragment fragment) {
        return fragment.args().getSerializable("cBook");
    }

    public static String getOther(ForwardFragment fragment) {
        return fragment.args().getString("other");
    }

    public static EditorView getEditorView(ForwardFragment fragment) {
        return fragment.editorView;
    }

    public static NoteDao getNoteDao(ForwardFragment fragment) {
        return NoteDao.getInstance(fragment.getContext());
    }

    public static ImageCache getImageDao(ForwardFragment fragment) {
        return ImageCache.getInstance(fragment.getContext());
    }

    public static NoteImageUploader getUploader(ForwardFragment fragment) {
        return fragment.uploader;
    }

    public static Draft getDraft(ForwardFragment fragment) {
        return fragment.draft;
    }

    /**
     * Returns the same draft object as getDraft.
     */
    public static Draft getAttachmentHolder(ForwardFragment fragment) {
        return fragment.draft;
    }

    public static TextView getSendButton(ForwardFragment fragment) {
        return fragment.toolbar.getRightAction();
    }

    /**
     * The same toolbar view as getSendButton.
     */
    public static TextView getConfirmButton(ForwardFragment fragment) {
        return fragment.toolbar.getRightAction();
    }

    public static Activity getHostActivity(ForwardFragment fragment) {
        return fragment.getActivity();
    }

    public static Activity getResultActivity(ForwardFragment fragment) {
        return fragment.getActivity();
    }

    public static Activity getFinishActivity(ForwardFragment fragment) {
        return fragment.getActivity();
    }

    public static Context getHostContext(ForwardFragment fragment) {
        return fragment.getContext();
    }

    public static Context getActivityContext(ForwardFragment fragment) {
        return fragment.getActivity();
    }

    public static Context getDialogContext(ForwardFragment fragment) {
        return fragment.getActivity();
    }

    /**
     * This and the other application-context getters below need the fragment attached, since they
     * go through getContext.
     */
    public static Context getToastContext(ForwardFragment fragment) {
        return fragment.getContext().getApplicationContext();
    }

    public static Context getLaunchContext(ForwardFragment fragment) {
        return fragment.getActivity();
    }

    public static Context getContentContext(ForwardFragment fragment) {
        return fragment.getContext();
    }

    public static Context getRefreshContext(ForwardFragment fragment) {
        return fragment.getContext();
    }

    public static Context getUploadContext(ForwardFragment fragment) {
        return fragment.getContext().getApplicationContext();
    }

    public static Context getSettingsContext(ForwardFragment fragment) {
        return fragment.getContext().getApplicationContext();
    }

    public static Context getAuthContext(ForwardFragment fragment) {
        return fragment.getContext().getApplicationContext();
    }

    public static Context getMarkerContext(ForwardFragment fragment) {
        return fragment.getContext().getApplicationContext();
    }

    public static Context getRootMarkerContext(ForwardFragment fragment) {
        return fragment.getContext().getApplicationContext();
    }

    /**
     * The page's text and pictures, one after the other: texts at even positions, pictures at
     * odd ones (text 0, picture 0, text 1, ...). A picture's tap previews it, its long press asks
     * to delete it.
     */
    public static class EditorView extends LinearLayout {
        private final NoteImageActionCallback callback;
        /**
         * Holds EditText and NoteImage entries. Every method here keeps it starting and ending
         * with a text box and never places two of a kind side by side.
         */
        private final List<Object> items = new ArrayList<>();

        public EditorView(Context context, NoteImageActionCallback callback) {
            super(context);
            this.callback = callback;
            setOrientation(VERTICAL);
            // Starts with one empty box, so the list is never empty.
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

        /**
         * Recreates every row from items after each change, so the positions captured in listeners
         * hold only until the next rebuild. Text boxes are the same objects re-added, so typed
         * text survives; each picture gets a fresh ImageView showing the default drawable, with
         * its local path as the content description.
         */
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
                    // Full width and 240 pixels high.
                    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 240));
                }
            }
        }

        /**
         * Appends at the end, not at the cursor: [text0] becomes [text0, pic0, text1].
         */
        public void addImage(NoteImage image) {
            items.add(image);
            items.add(newText(""));
            rebuild();
        }

        /**
         * Ignores position 0, positions out of range and text positions. Otherwise it joins the
         * boxes on either side: "a" and "b" give "a\nb", "" and "b" give "b", and "a" and "" stay
         * "a". It then removes the later box before the picture, so the picture's index is still
         * correct when it is removed.
         */
        public void removeImage(int position) {
            if (position <= 0 || position >= items.size() || !(items.get(position) instanceof NoteImage)) {
                return;
            }
            // Safe indexes by the alternation rule: a picture always has a text box on both sides.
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
            // Focuses the first text box at or after position, with the cursor at its end; a
            // negative position starts from 0, and past the end nothing happens.
            for (int i = Math.max(0, position); i < items.size(); i++) {
                if (items.get(i) instanceof EditText) {
                    EditText edit = (EditText) items.get(i);
                    edit.requestFocus();
                    edit.setSelection(edit.length());
                    return;
                }
            }
        }

        /**
         * Any picture makes the editor non-blank, even when every box is empty; text that is only
         * whitespace counts as blank.
         */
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
            // Drops every current item and puts the draft's plain text into one box; a null html
            // gives a single empty box.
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
