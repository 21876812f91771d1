package app.core.main.panel;

/**
 * What a screen inside a panel host hears from it: a keyword typed in the host's search field,
 * the host's content loaded, an item of the host's panel chosen.
 */
public interface PanelCallbacks {
    void onSearchKeyword(String keyword);

    void onContentLoaded();

    void onPanelItemSelected(PanelItem item);
}
