package com.selnevio.garvotor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.selnevio.core.views.components.TagContainerLayout;
import com.selnevio.garvotor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.garvotor.listener.DateStringComparator;
import app.garvotor.listener.HistoryConfirmClickListener;
import app.garvotor.listener.HistoryDeleteClickListener;
import app.garvotor.listener.HistoryDismissClickListener;
import app.garvotor.listener.HistoryRemoveListener;
import app.garvotor.listener.HistorySelectAllClickListener;
import app.garvotor.listener.HistoryTagListener;

/**
 * The search history ("text!!!@@@yyyy-MM-dd HH:mm:ss" entries of the preference set
 * "history_datas"), newest first, as tags to select and remove.
 */
public class HistoryManagementActivity extends BaseProtectionActivity {
    public static final String PREFS = "search_history";

    private SharedPreferences historyPrefs;
    private TagContainerLayout tagContainer;
    private Button selectAllButton;
    private Dialog removeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p14_activity_history);
        historyPrefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<String> texts = new ArrayList<>();
        for (String entry : getHistoryList(this)) {
            texts.add(entry.split("!!!@@@")[0]);
        }
        tagContainer = findViewById(R.id.p14_history_tags);
        tagContainer.setTags(texts);
        tagContainer.setOnTagClickListener(new HistoryTagListener(this));
        selectAllButton = findViewById(R.id.p14_history_select_all);
        selectAllButton.setOnClickListener(new HistorySelectAllClickListener(this));
        findViewById(R.id.remove_btn).setOnClickListener(new HistoryDeleteClickListener(this));
        findViewById(R.id.p14_history_confirm).setOnClickListener(new HistoryConfirmClickListener(this));
    }

    /** Asks before removing the selected entries; nothing selected, nothing asked. */
    public static void deleteSelected(HistoryManagementActivity a) {
        if (a.tagContainer.getSelectedTagViewPositions().isEmpty()) {
            return;
        }
        if (a.removeDialog == null) {
            a.removeDialog = new Dialog(a);
            a.removeDialog.setContentView(R.layout.p14_dialog_confirm);
            ((TextView) a.removeDialog.findViewById(R.id.p14_dialog_message)).setText(R.string.p14_history_remove_ask);
            a.removeDialog.findViewById(R.id.p14_dialog_ok).setOnClickListener(new HistoryRemoveListener(a));
            a.removeDialog.findViewById(R.id.p14_dialog_cancel).setOnClickListener(new HistoryDismissClickListener(a));
        }
        a.removeDialog.show();
    }

    public static Dialog getDeleteDialog(HistoryManagementActivity a) {
        return a.removeDialog;
    }

    public static Dialog getRemoveDialog(HistoryManagementActivity a) {
        return a.removeDialog;
    }

    /** The stored entries in the tags' order, as they stand after any removal. */
    public static List<String> getHistoryList(HistoryManagementActivity a) {
        List<String> history = new ArrayList<>(a.historyPrefs.getStringSet("history_datas", new HashSet<String>()));
        Collections.sort(history, new DateStringComparator(a));
        return history;
    }

    public static SharedPreferences getHistoryPrefs(HistoryManagementActivity a) {
        return a.historyPrefs;
    }

    public static Button getSelectAllButton(HistoryManagementActivity a) {
        return a.selectAllButton;
    }

    public static TagContainerLayout getTagContainer(HistoryManagementActivity a) {
        return a.tagContainer;
    }

    public static TagContainerLayout getTagLayout(HistoryManagementActivity a) {
        return a.tagContainer;
    }
}
