package app.filepicker.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.note.NoteBook;

import app.base.BaseFragment;

/**
 * The draft editor (arguments "isSaveDraft", "isShowSaveDraftPmt"); its part fills in the page.
 */
public class NoteEditPresenter extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getContext());
        NoteBook book = getArguments() == null ? null : (NoteBook) getArguments().getParcelable("noteBook");
        title.setText(book != null ? book.getName() : null);
        return title;
    }
}
