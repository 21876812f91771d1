/*
 * Runs a comment screen for a recording, reading the note, target, position and mode from the
 * launching Intent and the user id from the user-info SharedPreferences. onCreate binds the views,
 * gives each button a listener object built with this activity, hides the type buttons the mode
 * does not use, and starts a phrase fetch handled by PhraseFetchCallback. The static helpers build
 * form requests for comments, marks and phrases and enqueue them on the shared HttpClient, leaving
 * each outcome to its callback object. The comment lists, pending counter and changed flag live in
 * fields whose static accessors hand out the live objects rather than copies.
 */
package com.selnevio.garvotor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.ElnorenPair;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.entity.PhraseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.constants.AppConstants;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.garvotor.listener.BaseRecorderActivity;
import app.garvotor.listener.CommentAddPhraseListener;
import app.garvotor.listener.CommentConfirmClickListener;
import app.garvotor.listener.CommentExportListener;
import app.garvotor.listener.CommentLogCallback;
import app.garvotor.listener.CommentMarkCallback;
import app.garvotor.listener.CommentPhraseListener;
import app.garvotor.listener.CommentQuestionClickListener;
import app.garvotor.listener.CommentSaveCallback;
import app.garvotor.listener.CommentShareListener;
import app.garvotor.listener.CommentStepClickListener;
import app.garvotor.listener.CommentTagClickListener;
import app.garvotor.listener.CommentTaskClickListener;
import app.garvotor.listener.CommentWordManageClickListener;
import app.garvotor.listener.PhraseItemClickListener;
import app.garvotor.listener.SubmitCommentListener;
import app.note.adapter.PhraseInputItem;
import app.garvotor.listener.ComplimentClickListener;
import app.garvotor.listener.HighlightClickListener;
import app.garvotor.listener.PhraseFetchCallback;
import app.garvotor.listener.PhraseSaveCallback;
import app.note.adapter.CommentPhraseCallback;

/**
 * Quick marks and comments on a recording (extras noteId, noteTitle, targetId, position, mode).
 * In "comment" mode comments are collected and sent, and the list goes back as
 * EXPORT_COMMENT_LIST; in "mark" mode each mark is saved at the position; otherwise one mark goes
 * back to the editor as a VoiceNoteItem under "1103". The user's common phrases are tags to pick.
 */
public class CommentActivity extends BaseRecorderActivity {
    static final String COMMENT_URL = "http://notes.example/apis/comment/add";
    static final String MARK_URL = "http://notes.example/apis/comment/mark";
    static final String PHRASE_LIST_URL = "http://notes.example/apis/comment/phrase/list";
    static final String PHRASE_ADD_URL = "http://notes.example/apis/comment/phrase/add";
    /**
     * Labels are indexed by type minus one, so valid types run from 1 to 5: type 1 gives the
     * compliment label and type 5 the task label, while 0 or 6 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] TYPE_LABELS = {R.string.comment_compliment, R.string.comment_step,
            R.string.comment_highlight, R.string.comment_question, R.string.comment_task};

    private String mode;
    private SharedPreferences sharedPrefs;
    /**
     * The same list is handed out live by getCommentList, getExportCommentList and
     * getCommentPairs, so entries added through any of them are what the others later read.
     */
    private final ArrayList<ElnorenPair> commentList = new ArrayList<>();
    private final List<ElnorenPair> marks = new ArrayList<>();
    private final List<PhraseBean> phrases = new ArrayList<>();
    /**
     * Starts with editingPhrase as its only entry (added in onCreate); the adapter treats the last
     * entry as the typing slot, so picked phrases belong before it.
     */
    private final List<PhraseBean> selectedPhrases = new ArrayList<>();
    private final PhraseInputItem editingPhrase = new PhraseInputItem();
    /** The comments put together in the composer (SubmitCommentListener). */
    private final List<String> comments = new ArrayList<>();
    /**
     * Raised by submitComment, onCommentTypeAdded and addComment, read through isCommentChanged;
     * nothing in this class clears it.
     */
    private boolean commentChanged;
    /**
     * Outstanding-request counter, changed here only through setPendingCount and
     * decreaseRequestCount; nothing in this class increments it.
     */
    private int pendingCount;
    private TextView countView;
    private TextView markCountView;
    private TagContainerLayout tagContainer;
    private EditText commentEdit;
    private EditText phraseInput;
    private ProgressDialog progressDialog;
    private PhraseListAdapter phraseAdapter;
    private SelectedPhraseAdapter selectedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_comment);
        // Null when the extra is absent, which makes both isCommentMode and isMarkMode false and
        // keeps every type button visible.
        mode = getIntent().getStringExtra("mode");
        // Must be assigned before loadPhrases runs at the end of onCreate, since getUserId reads
        // these preferences.
        sharedPrefs = getSharedPreferences(AppConstants.UserPrefKeys.USERINFO_PREF_NAME, Context.MODE_PRIVATE);
        countView = findViewById(R.id.note_comment_count);
        markCountView = findViewById(R.id.note_mark_count);
        tagContainer = findViewById(R.id.note_comment_tags);
        tagContainer.setOnTagClickListener(new CommentTagClickListener(this));
        commentEdit = findViewById(R.id.note_comment_edit);
        phraseInput = findViewById(R.id.note_phrase_input);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.note_submitting));
        // The adapter keeps the phrases list itself, so filling that list and notifying the
        // adapter is what refreshes the rows.
        phraseAdapter = new PhraseListAdapter(phrases, new PhraseItemClickListener(this));
        RecyclerView phraseList = findViewById(R.id.note_phrase_list);
        phraseList.setLayoutManager(new LinearLayoutManager(this));
        phraseList.setAdapter(phraseAdapter);
        // Added before the adapter is built so the slot is already the last item, which
        // getItemViewType turns into the EditText view.
        selectedPhrases.add(editingPhrase);
        selectedAdapter = new SelectedPhraseAdapter(selectedPhrases, new CommentPhraseListener(this));
        RecyclerView selectedList = findViewById(R.id.note_selected_phrases);
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedList.setAdapter(selectedAdapter);
        findViewById(R.id.note_comment_compliment).setOnClickListener(new ComplimentClickListener(this));
        findViewById(R.id.note_comment_step).setOnClickListener(new CommentStepClickListener(this));
        findViewById(R.id.note_comment_highlight).setOnClickListener(new HighlightClickListener(this));
        findViewById(R.id.note_comment_question).setOnClickListener(new CommentQuestionClickListener(this));
        findViewById(R.id.note_comment_task).setOnClickListener(new CommentTaskClickListener(this));
        // A comment takes praise and key points, a mark steps, questions and tasks; with no mode
        // each of the five goes back as one item.
        for (int id : isCommentMode(this) ? new int[]{R.id.note_comment_step, R.id.note_comment_question, R.id.note_comment_task}
                : isMarkMode(this) ? new int[]{R.id.note_comment_compliment, R.id.note_comment_highlight} : new int[0]) {
            findViewById(id).setVisibility(View.GONE);
        }
        findViewById(R.id.note_phrase_add).setOnClickListener(new CommentAddPhraseListener(this));
        findViewById(R.id.note_word_manage).setOnClickListener(new CommentWordManageClickListener(this));
        findViewById(R.id.note_phrase_submit).setOnClickListener(new SubmitCommentListener(this));
        findViewById(R.id.note_comment_export).setOnClickListener(new CommentExportListener(this));
        findViewById(R.id.note_comment_share).setOnClickListener(new CommentShareListener(this));
        findViewById(R.id.note_comment_confirm).setOnClickListener(new CommentConfirmClickListener(this));
        // Runs after every view and adapter is bound, so whatever the fetch's callback reaches
        // already exists.
        loadPhrases();
    }

    private void loadPhrases() {
        HttpRequest request = new HttpRequest(PHRASE_LIST_URL);
        // The user id goes out as the empty string when no login id is stored.
        request.addParameter("userId", getUserId(this));
        HttpClient.getInstance().enqueue(request, new PhraseFetchCallback(this));
    }

    /** Back from the phrase manager (3001), which may have deleted phrases: they are fetched again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so even a cancelled phrase manager triggers a refetch.
        if (requestCode == 3001) {
            loadPhrases();
        }
    }

    /** Shows the phrases as the tags to pick. */
    public void updatePhraseTags(List<PhraseBean> list) {
        // Tags keep the order of the list; setTags replaces whatever tags were shown, and the
        // phrases field is not touched here.
        List<String> texts = new ArrayList<>();
        for (PhraseBean phrase : list) {
            texts.add(phrase.getContent());
        }
        tagContainer.setTags(texts);
    }

    /** Saves a typed phrase that the list does not hold yet. */
    public static void addPhrase(CommentActivity activity, List<PhraseBean> list, PhraseBean phrase) {
        // Null or empty content stops here, before any duplicate check or request.
        if (TextUtils.isEmpty(phrase.getContent())) {
            return;
        }
        // Exact, case-sensitive match against the list passed in: with "Good" already present,
        // "Good" is dropped but "good" is saved.
        for (PhraseBean each : list) {
            if (phrase.getContent().equals(each.getContent())) {
                return;
            }
        }
        savePhrase(activity, getUserId(activity), phrase);
    }

    public static void savePhrase(CommentActivity activity, String userId, PhraseBean phrase) {
        // An id is generated only when missing, as 32 hex characters (a random UUID without its
        // four hyphens); the phrase is changed in place, so a later save of the same object reuses
        // that id.
        if (phrase.getPhraseid() == null) {
            phrase.setPhraseid(UUID.randomUUID().toString().replace("-", ""));
        }
        HttpRequest request = new HttpRequest(PHRASE_ADD_URL);
        request.addParameter("userId", userId);
        request.addParameter("phraseid", phrase.getPhraseid());
        request.addParameter("content", phrase.getContent());
        HttpClient.getInstance().enqueue(request, new PhraseSaveCallback(activity, phrase));
    }

    /** Sends one comment; the screen closes when every one sent has been answered. */
    public static void submitComment(CommentActivity activity, String comment) {
        activity.commentChanged = true;
        // Type 0 marks a free comment; it never indexes TYPE_LABELS, so no label lookup can fail
        // on this path.
        HttpClient.getInstance().enqueue(commentRequest(activity, comment, 0), new CommentSaveCallback(activity));
    }

    /** Sends a quick comment of a type (1 compliment ... 5 task), by default under its label. */
    public static void sendComment(CommentActivity activity, String comment, int type) {
        // Only a null comment falls back to the type's label, e.g. sendComment(a, null, 3) sends
        // the highlight label; an empty string is sent as it is.
        String text = comment != null ? comment : activity.getString(TYPE_LABELS[type - 1]);
        HttpClient.getInstance().enqueue(commentRequest(activity, text, type), new CommentLogCallback(activity));
    }

    /**
     * Shared by submitComment and sendComment; targetId is whatever the Intent carried, possibly
     * null.
     */
    private static HttpRequest commentRequest(CommentActivity activity, String comment, int type) {
        HttpRequest request = new HttpRequest(COMMENT_URL);
        request.addParameter("noteId", getNoteId(activity));
        request.addParameter("targetId", getTargetId(activity));
        request.addParameter("userId", getUserId(activity));
        request.addParameter("type", type);
        request.addParameter("content", comment);
        return request;
    }

    /** Saves a mark of a type at a position of the recording, by default the current one. */
    public static void saveMark(CommentActivity activity, String position, int type) {
        HttpRequest request = new HttpRequest(MARK_URL);
        request.addParameter("noteId", getNoteId(activity));
        request.addParameter("userId", getUserId(activity));
        // A non-null position wins even when empty; only null falls back to the Intent's position
        // extra.
        request.addParameter("position", position != null ? position : getCurrentPosition(activity));
        request.addParameter("type", type);
        // The content is always the type's label, so type must be 1 to 5 here too.
        request.addParameter("content", activity.getString(TYPE_LABELS[type - 1]));
        HttpClient.getInstance().enqueue(request, new CommentMarkCallback(activity));
    }

    public static void onCommentTypeAdded(CommentActivity activity, int type) {
        // Only raises the changed flag; the type argument is not used.
        activity.commentChanged = true;
    }

    public static void selectMarkType(CommentActivity activity, int type) {
        saveMark(activity, getCurrentPosition(activity), type);
    }

    public static boolean isCommentMode(CommentActivity activity) {
        return "comment".equals(activity.mode);
    }

    public static boolean isMarkMode(CommentActivity activity) {
        return "mark".equals(activity.mode);
    }

    /** A mark picked for someone else's note is also sent to it. */
    public static boolean shouldSendComment(CommentActivity activity) {
        // True only for a targetId extra that is neither null nor empty.
        return !TextUtils.isEmpty(getTargetId(activity));
    }

    public static boolean needsSave(CommentActivity activity) {
        // Same test as shouldSendComment.
        return shouldSendComment(activity);
    }

    public static boolean isCommentChanged(CommentActivity activity) {
        return activity.commentChanged;
    }

    public static void decreaseRequestCount(CommentActivity activity) {
        // No lower bound: decrements past zero make the count negative.
        activity.pendingCount--;
    }

    public static int getRequestCount(CommentActivity activity) {
        // getRequestCount and getPendingCount read the same field.
        return activity.pendingCount;
    }

    public static int getPendingCount(CommentActivity activity) {
        return activity.pendingCount;
    }

    public static void setPendingCount(CommentActivity activity, int count) {
        activity.pendingCount = count;
    }

    public static String getNoteId(CommentActivity activity) {
        // These Intent getters read the extras on every call, returning null when the launcher
        // left an extra out.
        return activity.getIntent().getStringExtra("noteId");
    }

    public static String getNoteTitle(CommentActivity activity) {
        return activity.getIntent().getStringExtra("noteTitle");
    }

    public static String getTargetId(CommentActivity activity) {
        return activity.getIntent().getStringExtra("targetId");
    }

    public static String getCurrentPosition(CommentActivity activity) {
        return activity.getIntent().getStringExtra("position");
    }

    public static SharedPreferences getSharedPrefs(CommentActivity activity) {
        return activity.sharedPrefs;
    }

    public static String getUserId(CommentActivity activity) {
        // Falls back to the empty string when no login is stored, and that value then goes out as
        // userId in every request.
        return activity.sharedPrefs.getString(AppConstants.UserPrefKeys.LOGIN_USER_ID, "");
    }

    public static String getCommenterName(CommentActivity activity) {
        return activity.sharedPrefs.getString(AppConstants.UserPrefKeys.LOGIN_USER_PERSONAL_NAME, "");
    }

    public static List<ElnorenPair> getCommentList(CommentActivity activity) {
        // All three comment-list getters return the same ArrayList instance.
        return activity.commentList;
    }

    public static List<ElnorenPair> getExportCommentList(CommentActivity activity) {
        return activity.commentList;
    }

    public static List<ElnorenPair> getMarks(CommentActivity activity) {
        return activity.marks;
    }

    public static TextView getCountView(CommentActivity activity) {
        return activity.countView;
    }

    public static TextView getMarkCountView(CommentActivity activity) {
        return activity.markCountView;
    }

    public static TagContainerLayout getTagContainer(CommentActivity activity) {
        // Both tag getters return the one container bound in onCreate.
        return activity.tagContainer;
    }

    public static TagContainerLayout getPhraseTagLayout(CommentActivity activity) {
        return activity.tagContainer;
    }

    public static EditText getCommentEdit(CommentActivity activity) {
        return activity.commentEdit;
    }

    public static EditText getPhraseInput(CommentActivity activity) {
        return activity.phraseInput;
    }

    public static ProgressDialog getProgressDialog(CommentActivity activity) {
        return activity.progressDialog;
    }

    public static List<PhraseBean> getPhrases(CommentActivity activity) {
        return activity.phrases;
    }

    public static List<PhraseBean> getPhraseList(CommentActivity activity) {
        return activity.phrases;
    }

    public static List<PhraseBean> getSelectedPhrases(CommentActivity activity) {
        return activity.selectedPhrases;
    }

    public static PhraseBean getEditingPhrase(CommentActivity activity) {
        // getEditingPhrase and getInputItem return the same object that sits last in
        // selectedPhrases.
        return activity.editingPhrase;
    }

    public static RecyclerView.Adapter getPhraseAdapter(CommentActivity activity) {
        return activity.phraseAdapter;
    }

    public static RecyclerView.Adapter getSelectedAdapter(CommentActivity activity) {
        return activity.selectedAdapter;
    }

    /** The phrases put together, the typing slot last. */
    public static List<PhraseBean> getSelectedItems(CommentActivity activity) {
        return activity.selectedPhrases;
    }

    public static RecyclerView getSelectedListView(CommentActivity activity) {
        // Looked up on each call rather than kept in a field.
        return activity.findViewById(R.id.note_selected_phrases);
    }

    public static PhraseInputItem getInputItem(CommentActivity activity) {
        return activity.editingPhrase;
    }

    /** Commenting a note, the composer's comments are kept with it and the form is cleared for more; 确定 hands them back. */
    public static boolean isKeepEditing(CommentActivity activity) {
        return isCommentMode(activity);
    }

    public static List<String> getComments(CommentActivity activity) {
        return activity.comments;
    }

    public static String getCommentKey(CommentActivity activity) {
        // The target id doubles as the comment key, so it is null when no targetId extra was
        // given.
        return getTargetId(activity);
    }

    public static List<ElnorenPair> getCommentPairs(CommentActivity activity) {
        return activity.commentList;
    }

    public static void addComment(CommentActivity activity, String comment) {
        // Appends at the end and raises the changed flag.
        activity.comments.add(comment);
        activity.commentChanged = true;
    }

    /** A mark screen hands back marks, not comments. */
    public static boolean canAddComment(CommentActivity activity) {
        // True in comment mode and also when no mode was given.
        return !isMarkMode(activity);
    }

    public static void addCommentAt(CommentActivity activity, String comment, int index) {
        // A negative index appends: with two comments, index -1 becomes 2. Unlike addComment this
        // leaves the changed flag alone, and an index above the size throws
        // IndexOutOfBoundsException.
        activity.comments.add(index < 0 ? activity.comments.size() : index, comment);
    }

    /** The comments as phrase items of the recording; the composer starts again. */
    public static List<VoiceNoteItem> collectComments(CommentActivity activity, List<String> comments) {
        // Each comment becomes one PHRASE item with a fresh 32-character id, in the same order; an
        // empty list gives an empty result.
        List<VoiceNoteItem> items = new ArrayList<>();
        for (String comment : comments) {
            VoiceNoteItem item = new VoiceNoteItem();
            item.setId(UUID.randomUUID().toString().replace("-", ""));
            item.setFileContent(comment);
            item.setFileType(VoiceNoteItem.Type.PHRASE);
            items.add(item);
        }
        // Clears the list passed in, so passing getComments empties the composer's own list once
        // the items are built.
        comments.clear();
        return items;
    }

    /** The user's phrases, a picked one highlighted. */
    static class PhraseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<PhraseBean> items;
        private final View.OnClickListener listener;

        PhraseListAdapter(List<PhraseBean> items, View.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are plain TextViews; the padding values are pixels.
            TextView view = new TextView(parent.getContext());
            view.setPadding(16, 12, 16, 12);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(items.get(position).getContent());
            // Selected rows get a light blue background and the rest a fully transparent one,
            // which also clears the colour a recycled row may carry.
            view.setBackgroundColor(items.get(position).isSelected() ? 0xFFD6E4FA : 0x00000000);
            // The position is stored as the view's tag so the one shared listener can tell which
            // row was clicked.
            view.setTag(position);
            view.setOnClickListener(listener);
        }
    }

    /**
     * The phrases being put together, then the slot being typed in: "done" adds the typed
     * phrase, delete in an empty slot takes the last phrase back.
     */
    static class SelectedPhraseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<PhraseBean> items;
        private final CommentPhraseCallback callback;

        SelectedPhraseAdapter(List<PhraseBean> items, CommentPhraseCallback callback) {
            this.items = items;
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is type 1, the typing slot; every earlier one is type 0.
            return position == items.size() - 1 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // EditText extends TextView, so both view types can be handled as TextView below.
            TextView view = viewType == 1 ? new EditText(parent.getContext()) : new TextView(parent.getContext());
            view.setMinWidth(120);
            if (viewType == 1) {
                EditText slot = (EditText) view;
                slot.setSingleLine();
                slot.setImeOptions(EditorInfo.IME_ACTION_DONE);
                slot.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void afterTextChanged(Editable s) {
                        // Runs on every change, including text set by onBindViewHolder, so the
                        // callback tracks the slot's current text.
                        callback.updateCurrentPhrase(s.toString());
                    }
                });
                // actionId is not checked, so any editor action with text adds the phrase;
                // returning true marks the action as handled.
                slot.setOnEditorActionListener((v, actionId, event) -> {
                    if (!TextUtils.isEmpty(v.getText())) {
                        callback.addPhrase(v.getText().toString());
                    }
                    return true;
                });
                slot.setOnKeyListener((v, keyCode, event) -> {
                    // Fires on the key-down of delete only while the slot is already empty, so
                    // deleting the last typed character does not also take back a phrase.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && slot.getText().length() == 0) {
                        callback.undoPhrase();
                    }
                    // Returning false lets the delete key go on to its normal handling.
                    return false;
                });
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            // Text is set only when it differs, so rebinding the slot does not reset its text and
            // cursor or fire the TextWatcher again.
            if (!items.get(position).getContent().contentEquals(view.getText())) {
                view.setText(items.get(position).getContent());
            }
            // Every bound row is forced visible, whatever state a recycled view had.
            view.setVisibility(View.VISIBLE);
        }
    }
}
