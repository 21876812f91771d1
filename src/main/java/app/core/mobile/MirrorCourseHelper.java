package app.core.mobile;

import app.chapter.config.ApiSwitches;

/**
 * Readies the opening of a mirror course: its page fetches the mirror's cookie again before it
 * loads (CourseRepository verifies against the mirror cookie URL while the cookie is unverified).
 */
public class MirrorCourseHelper {

    public static void prepare() {
        ApiSwitches.cookieVerified = false;
    }
}
