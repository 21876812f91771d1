package app.filter.base;

import android.graphics.Canvas;

/**
 * A layer that draws itself onto a canvas.
 */
public abstract class ToolsHost {

    public abstract void draw(Canvas canvas);
}
