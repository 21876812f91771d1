package app.framework.lib.base;

import android.content.Intent;

/**
 * Supplies the Intent of the screen that a DataSelector or DataHolder opens.
 */
public interface StatisticsController {
    Intent createIntent();
}
