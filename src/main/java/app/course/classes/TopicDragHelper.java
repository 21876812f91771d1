package app.course.classes;

/**
 * Text checks.
 */
public class TopicDragHelper {
    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
