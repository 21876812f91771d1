/*
 * Lookup table that turns a PointPath.PathType constant into a small int for a switch: the array
 * is indexed by ordinal, and the static block gives PEN_1 through PEN_6 the values 1 to 6 and
 * ERASER the value 7. Each assignment catches NoSuchFieldError on its own, so if the runtime
 * PathType lacks a constant, its slot stays 0 and the other entries are still filled.
 */
package app.ui.drawingboard;

import com.selnevio.core.views.drawingBoard.PointPath;

public class PathTypeMapping {
    /**
     * The array is sized by the enum's constant count at runtime, so a constant that is not listed
     * below gets a slot holding 0 instead of causing an index error.
     */
    public static final int[] $SwitchMap$com$selnevio$core$views$drawingBoard$PointPath$PathType = new int[PointPath.PathType.values().length];

    static {
        try {
            $SwitchMap$com$selnevio$core$views$drawingBoard$PointPath$PathType[PointPath.PathType.PEN_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$core$views$drawingBoard$PointPath$PathType[PointPath.PathType.PEN_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$core$views$drawingBoard$PointPath$PathType[PointPath.PathType.PEN_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$core$views$drawingBoard$PointPath$PathType[PointPath.PathType.PEN_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$core$views$drawingBoard$PointPath$PathType[PointPath.PathType.PEN_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$core$views$drawingBoard$PointPath$PathType[PointPath.PathType.PEN_6.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnevio$core$views$drawingBoard$PointPath$PathType[PointPath.PathType.ERASER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
