/*
 * Lists the sub-notebooks of one notebook, read from the device database, under a line counting
 * folders and notes, and reopens itself one level down for a deeper notebook. Each row's
 * sub-notebook count is filled from the same database before the rows redraw. Both the deeper page
 * and the edit page return through onActivityResult. That reload passes RESULT_OK up to this
 * page's own caller, so each level above reloads too.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.NoteBookEditActivity;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.ActivityLauncher;
import app.base.BaseFragment;
import app.main.mobile.note.dao.NoteBookDao;

/**
 * The folders of a notebook (argument "pNoteBook", none for the root), opened by a long press on a
 * folder: how many folders and notes it holds, and each folder with its sharing (NoteBookAdapter2);
 * a folder's "下一级" shows the folders in it, its tap renames it (NoteBookEditActivity), and a
 * rename returns RESULT_OK so the list reloads.
 */
public class NoteBookDetailFragment extends BaseFragment {
    private static final int REQUEST_EDIT = 636;
    private static final int REQUEST_DETAIL = 678;

    private NoteBook parent;
    private TextView summary;
    private NoteBookAdapter2 adapter;
    private final List<NoteBook> books = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.notebook_detail, container, false);
        // A missing bundle or a missing argument both mean the root, whose cid is then the empty
        // string in showBooks.
        parent = getArguments() == null ? null : (NoteBook) getArguments().getParcelable("pNoteBook");
        CToolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle(parent != null ? parent.getName() : getString(R.string.dynamic_my_note));
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                getActivity().finish();
            }
        });
        summary = root.findViewById(R.id.tvContent);
        ListView listView = root.findViewById(R.id.listView);
        adapter = new NoteBookAdapter2(getContext(), books);
        // The adapter's listener gets a notebook and opens a new page of this same fragment for
        // it, waiting for REQUEST_DETAIL.
        adapter.setListener(book -> {
            Bundle args = new Bundle();
            args.putParcelable("pNoteBook", book);
            ActivityLauncher.startForResult(this, NoteBookDetailFragment.class, args, REQUEST_DETAIL);
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((list, view, position, id) -> {
            Intent intent = new Intent(getActivity(), NoteBookEditActivity.class);
            // The row position indexes books directly, which holds because the adapter is built on
            // this same list.
            intent.putExtra("noteBook", books.get(position));
            intent.putExtra("pNoteBook", parent);
            startActivityForResult(intent, REQUEST_EDIT);
        });
        showBooks();
        return root;
    }

    /** The notebooks the server gave replace the rows (NoteBookLoadCallback2). */
    public static void setNoteBooks(NoteBookDetailFragment fragment, List<NoteBook> books) {
        // Replaces the rows in place, since the adapter holds this list; the caller must still
        // notify the adapter.
        fragment.books.clear();
        fragment.books.addAll(books);
    }

    public static NoteBookAdapter2 getAdapter(NoteBookDetailFragment fragment) {
        return fragment.adapter;
    }

    private void showBooks() {
        NoteBookDao dao = NoteBookDao.getInstance(getContext());
        String cid = parent != null ? parent.getCid() : "";
        books.clear();
        books.addAll(dao.getSubNoteBooks(cid));
        for (NoteBook book : books) {
            // One extra query per notebook, so three notebooks mean four calls to getSubNoteBooks.
            book.setSubNoteBookCount(dao.getSubNoteBooks(book.getCid()).size());
        }
        adapter.notifyDataSetChanged();
        summary.setText(getString(R.string.notebook_detail_summary, books.size(), dao.countNotes(cid)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_EDIT || requestCode == REQUEST_DETAIL) && resultCode == Activity.RESULT_OK) {
            showBooks();
            // Passing RESULT_OK on lets the page that opened this one reload as well.
            getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
