package app.data.cache;

/** The last message body a MsgLoadTask loaded ("" when it came back blank). */
public final class MsgCache {
    private static String last = "";

    private MsgCache() {
    }

    public static synchronized void save(String data) {
        last = data;
    }

    public static synchronized String get() {
        return last;
    }
}
