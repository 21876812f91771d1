package app.core.mobile.model;

/**
 * A "more" row under a search preview; its id is a NewHomeSearchFragment.SeparatorId ordinal.
 */
public class SeparatorItem {
    private final int id;
    private final String title;

    public SeparatorItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return title;
    }
}
