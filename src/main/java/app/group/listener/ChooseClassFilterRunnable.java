/*
 * Rebuilds the helper's filtered list from all its items, keeping items whose bName contains the
 * keyword, then posts a FilterResultUpdater to the helper's UI handler to refresh the views. The
 * filtered list is shared state that the updater reads after this run.
 */
package app.group.listener;

import com.elnoren.mobile.group.bean.BaseTopChooseClassItem;

import app.common.util.StringUtils;

public class ChooseClassFilterRunnable implements Runnable {
    public final TopChooseClassHelper owner;
    public final String keyword;

    public ChooseClassFilterRunnable(TopChooseClassHelper owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    /**
     * 过滤关键词
     * */
    @Override
    public void run() {
        // Clearing first makes each run replace the previous result instead of adding to it.
        TopChooseClassHelper.getFilteredItems(owner).clear();
        for (BaseTopChooseClassItem item : TopChooseClassHelper.getAllItems(owner)) {
            if (item == null) {
                continue;
            }
            String bName = item.getbName();
            if (StringUtils.isEmpty(bName)) {
                continue;
            }
            // contains is case-sensitive, and an empty keyword matches every item whose name is
            // non-empty.
            if (bName.contains(keyword)) {
                TopChooseClassHelper.getFilteredItems(owner).add(item);
            }
        }
        TopChooseClassHelper.getUiHandler(owner).post(new FilterResultUpdater(this));
    }
}
