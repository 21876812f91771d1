package app.base.mobile.cloud;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * Posted on the EventBus when the cloud listing changed; it carries the renamed file, if any.
 */
public class CloudRefreshEvent {
    private final DalneTiaFile1 file;

    public CloudRefreshEvent(DalneTiaFile1 file) {
        this.file = file;
    }

    public DalneTiaFile1 getFile() {
        return file;
    }
}
