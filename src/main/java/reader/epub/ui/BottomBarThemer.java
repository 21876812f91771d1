/*
 * Restyles the reader's bottom toolbar from a PageConfig. It first syncs the text-size control and
 * progress slider, then picks label colours, the highlighted style swatch and the bar background
 * from the theme number. Themes 1, 2 and 3 each get their own look, and every other value,
 * including 0, falls back to the default look. Icons are chosen by a second, separate test that
 * only tells theme 3 apart from the rest. Finally showPanel is called again with the panel
 * flipper's current child index.
 */
package reader.epub.ui;

import android.content.Context;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.BottomBar;
import com.elnoren.reader.util.FontUtil;

/**
 * All work happens in applySettings, which reads only the given PageConfig and the bar's own child
 * views through BottomBar's static accessors.
 */
public class BottomBarThemer implements SettingsListener {

    public final BottomBar bottomBar;

    public BottomBarThemer(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void applySettings(PageConfig pageConfig) {
        // The stored text zoom is turned into a zoom level by FontUtil before the size view shows
        // it.
        BottomBar.getTextSizeView(bottomBar).setTextZoomLevel(FontUtil.toZoomLevel(pageConfig.getTextZoom()));
        // Progress goes to the slider as the raw stored value, with no conversion.
        BottomBar.getProgressBar(bottomBar).setProgress(pageConfig.getProgress());
        // This runs before the theme branches, so the controls are refreshed with the new size and
        // progress while the colours below are not yet applied.
        BottomBar.refreshControls(bottomBar);
        // Theme 3 maps to the night resources, 1 and 2 to the numbered ones, and any other value
        // to the unnumbered default ones.
        final int theme = pageConfig.getTheme();
        Context context = bottomBar.getContext();
        // All four swatches are reset to plain colour first, so only the branch below marks one as
        // selected. Without this reset, a swatch selected under an earlier theme would keep its
        // selected drawable.
        BottomBar.getDefaultStyleView(bottomBar).setImageResource(R.color.lib_reader_page_background);
        BottomBar.getStyleOneView(bottomBar).setImageResource(R.color.lib_reader_page_background_1);
        BottomBar.getStyleTwoView(bottomBar).setImageResource(R.color.lib_reader_page_background_2);
        BottomBar.getNightStyleView(bottomBar).setImageResource(R.color.lib_reader_page_background_night);
        // Theme 1 puts the toolbar text colour on the labels and the page-number colour on the
        // catalog label. It marks swatch one as selected and uses background one.
        if (theme == 1) {
            BottomBar.getBrightnessLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getTextSizeLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getStyleLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getCatalogLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_catalog_page_number));
            BottomBar.getPageModeLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getStyleOneView(bottomBar).setImageResource(R.drawable
                .lib_reader_reading_style_selected_1);
            bottomBar.setBackgroundResource(R.mipmap.lib_reader_bottom_bar_bg_1);
        } else if (theme == 2) {
            BottomBar.getBrightnessLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getTextSizeLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getStyleLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getCatalogLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_catalog_page_number));
            BottomBar.getPageModeLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getStyleTwoView(bottomBar).setImageResource(R.drawable
                .lib_reader_reading_style_selected_2);
            bottomBar.setBackgroundResource(R.mipmap.lib_reader_bottom_bar_bg_2);
        } else if (theme == 3) {
            BottomBar.getBrightnessLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text_night));
            BottomBar.getTextSizeLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text_night));
            BottomBar.getStyleLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text_night));
            BottomBar.getCatalogLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text_night));
            BottomBar.getPageModeLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text_night));
            BottomBar.getNightStyleView(bottomBar).setImageResource(R.drawable
                .lib_reader_reading_style_selected_night);
            bottomBar.setBackgroundResource(R.mipmap.lib_reader_bottom_bar_bg_night);
        } else {
            BottomBar.getBrightnessLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getTextSizeLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getStyleLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getCatalogLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_catalog_page_number));
            BottomBar.getPageModeLabel(bottomBar).setTextColor(context.getResources()
                .getColor(R.color.lib_reader_toolbar_text));
            BottomBar.getDefaultStyleView(bottomBar).setImageResource(R.drawable
                .lib_reader_reading_style_selected);
            bottomBar.setBackgroundResource(R.mipmap.lib_reader_bottom_bar_bg);
        }
        // There are only two icon sets, so this test differs from the chain above: themes 1, 2 and
        // the default all share the day icons.
        if (theme == 3) {
            BottomBar.getPreviousPageView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_previous_page_night);
            BottomBar.getNextPageView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_next_page_night);
            BottomBar.getBrightnessLowView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_brightness_low_night);
            BottomBar.getBrightnessHighView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_brightness_high_night);
            // The arrow is set as the catalog label's right compound drawable, and the null
            // arguments clear the left, top and bottom slots.
            BottomBar.getCatalogLabel(bottomBar).setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                bottomBar.getResources().getDrawable(R.mipmap
                    .lib_reader_arrow_right_night),
                null);
            BottomBar.getTextSmallerView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_text_level_down_night);
            BottomBar.getTextLargerView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_text_level_up_night);
        } else {
            BottomBar.getPreviousPageView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_previous_page);
            BottomBar.getNextPageView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_next_page);
            BottomBar.getBrightnessLowView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_brightness_low);
            BottomBar.getBrightnessHighView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_brightness_high);
            BottomBar.getTextSmallerView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_text_level_down);
            BottomBar.getCatalogLabel(bottomBar).setCompoundDrawablesWithIntrinsicBounds(
                null, null, bottomBar.getResources().getDrawable(R.mipmap
                    .lib_reader_arrow_right), null);
            BottomBar.getTextLargerView(bottomBar).setImageResource(R.mipmap
                .lib_reader_ic_bottom_bar_text_level_up);
        }
        // The currently displayed child index is passed back in, so the same panel stays open
        // after restyling.
        BottomBar.showPanel(bottomBar, BottomBar.getPanelFlipper(bottomBar).getDisplayedChild());
    }
}
