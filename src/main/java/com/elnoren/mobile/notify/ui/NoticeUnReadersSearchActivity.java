package com.elnoren.mobile.notify.ui;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.notice.ui.MemberListFragment;

/**
 * Searches a notice's non-readers by name (the extras are the member list's arguments:
 * "notice", and in choice mode "selectedItems", "allSelect"); the list below the keyword box is a
 * MemberListFragment, whose confirm hands the choice back.
 */
public class NoticeUnReadersSearchActivity extends BaseProtectionActivity {

    private MemberListFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_unreaders_search);
        if (savedInstanceState == null) {
            fragment = new MemberListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_members, fragment).commit();
        } else {
            fragment = (MemberListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_members);
        }
        EditText input = findViewById(R.id.et_member_keyword);
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            fragment.search(input.getText().toString().trim());
            return true;
        });
    }
}
