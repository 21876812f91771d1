/*
 * Supplies the chapter table's column definitions to TableHelper as one SQL fragment. The
 * composite key on puid, id and course_id allows one row per user, chapter and course, so the same
 * chapter id can appear under different users or courses.
 */
package app.valsazo.store;

import app.core.common.db.TableHelper;

/**
 * The columns of tb_cc_chapter, keyed by puid, id and course_id.
 */
public class RkChapterSchema implements TableHelper.Schema {
    @Override
    public String getColumns() {
        return "id INTEGER, course_id INTEGER, live_id TEXT, record_id TEXT, room_id TEXT, teacher TEXT, classify TEXT, time_stamp TEXT, chapter_name TEXT, download_status INTEGER, chapter_index INTEGER, current_size INTEGER, total_size INTEGER, file_path TEXT, course_name TEXT, share TEXT, expiry_time TEXT, is_start_download INTEGER, download_url TEXT, puid TEXT, sub_room_id TEXT, unzip_status INTEGER, PRIMARY KEY (puid, id, course_id)";
    }
}
