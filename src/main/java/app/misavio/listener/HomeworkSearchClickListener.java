/*
 * Opens a box asking for a keyword, then searches the fragment's homework with it.
 */
package app.misavio.listener;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * The search button: the keyword asked in a box, then the search with it.
 */
public class HomeworkSearchClickListener implements View.OnClickListener {
    public final HomeworkListFragment2 fragment;

    public HomeworkSearchClickListener(HomeworkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EditText keyword = new EditText(fragment.getContext());
        // OK trims the text and passes it through setSearchKeyword, whose return value becomes the
        // search argument. Cancel closes the box without a search.
        new AlertDialog.Builder(fragment.getContext())
                .setView(keyword)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> HomeworkListFragment2.searchHomework(fragment,
                        HomeworkListFragment2.setSearchKeyword(keyword.getText().toString().trim())))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
