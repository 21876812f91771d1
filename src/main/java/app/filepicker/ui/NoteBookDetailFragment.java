package app.filepicker.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.note.NoteBook;

import app.base.BaseFragment;

/**
 * A notebook's details (argument "pNoteBook"); its part fills in the page under the name.
 */
public class NoteBookDetailFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        NoteBook book = getArguments() == null ? null : (NoteBook) getArguments().getParcelable("pNoteBook");
        title.setText(book != null ? book.getName() : null);
        return title;
    }
}
