/*
 * Runs after a page load. It first marks the notice detail activity as using web content, then
 * refreshes that content.
 */
package app.notice.ui;

public class PageFinishedRunnable implements Runnable
{
    private final CourseWebViewClient host;

    public PageFinishedRunnable(CourseWebViewClient host)
    {
        this.host = host;
    }

    @Override
    public void run(){
        final NoticeDetailActivity fragment = host.host;
        NoticeDetailActivity.setUseWebContent(fragment, true);
        NoticeDetailActivity.refreshWebContent(fragment);
    }
}
