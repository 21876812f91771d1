/*
 * Builds a topic from the title and content fields and a list of picked image paths. After a
 * confirm dialog, it posts them as a form with the images to the create-topic URL on a background
 * thread and hands the parsed reply to onPublished on the main thread. Many static methods take
 * the activity and read or set its private fields, exposing them to code outside the class. finish
 * saves an unsent new topic's text as a draft kept per account and per group in shared
 * preferences; a successful publish or a save as note clears it. submitPost lets another editor
 * supply content and images and publish through the same path.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.common.json.GsonHolder;
import app.group.listener.CreateTopicConfirmListener;
import app.group.listener.CreateTopicDismissListener;
import app.group.contact.task.GroupMemberActivity;
import app.group.listener.ActivityHolder;
import app.group.listener.CreateTopicPopupClick;
import app.group.listener.GroupSelectCallback;
import app.group.listener.PostSubmitter;
import app.group.listener.ShowTopicButtonRunnable;
import app.group.listener.TopicImageClickListener;
import app.group.listener.TopicLoadThread;
import app.main.mobile.note.dao.NoteBookDao;
import app.main.mobile.note.dao.NoteDao;
import app.note.listener.TopicChooserPopup;
import app.protect.input.InputMethodHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.AtToInfo;
import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.ImageItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Writes a topic in a group (and folder): title, content and pictures, published after a confirm.
 * The new topic comes back as the result's "topic". The group's name opens the chooser of where the
 * topic goes (another group, a recent one, or a note book, where it is kept as a note); an unsent
 * topic stays as the group's draft. A post written elsewhere is published under the title typed here.
 */
public class CreateTopicActivity extends AppCompatActivity implements PostSubmitter {
    protected Group group;
    /**
     * Null means no folder and is sent as an empty folderId; setGroup clears it when the group
     * changes.
     */
    protected TopicFolder folder;
    /** The topic being edited (the topic page's 编辑), or null for a new one. */
    protected Topic topic;
    private EditText titleView;
    private EditText contentView;
    private View publishButton;
    /**
     * Guards publishTopic against a second request while one is out; onPublished clears it.
     */
    private boolean publishing;
    /**
     * Set after a successful publish or a save as note, so finish does not write the text back as
     * a draft.
     */
    private boolean published;
    private TextView groupNameView;
    private TextView hintView;
    private View loadingView;
    private TopicGridView imageGrid;
    private OptionView optionView;
    private TopicChooserPopup topicChooser;
    private PopupWindow popupWindow;
    /**
     * Image file paths for the upload. The list is replaced rather than cleared in several places
     * (prepareAlbum, the gallery result, submitPost), so anything holding the old list must be
     * given the new one, as onActivityResult and refreshLayout do through imageGrid.setImages.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** The draft that {@link TopicLoadThread} loads: title and content. */
    public String[] draft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_topic);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        groupNameView = findViewById(R.id.tvGroupName);
        groupNameView.setOnClickListener(new CreateTopicPopupClick(this));
        titleView = findViewById(R.id.etTitle);
        contentView = findViewById(R.id.etContent);
        hintView = findViewById(R.id.tvTopicHint);
        loadingView = findViewById(R.id.pbTopicLoading);
        imageGrid = findViewById(R.id.gvTopicImages);
        imageGrid.setOnItemClickListener(new TopicImageClickListener(this));
        // The grid is handed the same list object the activity holds.
        imageGrid.setImages(selectedImages);
        optionView = new OptionView(findViewById(R.id.tvTopicAddMember));
        // A click opens the group's member list through openMembers.
        optionView.view.setOnClickListener(v -> openMembers(this));
        publishButton = findViewById(R.id.btnPublish);
        publishButton.setOnClickListener(v -> confirmPublish());
        showGroup(this, group);
        new ActivityHolder().bind(this, group);
        // When editing, the fields start from the existing topic; drafts are neither saved nor
        // cleared for it.
        if (topic != null) {
            titleView.setText(topic.getTitle());
            contentView.setText(topic.getContent());
        }
        // Started last, after every view and field of the screen has been assigned.
        new TopicLoadThread(this).start();
    }

    @Override
    public void finish() {
        // A draft is saved only for a new topic that was not published, once a group is set and
        // the views exist; titleView is still null if finish runs before onCreate has assigned it.
        if (!published && topic == null && group != null && titleView != null) {
            getDraftManager(this).save(titleView.getText().toString(), contentView.getText().toString());
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // 65314 is the code openImageChooser uses: AlbumActivity returns one "cutImagePath", which
        // is appended. 65315 replaces the whole list with the returned "selectedBmp".
        if (requestCode == 65314 && !TextUtils.isEmpty(data.getStringExtra("cutImagePath"))) {
            selectedImages.add(data.getStringExtra("cutImagePath"));
        } else if (requestCode == 65315) {
            selectedImages = new ArrayList<>((List<String>) data.getSerializableExtra("selectedBmp"));
        }
        // The grid is handed the list again, which matters when the list was replaced.
        imageGrid.setImages(selectedImages);
    }

    /** The composer's member option: open to members who may add members to the group. */
    public static class OptionView {
        private final TextView view;

        OptionView(TextView view) {
            this.view = view;
        }

        /**
         * Disabling also hides the view, and enabling shows it again.
         */
        public void setAddMemberEnabled(boolean enabled) {
            view.setEnabled(enabled);
            view.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Keeps the unsent title and content per group. */
    public static class DraftManager {
        private final android.content.SharedPreferences prefs;
        private final String key;

        DraftManager(CreateTopicActivity activity) {
            prefs = activity.getSharedPreferences("topic_drafts", MODE_PRIVATE);
            // Per account and per group: e.g. puid "42" and group "7" give the key "42_7".
            key = AccountManager.getInstance().getAccount().getPuid() + "_" + activity.group.getId();
        }

        public String[] load() {
            String saved = prefs.getString(key, null);
            // Stored as a JSON array of title and content; null when no draft exists.
            return saved == null ? null : GsonHolder.get().fromJson(saved, String[].class);
        }

        void save(String title, String content) {
            // When both fields are blank the key is removed, so save("", "") clears the draft.
            if (title.trim().isEmpty() && content.trim().isEmpty()) {
                prefs.edit().remove(key).apply();
            } else {
                prefs.edit().putString(key, GsonHolder.get().toJson(new String[]{title, content})).apply();
            }
        }
    }

    public static DraftManager getDraftManager(CreateTopicActivity activity) {
        // A new manager each call reads the current group, so after setGroup drafts go under the
        // new group's key.
        return new DraftManager(activity);
    }

    public static Handler getUiHandler(CreateTopicActivity activity) {
        return activity.uiHandler;
    }

    public static EditText getTopicTitleView(CreateTopicActivity activity) {
        return activity.titleView;
    }

    public static EditText getContentView(CreateTopicActivity activity) {
        return activity.contentView;
    }

    public static TextView getTitleView(CreateTopicActivity activity) {
        // Returns the group name view, not the topic title field, which is getTopicTitleView.
        return activity.groupNameView;
    }

    public static View getAnchorView(CreateTopicActivity activity) {
        // The popup anchors on the group name view, the same view getTitleView returns.
        return activity.groupNameView;
    }

    public static View getLoadingView(CreateTopicActivity activity) {
        return activity.loadingView;
    }

    public static TextView getHintView(CreateTopicActivity activity) {
        return activity.hintView;
    }

    public static View getPublishButton(CreateTopicActivity activity) {
        return activity.publishButton;
    }

    public static OptionView getOptionView(CreateTopicActivity activity) {
        return activity.optionView;
    }

    public static TopicChooserPopup getTopicChooser(CreateTopicActivity activity) {
        return activity.topicChooser;
    }

    public static void setTopicChooser(CreateTopicActivity activity, TopicChooserPopup chooser) {
        activity.topicChooser = chooser;
    }

    public static PopupWindow getPopupWindow(CreateTopicActivity activity) {
        return activity.popupWindow;
    }

    public static void setPopupWindow(CreateTopicActivity activity, PopupWindow popupWindow) {
        activity.popupWindow = popupWindow;
    }

    /** The chooser's popup; cleared, the chooser is built again on the next tap. */
    public static PopupWindow getTopicChooserPopup(CreateTopicActivity activity) {
        return activity.popupWindow;
    }

    public static void setTopicChooserPopup(CreateTopicActivity activity, PopupWindow popupWindow) {
        // Clearing the popup also drops the chooser, so both are rebuilt together.
        activity.popupWindow = popupWindow;
        if (popupWindow == null) {
            activity.topicChooser = null;
        }
    }

    public static Group getGroup(CreateTopicActivity activity) {
        return activity.group;
    }

    public static Group getCurrentGroup(CreateTopicActivity activity) {
        // Same value as getGroup.
        return activity.group;
    }

    public static void setGroup(CreateTopicActivity activity, Group group) {
        // The folder is kept only when the new group has the same id; a null current group also
        // clears it. Only the fields change; the label and hint need showGroup or updateGroupInfo.
        if (activity.group == null || !activity.group.getId().equals(group.getId())) {
            activity.folder = null;
        }
        activity.group = group;
    }

    public static void showGroup(CreateTopicActivity activity, Group group) {
        activity.groupNameView.setText(group.getName());
    }

    public static void applyGroup(CreateTopicActivity activity, Group group) {
        showGroup(activity, group);
    }

    /** The hint names where the topic goes. */
    public static void updateGroupInfo(CreateTopicActivity activity) {
        activity.hintView.setText(activity.getString(R.string.topic_goes_to, activity.group.getName()));
        activity.hintView.setVisibility(View.VISIBLE);
    }

    public static void onGroupChanged(CreateTopicActivity activity) {
        updateGroupInfo(activity);
    }

    public static void refreshLayout(CreateTopicActivity activity) {
        activity.imageGrid.setImages(activity.selectedImages);
    }

    public static void preparePopup(CreateTopicActivity activity) {
        // Dismisses a showing popup but keeps the reference, so the same popup can be shown again.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }

    public void hideKeyboard() {
        InputMethodHelper.hideSoftInput(contentView);
    }

    public static void dismissInputMethod(CreateTopicActivity activity) {
        activity.hideKeyboard();
    }

    public static List<String> getSelectedImages(CreateTopicActivity activity) {
        return activity.selectedImages;
    }

    public static void openImageChooser(CreateTopicActivity activity) {
        // Request code matched in onActivityResult to append the one returned path.
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class), 65314);
    }

    /** The gallery gets a list of its own to change. */
    public static void prepareAlbum(CreateTopicActivity activity) {
        activity.selectedImages = new ArrayList<>(activity.selectedImages);
    }

    /** The user's groups to choose from; the one chosen goes to {@link GroupSelectCallback}. */
    public static void selectGroup(CreateTopicActivity activity) {
        // The dialog is built when loading completes, whatever result says, from the groups the
        // manager holds then; an empty list gives a dialog with no items.
        GroupManager.getInstance(activity).loadGroups(activity, new GroupManager.OnLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(boolean result, String msg) {
                List<Group> groups = GroupManager.getInstance(activity).getGroups();
                String[] names = new String[groups.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = groups.get(i).getName();
                }
                new AlertDialog.Builder(activity).setTitle(R.string.topic_choose_group)
                        .setItems(names, (d, which) -> {
                            // The callback takes a list, so the single pick is wrapped in one.
                            List<Group> chosen = new ArrayList<>();
                            chosen.add(groups.get(which));
                            new GroupSelectCallback(activity).onGroupsSelected(chosen);
                        }).show();
            }
        });
    }

    /** The user's note books to choose from; the topic is kept there as a note. */
    public static void selectNoteBook(CreateTopicActivity activity) {
        List<NoteBook> books = NoteBookDao.getInstance(activity).getNoteBooks();
        // One extra slot at index 0 for the root note book, so book i sits at index i + 1.
        String[] names = new String[books.size() + 1];
        names[0] = activity.getString(R.string.topic_root_notebook);
        for (int i = 0; i < books.size(); i++) {
            names[i + 1] = books.get(i).getName();
        }
        new AlertDialog.Builder(activity).setTitle(R.string.topic_choose_notebook)
                .setItems(names, (d, which) -> saveAsNote(activity, which == 0 ? null : books.get(which - 1))).show();
    }

    private static void saveAsNote(CreateTopicActivity activity, NoteBook book) {
        // A note needs a title, as a topic does.
        String title = activity.titleView.getText().toString().trim();
        if (title.isEmpty()) {
            ToastUtils.show(activity, activity.getString(R.string.topic_title_empty));
            return;
        }
        Note note = new Note();
        // A random UUID without its dashes: 32 hex characters.
        note.setCid(UUID.randomUUID().toString().replace("-", ""));
        note.setNotebookCid(book == null ? "" : book.getCid());
        note.setTitle(title);
        // The content is HTML-escaped and wrapped in one paragraph, so typed markup shows as text.
        note.setContent("<p>" + TextUtils.htmlEncode(activity.contentView.getText().toString().trim()) + "</p>");
        note.setEditStatus(1);
        NoteDao.getInstance(activity).save(note);
        // Marked published before finish, so the text is not saved back as a draft after the draft
        // is cleared.
        activity.published = true;
        getDraftManager(activity).save("", "");
        ToastUtils.show(activity, activity.getString(R.string.topic_saved_as_note));
        activity.finish();
    }

    /** Opens the group's members for a user who may add members. */
    public static void openMembers(CreateTopicActivity activity) {
        activity.startActivity(new Intent(activity, GroupMemberActivity.class).putExtra("group", activity.group));
    }

    private void confirmPublish() {
        // A blank title stops before the dialog; the content may be empty.
        if (titleView.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.topic_title_empty));
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.topic_publish_confirm);
        dialog.setPositiveButton(R.string.topic_publish, new CreateTopicConfirmListener(this, dialog));
        dialog.setNegativeButton(R.string.ui_cancel, new CreateTopicDismissListener(this, dialog));
        dialog.show();
    }

    public static void publishTopic(CreateTopicActivity activity) {
        // A second call while a request is out is ignored.
        if (activity.publishing) {
            return;
        }
        activity.publishing = true;
        // The button stays hidden until a failure hands the activity to ShowTopicButtonRunnable.
        activity.publishButton.setVisibility(View.GONE);
        activity.hintView.setText(R.string.topic_publishing);
        activity.hintView.setVisibility(View.VISIBLE);
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("puid", AccountManager.getInstance().getAccount().getPuid()));
        form.add(new BasicNameValuePair("groupId", activity.group.getId()));
        form.add(new BasicNameValuePair("folderId", activity.folder == null ? "" : activity.folder.getId()));
        form.add(new BasicNameValuePair("title", activity.titleView.getText().toString().trim()));
        form.add(new BasicNameValuePair("content", activity.contentView.getText().toString().trim()));
        // topicId is sent only when editing an existing topic.
        if (activity.topic != null) {
            form.add(new BasicNameValuePair("topicId", activity.topic.getId()));
        }
        String url = ApiUrls.getCreateTopicUrl();
        // Copied, so the upload sends the images as they were at this moment even if the list
        // changes later.
        List<String> images = new ArrayList<>(activity.selectedImages);
        Handler handler = activity.uiHandler;
        new Thread(() -> {
            JsonObject reply = null;
            try {
                // Any runtime failure of the post or the parse leaves reply null, which
                // onPublished treats as a failure.
                reply = new JsonParser().parse(NetworkUtils2.post(url, form, images)).getAsJsonObject();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // A final copy, since the lambda cannot capture reply, which is assigned twice.
            JsonObject answer = reply;
            handler.post(() -> activity.onPublished(answer));
        }).start();
    }

    @Override
    public void submitPost(String content, String pureTextContent, List<AtToInfo> selectUnits, List<ImageItem> attachImages, List<Attachment> attachments) {
        // The supplied content replaces the field's text, and the title stays as typed here.
        contentView.setText(content);
        // The picked images are replaced by the attached ones, given as their file paths.
        selectedImages = new ArrayList<>();
        for (ImageItem image : attachImages) {
            selectedImages.add(image.getImagePath());
        }
        publishTopic(this);
    }

    @Override
    public void submitPostWithId(int id, String content, String pureTextContent, List<AtToInfo> selectUnits, List<ImageItem> attachImages, List<Attachment> attachments) {
        // The id arrives as an int and is stored as a folder id string, so the post goes into that
        // folder.
        folder = new TopicFolder();
        folder.setId(String.valueOf(id));
        submitPost(content, pureTextContent, selectUnits, attachImages, attachments);
    }

    private void onPublished(JsonObject reply) {
        // Cleared first, so a failed publish can be retried.
        publishing = false;
        if (reply == null || reply.get("result").getAsInt() != 1) {
            uiHandler.post(new ShowTopicButtonRunnable(this));
            ToastUtils.show(this, reply != null && reply.has("errorMsg") ? reply.get("errorMsg").getAsString()
                    : getString(R.string.topic_publish_failed));
            return;
        }
        ToastUtils.show(this, reply.get("msg").getAsString());
        published = true;
        // Only a new topic clears the draft, matching finish, which saves drafts only for new
        // topics.
        if (topic == null) {
            getDraftManager(this).save("", "");
        }
        ForwardHistory.record(this, group);
        // The reply's data becomes the topic returned to the caller as "topic".
        Topic result = GsonHolder.get().fromJson(reply.get("data"), Topic.class);
        // the topic page takes an edited topic's body with it
        result.setTopicBody(topic == null ? null : topic.getTopicBody());
        Intent data = new Intent();
        data.putExtra("topic", result);
        setResult(Activity.RESULT_OK, data);
        // finish runs after setResult with published already true, so no draft is saved.
        finish();
    }
}
