/*
 * Wraps a bitmap as a ToolsHost layer that paints it unscaled at the canvas origin.
 */
package app.filter;

import app.filter.base.ToolsHost;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class FilterBitmapLayer extends ToolsHost {

    public Bitmap bitmap;

    public FilterBitmapLayer(Bitmap bitmap){
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // Skips drawing when the bitmap is null or recycled, since drawing a recycled bitmap
        // throws.
        if(bitmap!=null&&!bitmap.isRecycled())
            canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
