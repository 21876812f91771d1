package app.valsazo.store;

import app.core.common.db.TableHelper;

/**
 * The columns of tb_cc_course, keyed by puid and id.
 */
public class RkCourseInfoSchema implements TableHelper.Schema {
    @Override
    public String getColumns() {
        return "id INTEGER, classify TEXT, course_name TEXT, cover_img TEXT, chapter_count INTEGER, expiry_time TEXT, time_stamp TEXT, share TEXT, puid TEXT, PRIMARY KEY (puid, id)";
    }
}
