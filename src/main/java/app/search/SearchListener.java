package app.search;

/**
 * A search screen that drives a list's search: a list with one set leaves out its own search bar.
 */
public interface SearchListener {
}
