package app.mobile.main.search;

/**
 * Told when a move that a search result page started begins.
 */
public interface MoveListener {
    void onMoveStart();
}
