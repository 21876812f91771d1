package app.filepicker.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;

import java.util.ArrayList;
import java.util.List;

import app.main.mobile.note.dao.NoteDao;
import app.mobile.main.widget.text.TextCallback;

/**
 * The note search of ChoiceState ("搜索笔记" in its title's popup): a search box and the device's
 * notes that hold the keyword, a page of titles at a time. The cursor of the box is kept while the
 * popup is open, so the box gets it back when the popup goes (FocusRunnable).
 */
public class NoteSearchPage {
    private final EditText searchEdit;
    private final ResultList resultList;
    private int searchSelection;

    /** The notes found, shown up to the current page. */
    public static class ResultList {
        public int pageIndex;
        public int pageSize = 20;
        private final TextView view;
        private final EditText keyword;

        ResultList(TextView view, EditText keyword) {
            this.view = view;
            this.keyword = keyword;
        }

        public void reload(int pageIndex, int pageSize) {
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            String key = keyword.getText().toString().trim();
            List<Note> found = new ArrayList<>();
            for (Note note : key.isEmpty() ? new ArrayList<Note>() : NoteDao.getInstance(view.getContext()).findNotesByKeyword(key)) {
                if (contains(note.getTitle(), key) || contains(note.getContent(), key)) {
                    found.add(note);
                }
            }
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < found.size() && i < (pageIndex + 1) * pageSize; i++) {
                titles.append(titles.length() == 0 ? "" : "\n").append(found.get(i).getTitle());
            }
            view.setText(titles);
        }
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }

    NoteSearchPage(ChoiceState owner) {
        searchEdit = owner.findViewById(R.id.etChoiceSearch);
        resultList = new ResultList((TextView) owner.findViewById(R.id.tvChoiceSearchResults), searchEdit);
        searchEdit.addTextChangedListener(new TextCallback() {
            @Override
            public void onTextChanged(String content) {
                resultList.reload(0, resultList.pageSize);
            }
        });
    }

    void show() {
        searchEdit.setVisibility(View.VISIBLE);
        ((View) resultList.view).setVisibility(View.VISIBLE);
    }

    /** The box's cursor, kept when the title's popup opens. */
    void keepSelection() {
        searchSelection = searchEdit.getSelectionStart();
    }

    public static boolean isSearchShown(ChoiceState activity) {
        return activity.searchPage.searchEdit.getVisibility() == View.VISIBLE;
    }

    public static EditText getSearchEditText(ChoiceState activity) {
        return activity.searchPage.searchEdit;
    }

    public static int getSearchSelection(ChoiceState activity) {
        return Math.max(0, Math.min(activity.searchPage.searchSelection, activity.searchPage.searchEdit.length()));
    }

    public static Context getContext(ChoiceState activity) {
        return activity;
    }

    public static ResultList getResultList(ChoiceState activity) {
        return activity.searchPage.resultList;
    }
}
