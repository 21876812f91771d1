package app.mobile.main.search;

/**
 * A page that lists search results: it takes the keyword typed, is reset when the search is
 * cleared, and tells the move listener when a move starts.
 */
public interface SearchTextListener {
    void onSearchTextChanged(String keyword);

    void onReset();

    void setMoveListener(MoveListener listener);
}
