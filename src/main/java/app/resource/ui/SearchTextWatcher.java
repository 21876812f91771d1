/*
 * Links the keyword box to SearchFragment: each text change runs a search with the trimmed text,
 * and afterwards the clear button is shown only while the text is non-empty.
 */
package app.resource.ui;

import app.common.util.StringUtils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {

    public final SearchFragment owner;

    public SearchTextWatcher(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.search(s.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The visibility test uses the untrimmed text, so a box holding only spaces keeps the
        // clear button visible while search gets an empty keyword.
        if (StringUtils.isEmpty(s.toString())) {
            SearchFragment.getClearButton(owner).setVisibility(View.GONE);
        } else {
            SearchFragment.getClearButton(owner).setVisibility(View.VISIBLE);
        }
    }
}
