/*
 * A plain holder with settable fields and no logic of its own. HistoryFragment shows only the
 * keyword of each entry that SearchHistoryDao returns for a search type.
 */
package app.core.mobile.search;

/**
 * A searched keyword of one type, how often and when last.
 */
public class SearchHistory {
    private long id;
    private int type;
    private String keyword;
    private int count;
    private long time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
