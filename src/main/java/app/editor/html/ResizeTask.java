/*
 * Delayed step that rebuilds the tool pages for a new width.
 */
package app.editor.html;

import app.core.AppContext;
import app.common.util.DensityUtils;

public class ResizeTask implements Runnable {
    public final ToolsFragment tools;
    public final int width;

    public ResizeTask(ToolsFragment tools, int width) {
        this.tools = tools;
        this.width = width;
    }

    @Override
    public void run() {
        // 20dp is converted to pixels and subtracted from width. The remainder is the space that
        // buildPages divides into row spacing and padding.
        int paddingH = DensityUtils.dp2px(AppContext.get(), 20.0f);
        ToolsFragment.relayout(tools, width - paddingH);
    }
}
