/*
 * A mutable value object holding page size, visible area, scale, theme, text style, brightness,
 * text zoom, progress, label, path and page mode. Static helpers map a theme number to its page
 * colours. copy() builds a field-by-field duplicate, and equals and hashCode cover every field.
 * differs() compares only size, visible rect, scale, text zoom, label and path.
 */
package reader.epub.ui;

import app.base.util.ObjectUtils;

import android.content.Context;
import android.graphics.Rect;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.animation.PageMode;

public class PageConfig {

    public int width;

    public int height;

    /**
     * Compared with ObjectUtils.equals, so null is allowed.
     */
    public Rect visibleRect;

    public float scale;

    /**
     * Theme number: 1 and 2 select the numbered colours, 3 the night colours, and any other value
     * the defaults.
     */
    public int theme;

    public int textStyle;

    public int brightness;

    public int textZoom;

    public int progress;

    public String label;

    public String path;

    /**
     * Stored as a PageMode ordinal rather than the enum, and compared with ordinal() elsewhere.
     */
    public int pageMode;

    /**
     * A new config starts in slide mode; every other field keeps its Java default of 0, 0f or
     * null.
     */
    public PageConfig() {
        pageMode = PageMode.SLIDE.ordinal();
    }

    /**
     * Maps the theme to the page text colour: 1 and 2 give the numbered colours, 3 the night
     * colour, and any other value, such as 0, the default.
     */
    public static int foregroundColor(Context context, int theme) {
        if (theme == 1) {
            return context.getResources()
                .getColor(R.color.lib_reader_page_foreground_1);
        } else if (theme == 2) {
            return context.getResources()
                .getColor(R.color.lib_reader_page_foreground_2);
        } else if (theme == 3) {
            return context.getResources()
                .getColor(R.color.lib_reader_page_foreground_night);
        } else {
            return context.getResources()
                .getColor(R.color.lib_reader_page_foreground);
        }
    }

    /**
     * Uses the same theme mapping as foregroundColor, but returns the page background colours.
     */
    public static int backgroundColor(Context context, int theme) {
        if (theme == 1) {
            return context.getResources()
                .getColor(R.color.lib_reader_page_background_1);
        } else if (theme == 2) {
            return context.getResources()
                .getColor(R.color.lib_reader_page_background_2);
        } else if (theme == 3) {
            return context.getResources()
                .getColor(R.color.lib_reader_page_background_night);
        } else {
            return context.getResources()
                .getColor(R.color.lib_reader_page_background);
        }
    }

    /**
     * The Rect reference is shared rather than duplicated, because the setter stores the same
     * object. Mutating visibleRect through one config therefore changes the other.
     */
    public PageConfig copy() {
        PageConfig pageConfig = new PageConfig();
        pageConfig.setWidth(getWidth());
        pageConfig.setHeight(getHeight());
        pageConfig.setVisibleRect(getVisibleRect());
        pageConfig.setScale(getScale());
        pageConfig.setTheme(getTheme());
        pageConfig.setTextStyle(getTextStyle());
        pageConfig.setBrightness(getBrightness());
        pageConfig.setTextZoom(getTextZoom());
        pageConfig.setProgress(getProgress());
        pageConfig.setLabel(getLabel());
        pageConfig.setPath(getPath());
        pageConfig.setPageMode(getPageMode());
        return pageConfig;
    }

    /**
     * Returns false when either argument is null. Theme, text style, brightness, progress and page
     * mode are ignored, so two configs that differ only in theme give false here while equals also
     * returns false.
     */
    public static boolean differs(PageConfig a, PageConfig b) {
        return a != null && b != null && (a.getWidth() != b.getWidth() ||
            a.getHeight() != b.getHeight() ||
            !ObjectUtils.equals(a.getVisibleRect(), b.getVisibleRect()) ||
            a.getScale() != b.getScale() ||
            a.getTextZoom() != b.getTextZoom() ||
            !ObjectUtils.equals(a.getLabel(), b.getLabel()) ||
            !ObjectUtils.equals(a.getPath(), b.getPath()));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Rect getVisibleRect() {
        return visibleRect;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getScale() {
        return scale;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    public int getTextZoom() {
        return textZoom;
    }

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }

    public int getPageMode() {
        return pageMode;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getProgress() {
        return progress;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void setTextZoom(int textZoom) {
        this.textZoom = textZoom;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setVisibleRect(Rect visibleRect) {
        this.visibleRect = visibleRect;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Hashes the same twelve fields that equals compares, so equal configs hash alike.
     */
    @Override
    public int hashCode() {
        return ObjectUtils.hash(width, height,
            visibleRect, scale, theme, textStyle, brightness,
            textZoom, progress, label, path, pageMode);
    }

    /**
     * True for the same object, or for any PageConfig, subclasses included, whose twelve fields
     * all match. Reference fields go through ObjectUtils.equals and floats through !=.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PageConfig)) {
            return false;
        }
        PageConfig pageConfig = (PageConfig) obj;
        return !(pageConfig.getWidth() != width ||
            pageConfig.getHeight() != height ||
            !ObjectUtils.equals(pageConfig.getVisibleRect(), visibleRect) ||
            pageConfig.getScale() != scale ||
            pageConfig.getTheme() != theme ||
            pageConfig.getTextStyle() != textStyle ||
            pageConfig.getBrightness() != brightness ||
            pageConfig.getTextZoom() != textZoom ||
            pageConfig.getProgress() != progress ||
            !ObjectUtils.equals(pageConfig.getLabel(), label) ||
            !ObjectUtils.equals(pageConfig.getPath(), path) ||
            pageConfig.getPageMode() != pageMode);
    }

}
