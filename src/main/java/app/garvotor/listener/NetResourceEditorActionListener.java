/*
 * Handles the soft keyboard's search action on the network resource screen. A blank keyword only
 * puts a prompt hint into the search field. A non-blank keyword hides the keyboard, sets the
 * activity's search and refresh flags, and swaps the resource list for the search result view.
 * Other editor actions return false, so the text view handles them normally.
 */
package app.garvotor.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NetResourceActivity;

public class NetResourceEditorActionListener implements TextView.OnEditorActionListener {
    public final NetResourceActivity activity;

    public NetResourceEditorActionListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int inputType, KeyEvent event) {
        if (inputType == EditorInfo.IME_ACTION_SEARCH) {
            // Because the text is trimmed, input of only spaces such as "   " counts as empty and
            // takes the hint branch.
            String keyword = NetResourceActivity.getSearchEditText(activity).getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                NetResourceActivity.getSearchEditText(activity).setHint(activity.getString(R.string.comment_enter_keywords));
            } else {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before switching from the resource list to the search
                // result view; the search field, focused by the search tab, holds it.
                imm.hideSoftInputFromWindow(NetResourceActivity.getSearchEditText(activity).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // No search request starts in this method; only the two flags and the views'
                // visibility change.
                NetResourceActivity.setSearchMode(activity, true);
                NetResourceActivity.setNeedRefresh(activity, true);
                NetResourceActivity.getResourceListView(activity).setVisibility(View.GONE);
                NetResourceActivity.getSearchResultView(activity).setVisibility(View.VISIBLE);
            }
            return true;
        } else {
            return false;
        }
    }
}
