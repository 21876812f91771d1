package app.homework;

/**
 * The homework list's host: it shows or hides the tip of an empty list.
 */
public interface HomeworkActionListener {
    void setNoListTipVisible(boolean visible);
}
