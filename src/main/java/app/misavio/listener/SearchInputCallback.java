/*
 * Runs a fresh search for each text change, pairing the new text with the scope the owning
 * fragment currently holds.
 */
package app.misavio.listener;

public class SearchInputCallback implements SearchInputView.OnSearchListener {
    private final SearchFragment owner;

    public SearchInputCallback(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(String s) {
        owner.search(s, SearchFragment.getSearchScope(owner));
    }

    @Override
    public void onSearchCleared() {

    }
}
