/*
 * Builds a vertical panel with a row of three tab buttons above a ViewFlipper that holds three
 * lists: contents, bookmarks and note marks. Tabs and lists are paired by array position, so each
 * button switches the flipper to the list at its own index. The lists are created here and handed
 * out through the getters. Callers fill the lists with adapters and data from outside.
 */
package com.elnoren.reader.epub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.List;

/** The reader's side panel: the table of contents, the bookmarks and the note marks, one tab each. */
public class EpubSidePanel extends LinearLayout {

    /** The table of contents. */
    public static class CatalogView extends ListView {
        public CatalogView(Context context) {
            super(context);
        }

        /**
         * Tells the current adapter to redraw its rows after its backing data changed in place.
         * With no adapter, or one that is not a BaseAdapter, nothing happens.
         */
        public void refresh() {
            if (getAdapter() instanceof ArrayAdapter) {
                ((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();
            } else if (getAdapter() instanceof android.widget.BaseAdapter) {
                ((android.widget.BaseAdapter) getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /** The bookmarks; a tap opens the marked page. */
    public static class BookmarkView extends ListView {
        public BookmarkView(Context context) {
            super(context);
        }

        public void setMarkList(List<BookMarks> marks) {
            // Each call replaces the adapter with a new one over the given list. Rows show
            // BookMarks.toString, which is the mark's text.
            setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, marks));
        }
    }

    /** The note marks; a tap opens the marked page. */
    public static class DashView extends ListView {
        public DashView(Context context) {
            super(context);
        }

        public void setPageMarkList(List<PageMark> marks) {
            // As with the bookmark list, each call makes a new adapter, and each row shows the
            // mark's note through PageMark.toString.
            setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, marks));
        }
    }

    private final CatalogView catalogView;
    private final BookmarkView bookmarkView;
    private final DashView dashView;

    public EpubSidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        final ViewFlipper flipper = new ViewFlipper(context);
        catalogView = new CatalogView(context);
        bookmarkView = new BookmarkView(context);
        dashView = new DashView(context);
        // titles and lists must keep the same length and order, because the tab at index i flips
        // to lists[i].
        int[] titles = {R.string.lib_reader_catalog, R.string.lib_reader_bookmarks, R.string.lib_reader_notes};
        ListView[] lists = {catalogView, bookmarkView, dashView};
        for (int i = 0; i < lists.length; i++) {
            // The lambda cannot capture the changing loop variable, so this final copy gives each
            // tab its own index.
            final int index = i;
            Button tab = new Button(context);
            tab.setText(titles[i]);
            tab.setOnClickListener(v -> flipper.setDisplayedChild(index));
            tabs.addView(tab);
            flipper.addView(lists[i]);
        }
        // Tabs are added before the flipper, so the buttons sit on top in the vertical layout. The
        // flipper shows its first child, the table of contents, until a tab is tapped.
        addView(tabs);
        addView(flipper);
    }

    public CatalogView getCatalogView() {
        return catalogView;
    }

    public BookmarkView getBookmarkView() {
        return bookmarkView;
    }

    public DashView getDashView() {
        return dashView;
    }
}
