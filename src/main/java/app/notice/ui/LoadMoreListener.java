/*
 * Load-more callback for the list footer. It asks the other-readers fragment to load its list
 * again through the static loadList bridge.
 */
package app.notice.ui;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class LoadMoreListener implements ViewTopicListFooter.LoadMoreListener
{
    private final NoticeOtherReadersFragment fragment;

    public LoadMoreListener(NoticeOtherReadersFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(){
        NoticeOtherReadersFragment.loadList(fragment);
    }
}
