package com.selnevio.core.views.drawingBoard;

/**
 * A stroke of the drawing board.
 */
public class PointPath {

    /** The six pens and the eraser. */
    public enum PathType {
        PEN_1, PEN_2, PEN_3, PEN_4, PEN_5, PEN_6, ERASER
    }
}
