/*
 * Reacts to each stage of opening an EPUB document. While loading it shows the loading view, and
 * on failure it shows the error text. On success it stores the opened document in the session and
 * starts reading. On either success or failure it removes itself from the MediatorLiveData, so it
 * handles a single open attempt. Success data is a two-element array holding the DocumentHandle
 * and the starting Bookmark. These are stored before the reader view is reset and pages are
 * initialised, and then sync, bookmark loading, progress updates and paging begin.
 */
package reader.epub.ui;

import lib.reader.epub.SyncManager;
import lib.reader.epub.util.ReadTimeStore;
import lib.reader.epub.util.SyncSettings;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.router.reader.bean.CBook;

public class DocumentOpenObserver implements Observer<Resource2<Object[]>> {

    public final EpubActivity activity;

    public final MediatorLiveData liveData;

    public final ReaderSession session;

    public DocumentOpenObserver(
        EpubActivity activity, MediatorLiveData liveData, ReaderSession session) {
        this.activity = activity;
        this.liveData = liveData;
        this.session = session;
    }

    @Override
    public void onChanged(@Nullable Resource2<Object[]> resource) {
        // Loading keeps the observer attached and hides any earlier error text.
        if (resource.isLoading()) {
            Log.i(PageRenderer.TAG, "open document, path : " +
                EpubActivity.getViewModel(activity).getSession().getBook().getPath());
            EpubActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
            EpubActivity.getErrorView(activity).setVisibility(View.GONE);
        } else if (resource.isSuccess()) {
            // Detaching first means later emissions from the same LiveData no longer reach this
            // observer.
            liveData.removeObserver(this);
            // This uses the session passed to the constructor, and the failure branch sets the
            // same flag.
            session.setOpening(true);
            Log.i(PageRenderer.TAG, "open document success");
            EpubActivity.getLoadingView(activity).setVisibility(View.GONE);
            // Index 0 must be the DocumentHandle and index 1 the Bookmark; any other layout throws
            // ClassCastException at these casts.
            DocumentHandle handle = (DocumentHandle) resource.getData()[0];
            Bookmark bookmark = (Bookmark) resource.getData()[1];
            // This local shadows the session field. From here on, session means the view model's
            // session, including the guide check below.
            ReaderSession session =
                EpubActivity.getViewModel(activity).getSession();
            CBook book = session.getBook();
            session.setDocumentHandle(handle);
            session.setBookmark(bookmark);
            EpubActivity.getTitleView(activity).setText(book.getTitle());
            // The metadata creator becomes the author only when the book has no author and the
            // creator is non-empty; the book is then written back to the session.
            if (TextUtils.isEmpty(book.getAuthor()) &&
                !TextUtils.isEmpty(handle.getMetadata().creator)) {
                book.setAuthor(handle.getMetadata().creator);
                session.setBook(book);
            }
            // The view is moved to position 0,0 and reset before the page mode is applied and
            // pages are initialised.
            EpubActivity.getReaderView(activity).setPosition(0, 0);
            EpubActivity.getReaderView(activity).reset();
            PageConfig pageConfig =
                EpubActivity.getViewModel(activity).getSession().getPageConfig();
            EpubActivity.getReaderView(activity).setPageMode(pageConfig.getPageMode());
            EpubActivity.initPages(activity);
            EpubActivity.getSidePanel(activity).getCatalogView().refresh();
            if (EpubActivity.getViewModel(activity).getSession().isFullScreen()) {
                EpubActivity.enterFullScreen(activity);
            } else {
                EpubActivity.exitFullScreen(activity);
            }
            // With sync enabled, bookmarks and page marks are synced first. The stored read time
            // is then sent as a string, or as an empty string when it is 0.
            if (SyncSettings.isEnabled()) {
                EpubActivity.getViewModel(activity).syncBookmarks();
                EpubActivity.getViewModel(activity).syncPageMarks();
                long progressTime = ReadTimeStore.getReadTime(activity,
                    EpubActivity.getViewModel(activity).getSession().getBook().getId());
                SyncManager.getInstance(activity)
                    .sync(EpubActivity.getViewModel(activity).getSession().getBook().getId(),
                        progressTime == 0 ? "" : String.valueOf(progressTime));
            }
            // Bookmarks are loaded and the opened flag is set before progress is updated and
            // paging starts.
            EpubActivity.getViewModel(activity).loadBookmarks();
            EpubActivity.setDocumentOpened(activity, true);
            EpubActivity.getViewModel(activity).updateProgress();
            EpubActivity.getViewModel(activity).startPaging();
            // The flag is cleared before the guide is shown, so the guide appears at most once for
            // a given session object.
            if (session.isShowGuide()) {
                session.setShowGuide(false);
                EpubActivity.showGuide(activity);
            }
        } else if (resource.isError()) {
            liveData.removeObserver(this);
            session.setOpening(true);
            Log.i(PageRenderer.TAG, "open document failed, message : " + resource.getMessage());
            EpubActivity.getLoadingView(activity).setVisibility(View.GONE);
            // The result message is shown unchanged; a null message leaves the error view's text
            // empty.
            EpubActivity.getErrorView(activity).setText(resource.getMessage());
            EpubActivity.getErrorView(activity).setVisibility(View.VISIBLE);
        }
    }

}
