package com.selnevio.garvotor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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

/**
 * The user's common phrases, to look through and delete.
 */
public class WordManageActivity extends BaseProtectionActivity {
    static final String PHRASE_LIST_URL = "http://notes.example/apis/comment/phrase/list";
    static final String PHRASE_DELETE_URL = "http://notes.example/apis/comment/phrase/delete";

    private final List<PhraseBean> phraseList = new ArrayList<>();
    private RecyclerView phraseListView;
    private CommentActivity.PhraseListAdapter phraseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p14_activity_word_manage);
        phraseListView = findViewById(R.id.p14_word_list);
        phraseListView.setLayoutManager(new LinearLayoutManager(this));
        phraseAdapter = new CommentActivity.PhraseListAdapter(phraseList);
        phraseListView.setAdapter(phraseAdapter);
        HttpRequest request = new HttpRequest(PHRASE_LIST_URL);
        request.addParameter("userId", userId(this));
        HttpClient.getInstance().enqueue(request, new LoadPhrasesCallback(this));
    }

    private static String userId(Context context) {
        return context.getSharedPreferences(AppConstants.UserPrefKeys.USERINFO_PREF_NAME, Context.MODE_PRIVATE)
                .getString(AppConstants.UserPrefKeys.LOGIN_USER_ID, "");
    }

    /** Deletes the user's phrases of the given ids. */
    public static void deletePhrases(WordManageActivity a, String userId, List<String> ids) {
        HttpRequest request = new HttpRequest(PHRASE_DELETE_URL);
        request.addParameter("userId", userId != null ? userId : userId(a));
        request.addParameter("phraseids", TextUtils.join(",", ids));
        HttpClient.getInstance().enqueue(request, new DeletePhrasesCallback(a));
    }

    public static List<PhraseBean> getPhraseList(WordManageActivity a) {
        return a.phraseList;
    }

    public static RecyclerView getPhraseListView(WordManageActivity a) {
        return a.phraseListView;
    }

    public static RecyclerView.Adapter getPhraseAdapter(WordManageActivity a) {
        return a.phraseAdapter;
    }

    public static View getEmptyView(WordManageActivity a) {
        return a.findViewById(R.id.p14_word_empty);
    }

    public static View getBottomBar(WordManageActivity a) {
        return a.findViewById(R.id.p14_word_bottom);
    }

    public static View getEditButton(WordManageActivity a) {
        return a.findViewById(R.id.p14_word_edit);
    }
}
