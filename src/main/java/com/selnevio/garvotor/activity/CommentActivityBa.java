/*
 * Runs the editor's tag comment panel: onCreate wires buttons to listener objects built with this
 * activity and starts a fetch that fills the phrase tags, while template tags come from the
 * template picker's result. The inner NoteEditor and CommentSender build VoiceNoteItems and pass
 * them to returnItems, which sets the result and finishes. TypeSelector holds the type that
 * CommentSender reads, so selectType has to run before send for any type other than TEXT.
 */
package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.base.json.JsonUtils;
import app.constants.AppConstants;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.garvotor.listener.BaseRecorderActivity;
import app.garvotor.listener.CommentBaWordManageClickListener;
import app.garvotor.listener.CommentCloseListener;
import app.garvotor.listener.CommentFavourListener;
import app.garvotor.listener.CommentKeyPointListener;
import app.garvotor.listener.CommentSendClickListener;
import app.garvotor.listener.CommentSubmitClickListener;
import app.garvotor.listener.CommentTemplateClickListener;
import app.garvotor.listener.CommentUnfavourListener;
import app.garvotor.listener.DoubtTypeClickListener;
import app.garvotor.listener.TaskTypeClickListener;

/**
 * The tag comment panel of the note editor: a mark, a typed comment of a chosen type, or tags
 * (the user's phrases, a template's words and a custom one) go back to the editor as
 * VoiceNoteItems under "1103".
 */
import app.garvotor.listener.TagSelectListener;

public class CommentActivityBa extends BaseRecorderActivity {
    static final String PHRASE_LIST_URL = "http://notes.example/apis/comment/phrase/list";

    /** Hands items back to the note editor. */
    public class NoteEditor {
        public void addItem(VoiceNoteItem.Type type) {
            returnItems(Collections.singletonList(item(type, null)));
        }
    }

    /** The type a typed comment is sent as. */
    public class TypeSelector {
        /**
         * Stays TEXT until selectType is called.
         */
        private VoiceNoteItem.Type type = VoiceNoteItem.Type.TEXT;

        public void selectType(VoiceNoteItem.Type type) {
            this.type = type;
            // Only DOUBT or TASK lights a button; TEXT or any other type clears both.
            findViewById(R.id.note_ba_doubt).setSelected(type == VoiceNoteItem.Type.DOUBT);
            findViewById(R.id.note_ba_task).setSelected(type == VoiceNoteItem.Type.TASK);
        }
    }

    /** Sends a typed comment as one item of the selected type; nothing typed, nothing sent. */
    public class CommentSender {
        public void send(String text) {
            if (!TextUtils.isEmpty(text)) {
                // The type comes from the shared typeSelector, so the last selectType call decides
                // it.
                returnItems(Collections.singletonList(item(typeSelector.type, text)));
            }
        }
    }

    /**
     * These are inner classes bound to this activity, reached through the static getters below.
     */
    private final NoteEditor noteEditor = new NoteEditor();
    private final TypeSelector typeSelector = new TypeSelector();
    private final CommentSender commentSender = new CommentSender();
    private TagContainerLayout phraseTags;
    private TagContainerLayout templateTags;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_ba);
        phraseTags = findViewById(R.id.note_ba_phrase_tags);
        templateTags = findViewById(R.id.note_ba_template_tags);
        phraseTags.setOnTagClickListener(new TagSelectListener(this));
        // Template tags toggle in place, while phrase tags go to TagSelectListener.
        templateTags.setOnTagClickListener((position, text) -> toggle(templateTags, position));
        findViewById(R.id.note_ba_favour).setOnClickListener(new CommentFavourListener(this));
        findViewById(R.id.note_ba_unfavour).setOnClickListener(new CommentUnfavourListener(this));
        findViewById(R.id.note_ba_keypoint).setOnClickListener(new CommentKeyPointListener(this));
        findViewById(R.id.note_ba_doubt).setOnClickListener(new DoubtTypeClickListener(this));
        findViewById(R.id.note_ba_task).setOnClickListener(new TaskTypeClickListener(this));
        findViewById(R.id.note_ba_send).setOnClickListener(new CommentSendClickListener(this));
        findViewById(R.id.note_ba_template).setOnClickListener(new CommentTemplateClickListener(this));
        findViewById(R.id.note_ba_word_manage).setOnClickListener(new CommentBaWordManageClickListener(this));
        findViewById(R.id.note_ba_submit).setOnClickListener(new CommentSubmitClickListener(this));
        findViewById(R.id.note_ba_close).setOnClickListener(new CommentCloseListener(this));
        loadPhrases();
    }

    private static void toggle(TagContainerLayout tags, int position) {
        // Flips one tag's selection: selected becomes unselected and the other way round.
        if (tags.getTagView(position).getIsViewSelected()) {
            tags.unselectTag(position);
        } else {
            tags.selectTag(position);
        }
    }

    /** The user's phrases as tags. */
    private void loadPhrases() {
        HttpRequest request = new HttpRequest(PHRASE_LIST_URL);
        request.addParameter("userId", getSharedPreferences(AppConstants.UserPrefKeys.USERINFO_PREF_NAME, Context.MODE_PRIVATE)
                .getString(AppConstants.UserPrefKeys.LOGIN_USER_ID, ""));
        HttpClient.getInstance().enqueue(request, new Callback.CommonCallback<String>() {
            public void onSuccess(String result) {
                // A missing data array leaves texts empty, which still replaces the shown tags
                // with none.
                JSONArray data = JsonUtils.parseObject(result).getJSONArray("data");
                List<String> texts = new ArrayList<>();
                for (int i = 0; data != null && i < data.size(); i++) {
                    texts.add(data.getJSONObject(i).getString("content"));
                }
                phraseTags.setTags(texts);
            }

            // Errors and cancellations are ignored, leaving the previous tags shown.
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            public void onCancelled(Callback.CancelledException cex) {
            }

            public void onFinished() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Template words load only when the picker returned OK; any other result for 3002 leaves
        // the template tags as they were.
        if (requestCode == 3002 && resultCode == Activity.RESULT_OK) {
            List<String> words = new ArrayList<>();
            collectWords(JsonUtils.parseObject(data.getStringExtra("SELECTED_TEMPLATE")).getJSONObject("value"), words);
            // setTags replaces earlier template tags, so only the latest template's words show.
            templateTags.setTags(words);
        } else if (requestCode == 3001) {
            loadPhrases();
        }
    }

    /** The words of a template's value: its arrays' items, nested levels included. */
    private static void collectWords(JSONObject value, List<String> words) {
        // A null value yields no words. Arrays add their items as strings, objects are searched
        // depth-first, other values are skipped. Example: {"a":["x","y"],"b":{"c":["z"]}} gives x,
        // y and z, in the object's key iteration order.
        for (String key : value == null ? Collections.<String>emptySet() : value.keySet()) {
            Object entry = value.get(key);
            if (entry instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) entry).size(); i++) {
                    words.add(((JSONArray) entry).getString(i));
                }
            } else if (entry instanceof JSONObject) {
                collectWords((JSONObject) entry, words);
            }
        }
    }

    private VoiceNoteItem item(VoiceNoteItem.Type type, String content) {
        VoiceNoteItem item = new VoiceNoteItem();
        // The id is a random UUID without hyphens, 32 hex characters; replaceAll treats "-" as a
        // regex that matches only the hyphen.
        item.setId(UUID.randomUUID().toString().replaceAll("-", ""));
        item.setFileType(type);
        item.setFileContent(content);
        return item;
    }

    private void returnItems(List<VoiceNoteItem> items) {
        Intent data = new Intent();
        // The editor gets the whole list as one JSON string under the "1103" key.
        data.putExtra("1103", JsonUtils.toJSONString(items));
        setResult(Activity.RESULT_OK, data);
        // Finishing here means each screen hands back a single batch.
        finish();
    }

    public static NoteEditor getNoteEditor(CommentActivityBa activity) {
        return activity.noteEditor;
    }

    public static TypeSelector getTypeSelector(CommentActivityBa activity) {
        return activity.typeSelector;
    }

    public static CommentSender getCommentSender(CommentActivityBa activity) {
        return activity.commentSender;
    }

    public static EditText getCommentEditText(CommentActivityBa activity) {
        // Found on each call rather than kept in a field.
        return activity.findViewById(R.id.note_ba_text);
    }

    public static EditText getCustomTagEdit(CommentActivityBa activity) {
        return activity.findViewById(R.id.note_ba_custom_tag);
    }

    public static TagContainerLayout getTemplateTags(CommentActivityBa activity) {
        return activity.templateTags;
    }

    public static TagContainerLayout getPhraseTags(CommentActivityBa activity) {
        return activity.phraseTags;
    }

    /** The selected tags' texts, in a list of its own. */
    public static List<String> getSelectedTexts(CommentActivityBa activity, TagContainerLayout tags) {
        // A copy, so changes to the returned list leave the tag layout alone.
        return new ArrayList<>(tags.getSelectedTagViewText());
    }

    /** The phrases' tag group, toggled by TagSelectListener. */
    public static TagContainerLayout getTagGroup(CommentActivityBa activity) {
        // Same container as getPhraseTags.
        return activity.phraseTags;
    }
}
