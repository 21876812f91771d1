package app.course.remote;

/**
 * Reads GroupRepository's replies, all in the {"result","msg","errorMsg","data"} layout.
 */
public class GroupResultParser extends CourseResultClient {
}
