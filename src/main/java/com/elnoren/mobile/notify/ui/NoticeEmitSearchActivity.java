/*
 * Puts a single-line search box above a frame that holds the sent-notice list fragment. The
 * fragment is created from its class name and gets the intent's extras as its arguments. Every
 * edit of the box hands the trimmed text to that fragment as its keyword, so the list follows what
 * is typed.
 */
package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import a.f.n.base.BaseProtectionActivity;
import app.notice.ui.NoticeListFragment;

/**
 * Searches the notices: a search box over the sent-notice list (app.notice.ui.NoticeListFragment),
 * whose arguments are the intent's extras (the list's own, "isShow", "forbidBatch"; "kw" is the
 * search). What is typed searches the list (setKeyword): a course's notices, or the user's.
 */
public class NoticeEmitSearchActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText searchEdit = new EditText(this);
        searchEdit.setId(android.R.id.input);
        searchEdit.setHint(com.elnoren.mobile.R.string.notice_search_hint);
        searchEdit.setSingleLine(true);
        layout.addView(searchEdit);
        FrameLayout container = new FrameLayout(this);
        // The fragment is added under this frame's id, and afterTextChanged looks it up again by
        // the same id.
        container.setId(android.R.id.primary);
        layout.addView(container);
        setContentView(layout);
        // This is skipped on recreation, because the fragment manager brings the list back into
        // the same frame.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, "app.notice.ui.NoticeListFragment", getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, fragment).commit();
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This runs after every change, deletions included. Because the text is trimmed, "
            // abc " and "abc" search alike, and clearing the box sets an empty keyword. The cast
            // assumes the frame holds a NoticeListFragment.
            @Override
            public void afterTextChanged(Editable s) {
                ((NoticeListFragment) getSupportFragmentManager().findFragmentById(android.R.id.primary))
                        .setKeyword(s.toString().trim());
            }
        });
    }
}
