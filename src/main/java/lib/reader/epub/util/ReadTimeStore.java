package lib.reader.epub.util;

import android.content.Context;

/** How long each book was read, in milliseconds, kept on the device. */
public final class ReadTimeStore {

    private ReadTimeStore() {
    }

    public static long getReadTime(Context context, String bookId) {
        return context.getSharedPreferences("reader_read_time", Context.MODE_PRIVATE).getLong(bookId, 0);
    }

    public static void addReadTime(Context context, String bookId, long millis) {
        context.getSharedPreferences("reader_read_time", Context.MODE_PRIVATE).edit()
                .putLong(bookId, getReadTime(context, bookId) + millis).apply();
    }
}
