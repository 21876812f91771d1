/*
 * Wires the bar's controls to EpubActivity in attach and looks up each control by id through
 * static getters, each of which runs a fresh findViewById. Page turns go to the reader view, and
 * the labels switch the panel flipper or call the activity. Every theme, brightness and size
 * control goes through EpubActivity.changeSettings, which applies, stores and shows the change.
 * refreshControls does nothing until attach has run and the activity reports an open document.
 */
package com.elnoren.reader.epub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elnoren.reader.R;

/**
 * The reader's bottom bar: a main panel (page turns, progress, the labels that open the other
 * panels), a style panel (four themes, brightness) and a text size panel.
 */
public class BottomBar extends LinearLayout {

    /**
     * These are used as child indexes of the panel flipper, so they must follow the order of the
     * flipper's children in the layout.
     */
    public static final int PANEL_MAIN = 0;
    public static final int PANEL_STYLE = 1;
    public static final int PANEL_TEXT = 2;

    /**
     * Null until attach runs; refreshControls checks it before use.
     */
    private EpubActivity activity;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Joins the bar's controls to the reader. */
    void attach(final EpubActivity activity) {
        this.activity = activity;
        // Turns go through the reader view, which ignores a turn past either end of the book.
        getPreviousPageView(this).setOnClickListener(v -> EpubActivity.getReaderView(activity).previous());
        getNextPageView(this).setOnClickListener(v -> EpubActivity.getReaderView(activity).next());
        // The style and brightness labels both open the style panel, where the brightness buttons
        // sit with the themes.
        getStyleLabel(this).setOnClickListener(v -> showPanel(this, PANEL_STYLE));
        getBrightnessLabel(this).setOnClickListener(v -> showPanel(this, PANEL_STYLE));
        getTextSizeLabel(this).setOnClickListener(v -> showPanel(this, PANEL_TEXT));
        getCatalogLabel(this).setOnClickListener(v -> EpubActivity.showSidePanel(activity));
        getPageModeLabel(this).setOnClickListener(v -> EpubActivity.togglePageMode(activity));
        // The array order sets the theme number: default 0, the two styles 1 and 2, and night 3.
        ImageView[] swatches = {getDefaultStyleView(this), getStyleOneView(this), getStyleTwoView(this), getNightStyleView(this)};
        for (int i = 0; i < swatches.length; i++) {
            // Copied to a final local because the lambda cannot capture the changing loop counter.
            final int theme = i;
            swatches[i].setOnClickListener(v -> EpubActivity.changeSettings(activity, c -> c.setTheme(theme)));
        }
        // Brightness moves in steps of 10 and is held within 0 to 100: at 95 a raise gives 100,
        // and at 5 a lower gives 0.
        getBrightnessLowView(this).setOnClickListener(v -> EpubActivity.changeSettings(activity,
                c -> c.setBrightness(Math.max(0, c.getBrightness() - 10))));
        getBrightnessHighView(this).setOnClickListener(v -> EpubActivity.changeSettings(activity,
                c -> c.setBrightness(Math.min(100, c.getBrightness() + 10))));
        // Text size moves one step along FontUtil.ZOOMS from the level of the current zoom and is
        // held at the first and last entries, so at level 0 the smaller button keeps level 0.
        getTextSmallerView(this).setOnClickListener(v -> EpubActivity.changeSettings(activity, c -> c.setTextZoom(
                com.elnoren.reader.util.FontUtil.ZOOMS[Math.max(0, com.elnoren.reader.util.FontUtil.toZoomLevel(c.getTextZoom()) - 1)])));
        getTextLargerView(this).setOnClickListener(v -> EpubActivity.changeSettings(activity, c -> c.setTextZoom(
                com.elnoren.reader.util.FontUtil.ZOOMS[Math.min(com.elnoren.reader.util.FontUtil.ZOOMS.length - 1,
                        com.elnoren.reader.util.FontUtil.toZoomLevel(c.getTextZoom()) + 1)])));
    }

    public static TextSizeView getTextSizeView(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_text_size);
    }

    public static SeekBar getProgressBar(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_progress);
    }

    public static ImageView getDefaultStyleView(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_style_default);
    }

    public static ImageView getStyleOneView(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_style_1);
    }

    public static ImageView getStyleTwoView(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_style_2);
    }

    public static ImageView getNightStyleView(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_style_night);
    }

    public static TextView getBrightnessLabel(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_brightness_label);
    }

    public static TextView getTextSizeLabel(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_text_size_label);
    }

    public static TextView getStyleLabel(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_style_label);
    }

    public static TextView getCatalogLabel(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_catalog_label);
    }

    public static TextView getPageModeLabel(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_page_mode_label);
    }

    public static ImageView getPreviousPageView(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_previous_page);
    }

    public static ImageView getNextPageView(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_next_page);
    }

    public static ImageView getBrightnessLowView(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_brightness_low);
    }

    public static ImageView getBrightnessHighView(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_brightness_high);
    }

    public static ImageView getTextSmallerView(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_text_smaller);
    }

    public static ImageView getTextLargerView(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_text_larger);
    }

    public static ViewFlipper getPanelFlipper(BottomBar bar) {
        return bar.findViewById(R.id.lib_reader_panel_flipper);
    }

    /** Page turns are open only where there is a page to turn to. */
    public static void refreshControls(BottomBar bar) {
        // Before the document is open, the buttons keep whatever enabled state they already had.
        if (bar.activity != null && EpubActivity.isDocumentOpened(bar.activity)) {
            getPreviousPageView(bar).setEnabled(EpubActivity.getReaderView(bar.activity).hasPrevious());
            getNextPageView(bar).setEnabled(EpubActivity.getReaderView(bar.activity).hasNext());
        }
    }

    public static void showPanel(BottomBar bar, int panel) {
        // The panel number is used directly as the flipper's child index; see PANEL_MAIN.
        getPanelFlipper(bar).setDisplayedChild(panel);
    }
}
