/*
 * Loads the user's common phrases from the server into a RecyclerView and lets them be ticked and
 * deleted. The phrase list is one final object shared with the adapter and filled by
 * LoadPhrasesCallback through getPhraseList. Deleting first checks that some phrase is ticked,
 * then confirms with a dialog whose OK listener leads to deletePhrases, whose request
 * DeletePhrasesCallback handles. The user id always comes from the shared preferences, as "" when
 * none is stored.
 */
package com.selnevio.garvotor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.PhraseBean;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.constants.AppConstants;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.garvotor.listener.DeletePhrasesCallback;
import app.garvotor.listener.LoadPhrasesCallback;
import app.garvotor.listener.WordItemClickListener;
import app.garvotor.listener.WordManageCloseClick;
import app.garvotor.listener.WordManageDeleteClickListener;
import app.garvotor.listener.WordManageDismissClickListener;
import app.garvotor.listener.WordManageSelectAllClick;
import app.note.adapter.WordListAdapter;

/**
 * The user's common phrases, to look through and delete.
 */
public class WordManageActivity extends BaseProtectionActivity {
    /**
     * Endpoint listing a user's phrases.
     */
    static final String PHRASE_LIST_URL = "http://notes.example/apis/comment/phrase/list";
    /**
     * Endpoint deleting phrases by a comma-separated id list.
     */
    static final String PHRASE_DELETE_URL = "http://notes.example/apis/comment/phrase/delete";

    /**
     * Final and handed to the adapter, so callbacks must change its contents in place rather than
     * replace it.
     */
    private final List<PhraseBean> phraseList = new ArrayList<>();
    private RecyclerView phraseListView;
    private WordListAdapter phraseAdapter;
    private Dialog deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_manage);
        phraseListView = findViewById(R.id.note_word_list);
        phraseListView.setLayoutManager(new LinearLayoutManager(this));
        phraseAdapter = new WordListAdapter(phraseList, new WordItemClickListener(this));
        phraseListView.setAdapter(phraseAdapter);
        findViewById(R.id.note_word_close).setOnClickListener(new WordManageCloseClick(this));
        // The select-all and delete views are looked up by id on every getter call, so they must
        // exist in activity_word_manage.
        getSelectAllView(this).setOnClickListener(new WordManageSelectAllClick(this));
        getDeleteButton(this).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDelete();
            }
        });
        // Loading starts once per creation; the list stays empty until the callback fills it.
        HttpRequest request = new HttpRequest(PHRASE_LIST_URL);
        request.addParameter("userId", userId(this));
        HttpClient.getInstance().enqueue(request, new LoadPhrasesCallback(this));
    }

    private static String userId(Context context) {
        return context.getSharedPreferences(AppConstants.UserPrefKeys.USERINFO_PREF_NAME, Context.MODE_PRIVATE)
                .getString(AppConstants.UserPrefKeys.LOGIN_USER_ID, "");
    }

    /** Asks before deleting the ticked phrases; nothing ticked, nothing asked. */
    private void askDelete() {
        // ORs every phrase's ticked flag: an empty list or none ticked gives false.
        boolean anySelected = false;
        for (PhraseBean phrase : phraseList) {
            anySelected |= phrase.isSelected();
        }
        if (!anySelected) {
            return;
        }
        // Built once and reused; the OK listener keeps the user id read at that moment.
        if (deleteDialog == null) {
            deleteDialog = new Dialog(this);
            deleteDialog.setContentView(R.layout.dialog_note_confirm);
            ((TextView) deleteDialog.findViewById(R.id.note_dialog_message)).setText(R.string.note_word_delete_ask);
            deleteDialog.findViewById(R.id.note_dialog_ok).setOnClickListener(new WordManageDeleteClickListener(this, userId(this)));
            deleteDialog.findViewById(R.id.note_dialog_cancel).setOnClickListener(new WordManageDismissClickListener(this));
        }
        deleteDialog.show();
    }

    /** Deletes the user's phrases of the given ids. */
    public static void deletePhrases(WordManageActivity activity, String userId, List<String> ids) {
        HttpRequest request = new HttpRequest(PHRASE_DELETE_URL);
        // A null userId falls back to the one in preferences.
        request.addParameter("userId", userId != null ? userId : userId(activity));
        // Ids are joined with commas: ["4","9"] gives "4,9", and an empty list gives "".
        request.addParameter("phraseids", TextUtils.join(",", ids));
        HttpClient.getInstance().enqueue(request, new DeletePhrasesCallback(activity));
    }

    /** A phrase's text as a tag: the phrase of that text is ticked or unticked. */
    public static void onTagClick(WordManageActivity activity, String tag) {
        // Every phrase whose text equals the tag is toggled, so two phrases with the same text
        // flip together.
        for (PhraseBean phrase : activity.phraseList) {
            if (phrase.getContent().equals(tag)) {
                phrase.setSelected(!phrase.isSelected());
            }
        }
        // Redraws the whole list, since more than one row may have changed.
        activity.phraseAdapter.notifyDataSetChanged();
    }

    public static List<PhraseBean> getPhraseList(WordManageActivity activity) {
        return activity.phraseList;
    }

    public static RecyclerView getPhraseListView(WordManageActivity activity) {
        return activity.phraseListView;
    }

    public static RecyclerView.Adapter getPhraseAdapter(WordManageActivity activity) {
        return activity.phraseAdapter;
    }

    /**
     * Returns the same adapter as getPhraseAdapter.
     */
    public static RecyclerView.Adapter getAdapter(WordManageActivity activity) {
        return activity.phraseAdapter;
    }

    public static Dialog getDeleteDialog(WordManageActivity activity) {
        return activity.deleteDialog;
    }

    public static View getDeleteButton(WordManageActivity activity) {
        return activity.findViewById(R.id.note_word_delete);
    }

    public static TextView getSelectAllView(WordManageActivity activity) {
        return activity.findViewById(R.id.note_word_select_all);
    }

    public static View getBottomLayout(WordManageActivity activity) {
        // The same view as getBottomBar.
        return getBottomBar(activity);
    }

    public static View getEmptyView(WordManageActivity activity) {
        return activity.findViewById(R.id.note_word_empty);
    }

    public static View getBottomBar(WordManageActivity activity) {
        return activity.findViewById(R.id.note_word_bottom);
    }

    public static View getEditButton(WordManageActivity activity) {
        return activity.findViewById(R.id.note_word_edit);
    }
}
