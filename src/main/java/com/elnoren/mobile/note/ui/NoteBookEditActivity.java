/*
 * Creates or renames a notebook that is stored through NoteBookDao. onCreate reads "noteBook" (the
 * notebook to rename, if any) and "pNoteBook" (the parent for a new one), and picks the title by
 * whether a notebook was passed. save runs from the right toolbar action: it trims the typed name,
 * fills in identity fields only for a new notebook, writes the notebook locally and returns it to
 * the caller.
 */
package com.elnoren.mobile.note.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;

import java.util.UUID;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.main.mobile.note.dao.NoteBookDao;

/**
 * A notebook's editor: names a new notebook in "pNoteBook" (the top level without one, shared as
 * "openedState" says), or renames "noteBook". The notebook is kept on the device and the screen
 * ends with RESULT_OK and it as "noteBook".
 */
public class NoteBookEditActivity extends BaseProtectionActivity implements CToolbar.OnActionClickListener {
    private NoteBook noteBook;
    private NoteBook parent;
    private EditText nameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook_edit);
        noteBook = getIntent().getParcelableExtra("noteBook");
        parent = getIntent().getParcelableExtra("pNoteBook");
        CToolbar toolbar = findViewById(R.id.toolbar);
        // Without a "noteBook" extra the screen is in create mode, and this same null test later
        // decides whether save builds a new notebook.
        toolbar.setTitle(getString(noteBook == null ? R.string.notebook_new : R.string.notebook_edit));
        toolbar.getRightAction().setText(R.string.course_edit_save);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(this);
        nameView = findViewById(R.id.et_notebook_name);
        if (noteBook != null) {
            nameView.setText(noteBook.getName());
        }
    }

    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        if (view == toolbar.getLeftAction()) {
            finish();
        } else if (view == toolbar.getRightAction()) {
            save();
        }
    }

    private void save() {
        String name = nameView.getText().toString().trim();
        // A name of only spaces trims to empty, so it is refused with a toast and the screen stays
        // open.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, R.string.notebook_name_empty);
            return;
        }
        // Only a new notebook gets an id, a parent and a shared state; a rename keeps the values
        // it came with and changes just the name.
        if (noteBook == null) {
            noteBook = new NoteBook();
            noteBook.setCid(UUID.randomUUID().toString());
            // No parent means the top level, which is marked by an empty pcid.
            noteBook.setPcid(parent != null ? parent.getCid() : "");
            // A child takes its parent's state; otherwise the extra is used but kept at zero or
            // above, so -1 becomes 0, 2 stays 2, and a missing extra gives 0.
            noteBook.setOpenedState(parent != null ? parent.getOpenedState() : Math.max(0, getIntent().getIntExtra("openedState", 0)));
        }
        noteBook.setName(name);
        // The notebook is stored on the device before the result is set, so the caller receives a
        // notebook that is already saved.
        NoteBookDao.getInstance(this).saveNoteBook(noteBook);
        setResult(Activity.RESULT_OK, new Intent().putExtra("noteBook", noteBook));
        finish();
    }
}
