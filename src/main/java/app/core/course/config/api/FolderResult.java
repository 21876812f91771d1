package app.core.course.config.api;

/**
 * The course status the version poll reads: status false means the lesson has ended.
 */
public class FolderResult {
    public boolean status;
    public boolean success;
    public String message;
    public boolean pass;
    public String msg;
}
