package app.search;

/**
 * A list that a search screen drives: it reloads for each keyword.
 */
public interface SearchCallback {

    void onSearchKeyword(String keyword);

    void setSearchListener(SearchListener listener);
}
