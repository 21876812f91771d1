package app.main.mobile.course.event;

/**
 * Posted on the EventBus when a course's PPTs changed (the course id): its lists load again.
 */
public class CourseUpdateEvent {
    public final String courseId;

    public CourseUpdateEvent(String courseId) {
        this.courseId = courseId;
    }
}
