/*
 * Integer constants naming three projector display modes: page, slide and video.
 */
package projector.callback.model;

public class ProjectorCmdCodes {

    public static final int MODE_PAGE = 0;

    public static final int MODE_SLIDE = 1;

    public static final int MODE_VIDEO = 2;
}
