/*
 * Mutable holder that pairs a title with a summary; the public fields can also be reached through
 * plain getters and setters.
 */
package app.course.player.listener;

public class LabelPair {
    public String title;
    public String summary;

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
