package app.study.main.model;

/**
 * One page of the user's favourites: how many there are in all, and how many this page holds.
 */
public class FavoriteResult {
    private int total;
    private int count;

    public FavoriteResult(int total, int count) {
        this.total = total;
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }
}
