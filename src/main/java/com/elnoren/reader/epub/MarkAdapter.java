/*
 * Adapts the current page's note marks to a list. It keeps the book's full bookmark and note-mark
 * lists, and select rebuilds a filtered onPage list whenever the marks or the page change. Rows
 * come only from onPage. Until setCurrent is called the page is -1 in chapter -1, so nothing is
 * selected and the list is empty.
 */
package com.elnoren.reader.epub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;

import java.util.ArrayList;
import java.util.List;

/** The marks of the page on screen: its note marks as rows, and whether it carries a bookmark. */
public class MarkAdapter extends BaseAdapter {

    private List<BookMarks> bookmarks = new ArrayList<>();
    private List<PageMark> pageMarks = new ArrayList<>();
    /**
     * Refilled by select. The row methods read only this list.
     */
    private final List<PageMark> onPage = new ArrayList<>();
    private int chapter = -1;
    private int page = -1;

    public void setBookmarks(List<BookMarks> bookmarks) {
        this.bookmarks = bookmarks;
    }

    /**
     * Rebuilds onPage but does not notify the list, so the rows change on the next setCurrent or
     * notifyDataSetChanged.
     */
    public void setPageMarks(List<PageMark> pageMarks) {
        this.pageMarks = pageMarks;
        select();
    }

    public void updatePageMarks(List<PageMark> pageMarks) {
        setPageMarks(pageMarks);
    }

    public void setCurrent(int chapter, int page) {
        this.chapter = chapter;
        this.page = page;
        select();
        // select must run before the notify so that the list reads the new page's marks.
        notifyDataSetChanged();
    }

    public boolean hasBookmark() {
        for (BookMarks mark : bookmarks) {
            if (mark.getChapterIndex() == chapter && mark.getPageNumber() == page) {
                return true;
            }
        }
        return false;
    }

    private void select() {
        onPage.clear();
        for (PageMark mark : pageMarks) {
            if (mark.getChapterIndex() == chapter && mark.getPageNumber() == page) {
                onPage.add(mark);
            }
        }
    }

    @Override
    public int getCount() {
        return onPage.size();
    }

    @Override
    public PageMark getItem(int position) {
        return onPage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Otherwise it inflates the platform's one-line
        // layout, whose root is a TextView, so the cast holds.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(getItem(position).getNote());
        return row;
    }
}
