/*
 * Keeps a chapter and page position, draws that page through PageRenderer and shows its bitmap,
 * then reports the position to the view model and calls EpubActivity.onPageShown. next and
 * previous step the position across chapter ends, using the view model's page and chapter counts,
 * before redrawing. attach must run before any showPage, turn or touch, since each of them reads
 * the activity.
 */
package com.elnoren.reader.epub;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.elnoren.reader.epub.animation.PageMode;

import reader.epub.ui.PageRenderer;
import reader.epub.ui.Resource2;

/** Shows one page at a time; a tap on the left or right third turns the page, in the middle shows or hides the bars. */
public class EpubReaderView extends ImageView {

    private final PageRenderer renderer = new PageRenderer();
    private EpubActivity activity;
    private int chapter;
    private int page;
    /**
     * Only stored and returned here; drawing and turning do not read it.
     */
    private int pageMode = PageMode.SLIDE.ordinal();

    public EpubReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void attach(EpubActivity activity) {
        this.activity = activity;
    }

    public void setPosition(int chapter, int page) {
        this.chapter = chapter;
        this.page = page;
    }

    public void reset() {
        setImageBitmap(null);
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public int getPageMode() {
        return pageMode;
    }

    public int getChapter() {
        return chapter;
    }

    public int getPage() {
        return page;
    }

    /** Draws the page at the position and shows it; the view model then keeps it as where the book is. */
    public void showPage() {
        final EpubViewModel viewModel = EpubActivity.getViewModel(activity);
        // A fresh page object each time, with state 0; its bitmap is read from it once the render
        // succeeds.
        final EpubPage epubPage = new EpubPage(new EpubPage.Chapter(chapter), page, 0);
        final LiveData<Resource2<EpubPage>> drawn = renderer.renderPage(viewModel.getSession(), epubPage);
        // Observed with the activity's lifecycle, so LiveData stops delivering results once the
        // activity is destroyed.
        drawn.observe(activity, r -> {
            if (r.isSuccess()) {
                setImageBitmap(epubPage.getBitmap());
                viewModel.setPosition(epubPage.getChapter().getIndex(), epubPage.getPageIndex());
                EpubActivity.onPageShown(activity);
            } else if (r.isError()) {
                r.showError();
            }
        });
    }

    public boolean hasNext() {
        EpubViewModel viewModel = EpubActivity.getViewModel(activity);
        // True if another page follows in this chapter or another chapter follows: with 3 pages in
        // chapter 0, page 2 fails the first test and then depends on there being a chapter 1.
        return page + 1 < viewModel.getPageCount(chapter) || chapter + 1 < viewModel.getChapterCount();
    }

    public boolean hasPrevious() {
        return page > 0 || chapter > 0;
    }

    public void next() {
        if (!hasNext()) {
            return;
        }
        if (page + 1 < EpubActivity.getViewModel(activity).getPageCount(chapter)) {
            page++;
        } else {
            chapter++;
            page = 0;
        }
        showPage();
    }

    public void previous() {
        if (!hasPrevious()) {
            return;
        }
        if (page > 0) {
            page--;
        } else {
            chapter--;
            // Lands on the last page of the previous chapter: if that chapter has 5 pages, page 4.
            page = EpubActivity.getViewModel(activity).getPageCount(chapter) - 1;
        }
        showPage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With a width of 900, x below 300 turns back, x above 600 turns forward, and anything
            // between toggles the bars.
            if (event.getX() < getWidth() / 3f) {
                previous();
            } else if (event.getX() > getWidth() * 2 / 3f) {
                next();
            } else {
                EpubActivity.toggleBars(activity);
            }
        }
        // Consumes every event, including ACTION_DOWN, so the later ACTION_UP reaches this view.
        return true;
    }
}
