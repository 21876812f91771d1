package app.core.mobile.clouddisk.service;

import android.content.Intent;

import app.framework.lib.base.StatisticsController;

/**
 * Hands a selector the Intent its owner built for the cloud file screens.
 */
public class FileListIntentProvider implements StatisticsController {
    public final Object owner;
    public final Intent intent;

    public FileListIntentProvider(Object owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public Intent createIntent() {
        return intent;
    }
}
