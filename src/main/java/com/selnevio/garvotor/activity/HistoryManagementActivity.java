/*
 * Shows the saved search history as selectable tags. onCreate opens the private preference file
 * and reads the entries through getHistoryList, which copies and sorts them with
 * DateStringComparator. Only the text before the separator becomes a tag, so tag position i
 * matches element i of getHistoryList as long as both are read from the same stored set. Listeners
 * in another package handle tag taps, select-all, remove and confirm, and reach the private fields
 * through the static getters. Removal goes through a confirm dialog that deleteSelected builds
 * once and reuses.
 */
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
    /**
     * Name of the private preference file; the entries sit in it as a string set under
     * history_datas.
     */
    public static final String PREFS = "search_history";

    private SharedPreferences historyPrefs;
    private TagContainerLayout tagContainer;
    private Button selectAllButton;
    private Dialog removeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_history);
        // Has to be set before the loop below, because getHistoryList reads historyPrefs.
        historyPrefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        List<String> texts = new ArrayList<>();
        for (String entry : getHistoryList(this)) {
            // split takes a regular expression, but this separator holds no special characters, so
            // it splits literally. An entry without the separator comes back whole as element 0.
            texts.add(entry.split("!!!@@@")[0]);
        }
        tagContainer = findViewById(R.id.note_history_tags);
        tagContainer.setTags(texts);
        tagContainer.setOnTagClickListener(new HistoryTagListener(this));
        selectAllButton = findViewById(R.id.note_history_select_all);
        selectAllButton.setOnClickListener(new HistorySelectAllClickListener(this));
        findViewById(R.id.remove_btn).setOnClickListener(new HistoryDeleteClickListener(this));
        findViewById(R.id.note_history_confirm).setOnClickListener(new HistoryConfirmClickListener(this));
    }

    /** Asks before removing the selected entries; nothing selected, nothing asked. */
    public static void deleteSelected(HistoryManagementActivity activity) {
        if (activity.tagContainer.getSelectedTagViewPositions().isEmpty()) {
            return;
        }
        // Built on first use and kept, so its ok and cancel listeners are attached only once.
        // Later calls just show it again.
        if (activity.removeDialog == null) {
            activity.removeDialog = new Dialog(activity);
            activity.removeDialog.setContentView(R.layout.dialog_note_confirm);
            ((TextView) activity.removeDialog.findViewById(R.id.note_dialog_message)).setText(R.string.note_history_remove_ask);
            activity.removeDialog.findViewById(R.id.note_dialog_ok).setOnClickListener(new HistoryRemoveListener(activity));
            activity.removeDialog.findViewById(R.id.note_dialog_cancel).setOnClickListener(new HistoryDismissClickListener(activity));
        }
        activity.removeDialog.show();
    }

    /**
     * Returns the same dialog as getRemoveDialog; both are null until deleteSelected has built it.
     */
    public static Dialog getDeleteDialog(HistoryManagementActivity activity) {
        return activity.removeDialog;
    }

    public static Dialog getRemoveDialog(HistoryManagementActivity activity) {
        return activity.removeDialog;
    }

    /** The stored entries in the tags' order, as they stand after any removal. */
    public static List<String> getHistoryList(HistoryManagementActivity activity) {
        // The empty default makes a missing key give an empty list. Copying into an ArrayList
        // gives a list that can be sorted without changing the set the preferences returned.
        List<String> history = new ArrayList<>(activity.historyPrefs.getStringSet("history_datas", new HashSet<String>()));
        // A set has no order, so this sort on every call is what keeps the list in line with the
        // tag positions.
        Collections.sort(history, new DateStringComparator(activity));
        return history;
    }

    public static SharedPreferences getHistoryPrefs(HistoryManagementActivity activity) {
        return activity.historyPrefs;
    }

    public static Button getSelectAllButton(HistoryManagementActivity activity) {
        return activity.selectAllButton;
    }

    public static TagContainerLayout getTagContainer(HistoryManagementActivity activity) {
        return activity.tagContainer;
    }

    /**
     * Same container as getTagContainer.
     */
    public static TagContainerLayout getTagLayout(HistoryManagementActivity activity) {
        return activity.tagContainer;
    }
}
