package app.common.util;

import java.util.HashSet;
import java.util.Set;

/**
 * The loads under way, by their URL (or key): a screen marks a load when it starts and clears it
 * when its answer comes, so that others can tell whether it is still running.
 */
public class LoadingUtils {
    private static final Set<String> loading = new HashSet<>();

    public static synchronized void setLoading(String url, boolean running) {
        if (running) {
            loading.add(url);
        } else {
            loading.remove(url);
        }
    }

    public static synchronized boolean isLoading(String url) {
        return loading.contains(url);
    }
}
