/*
 * Turns the table of contents of the session's opened document into single-line text rows. Each
 * count and item is read again from viewModel.getSession().getDocumentHandle(), so the list
 * follows whatever handle the session holds at the time it is asked. Each bound row gets a new
 * CatalogClickListener built from this adapter and that row's entry.
 */
package reader.epub.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.reader.epub.EpubViewModel;
import com.elnoren.reader.epub.nativeapi.Catalog;

import java.util.Collections;
import java.util.List;

/** The rows of the book's table of contents; a tap opens that entry in the reader. */
public class CatalogPresenter extends BaseAdapter {

    private final EpubViewModel viewModel;

    public CatalogPresenter(EpubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static EpubViewModel getPresenter(CatalogPresenter presenter) {
        return presenter.viewModel;
    }

    private List<Catalog> catalogs() {
        DocumentHandle handle = viewModel.getSession().getDocumentHandle();
        // With no document handle set yet the list is empty, so getCount is 0 rather than a null
        // dereference.
        return handle == null ? Collections.<Catalog>emptyList() : handle.getCatalogs();
    }

    @Override
    public int getCount() {
        return catalogs().size();
    }

    @Override
    public Catalog getItem(int position) {
        return catalogs().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; otherwise the platform layout simple_list_item_1 is inflated,
        // and the cast relies on its root being a TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(getItem(position).title);
        // The listener is replaced on every bind so that a recycled row never keeps the entry of
        // the position it showed before.
        row.setOnClickListener(new CatalogClickListener(this, getItem(position)));
        return row;
    }
}
