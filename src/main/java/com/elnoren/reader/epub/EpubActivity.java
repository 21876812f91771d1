/*
 * Sets up the reader from the book passed in the intent and from page settings kept in shared
 * preferences, then opens the document through EpubViewModel. The view model's LiveData drives the
 * marks, the shown position and the paging progress. The reader view, the bottom bar and the
 * observers call back through the static accessors and helpers here, which read and change the
 * activity's views and the view model's session. Settings live in the session's PageConfig and are
 * written back to the same preference file each time changeSettings runs. The book's read time is
 * added up between each resume and the next pause.
 */
package com.elnoren.reader.epub;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.animation.PageMode;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.router.reader.bean.CBook;

import a.f.n.base.BaseProtectionActivity;
import lib.reader.epub.util.ReadTimeStore;
import reader.epub.ui.BookmarkObserver;
import reader.epub.ui.BottomBarThemer;
import reader.epub.ui.CatalogPresenter;
import reader.epub.ui.DocumentOpenObserver;
import reader.epub.ui.ListObserver;
import reader.epub.ui.PageConfig;
import reader.epub.ui.PageMarkObserver;
import reader.epub.ui.ReaderSession;
import reader.epub.ui.Resource2;
import reader.epub.ui.SettingsListener;

/** Reads an EPUB book (the "cBook" extra): its pages, table of contents, bookmarks and note marks, and the look of the page. */
public class EpubActivity extends BaseProtectionActivity {

    /** A change to the page settings. */
    public interface SettingsChange {
        /**
         * Changes the config in place; changeSettings then stores and shows the result.
         */
        void apply(PageConfig config);
    }

    /**
     * Posts to the main thread and is handed out through getHandler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MarkAdapter markAdapter = new MarkAdapter();
    private EpubViewModel viewModel;
    private EpubReaderView readerView;
    private FlipView flipView;
    private EpubSidePanel sidePanel;
    private BottomBar bottomBar;
    private View loadingView, topBar, guideView;
    private TextView errorView, titleView, bookmarkButton;
    private SettingsListener settingsListener;
    /**
     * Set through setDocumentOpened; until it is true, the bookmark button and refreshControls do
     * nothing.
     */
    private boolean documentOpened;
    /**
     * Time of the last onResume, from which onPause measures the read time.
     */
    private long resumedAt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epub);
        viewModel = ViewModelProviders.of(this).get(EpubViewModel.class);
        ReaderSession session = viewModel.getSession();
        session.setBook((CBook) getIntent().getSerializableExtra("cBook"));
        // changeSettings and showGuide write back to the same file and keys; the defaults here are
        // theme 0, zoom 100, brightness 50 and slide paging.
        SharedPreferences settings = getSharedPreferences("reader_page_config", MODE_PRIVATE);
        PageConfig config = session.getPageConfig();
        // The page is sized to the whole display in pixels.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        config.setWidth(metrics.widthPixels);
        config.setHeight(metrics.heightPixels);
        config.setPath(session.getBook().getPath());
        config.setTheme(settings.getInt("theme", 0));
        config.setTextZoom(settings.getInt("textZoom", 100));
        config.setBrightness(settings.getInt("brightness", 50));
        config.setPageMode(settings.getInt("pageMode", PageMode.SLIDE.ordinal()));
        // The guide is due only until showGuide has stored guideShown.
        session.setShowGuide(!settings.getBoolean("guideShown", false));

        readerView = findViewById(R.id.epub_reader_view);
        // attach runs before anything can call showPage or press the bar's buttons, since both use
        // the activity they were given.
        readerView.attach(this);
        flipView = findViewById(R.id.epub_flip_view);
        sidePanel = findViewById(R.id.epub_side_panel);
        bottomBar = findViewById(R.id.epub_bottom_bar);
        bottomBar.attach(this);
        loadingView = findViewById(R.id.epub_loading);
        topBar = findViewById(R.id.epub_top_bar);
        guideView = findViewById(R.id.epub_guide);
        // A tap anywhere on the guide hides it.
        guideView.setOnClickListener(v -> v.setVisibility(View.GONE));
        errorView = findViewById(R.id.epub_error);
        titleView = findViewById(R.id.epub_title);
        bookmarkButton = findViewById(R.id.epub_bookmark);
        bookmarkButton.setOnClickListener(v -> {
            if (documentOpened) {
                viewModel.toggleBookmark(readerView.getChapter(), readerView.getPage());
            }
        });
        ((ListView) findViewById(R.id.epub_page_marks)).setAdapter(markAdapter);
        sidePanel.getCatalogView().setAdapter(new CatalogPresenter(viewModel));
        // Applies the loaded settings to the bottom bar once here; changeSettings applies each
        // later change.
        settingsListener = new BottomBarThemer(bottomBar);
        settingsListener.applySettings(config);
        // The flip view shows only in simulation paging, the same test changeSettings uses.
        flipView.setVisibility(config.getPageMode() == PageMode.SIMULATION.ordinal() ? View.VISIBLE : View.GONE);

        // Two observers share the same marks LiveData, one for the bookmark and one for the page
        // marks.
        viewModel.getMarks().observe(this, new BookmarkObserver(this));
        viewModel.getMarks().observe(this, new PageMarkObserver(this));
        viewModel.getPageMarkUpdates().observe(this, new ListObserver(this));
        viewModel.getPosition().observe(this, at -> {
            // Redraws only when the position differs from the reader's, so a position matching the
            // reader's, such as one reported after showPage draws a page, draws nothing again; a
            // jump from elsewhere also hides the side panel.
            if (at != null && (at.chapterIndex != readerView.getChapter() || at.pageNumber != readerView.getPage())) {
                readerView.setPosition(at.chapterIndex, at.pageNumber);
                readerView.showPage();
                sidePanel.setVisibility(View.GONE);
            }
        });
        // Once every chapter is paged, the page turns know where the book ends.
        viewModel.getCalcEvents().observe(this, event -> {
            if (event != null && event.isFinished()) {
                BottomBar.refreshControls(bottomBar);
            }
        });
        // openDocument is called once per onCreate, and its result is handed to its own observer
        // together with the session.
        MediatorLiveData<Resource2<Object[]>> opened = viewModel.openDocument();
        opened.observe(this, new DocumentOpenObserver(this, opened, session));
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedAt = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adds the milliseconds since the last onResume to the book's stored read time.
        ReadTimeStore.addReadTime(this, viewModel.getSession().getBook().getId(), System.currentTimeMillis() - resumedAt);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // instanceof is false for a missing extra, so only a PageMark returned with RESULT_OK is
        // added.
        if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("pageMark") instanceof PageMark) {
            viewModel.addPageMark((PageMark) data.getSerializableExtra("pageMark"));
        }
    }

    public static EpubViewModel getViewModel(EpubActivity activity) {
        return activity.viewModel;
    }

    public static EpubSidePanel getSidePanel(EpubActivity activity) {
        return activity.sidePanel;
    }

    public static MarkAdapter getMarkAdapter(EpubActivity activity) {
        return activity.markAdapter;
    }

    public static FlipView getFlipView(EpubActivity activity) {
        return activity.flipView;
    }

    public static EpubReaderView getReaderView(EpubActivity activity) {
        return activity.readerView;
    }

    public static View getLoadingView(EpubActivity activity) {
        return activity.loadingView;
    }

    public static TextView getErrorView(EpubActivity activity) {
        return activity.errorView;
    }

    public static TextView getTitleView(EpubActivity activity) {
        return activity.titleView;
    }

    public static Handler getHandler(EpubActivity activity) {
        return activity.handler;
    }

    /** Pages turn at once here; there is no turn in progress to wait for. */
    public static boolean isPageAnimating(EpubActivity activity) {
        return false;
    }

    /** Shows the page where the book was left, or its first page. */
    public static void initPages(EpubActivity activity) {
        // With no stored bookmark, the reader keeps its current position, which is chapter 0, page
        // 0 unless set before.
        Bookmark at = activity.viewModel.getSession().getBookmark();
        if (at != null) {
            activity.readerView.setPosition(at.chapterIndex, at.pageNumber);
        }
        activity.readerView.showPage();
    }

    public static void enterFullScreen(EpubActivity activity) {
        // The full-screen flag lives in the session, and toggleBars reads it from there.
        activity.viewModel.getSession().setFullScreen(true);
        activity.topBar.setVisibility(View.GONE);
        activity.bottomBar.setVisibility(View.GONE);
    }

    public static void exitFullScreen(EpubActivity activity) {
        activity.viewModel.getSession().setFullScreen(false);
        activity.topBar.setVisibility(View.VISIBLE);
        activity.bottomBar.setVisibility(View.VISIBLE);
    }

    public static void toggleBars(EpubActivity activity) {
        if (activity.viewModel.getSession().isFullScreen()) {
            exitFullScreen(activity);
        } else {
            enterFullScreen(activity);
        }
    }

    public static void setDocumentOpened(EpubActivity activity, boolean opened) {
        activity.documentOpened = opened;
    }

    public static boolean isDocumentOpened(EpubActivity activity) {
        return activity.documentOpened;
    }

    public static void showGuide(EpubActivity activity) {
        // guideShown is stored before the guide shows, so the next onCreate no longer asks for it.
        activity.getSharedPreferences("reader_page_config", MODE_PRIVATE).edit().putBoolean("guideShown", true).apply();
        activity.guideView.setVisibility(View.VISIBLE);
    }

    /** The bookmark button tells whether the page on screen is bookmarked. */
    public static void updateBookmarkState(EpubActivity activity) {
        // Reads the adapter's state for the page it was last given; onPageShown sets that page
        // first.
        boolean marked = activity.markAdapter.hasBookmark();
        activity.bookmarkButton.setSelected(marked);
        activity.bookmarkButton.setText(marked ? R.string.lib_reader_bookmarked : R.string.lib_reader_bookmark);
    }

    /** A page is on screen: its marks, the bookmark button and the bottom bar follow it. */
    public static void onPageShown(EpubActivity activity) {
        int chapter = activity.readerView.getChapter();
        int page = activity.readerView.getPage();
        // The mark adapter takes the page before updateBookmarkState reads the bookmark state from
        // it.
        activity.markAdapter.setCurrent(chapter, page);
        activity.flipView.setCurrent(chapter, page);
        updateBookmarkState(activity);
        // Progress comes from the session's config, not from the chapter and page read above.
        BottomBar.getProgressBar(activity.bottomBar).setProgress(activity.viewModel.getSession().getPageConfig().getProgress());
        BottomBar.refreshControls(activity.bottomBar);
    }

    public static void showSidePanel(EpubActivity activity) {
        activity.sidePanel.setVisibility(View.VISIBLE);
    }

    public static void togglePageMode(EpubActivity activity) {
        // Swaps between simulation and slide; any other mode becomes simulation.
        changeSettings(activity, c -> c.setPageMode(c.getPageMode() == PageMode.SIMULATION.ordinal()
                ? PageMode.SLIDE.ordinal() : PageMode.SIMULATION.ordinal()));
    }

    /** Changes the page settings, keeps them, and shows the reader and its bars in them. */
    public static void changeSettings(EpubActivity activity, SettingsChange change) {
        PageConfig config = activity.viewModel.getSession().getPageConfig();
        change.apply(config);
        // All four settings are stored on every change, whatever the change touched; apply writes
        // them without blocking.
        activity.getSharedPreferences("reader_page_config", MODE_PRIVATE).edit().putInt("theme", config.getTheme())
                .putInt("textZoom", config.getTextZoom()).putInt("brightness", config.getBrightness())
                .putInt("pageMode", config.getPageMode()).apply();
        activity.readerView.setPageMode(config.getPageMode());
        activity.flipView.setVisibility(config.getPageMode() == PageMode.SIMULATION.ordinal() ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.epub_root).setBackgroundColor(PageConfig.backgroundColor(activity, config.getTheme()));
        activity.settingsListener.applySettings(config);
    }
}
