package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.filepicker.ui.NoteListFragment;

/**
 * The note search: the keyword typed (or "key", from the home search) lists the notebooks and
 * notes that hold it, in a note list in search mode that gets the extras (a notebook, picking,
 * ...) as its arguments.
 */
public class NoteSearchActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_search);
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        Object restored = getSupportFragmentManager().findFragmentById(R.id.note_search_list);
        final NoteListFragment list = restored instanceof NoteListFragment ? (NoteListFragment) restored : NoteListFragment.newInstance(args);
        list.searchMode = true;
        list.baseHelper = this;
        if (list != restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.note_search_list, list).commit();
        }
        final EditText keyword = findViewById(R.id.et_note_search);
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                list.onSearch(s.toString().trim());
            }
        });
        final String key = args.getString("key");
        if (key != null) {
            // The list searches once its views are there.
            keyword.post(new Runnable() {
                @Override
                public void run() {
                    keyword.setText(key);
                }
            });
        }
    }
}
