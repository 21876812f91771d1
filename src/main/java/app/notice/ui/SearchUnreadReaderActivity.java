/*
 * Hosts a NoticeUnreadersFragment in R.id.flReaders, handing it the intent's "notice" parcelable
 * and "readFlag" boolean under the argument keys "notice" and "read". The activity registers
 * itself as the fragment's search listener. Each search key press in the box sends the trimmed
 * text to the fragment's onSearchKeyword, which reloads its list.
 */
package app.notice.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.search.SearchListener;

/**
 * Searches the readers (or non-readers, "readFlag") of the intent's "notice" by name: each search
 * reloads the list below the search box.
 */
public class SearchUnreadReaderActivity extends BaseProtectionActivity implements SearchListener {

    private NoticeUnreadersFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_readers);
        // On first creation the fragment is built and added; after recreation the fragment manager
        // has already restored it, so it is looked up instead, and adding again would stack a
        // second one.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putParcelable("notice", getIntent().getParcelableExtra("notice"));
            // A missing "readFlag" extra defaults to false.
            args.putBoolean("read", getIntent().getBooleanExtra("readFlag", false));
            fragment = new NoticeUnreadersFragment();
            fragment.setArguments(args);
            fragment.setSearchListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.flReaders, fragment).commit();
        } else {
            fragment = (NoticeUnreadersFragment) getSupportFragmentManager().findFragmentById(R.id.flReaders);
            if (fragment != null) {
                // The listener is set again because the restored fragment is a new object that
                // does not have it.
                fragment.setSearchListener(this);
            }
        }
        final EditText input = findViewById(R.id.etSearch);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and only once a fragment exists; returning
                // false leaves any other action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && fragment != null) {
                    // Surrounding spaces are dropped, so "  abc " searches for "abc".
                    fragment.onSearchKeyword(input.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }
}
