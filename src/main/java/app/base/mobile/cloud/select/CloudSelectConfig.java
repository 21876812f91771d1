package app.base.mobile.cloud.select;

import app.fennobex.SelectorConfigImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * How the cloud disk picks files for a caller: at most maxCount (the selector's limit), the ids
 * already picked, whether folders can be picked and the title tapped, and whether thumbnails are
 * listed.
 */
public class CloudSelectConfig extends SelectorConfigImpl {
    private List<String> selectedIds = new ArrayList<>();
    private int folderEnable;
    private int titleClickable;
    private int needThumb;

    public int getMaxCount() {
        return getLimit();
    }

    public CloudSelectConfig setMaxCount(int maxCount) {
        setLimit(maxCount);
        return this;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public CloudSelectConfig setSelectedIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        return this;
    }

    public int getFolderEnable() {
        return folderEnable;
    }

    public int getTitleClickable() {
        return titleClickable;
    }

    public int getNeedThumb() {
        return needThumb;
    }
}
