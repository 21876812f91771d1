/*
 * Callback contract for reacting when a single bookmark is added or removed.
 */
package reader.epub.ui;

import com.elnoren.reader.epub.nativeapi.Bookmark;

public interface BookmarkListener {

    void onBookmarkAdded(Bookmark bookmark);

    void onBookmarkRemoved(Bookmark bookmark);

}
