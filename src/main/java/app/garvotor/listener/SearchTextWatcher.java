/*
 * Reacts after each edit to the search field. It shows the clear icon only while the field holds
 * text, adds non-empty text as a keyword unless hasKeyword reports it, and always copies the text
 * into the activity's search keyword, empty or not.
 */
package app.garvotor.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SearchActivity;

public class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 文本框内容变化
        if (TextUtils.isEmpty(SearchActivity.getSearchEditText(activity).getText().toString())) {
            activity.findViewById(R.id.clear_gps_info_icon).setVisibility(View.INVISIBLE);
        } else {
            activity.findViewById(R.id.clear_gps_info_icon).setVisibility(View.VISIBLE);
            // Every intermediate state counts, so typing "abc" one letter at a time checks and may
            // add "a", "ab" and "abc" separately.
            if (!SearchActivity.hasKeyword(activity, SearchActivity.getSearchEditText(activity).getText().toString())) {
                SearchActivity.addKeyword(activity, SearchActivity.getSearchEditText(activity).getText().toString());
            }
        }
        SearchActivity.setSearchKeyword(activity, SearchActivity.getSearchEditText(activity).getText().toString());
    }
}
