/*
 * Lets the user search comment templates and pick one, with a presenter built on this activity as
 * its PhraseView. The search listener drives the presenter, whose results and loading state come
 * back through showPhraseList, showLoading and hideLoading. Results go into the one JSONArray the
 * adapter was built on, so the list changes in place and the selection resets with every new
 * result.
 */
package com.selnevio.garvotor.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.selnevio.garvotor.R;

import a.f.n.base.BaseProtectionActivity;
import app.drawnote.presenter.NoteSyncApi;
import app.drawnote.presenter.NoteSyncPresenter;
import app.garvotor.listener.CommentTemplateCloseClickListener;
import app.garvotor.listener.CommentTemplateConfirmListener;
import app.garvotor.listener.CommentTemplateSearchListener;
import app.note.adapter.PhraseAdapter;
import app.note.view.PhraseView;
import app.recorder.note.task.CommentPageModelImpl;

/**
 * Picks a comment template: the level comments of the level key searched for, one of which is
 * chosen, kept as the user's template and returned as SELECTED_TEMPLATE.
 */
public class CommentTemplateActivity extends BaseProtectionActivity implements PhraseView {
    private final JSONArray templates = new JSONArray();
    private PhraseAdapter templateAdapter;
    private NoteSyncApi noteSyncApi;
    private EditText searchEdit;
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_template);
        // The presenter receives this activity, which implements PhraseView, together with the
        // comment page model.
        noteSyncApi = new NoteSyncPresenter(this, new CommentPageModelImpl());
        loadingDialog = new ProgressDialog(this);
        templateAdapter = new PhraseAdapter(this, templates);
        RecyclerView list = findViewById(R.id.note_template_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(templateAdapter);
        searchEdit = findViewById(R.id.note_template_search);
        searchEdit.setOnEditorActionListener(new CommentTemplateSearchListener(this));
        findViewById(R.id.note_template_close).setOnClickListener(new CommentTemplateCloseClickListener(this));
        findViewById(R.id.note_template_confirm).setOnClickListener(new CommentTemplateConfirmListener(this));
    }

    @Override
    public void showPhraseList(JSONArray phraseArray) {
        templates.clear();
        // Cleared and refilled rather than replaced, because the adapter keeps a reference to this
        // array.
        templates.addAll(phraseArray);
        // -1 means nothing is selected, so a pick made in earlier results cannot point into the
        // new list.
        PhraseAdapter.setSelectedPosition(templateAdapter, -1);
        templateAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    public static PhraseAdapter getTemplateAdapter(CommentTemplateActivity activity) {
        return activity.templateAdapter;
    }

    public static NoteSyncApi getNoteSyncApi(CommentTemplateActivity activity) {
        return activity.noteSyncApi;
    }

    public static EditText getSearchEdit(CommentTemplateActivity activity) {
        return activity.searchEdit;
    }
}
