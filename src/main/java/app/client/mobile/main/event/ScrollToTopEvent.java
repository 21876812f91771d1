package app.client.mobile.main.event;

/**
 * Posted on the EventBus when the user taps the main screen's tab that is already shown: that
 * tab's page scrolls back to its top.
 */
public class ScrollToTopEvent {
    private final int tabIndex;

    public ScrollToTopEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
