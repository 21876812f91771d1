/*
 * Fills a lookup table once at class load that gives crop Edge constants fixed case numbers by
 * ordinal: LEFT 1, TOP 2, RIGHT 3, BOTTOM 4.
 */
package app.ui.widget.crop.edge;

import com.selnevio.core.views.CropImage.cropwindow.edge.Edge;

// Maps each edge's ordinal to the case index used when switching over edges.
public class EdgeSwitchMap {

    public static final int[] $SwitchMap$com$selnevio$core$views$CropImage$cropwindow$edge$Edge = new int[Edge.values().length];

    static {
        // Each entry is guarded on its own; an Edge constant absent at run time skips only its
        // slot, which stays 0 like any unlisted constant.
        try {
            $SwitchMap$com$selnevio$core$views$CropImage$cropwindow$edge$Edge[Edge.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$core$views$CropImage$cropwindow$edge$Edge[Edge.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$core$views$CropImage$cropwindow$edge$Edge[Edge.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$selnevio$core$views$CropImage$cropwindow$edge$Edge[Edge.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
