/*
 * Holds the reader screen's state and runs its disk and document work through ReaderTask, exposing
 * the results as LiveData. The shared ReaderSession supplies the book whose id keys every
 * MarkStore and sync call, so a book must be set on it before marks, positions or opening are
 * used. Marks flow from MarkStore into two mediators: one for general reloads and one for reloads
 * after a note mark is added. Paging publishes CalcEvent progress. setPosition ties the page shown
 * to the saved position, the position LiveData and the progress percent.
 */
package com.elnoren.reader.epub;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.elnoren.reader.epub.mark.MarkStore;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;
import com.elnoren.reader.epub.nativeapi.EpubDocument;
import com.elnoren.router.reader.bean.CBook;

import java.io.IOException;

import lib.reader.epub.SyncManager;
import reader.epub.ui.CalcEvent;
import reader.epub.ui.MarkSet;
import reader.epub.ui.ReaderSession;
import reader.epub.ui.ReaderTask;
import reader.epub.ui.Resource2;

/** The reader's state and work: opening the book, its marks, paging, progress, and where the reader is. */
public class EpubViewModel extends AndroidViewModel {

    private final ReaderSession session = new ReaderSession();
    /**
     * Fed by loadBookmarks. Each reload source stays attached only until its result is done, so
     * sources don't pile up across calls.
     */
    private final MediatorLiveData<Resource2<MarkSet>> marks = new MediatorLiveData<>();
    /**
     * Receives only the reloads started by addPageMark and is kept apart from marks, so observers
     * can tell the two streams apart.
     */
    private final MediatorLiveData<Resource2<MarkSet>> pageMarkUpdates = new MediatorLiveData<>();
    /**
     * Posted from the paging thread with postValue. If several posts arrive before the main thread
     * dispatches, observers get only the latest one.
     */
    private final MutableLiveData<CalcEvent> calcEvents = new MutableLiveData<>();
    private final MutableLiveData<Bookmark> position = new MutableLiveData<>();

    public EpubViewModel(@NonNull Application application) {
        super(application);
    }

    public ReaderSession getSession() {
        return session;
    }

    public LiveData<Resource2<MarkSet>> getMarks() {
        return marks;
    }

    public LiveData<Resource2<MarkSet>> getPageMarkUpdates() {
        return pageMarkUpdates;
    }

    public LiveData<CalcEvent> getCalcEvents() {
        return calcEvents;
    }

    /** Where the reader is; set when a page is shown. */
    public LiveData<Bookmark> getPosition() {
        return position;
    }

    /**
     * Every MarkStore and sync call keys on this id, so the session must already hold a book.
     */
    private String bookId() {
        return session.getBook().getId();
    }

    /** Opens the book's file; success carries [DocumentHandle, Bookmark of where it was left or null]. */
    public MediatorLiveData<Resource2<Object[]>> openDocument() {
        // The book is read now, on the calling thread, so a later change to the session does not
        // affect this open.
        final CBook book = session.getBook();
        final MediatorLiveData<Resource2<Object[]>> result = new MediatorLiveData<>();
        ReaderTask<CBook, Object[]> task = new ReaderTask<CBook, Object[]>() {
            @NonNull
            @Override
            public Resource2<Object[]> doInBackground(CBook params) {
                try {
                    int[] left = MarkStore.getInstance(getApplication()).getPosition(params.getId());
                    // The store keeps only chapter and page, so the Bookmark built from it always
                    // has offset 0.
                    return Resource2.success(new Object[]{EpubDocument.get().open(params.getPath()),
                            left == null ? null : new Bookmark(left[0], left[1], 0)});
                } catch (IOException e) {
                    return Resource2.error(e.getMessage(), null);
                }
            }

            @Override
            public void onProgress(CBook params) {
                // Publishes a loading result with no data, ahead of the success or error result.
                publish(Resource2.loading(null));
            }
        };
        LiveData<Resource2<Object[]>> source = task.execute(book);
        // The result mediator relays every value from the task: loading, then success or error.
        result.addSource(source, result::setValue);
        return result;
    }

    /**
     * Reads the current book's bookmarks and note marks in one background task. Both lists come
     * back ordered by chapter, then page, as MarkStore queries them.
     */
    private LiveData<Resource2<MarkSet>> loadMarks() {
        final String bookId = bookId();
        return new ReaderTask<String, MarkSet>() {
            @NonNull
            @Override
            public Resource2<MarkSet> doInBackground(String params) {
                MarkStore store = MarkStore.getInstance(getApplication());
                return Resource2.success(new MarkSet(store.getBookmarks(params), store.getPageMarks(params)));
            }
        }.execute(bookId);
    }

    public void loadBookmarks() {
        final LiveData<Resource2<MarkSet>> source = loadMarks();
        // Each call adds a fresh source and removes it once its result is done, so repeated calls
        // don't leave old tasks feeding marks.
        marks.addSource(source, r -> {
            marks.setValue(r);
            if (r.isDone()) {
                marks.removeSource(source);
            }
        });
    }

    public void toggleBookmark(int chapter, int page) {
        // The store change runs on the caller's thread, and the page's text is saved with a new
        // bookmark. The reload then pushes the new list into marks. When sync is enabled, the
        // book's whole bookmark list is sent afterwards.
        MarkStore.getInstance(getApplication()).toggleBookmark(bookId(), chapter, page, EpubDocument.get().getPageText(chapter, page));
        loadBookmarks();
        if (lib.reader.epub.util.SyncSettings.isEnabled()) {
            syncBookmarks();
        }
    }

    /** Keeps a note mark that came back for this book, and updates the marks on screen. */
    public void addPageMark(PageMark mark) {
        // Stored before loadMarks starts, so the reload already includes the new mark.
        MarkStore.getInstance(getApplication()).addPageMark(bookId(), mark);
        final LiveData<Resource2<MarkSet>> source = loadMarks();
        pageMarkUpdates.addSource(source, r -> {
            pageMarkUpdates.setValue(r);
            if (r.isDone()) {
                pageMarkUpdates.removeSource(source);
            }
        });
    }

    public void syncBookmarks() {
        // Sends the book's full bookmark list, read on the calling thread, under the "bookmarks"
        // kind.
        SyncManager.getInstance(getApplication()).syncMarks(bookId(), "bookmarks", MarkStore.getInstance(getApplication()).getBookmarks(bookId()));
    }

    public void syncPageMarks() {
        SyncManager.getInstance(getApplication()).syncMarks(bookId(), "pagemarks", MarkStore.getInstance(getApplication()).getPageMarks(bookId()));
    }

    /** Counts each chapter's pages; the progress events end with event 3. */
    public void startPaging() {
        final EpubDocument document = EpubDocument.get();
        new ReaderTask<Void, int[]>() {
            @NonNull
            @Override
            public Resource2<int[]> doInBackground(Void params) {
                // One count per chapter, with one type-1 event per chapter. Example: with 4
                // chapters the events carry 25, 50, 75 and 100 percent, then event 3 follows.
                int[] counts = new int[document.getChapterCount()];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = document.getPageCount(i);
                    CalcEvent event = new CalcEvent(1, null);
                    event.setPercent((i + 1) * 100f / counts.length);
                    calcEvents.postValue(event);
                }
                // Posted after the loop, so it comes after every progress event.
                calcEvents.postValue(new CalcEvent(3, null));
                return Resource2.success(counts);
            }
        }.execute(null);
    }

    public int getPageCount(int chapter) {
        return EpubDocument.get().getPageCount(chapter);
    }

    public int getChapterCount() {
        return EpubDocument.get().getChapterCount();
    }

    /** The reader showed this page: it is where the book is left. */
    public void setPosition(int chapter, int page) {
        // The session is set first so that updateProgress below reads the new page. The store
        // keeps this page as where the book was left. Because setValue is used, this method must
        // run on the main thread.
        session.setBookmark(new Bookmark(chapter, page, 0));
        MarkStore.getInstance(getApplication()).savePosition(bookId(), chapter, page);
        position.setValue(session.getBookmark());
        updateProgress();
    }

    /** The share of the book before the current page, in percent, kept in the page config. */
    public void updateProgress() {
        Bookmark at = session.getBookmark();
        int total = 0;
        int before = 0;
        // Asks the document for each chapter's page count. Chapters before the current one add to
        // before, and every chapter adds to total.
        for (int i = 0; i < getChapterCount(); i++) {
            int count = getPageCount(i);
            if (at != null && i < at.chapterIndex) {
                before += count;
            }
            total += count;
        }
        // The page number is added only when that chapter exists. With no position, before stays
        // 0.
        if (at != null && at.chapterIndex < getChapterCount()) {
            before += at.pageNumber;
        }
        // The last page counts as 100. Example: chapters of 10 and 20 pages, at chapter 1 page 4,
        // give before = 14 and total = 30, so progress = 1400 / 29 = 48 by integer division. A
        // book of one page or none gives 0 and avoids a division by zero.
        session.getPageConfig().setProgress(total <= 1 ? 0 : before * 100 / (total - 1));
    }

    /** Opens a table-of-contents entry: its chapter's first page. */
    public void openCatalog(Catalog catalog) {
        // Goes through setPosition, so the jump is saved and the progress updated just like a page
        // turn.
        setPosition(catalog.chapterIndex, 0);
    }
}
